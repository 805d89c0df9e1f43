/*
 * Holds the password reset screen's views as final fields, each set once. They are the phone, new
 * password and confirm password inputs, each with its layout, plus the reset button, the
 * back-to-login link and the toolbar. ForgotPasswordClickListener reads the three input pairs from
 * here when asked for a reset code.
 */
package unnamed;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityForgotPasswordBinding {
    public final LinearLayout root;
    public final TextView backToLogin;
    /**
     * Each input is paired with its TextInputLayout, and the two are passed together to
     * SharedHandler.requestCode.
     */
    public final TextInputEditText confirmPassword;
    public final TextInputLayout confirmPasswordLayout;
    public final TextInputEditText newPassword;
    public final TextInputLayout newPasswordLayout;
    public final TextInputEditText phoneNumber;
    public final TextInputLayout phoneNumberLayout;
    public final Button resetButton;
    public final ToolbarBinding toolbar;

    public ActivityForgotPasswordBinding(LinearLayout root, TextView backToLogin, TextInputEditText confirmPassword,
            TextInputLayout confirmPasswordLayout, TextInputEditText newPassword, TextInputLayout newPasswordLayout,
            TextInputEditText phoneNumber, TextInputLayout phoneNumberLayout, Button resetButton, ToolbarBinding toolbar) {
        this.root = root;
        this.backToLogin = backToLogin;
        this.confirmPassword = confirmPassword;
        this.confirmPasswordLayout = confirmPasswordLayout;
        this.newPassword = newPassword;
        this.newPasswordLayout = newPasswordLayout;
        this.phoneNumber = phoneNumber;
        this.phoneNumberLayout = phoneNumberLayout;
        this.resetButton = resetButton;
        this.toolbar = toolbar;
    }
}
