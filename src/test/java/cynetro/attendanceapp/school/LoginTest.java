/*
 * Checks the login screen. A good login stores a token and a teacher id, a reopened login screen
 * forwards straight to the main screen, and logout clears the token. An empty phone or a wrong
 * password keeps the user on the login screen.
 */
package cynetro.attendanceapp.school;

import static cynetro.attendanceapp.school.Screens.session;
import static cynetro.attendanceapp.school.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cynetro.attendanceapp.school.activity.LoginActivity;
import cynetro.attendanceapp.school.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void teacherLogsInStaysLoggedInAndLogsOut() {
        MainActivity main = Screens.login();
        assertFalse(session(main).getString("token", "").isEmpty());
        assertEquals("1", session(main).getString("teacher_id", ""));

        // With the token stored, a freshly built login screen finishes itself and starts the main
        // screen.
        LoginActivity reopened = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(reopened.isFinishing());
        Screens.next(reopened, MainActivity.class);

        main.binding.toolbar.logoutButton.performClick();
        Screens.next(main, LoginActivity.class);
        assertEquals("", session(main).getString("token", ""));
    }

    @Test
    public void emptyFieldAndWrongPasswordAreTold() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.password.setText("teacher123");
        login.binding.loginButton.performClick();
        // The phone check runs before any request, so the error is already set when the click
        // returns and no wait is needed.
        assertEquals("Enter your phone number", login.binding.phoneNumberLayout.getError());

        login.binding.phoneNumber.setText(Screens.TEACHER);
        login.binding.password.setText("wrong-password");
        login.binding.loginButton.performClick();
        assertNull(login.binding.phoneNumberLayout.getError());
        waitForToast("Invalid phone number or password");
        // Idling first lets any queued start run, so a null next activity really means that none
        // was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
