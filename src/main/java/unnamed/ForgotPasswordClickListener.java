/*
 * Any code other than 2 just closes the screen. Code 2 hands the phone, new password and confirm
 * password fields, with their layouts, to SharedHandler.requestCode.
 */
package unnamed;

import android.view.View;

import cynetro.attendanceapp.school.activity.ForgotPasswordActivity;

/**
 * Forgot-password clicks by code: 0 toolbar back, 1 back to login, 2 ask for a reset code.
 */
public final class ForgotPasswordClickListener implements View.OnClickListener {
    public final ForgotPasswordActivity activity;
    public final int code;

    public ForgotPasswordClickListener(ForgotPasswordActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        // Codes 0 and 1 both finish the screen, and so does any unknown code.
        if (code != 2) {
            activity.finish();
            return;
        }
        ActivityForgotPasswordBinding b = activity.binding;
        SharedHandler.requestCode(activity, 2, b.phoneNumber, b.phoneNumberLayout, b.newPassword, b.newPasswordLayout,
                b.confirmPassword, b.confirmPasswordLayout);
    }
}
