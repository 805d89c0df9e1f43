/*
 * Validates auth forms, requests sign-up or reset codes, and turns the server's answers into
 * navigation. requestCode checks three fields and keeps the phone and password on a new handler.
 * It then posts the form through a ToolbarBinding of kind 4, with the handler wrapped in a
 * PayloadHolder of kind 7. In onResult, kind 0 saves the session and opens the main screen, and
 * the code kinds carry phone, password and purpose to the verification screen. Kind 21 instead
 * treats target as a GaloisField.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import cynetro.attendanceapp.quranicschool.R;
import cynetro.attendanceapp.school.activity.MainActivity;
import cynetro.attendanceapp.school.activity.VerifyAccountActivity;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.FormBody;

/**
 * The auth calls' answers, by kind: 0 login, 1 a sign-up code, 2 a password-reset code; kind 21
 * corrects Aztec codewords in the Galois field it holds.
 */
public final class SharedHandler implements ScreenHandler {
    public final int kind;
    public final Object target;
    /**
     * phone and password are set only by requestCode and read back in onResult for the
     * verification screen; handlers made otherwise leave them null.
     */
    public String phone;
    public String password;

    public SharedHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Reed-Solomon correction fixes up to checkWords/2 wrong codewords in words itself; a failure
     * comes out as ChecksumFailure.
     */
    public void decodeWords(int[] words, int checkWords) throws ChecksumFailure {
        try {
            // Needs target to be a GaloisField, as for kind 21; its gf field is the field used.
            new ReedSolomonDecoder(((GaloisField) target).gf).decode(words, checkWords);
        } catch (ReedSolomonException e) {
            throw new ChecksumFailure();
        }
    }

    public static String authUrl(Context context, String endpoint) {
        // website_url comes from resources; for example, endpoint "send-otp.php" gives
        // <website_url>/api/teacher/auth/send-otp.php.
        return context.getString(R.string.website_url) + "/api/teacher/auth/" + endpoint;
    }

    /**
     * The field's trimmed text; an empty one is told on its layout.
     */
    public static String textOf(TextInputEditText field, TextInputLayout layout, String emptyError) {
        // Null text counts as empty. Non-empty text clears the layout's error, so a corrected
        // field loses its old message.
        String text = field.getText() == null ? "" : field.getText().toString().trim();
        layout.setError(text.isEmpty() ? emptyError : null);
        return text;
    }

    /**
     * Checks phone, password and its confirmation, then asks the server to send a one-time code for
     * kind 1 (sign-up) or 2 (password reset).
     */
    public static void requestCode(Activity activity, int kind, TextInputEditText phoneField, TextInputLayout phoneLayout,
            TextInputEditText passwordField, TextInputLayout passwordLayout, TextInputEditText confirmField,
            TextInputLayout confirmLayout) {
        String phone = textOf(phoneField, phoneLayout, "Enter your phone number");
        String password = textOf(passwordField, passwordLayout, "Enter a password");
        String confirm = textOf(confirmField, confirmLayout, "Confirm the password");
        // A mismatch is flagged only when a confirmation was typed, so an empty one keeps its
        // "Confirm the password" error.
        if (!confirm.isEmpty() && !confirm.equals(password)) {
            confirmLayout.setError("Passwords do not match");
        }
        // All three fields are checked and marked before this return, so every error shows at
        // once.
        if (phone.isEmpty() || password.isEmpty() || !confirm.equals(password)) {
            return;
        }
        SharedHandler handler = new SharedHandler(kind, activity);
        handler.phone = phone;
        handler.password = password;
        // Only phone and purpose go to the server here; the password stays on the handler for the
        // verification step.
        FormBody form = new FormBody.Builder().add("phone", phone).add("purpose", handler.purpose()).build();
        // Kind 4 adds the stored token, if any, as a header; the answer comes back to this handler
        // through a PayloadHolder of kind 7.
        new ToolbarBinding(activity, 4).send(authUrl(activity, "send-otp.php"), form, new PayloadHolder(7, handler));
    }

    public String purpose() {
        // Every kind but 1 counts as reset, including 0.
        return kind == 1 ? "signup" : "reset";
    }

    @Override
    public void onResult(String value, boolean success) {
        Activity activity = (Activity) target;
        // On failure the value is shown as it arrived.
        if (!success) {
            Toast.makeText(activity, value, Toast.LENGTH_LONG).show();
            return;
        }
        if (kind == 0) {
            try {
                // The login's data: {"token": ..., "teacher_id": ...}.
                JSONObject data = new JSONObject(value);
                // Both keys are required. A missing one throws before apply runs, so nothing is
                // saved and the error goes to onError.
                new SessionManager(activity).preferences.edit().putString("token", data.getString("token"))
                        .putString("teacher_id", data.getString("teacher_id")).apply();
            } catch (JSONException e) {
                onError(e);
                return;
            }
            activity.startActivity(new Intent(activity, MainActivity.class));
            // finish takes the login screen off the back stack.
            activity.finish();
            return;
        }
        // The code kinds don't finish, so the form stays below the verification screen.
        activity.startActivity(new Intent(activity, VerifyAccountActivity.class).putExtra("phoneNumber", phone)
                .putExtra("password", password).putExtra("purpose", purpose()));
    }

    @Override
    public void onError(Exception error) {
        // target is cast to Activity here too, so this path belongs to the auth kinds only.
        Toast.makeText((Activity) target, "Something went wrong: " + error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
