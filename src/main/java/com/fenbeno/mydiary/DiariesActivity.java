/*
 * Lists the signed-in user's diary notes and opens DayTextActivity for a tapped note or for a new
 * one. A live listener on users/<uid>/notes rebuilds daysOfDiary from every stored note and gives
 * the list view a fresh DiaryAdapter over that same list. Row taps pass the note's four fields as
 * extras. The options menu passes empty strings, which DayTextActivity reads as a new note. The
 * listener is added in onCreate and removed in onDestroy.
 */
package com.fenbeno.mydiary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class DiariesActivity extends AppCompatActivity {

    private ListView daysListView;
    private Button addNewButton;
    /**
     * This list is shared by reference with every DiaryAdapter this activity creates, and the
     * click handler indexes it by row position.
     */
    private List<Days> daysOfDiary = new ArrayList();
    DatabaseReference myRef = FirebaseDatabase.getInstance().getReference("users");
    DatabaseReference databaseRef = FirebaseDatabase.getInstance().getReference();

    private FirebaseAuth mAuth;
    private DatabaseReference notesRef;
    private ValueEventListener notesListener;

    private Days yeniday = new Days("hello", "1", "2", "3");


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diarylist);
        getSupportActionBar().setTitle("My Secret Diary");

        mAuth = FirebaseAuth.getInstance();
        // A signed-in user is needed here, because its uid builds the notes path.
        final FirebaseUser user = mAuth.getCurrentUser();
        myRef.getDatabase();

        // This listener fires on every change under notes until onDestroy removes it. The list is
        // cleared and rebuilt each time, so entries never pile up. Callbacks arrive on the main
        // thread after onCreate, by which point daysListView is assigned.
        notesRef = databaseRef.child("users/" + user.getUid() + "/notes");
        notesListener = notesRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if (dataSnapshot != null) {
                    daysOfDiary.clear();
                    for (DataSnapshot noteDataSnapshot : dataSnapshot.getChildren()) {


                        // Each child is mapped to a Days and then copied field by field into a new
                        // object that goes into the list.
                        yeniday = noteDataSnapshot.getValue(Days.class);


                        daysOfDiary.add(new Days(yeniday.getDayDate().toString(), yeniday.getDayName().toString(),
                                yeniday.getText().toString(), yeniday.getId().toString()));
                        databaseRef.child("users/" + user.getUid() + "/notes").orderByChild("id");


                    }

                    // A new adapter over the same list is set after each rebuild, which redraws
                    // the rows from the current contents.
                    DiaryAdapter adapter = new DiaryAdapter(DiariesActivity.this, daysOfDiary);
                    daysListView.setAdapter(adapter);

                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        // The list is still empty at this point, and the first data callback replaces this
        // adapter.
        final DiaryAdapter adapter = new DiaryAdapter(this, daysOfDiary);
        daysListView = findViewById(R.id.daysListView);
        daysListView.setAdapter(adapter);

        daysListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes daysOfDiary directly; this works because the adapter shows that
                // list in order.
                Days currentDay = daysOfDiary.get(position);
                Intent intent = new Intent(DiariesActivity.this, DayTextActivity.class);
                intent.putExtra("name", currentDay.getDayName());
                intent.putExtra("date", currentDay.getDayDate());
                intent.putExtra("text", currentDay.getText());
                intent.putExtra("id", currentDay.getId());
                startActivityForResult(intent, 0);
            }
        });

    }


    @Override
    protected void onDestroy() {
        // The listener is removed before super.onDestroy, so no further callbacks update the list
        // view of a destroyed activity.
        notesRef.removeEventListener(notesListener);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_item, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // Any menu item opens an empty new-note screen; the empty id is what marks the note as
        // new.
        Intent intent = new Intent(DiariesActivity.this, DayTextActivity.class);
        intent.putExtra("name", "");
        intent.putExtra("date", "");
        intent.putExtra("text", "");
        intent.putExtra("id","");
        startActivityForResult(intent, 0);
        return true;
    }


}
