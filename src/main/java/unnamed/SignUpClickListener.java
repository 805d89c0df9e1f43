/*
 * Routes sign-up screen clicks. For code 2 it passes the form's phone, password and confirmation
 * fields, with their layouts, to SharedHandler.requestCode as kind 1, which validates them and
 * asks for a sign-up code.
 */
package unnamed;

import android.view.View;

import cynetro.attendanceapp.school.activity.SignUpActivity;

/**
 * Sign-up screen clicks by code: 2 asks for a sign-up code.
 */
public final class SignUpClickListener implements View.OnClickListener {
    public final SignUpActivity activity;
    public final int code;

    public SignUpClickListener(SignUpActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        // Other codes do nothing.
        if (code == 2) {
            ActivityBinding b = activity.binding;
            SharedHandler.requestCode(activity, 1, b.phoneNumber, b.phoneNumberLayout, b.password, b.passwordLayout,
                    b.confirmPassword, b.confirmPasswordLayout);
        }
    }
}
