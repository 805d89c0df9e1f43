/*
 * Holds the login screen's views as final fields, each set once: the phone and password inputs
 * with their layouts, the login button, the sign-up and forgot-password links and the toolbar.
 * LoginClickListener reads the inputs through SharedHandler.textOf, passing each layout with its
 * empty-field message.
 */
package unnamed;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityLoginBinding {
    public final LinearLayout root;
    public final TextView forgotPassword;
    public final Button loginButton;
    public final TextInputEditText password;
    public final TextInputLayout passwordLayout;
    public final TextInputEditText phoneNumber;
    public final TextInputLayout phoneNumberLayout;
    public final TextView signUp;
    public final ToolbarBinding toolbar;

    /**
     * Arguments follow the field order; swapping two of the same type still compiles but mixes up
     * the views.
     */
    public ActivityLoginBinding(LinearLayout root, TextView forgotPassword, Button loginButton, TextInputEditText password,
            TextInputLayout passwordLayout, TextInputEditText phoneNumber, TextInputLayout phoneNumberLayout,
            TextView signUp, ToolbarBinding toolbar) {
        this.root = root;
        this.forgotPassword = forgotPassword;
        this.loginButton = loginButton;
        this.password = password;
        this.passwordLayout = passwordLayout;
        this.phoneNumber = phoneNumber;
        this.phoneNumberLayout = phoneNumberLayout;
        this.signUp = signUp;
        this.toolbar = toolbar;
    }
}
