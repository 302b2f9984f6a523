/*
 * Drives the diary screens through Robolectric against one in-memory Firebase tree shared by the
 * whole process. Data is written straight to `users/<uid>/notes`, and then the list and entry
 * screens are checked. The tests cover three paths: the list reading it, a new entry saved from
 * the menu, and a tapped row read back. Database listeners are posted to the main looper, so
 * changes made after setup only reach a screen once the looper is idled.
 */
package com.fenbeno.mydiary;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiaryTest {

    @Test
    public void listShowsThisUsersEntriesAndFollowsChangesUntilClosed() {
        // The first `signUp` makes another account current only until the next `signUp`, so this
        // entry belongs to a user the list must not show.
        store(signUp(), new Days("01012024", "Theirs", "not mine", "20240101_080000"));
        String uid = signUp();
        store(uid, new Days("02012024", "First", "one", "20240102_080000"));
        store(uid, new Days("03012024", "Second", "two", "20240103_080000"));

        // `setup()` runs create, start and resume, which is when the screen attaches its listener
        // to the current user's notes.
        ActivityController<DiariesActivity> controller = Robolectric.buildActivity(DiariesActivity.class).setup();
        DiariesActivity diaries = controller.get();
        assertEquals("My Secret Diary", diaries.getSupportActionBar().getTitle());
        ListView list = diaries.findViewById(R.id.daysListView);
        // Three entries are stored but only two belong to the signed-in user, so a count of 2
        // shows the list is filtered by uid.
        assertEquals(2, list.getCount());
        // Each `push()` key sorts after the ones before it, so position 1 holds the later entry,
        // "Second".
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Second", ((TextView) row.findViewById(R.id.diaryName)).getText().toString());
        assertEquals("03012024", ((TextView) row.findViewById(R.id.diaryDate)).getText().toString());

        store(uid, new Days("04012024", "Third", "three", "20240104_080000"));
        // The new value reaches the listener only through a posted callback, which this idle runs.
        shadowOf(getMainLooper()).idle();
        assertEquals(3, list.getCount());

        // A closed list screen stops listening.
        controller.destroy();
        store(uid, new Days("05012024", "Fourth", "four", "20240105_080000"));
        // Idling would have delivered a fourth entry to any listener still attached, so a count of
        // 3 shows it was removed.
        shadowOf(getMainLooper()).idle();
        assertEquals(3, list.getCount());
    }

    @Test
    public void menuOpensBlankEntryAndSaveStoresItUnderTheUser() {
        signUp();
        DiariesActivity diaries = Robolectric.buildActivity(DiariesActivity.class).setup().get();
        shadowOf(diaries).clickMenuItem(R.id.newDay);

        DayTextActivity day = Robolectric.buildActivity(DayTextActivity.class,
                shadowOf(diaries).getNextStartedActivity()).setup().get();
        // The blank entry is titled with today's date in the same ddMMyyyy form that `dayDate`
        // stores.
        String today = new SimpleDateFormat("ddMMyyyy").format(new Date());
        assertEquals("Today " + today, day.getSupportActionBar().getTitle());
        EditText name = day.findViewById(R.id.editName);
        EditText text = day.findViewById(R.id.editText);
        assertTrue(name.isEnabled() && text.isEnabled());
        name.setText("Holiday");
        text.setText("Sun all day");
        day.findViewById(R.id.buttonSave).performClick();
        assertFalse(day.findViewById(R.id.buttonSave).isEnabled());

        // Saving starts the list screen, and building it from that intent shows what was written
        // under the user.
        Intent next = shadowOf(day).getNextStartedActivity();
        ListView list = Robolectric.buildActivity(DiariesActivity.class, next).setup().get()
                .findViewById(R.id.daysListView);
        assertEquals(1, list.getCount());
        Days saved = (Days) list.getItemAtPosition(0);
        assertEquals(today, saved.getDayDate());
        assertEquals("Holiday", saved.getDayName());
        assertEquals("Sun all day", saved.getText());
        // The id must look like "20240102_080000", eight digits, an underscore and six digits;
        // passing it as the message shows the actual value on failure.
        assertTrue(saved.getId(), saved.getId().matches("\\d{8}_\\d{6}"));
    }

    @Test
    public void tappedRowOpensReadOnlyWithItsTextReadBackById() {
        String uid = signUp();
        store(uid, new Days("02012024", "First", "one", "20240102_080000"));
        store(uid, new Days("03012024", "Second", "two", "20240103_080000"));
        DiariesActivity diaries = Robolectric.buildActivity(DiariesActivity.class).setup().get();
        ListView list = diaries.findViewById(R.id.daysListView);
        // This clicks position 1 with id 1, the "Second" row.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        Intent open = shadowOf(diaries).getNextStartedActivity();
        open.putExtra("text", "");  // the text shown must come from the database
        DayTextActivity day = Robolectric.buildActivity(DayTextActivity.class, open).setup().get();
        // An existing entry is titled "Day " plus its date, while a new one uses "Today ".
        assertEquals("Day 03012024", day.getSupportActionBar().getTitle());
        EditText name = day.findViewById(R.id.editName);
        EditText text = day.findViewById(R.id.editText);
        assertEquals("Second", name.getText().toString());
        assertEquals("two", text.getText().toString());
        assertFalse(name.isEnabled() || text.isEnabled() || day.findViewById(R.id.buttonSave).isEnabled());
    }

    /**
     * Account creation also signs the user in and completes at once, so `getCurrentUser` is
     * already the new account; the random email keeps repeated calls from hitting a taken address.
     */
    private static String signUp() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword(UUID.randomUUID() + "@example.com", "secret");
        return auth.getCurrentUser().getUid();
    }

    private static void store(String uid, Days day) {
        // `setValue` stores the `Days` fields as JSON and tells every listener whose path lies
        // above or below this one.
        FirebaseDatabase.getInstance().getReference("users/" + uid + "/notes").push().setValue(day);
    }
}
