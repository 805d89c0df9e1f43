/*
 * Builds the login screen, binding phone-number and password fields, a login button, sign-up and
 * forgot-password links and a toolbar into an ActivityLoginBinding. A stored non-empty token in
 * the package-named preferences sends the user straight to MainActivity and finishes this
 * activity. Otherwise it shows an offline warning when needed and gives each clickable view its
 * own LoginClickListener, told apart by the indexes 0 to 3. A missing view aborts onCreate with a
 * NullPointerException that names the missing id.
 */
package cynetro.attendanceapp.school.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import cynetro.attendanceapp.quranicschool.R;

import unnamed.ActivityLoginBinding;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.EdgeToEdgeHelper;
import unnamed.InsetsListener;
import unnamed.LoginClickListener;
import unnamed.ToolbarBinding;
import unnamed.ViewCompatHelper;
import unnamed.ViewFinder;

/**
 * Entry screen for logging in; onCreate does all of the view binding and listener wiring.
 */
public class LoginActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;
    /**
     * Assigned only after every lookup succeeds; before that it is null.
     */
    public ActivityLoginBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before inflation and setContentView, so the window draws behind the system bars
        // and insets are handled by the listener set below.
        EdgeToEdgeHelper.enable(this);
        // Inflated without a parent so the root can be passed to setContentView directly.
        View view = getLayoutInflater().inflate(R.layout.activity_login, null, false);
        // Bind the views by hand; viewId holds the id that is being looked up
        int viewId = R.id.forgotPassword;
        TextView forgotPassword = (TextView) ViewFinder.findChildViewById(view, R.id.forgotPassword);
        if (forgotPassword != null) {
            viewId = R.id.loginButton;
            Button loginButton = (Button) ViewFinder.findChildViewById(view, R.id.loginButton);
            if (loginButton != null) {
                viewId = R.id.loginTitle;
                // The title has to be present but is not kept in the binding; the logo check below
                // works the same way.
                if ((TextView) ViewFinder.findChildViewById(view, R.id.loginTitle) != null) {
                    viewId = R.id.logo;
                    if ((ShapeableImageView) ViewFinder.findChildViewById(view, R.id.logo) != null) {
                        // Relies on the layout root being a LinearLayout; any other root type
                        // throws ClassCastException here.
                        LinearLayout root = (LinearLayout) view;
                        viewId = R.id.password;
                        TextInputEditText password = (TextInputEditText) ViewFinder.findChildViewById(view, R.id.password);
                        if (password != null) {
                            viewId = R.id.passwordLayout;
                            TextInputLayout passwordLayout = (TextInputLayout) ViewFinder.findChildViewById(view, R.id.passwordLayout);
                            if (passwordLayout != null) {
                                viewId = R.id.phoneNumber;
                                TextInputEditText phoneNumber = (TextInputEditText) ViewFinder.findChildViewById(view, R.id.phoneNumber);
                                if (phoneNumber != null) {
                                    viewId = R.id.phoneNumberLayout;
                                    TextInputLayout phoneNumberLayout = (TextInputLayout) ViewFinder.findChildViewById(view, R.id.phoneNumberLayout);
                                    if (phoneNumberLayout != null) {
                                        viewId = R.id.signUp;
                                        TextView signUp = (TextView) ViewFinder.findChildViewById(view, R.id.signUp);
                                        if (signUp != null) {
                                            viewId = R.id.toolbar;
                                            View toolbarView = ViewFinder.findChildViewById(view, R.id.toolbar);
                                            if (toolbarView != null) {
                                                ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
                                                // All nine views are non-null at this point, because
                                                // each was checked in turn above.
                                                binding = new ActivityLoginBinding(root, forgotPassword, loginButton, password,
                                                        passwordLayout, phoneNumber, phoneNumberLayout, signUp, toolbar);
                                                setContentView(root);
                                                // Only resolvable after setContentView has attached
                                                // the layout.
                                                View mainView = findViewById(R.id.main);
                                                InsetsListener insetsListener = new InsetsListener(18);
                                                ViewCompatHelper.setOnApplyWindowInsetsListener(mainView, insetsListener);
                                                //Shared Database that keeps the user logged in
                                                final SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

                                                // An absent token reads as "", so only a saved
                                                // non-empty value skips the login form.
                                                if (!sharedPreferences.getString("token", "").isEmpty()) {
                                                    startActivity(new Intent(this, MainActivity.class));
                                                    finish();
                                                    // Stops setup so no listeners are bound on an
                                                    // activity that is closing.
                                                    return;
                                                }
                                                // When offline it warns, then sets the listeners as
                                                // usual, so the buttons still respond.
                                                if (!AppUtils.isNetworkAvailable(this)) {
                                                    Toast.makeText(LoginActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                                                    AppUtils.showAlertDialog(this, "No internet connection", "Please check your internet connection and try again.");
                                                }

                                                // Indexes 0 to 3 select which action the shared
                                                // LoginClickListener class performs for the back
                                                // button, login button, sign-up link and
                                                // forgot-password link.
                                                binding.toolbar.backButton.setOnClickListener(new LoginClickListener(this, 0));
                                                binding.loginButton.setOnClickListener(new LoginClickListener(this, 1));
                                                binding.signUp.setOnClickListener(new LoginClickListener(this, 2));

                                                //Hide the logout button
                                                binding.toolbar.logoutButton.setVisibility(View.INVISIBLE);
                                                binding.forgotPassword.setOnClickListener(new LoginClickListener(this, 3));
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; viewId names the view that was missing, for
        // example R.id.signUp if only that one is absent.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
