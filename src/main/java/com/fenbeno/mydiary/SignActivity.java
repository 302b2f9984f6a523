/*
 * Signs a user in, or creates an account, with the email and password typed in, then opens the
 * diary list. Both buttons follow one flow: reject empty fields with a toast, call the matching
 * FirebaseAuth method, and on completion either start DiariesActivity or show the same failure
 * toast. Because every failure shows one message, the user cannot tell wrong credentials from
 * other errors. A successful result leaves a current user, whose uid the list screen needs.
 */
package com.fenbeno.mydiary;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

public class SignActivity extends AppCompatActivity {
    private EditText emailUser, passUser;
    private Button signInUser, createAccUser;
    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        getSupportActionBar().hide();
        emailUser = findViewById(R.id.editEmail);
        passUser = findViewById(R.id.editPass);
        signInUser = findViewById(R.id.signIn);
        createAccUser = findViewById(R.id.newAccount);

        mAuth = FirebaseAuth.getInstance();

        signInUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length is checked, so an input made only of spaces passes this guard
                // and is sent to the auth call.
                if (emailUser.getText().length() == 0 || passUser.getText().length() == 0) {
                    // The auth calls throw on an empty email or password.
                    Toast.makeText(SignActivity.this, "Authentication failed.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The call returns at once, and the result arrives later in onComplete on the main
                // thread. Passing the activity scopes the listener to it, so the listener is
                // removed when the activity stops.
                mAuth.signInWithEmailAndPassword(String.valueOf(emailUser.getText()), String.valueOf(passUser.getText()))
                        .addOnCompleteListener(SignActivity.this, new OnCompleteListener<AuthResult>() {


                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {
                                if (task.isSuccessful()) {
                                    // Sign in success, open the diary list
                                    mAuth.getCurrentUser();


                                    Intent intent = new Intent(SignActivity.this, DiariesActivity.class);
                                    // Starts the list on top of this screen, leaving this activity
                                    // on the back stack behind it.
                                    startActivityForResult(intent, 0);
                                } else {
                                    // If sign in fails, display a message to the user.
                                    Toast.makeText(SignActivity.this, "Authentication failed.", Toast.LENGTH_SHORT).show();

                                }

                            }
                        });
            }

        });
        createAccUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same empty-field guard as the sign-in button, and it returns before
                // any auth call is made.
                if (emailUser.getText().length() == 0 || passUser.getText().length() == 0) {
                    // The auth calls throw on an empty email or password.
                    Toast.makeText(SignActivity.this, "Authentication failed.", Toast.LENGTH_SHORT).show();
                    return;
                }
                mAuth.createUserWithEmailAndPassword(String.valueOf(emailUser.getText()), String.valueOf(passUser.getText()))
                        .addOnCompleteListener(SignActivity.this, new OnCompleteListener<AuthResult>() {


                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {
                                if (task.isSuccessful()) {
                                    // Account created and signed in, open the diary list
                                    mAuth.getCurrentUser();


                                    // The list screen builds its notes path from the current
                                    // user's uid, which a successful account creation has just
                                    // set.
                                    Intent intent = new Intent(SignActivity.this, DiariesActivity.class);
                                    startActivityForResult(intent, 0);
                                } else {
                                    // If account creation fails, display a message to the user.
                                    Toast.makeText(SignActivity.this, "Authentication failed.", Toast.LENGTH_SHORT).show();

                                }

                            }
                        });
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();

        mAuth.getCurrentUser();

    }

}
