/*
 * Checks the way into the app: the launch screen's button, then sign-in and account creation on
 * the sign screen. For each path it checks which activity is started, or, on failure, the toast
 * and that nothing starts. Accounts sit in a static `FirebaseAuth` instance, so each test begins
 * by clearing it. Button clicks are followed by idling the main looper so that task callbacks run
 * before any check.
 */
package com.fenbeno.mydiary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void nobodySignedIn() throws Exception {
        // The accounts live as long as the process: start each test with none.
        Field instance = FirebaseAuth.class.getDeclaredField("instance");
        // The field is private and static, hence `setAccessible`, and the null target in `set`.
        instance.setAccessible(true);
        // The next `getInstance()` then builds a new instance with empty account maps and no
        // current user.
        instance.set(null, null);
    }

    @Test
    public void startButtonOpensSignInOrTheListOfTheSignedInUser() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher activity is read from the manifest rather than named, so the test follows
        // whichever class the package launches.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity start = Robolectric.buildActivity(launcher, launch).setup().get();
        assertTrue(start.findViewById(R.id.buttonhello).isShown());

        start.findViewById(R.id.buttonhello).performClick();
        assertEquals(SignActivity.class.getName(), nextStarted(start).getComponent().getClassName());

        // The same start screen is clicked again; going to the list now shows the button checks
        // for a signed-in user at click time.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ada@example.com", "secret");
        start.findViewById(R.id.buttonhello).performClick();
        assertEquals(DiariesActivity.class.getName(), nextStarted(start).getComponent().getClassName());
    }

    @Test
    public void newAccountIsSignedInAndOpensItsEmptyList() {
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        submit(sign, "ada@example.com", "secret", R.id.newAccount);

        Intent list = nextStarted(sign);
        assertEquals(DiariesActivity.class.getName(), list.getComponent().getClassName());
        DiariesActivity diaries = Robolectric.buildActivity(DiariesActivity.class, list).setup().get();
        // A newly created uid has nothing stored under it, so the list is empty.
        assertEquals(0, ((ListView) diaries.findViewById(R.id.daysListView)).getCount());
    }

    @Test
    public void signInWithTheRightPasswordOpensTheList() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ada@example.com", "secret");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Creating bob makes bob current, so the uid check below proves signing in switched back
        // to ada.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("bob@example.com", "secret");

        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        submit(sign, "ada@example.com", "secret", R.id.signIn);

        assertEquals(DiariesActivity.class.getName(), nextStarted(sign).getComponent().getClassName());
        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    @Test
    public void failedOrEmptySignInOrSignUpShowsToastAndOpensNothing() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ada@example.com", "secret");
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();

        // wrong password, taken email, empty password, empty email
        assertFailed(sign, "ada@example.com", "wrong", R.id.signIn);
        assertFailed(sign, "ada@example.com", "other", R.id.newAccount);
        // For an empty email or password, the auth class throws `IllegalArgumentException` rather
        // than returning a failed task, yet the same toast is still expected.
        assertFailed(sign, "ada@example.com", "", R.id.signIn);
        assertFailed(sign, "", "secret", R.id.newAccount);
    }

    private static void assertFailed(SignActivity sign, String email, String password, int button) {
        // Resetting stops a toast from an earlier case from satisfying this check.
        ShadowToast.reset();
        submit(sign, email, password, button);
        assertEquals("Authentication failed.", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(sign));
    }

    private static void submit(SignActivity sign, String email, String password, int button) {
        ((EditText) sign.findViewById(R.id.editEmail)).setText(email);
        ((EditText) sign.findViewById(R.id.editPass)).setText(password);
        sign.findViewById(button).performClick();
        // Completion callbacks are posted to the main looper, so results, toasts and new
        // activities only appear after this idle.
        shadowOf(getMainLooper()).idle();
    }

    private static Intent nextStarted(Activity activity) {
        // Robolectric removes the intent it returns, so each call sees only activities started
        // since the last call, and null when none was started.
        return shadowOf(activity).getNextStartedActivity();
    }
}
