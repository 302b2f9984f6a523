/*
 * Shows a start screen with its action bar hidden. The start button sends a signed-out user to
 * SignActivity and a signed-in user straight to the diary list.
 */
package com.fenbeno.mydiary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class MainActivity extends AppCompatActivity{

    private ImageButton startbtn;
    private FirebaseAuth mAuth;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mAuth = FirebaseAuth.getInstance();
        getSupportActionBar().hide();
        startbtn = findViewById(R.id.buttonhello);

       startbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user is checked when the button is tapped, not in onCreate, so a sign-in
                // that finishes later is seen on the next tap.
                FirebaseUser currentUser = mAuth.getCurrentUser();
                if (currentUser == null) {
                    Intent intent = new Intent(MainActivity.this, SignActivity.class);
                    startActivityForResult(intent, 0);
                } else {
                    Intent intent = new Intent(MainActivity.this, DiariesActivity.class);
                    startActivityForResult(intent, 0);
                }

            }
        });

    }
}
