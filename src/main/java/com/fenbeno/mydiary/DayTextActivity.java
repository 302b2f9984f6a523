/*
 * Shows one diary note read-only, or an empty editor for a new note, and saves new notes under the
 * signed-in user. The extras from the list screen decide the mode: an empty id makes the editor
 * writable, and any other id locks the fields and the button. Saving pushes a Days record with
 * today's date to users/<uid>/notes, then opens the list screen. A one-time read of the user's
 * notes finds the note whose id matches the passed id and fills the text box with its stored text.
 * A signed-in user is required, because its uid builds both paths.
 */
package com.fenbeno.mydiary;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

public class DayTextActivity extends AppCompatActivity {
    private EditText editText, editName;
    private Button saveButton;
    /**
     * dayId, dayName, dayText and dayDate hold the extras passed in by the list screen; dayId also
     * selects which stored note the notes read loads.
     */
    private String dayDate, dayName, dayText, dayid, dayId;
    private FirebaseAuth mAuth;
    Days yenidata;
    String yazi = "";


    /**
     * Scratch state that the notes listener overwrites for every note it reads.
     */
    private Days yeniday = new Days("hello", "1", "2", "3");
    private String yenidaydate = "", yenidaytext = "", yenidayname = "", yenidayid = "";


    /**
     * Set only when the id extra is an empty string; it chooses which save branch runs.
     */
    private boolean isNew = false;
    DatabaseReference myRef = FirebaseDatabase.getInstance().getReference("users");
    DatabaseReference databaseRef = FirebaseDatabase.getInstance().getReference();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daytext);
        // The ddMMyyyy pattern gives eight digits with no separators: day, then month, then a
        // four-digit year.
        SimpleDateFormat sdf3 = new SimpleDateFormat("ddMMyyyy");
        String daytarih1 = sdf3.format(new Date());
        getSupportActionBar().setTitle("Today " + daytarih1);

        mAuth = FirebaseAuth.getInstance();
        final FirebaseUser user = mAuth.getCurrentUser();

        editText = findViewById(R.id.editText);
        editName = findViewById(R.id.editName);
        saveButton = findViewById(R.id.buttonSave);
        // With no extras, both fields stay empty, isNew stays false and the save button keeps its
        // layout state.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            dayId = args.getString("id");
            dayName = args.getString("name");
            dayText = args.getString("text");
            dayDate = args.getString("date");
            editText.setText(dayText);
            editName.setText(dayName);
            // Both launchers in DiariesActivity always put an id extra, so this check gets a
            // non-null value on those paths: an empty string from the add menu, or the stored id
            // from a tapped row.
            if (dayId.equals("")) {
                isNew = true;
                saveButton.setEnabled(true);
                getSupportActionBar().setTitle("Today " + daytarih1);
                saveButton.setBackgroundColor(Color.rgb(255, 64, 129));
            } else {
                // An existing note is read-only: both fields and the button are disabled and share
                // one colour, while the enabled button in the new-note case gets a different
                // colour.
                saveButton.setEnabled(false);
                editName.setEnabled(false);
                editName.setTextColor(Color.rgb(255, 140, 180));
                editText.setEnabled(false);
                editText.setTextColor(Color.rgb(255, 140, 180));
                getSupportActionBar().setTitle("Day " + dayDate);
                saveButton.setBackgroundColor(Color.rgb(255, 140, 180));

            }
        }
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseDatabase database = FirebaseDatabase.getInstance();
                if (!isNew) {
                    SimpleDateFormat sdf2 = new SimpleDateFormat("ddMMyyyy");
                    String daytarih = sdf2.format(new Date());


                    // push() adds a child under a newly generated key, so each save appends a
                    // record and never replaces one.
                    DatabaseReference myRef = database.getReference("users/" + user.getUid() + "/notes").push();
                    // The argument order is date, name, text, id.
                    myRef.setValue(new Days(daytarih, editName.getText().toString(), editText.getText().toString(), dayId));

                    // After saving, a new list activity is started on top of this one instead of
                    // returning to the caller.
                    Intent intent = new Intent(DayTextActivity.this, DiariesActivity.class);
                    startActivityForResult(intent, 0);
                    // Disabling the button stops a second tap from pushing a duplicate record if
                    // the user returns to this screen.
                    saveButton.setEnabled(false);

                } else {

                    SimpleDateFormat sdf2 = new SimpleDateFormat("ddMMyyyy");
                    // The yyyyMMdd_HHmmss pattern builds the id from the date digits, an
                    // underscore and the time to the second, so two new notes saved within the
                    // same second get equal ids.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
                    String dayid = sdf.format(new Date());
                    String daytarih = sdf2.format(new Date());

                    DatabaseReference myRef = database.getReference("users/" + user.getUid() + "/notes").push();
                    myRef.setValue(new Days(daytarih, editName.getText().toString(), editText.getText().toString(), dayid));


                    Intent intent = new Intent(DayTextActivity.this, DiariesActivity.class);
                    startActivityForResult(intent, 0);
                    saveButton.setEnabled(false);


                }
            }

        });


        // Reads the user's notes once and asynchronously, after onCreate has returned; later
        // changes do not trigger it again.
        databaseRef.child("users/" + user.getUid() + "/notes").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {

                    Iterator i = dataSnapshot.getChildren().iterator();

                    // The loop stops at the first note whose id equals dayId, so if several notes
                    // share an id, only the first one met fills the text box.
                    while (i.hasNext()) {
                        DataSnapshot noteDataSnapshot = (DataSnapshot) i.next();


                        // getValue fills a Days through its no-argument constructor and matches
                        // the stored children by field name.
                        yeniday = noteDataSnapshot.getValue(Days.class);
                        yenidaydate = yeniday.getDayDate();
                        yenidaytext = yeniday.getText();
                        yenidayname = yeniday.getDayName();
                        yenidayid = yeniday.getId();



                        databaseRef.child("users/" + user.getUid() + "/notes").orderByChild("id");
                        // Show the stored text of the opened note
                        if (yenidayid.toString().equals(dayId.toString())) {
                            yazi = yenidaytext.toString();
                            editText.setText(yazi);
                            saveButton.setEnabled(false);
                            break;
                        }

                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }


}
