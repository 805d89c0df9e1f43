/*
 * Routes the login screen's clicks by code. Back closes the screen, and sign-up and
 * forgot-password open their screens. Log in reads both fields and posts them as a form to the
 * login.php address from SharedHandler.authUrl.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cynetro.attendanceapp.school.activity.ForgotPasswordActivity;
import cynetro.attendanceapp.school.activity.LoginActivity;
import cynetro.attendanceapp.school.activity.SignUpActivity;

import okhttp3.FormBody;

/**
 * Login screen clicks by code: 0 toolbar back, 1 log in, 2 sign up, 3 forgot password.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final int code;

    public LoginClickListener(LoginActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 0:
                activity.finish();
                return;
            case 1: {
                ActivityLoginBinding binding = activity.binding;
                String phone = SharedHandler.textOf(binding.phoneNumber, binding.phoneNumberLayout, "Enter your phone number");
                String password = SharedHandler.textOf(binding.password, binding.passwordLayout, "Enter your password");
                // If either field is empty, no request is made; textOf is given the message for
                // its own field.
                if (phone.isEmpty() || password.isEmpty()) {
                    return;
                }
                // FormBody percent-encodes the values itself, unlike EncodedForm.
                FormBody form = new FormBody.Builder().add("phone", phone).add("password", password).build();
                // The answer goes through a ToolbarBinding of kind 4 to a PayloadHolder with code
                // 8, which wraps a SharedHandler with code 0 for this activity.
                new ToolbarBinding(activity, 4).send(SharedHandler.authUrl(activity, "login.php"), form,
                        new PayloadHolder(8, new SharedHandler(0, activity)));
                return;
            }
            case 2:
                activity.startActivity(new Intent(activity, SignUpActivity.class));
                return;
            // Code 3 and any unknown code open forgot-password.
            default:
                activity.startActivity(new Intent(activity, ForgotPasswordActivity.class));
        }
    }
}
