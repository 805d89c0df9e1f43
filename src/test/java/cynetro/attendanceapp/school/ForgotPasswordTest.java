/*
 * Drives password reset from the login screen: it opens the reset screen, fills in the phone and
 * matching passwords, and follows the verify screen using the code the server printed. One test
 * completes the reset and then sees another password refused. The others check the message for an
 * unknown phone, including when the device reports no network.
 */
package cynetro.attendanceapp.school;

import static cynetro.attendanceapp.school.Screens.waitForToast;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import cynetro.attendanceapp.quranicschool.R;
import cynetro.attendanceapp.school.activity.ForgotPasswordActivity;
import cynetro.attendanceapp.school.activity.LoginActivity;
import cynetro.attendanceapp.school.activity.VerifyAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    /**
     * Returns with the reset request already sent; callers wait for the next screen or a toast.
     */
    static ForgotPasswordActivity openReset(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.forgotPassword.performClick();
        ForgotPasswordActivity reset = Screens.next(login, ForgotPasswordActivity.class);
        reset.binding.phoneNumber.setText(phone);
        reset.binding.newPassword.setText(password);
        reset.binding.confirmPassword.setText(password);
        reset.binding.resetButton.performClick();
        return reset;
    }

    @Test
    public void teacherResetsThePasswordWithTheCode() throws Exception {
        String phone = "01711000003";
        // A clock-based password differs on every run, so a reset left over from an earlier run
        // can't let the later login pass by chance.
        String password = "new" + System.currentTimeMillis();
        VerifyAccountActivity verify = Screens.next(openReset(phone, password), VerifyAccountActivity.class);
        assertEquals("reset", verify.getIntent().getStringExtra("purpose"));
        ((EditText) verify.views.second).setText(Screens.otp(phone));
        verify.findViewById(R.id.verifyOTPButton).performClick();
        Screens.next(verify, LoginActivity.class);

        // After logging in with the new password, the session is wiped so that the next login
        // screen stays open instead of forwarding on; a different password, reset123, must then be
        // refused.
        Screens.login(phone, password, false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.session(login).edit().clear().commit();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.phoneNumber.setText(phone);
        login.binding.password.setText("reset123");
        login.binding.loginButton.performClick();
        waitForToast("Invalid phone number or password");
    }

    @Test
    public void unknownPhoneIsTold() {
        openReset("01800000000", "secret99");
        waitForToast("No account found for this phone number");
    }

    @Test
    public void offlineScreenStillSendsTheReset() {
        Screens.offline();
        openReset("01800000000", "secret99");
        waitForToast("No account found for this phone number");
    }
}
