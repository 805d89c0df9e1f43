/*
 * Covers sign-up. A new phone gets a code, a wrong code is refused, the printed code creates the
 * account, and the new teacher logs in to an empty section list. The other tests check that
 * mismatched passwords stop the submit, and that with no network the screen shows a dialog yet
 * still validates input, can be left, and forwards a signed-in user.
 */
package cynetro.attendanceapp.school;

import static cynetro.attendanceapp.school.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import cynetro.attendanceapp.school.activity.LoginActivity;
import cynetro.attendanceapp.school.activity.MainActivity;
import cynetro.attendanceapp.school.activity.SignUpActivity;
import cynetro.attendanceapp.school.activity.VerifyAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    static SignUpActivity openSignUp() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.signUp.performClick();
        return Screens.next(login, SignUpActivity.class);
    }

    @Test
    public void newTeacherSignsUpWithTheCodeAndLogsIn() throws Exception {
        // The phone is "019" followed by the clock's last eight digits, zero-padded, so each run
        // signs up a new number; for example 1234567890123 ms gives 01967890123.
        String phone = String.format("019%08d", System.currentTimeMillis() % 100_000_000L);
        SignUpActivity signUp = openSignUp();
        signUp.binding.phoneNumber.setText(phone);
        signUp.binding.password.setText("secret99");
        signUp.binding.confirmPassword.setText("secret99");
        signUp.binding.primaryButton.performClick();
        VerifyAccountActivity verify = Screens.next(signUp, VerifyAccountActivity.class);
        assertEquals("signup", verify.getIntent().getStringExtra("purpose"));

        EditText otp = (EditText) verify.views.second;
        // A code the server can't accept, so the screen stays and shows the refusal.
        otp.setText("000000x");
        verify.findViewById(cynetro.attendanceapp.quranicschool.R.id.verifyOTPButton).performClick();
        waitForToast("Invalid verification code");

        otp.setText(Screens.otp(phone));
        verify.findViewById(cynetro.attendanceapp.quranicschool.R.id.verifyOTPButton).performClick();
        Screens.next(verify, LoginActivity.class);
        waitForToast("Account created. Please log in.");

        MainActivity main = Screens.login(phone, "secret99", false);
        // A newly created teacher has no sections, so the main screen ends up showing that error.
        Screens.waitFor(() -> main.binding.tvError.getText().toString().equals("No sections assigned"));
    }

    @Test
    public void mismatchedPasswordsAreToldAndNothingIsSent() {
        SignUpActivity signUp = openSignUp();
        signUp.binding.phoneNumber.setText("01900000000");
        signUp.binding.password.setText("secret99");
        signUp.binding.confirmPassword.setText("secret98");
        signUp.binding.primaryButton.performClick();
        assertEquals("Passwords do not match", signUp.binding.confirmPasswordLayout.getError());
        shadowOf(Looper.getMainLooper()).idle();
        // Idling before the check lets a queued start show up, so a null result means nothing was
        // started.
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void offlineScreenStaysWiredAndSendsASignedInTeacherOn() {
        Screens.offline();
        SignUpActivity signUp = openSignUp();
        // With no network the screen opens a dialog at once, yet the fields behind it still react.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        signUp.binding.phoneNumber.setText("01900000000");
        signUp.binding.password.setText("secret99");
        signUp.binding.primaryButton.performClick();
        // An empty confirmation gets its own error, separate from the mismatch message.
        assertEquals("Confirm the password", signUp.binding.confirmPasswordLayout.getError());
        signUp.binding.secondaryAction.performClick();
        assertTrue(signUp.isFinishing());

        // A stored token, here just "t", is enough for a new sign-up screen to start the main
        // screen and finish.
        Screens.session(signUp).edit().putString("token", "t").commit();
        SignUpActivity signedIn = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(signedIn).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signedIn.isFinishing());
    }
}
