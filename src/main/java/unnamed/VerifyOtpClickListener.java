/*
 * Reads the one-time code from the verify screen, posts it with the phone, password and purpose to
 * the verify-otp endpoint, and reacts to the answer through the ScreenHandler callbacks. The click
 * only builds and sends the request, handing this object along so that onResult or onError later
 * receives the outcome.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import cynetro.attendanceapp.school.activity.LoginActivity;
import cynetro.attendanceapp.school.activity.VerifyAccountActivity;

import okhttp3.FormBody;

/**
 * Sends the typed one-time code with the phone, password and purpose; on success the user is back
 * at login.
 */
public final class VerifyOtpClickListener implements View.OnClickListener, ScreenHandler {
    public final VerifyAccountActivity activity;
    public final String phoneNumber;
    public final String password;
    public final String purpose;

    public VerifyOtpClickListener(VerifyAccountActivity activity, String phoneNumber, String password, String purpose) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.password = password;
        this.purpose = purpose;
    }

    @Override
    public void onClick(View view) {
        // The code is read from the view in views.second, with views.third as its layout; an empty
        // result ends the click without sending anything.
        String otp = SharedHandler.textOf((TextInputEditText) activity.views.second, (TextInputLayout) activity.views.third,
                "Enter the verification code");
        if (otp.isEmpty()) {
            return;
        }
        FormBody form = new FormBody.Builder().add("phone", phoneNumber).add("password", password)
                .add("purpose", purpose).add("otp", otp).build();
        new ToolbarBinding(activity, 4).send(SharedHandler.authUrl(activity, "verify-otp.php"), form,
                new PayloadHolder(6, this));
    }

    @Override
    public void onResult(String value, boolean success) {
        // The server's message is shown in both cases, before the success branch.
        Toast.makeText(activity, value, Toast.LENGTH_LONG).show();
        if (success) {
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing login screen forward and clears the
            // screens above it, and this screen then finishes.
            activity.startActivity(new Intent(activity, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            activity.finish();
        }
    }

    @Override
    public void onError(Exception error) {
        Toast.makeText(activity, "Something went wrong: " + error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
