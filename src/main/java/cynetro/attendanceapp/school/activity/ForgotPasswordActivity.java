/*
 * Builds the password-reset screen by inflating its layout, confirming that each looked-up view
 * exists, and wrapping them in an ActivityForgotPasswordBinding kept in the binding field. If a
 * token is already saved in the package-named preferences, it opens MainActivity and closes itself
 * before any listener is attached. Otherwise it warns when offline and attaches
 * ForgotPasswordClickListener instances with indexes 0, 1 and 2 to the toolbar back button, the
 * back-to-login text and the reset button. A missing view stops creation with a
 * NullPointerException naming that view.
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

import unnamed.ActivityForgotPasswordBinding;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.EdgeToEdgeHelper;
import unnamed.ForgotPasswordClickListener;
import unnamed.InsetsListener;
import unnamed.ToolbarBinding;
import unnamed.ViewCompatHelper;
import unnamed.ViewFinder;

/**
 * Screen for entering a phone number and a new password twice; all setup happens in onCreate.
 */
public class ForgotPasswordActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;
    /**
     * Null until every required view has been found, so it is only usable after onCreate has
     * passed the view checks.
     */
    public ActivityForgotPasswordBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Edge-to-edge is turned on before the content view is set, so the insets listener added
        // later gets the system bar insets.
        EdgeToEdgeHelper.enable(this);
        // Inflated with no parent and not attached, so the returned view is the layout root
        // itself, which is later set as the content view.
        View view = getLayoutInflater().inflate(R.layout.activity_forgot_password, null, false);
        // Bind the views by hand; viewId holds the id that is being looked up
        int viewId = R.id.backToLogin;
        TextView backToLogin = (TextView) ViewFinder.findChildViewById(view, R.id.backToLogin);
        if (backToLogin != null) {
            viewId = R.id.confirmPassword;
            TextInputEditText confirmPassword = (TextInputEditText) ViewFinder.findChildViewById(view, R.id.confirmPassword);
            if (confirmPassword != null) {
                viewId = R.id.confirmPasswordLayout;
                TextInputLayout confirmPasswordLayout = (TextInputLayout) ViewFinder.findChildViewById(view, R.id.confirmPasswordLayout);
                if (confirmPasswordLayout != null) {
                    viewId = R.id.logo;
                    // The logo only has to exist; it is not kept in the binding.
                    if ((ShapeableImageView) ViewFinder.findChildViewById(view, R.id.logo) != null) {
                        // The layout root must be a LinearLayout, or this cast fails with a
                        // ClassCastException.
                        LinearLayout root = (LinearLayout) view;
                        viewId = R.id.newPassword;
                        TextInputEditText newPassword = (TextInputEditText) ViewFinder.findChildViewById(view, R.id.newPassword);
                        if (newPassword != null) {
                            viewId = R.id.newPasswordLayout;
                            TextInputLayout newPasswordLayout = (TextInputLayout) ViewFinder.findChildViewById(view, R.id.newPasswordLayout);
                            if (newPasswordLayout != null) {
                                viewId = R.id.pageTitle;
                                // The page title is checked for presence but not stored.
                                if ((TextView) ViewFinder.findChildViewById(view, R.id.pageTitle) != null) {
                                    viewId = R.id.phoneNumber;
                                    TextInputEditText phoneNumber = (TextInputEditText) ViewFinder.findChildViewById(view, R.id.phoneNumber);
                                    if (phoneNumber != null) {
                                        viewId = R.id.phoneNumberLayout;
                                        TextInputLayout phoneNumberLayout = (TextInputLayout) ViewFinder.findChildViewById(view, R.id.phoneNumberLayout);
                                        if (phoneNumberLayout != null) {
                                            viewId = R.id.resetButton;
                                            Button resetButton = (Button) ViewFinder.findChildViewById(view, R.id.resetButton);
                                            if (resetButton != null) {
                                                viewId = R.id.toolbar;
                                                View toolbarView = ViewFinder.findChildViewById(view, R.id.toolbar);
                                                if (toolbarView != null) {
                                                    ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
                                                    // Reached only when every lookup above returned
                                                    // non-null, so all binding fields are set.
                                                    binding = new ActivityForgotPasswordBinding(root, backToLogin, confirmPassword,
                                                            confirmPasswordLayout, newPassword, newPasswordLayout, phoneNumber,
                                                            phoneNumberLayout, resetButton, toolbar);
                                                    setContentView(root);
                                                    // Looked up after setContentView; before that the
                                                    // activity has no content and this lookup would give
                                                    // null.
                                                    View mainView = findViewById(R.id.main);
                                                    InsetsListener insetsListener = new InsetsListener(9);
                                                    ViewCompatHelper.setOnApplyWindowInsetsListener(mainView, insetsListener);
                                                    //Shared Database that keeps the user logged in
                                                    final SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

                                                    // A missing key reads as the empty string, so only a
                                                    // stored non-empty token counts as logged in and
                                                    // skips this screen.
                                                    if (!sharedPreferences.getString("token", "").isEmpty()) {
                                                        startActivity(new Intent(this, MainActivity.class));
                                                        finish();
                                                        // Returning here leaves no listeners attached, since
                                                        // the activity is already finishing.
                                                        return;
                                                    }
                                                    // Without a network the dialog is shown, and the
                                                    // listeners are still attached below.
                                                    if (!AppUtils.isNetworkAvailable(this)) {
                                                        Toast.makeText(ForgotPasswordActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                                                        AppUtils.showAlertDialog(this, "No internet connection", "Please check your internet connection and try again.");
                                                    }

                                                    //Back Button
                                                    binding.toolbar.backButton.setOnClickListener(new ForgotPasswordClickListener(this, 0));
                                                    binding.backToLogin.setOnClickListener(new ForgotPasswordClickListener(this, 1));

                                                    //Hide the logout button
                                                    binding.toolbar.logoutButton.setVisibility(View.INVISIBLE);
                                                    // Each listener gets its own index (0, 1, 2), so one
                                                    // listener class serves all three clickable views.
                                                    binding.resetButton.setOnClickListener(new ForgotPasswordClickListener(this, 2));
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
        }
        // Any failed lookup falls through the nested ifs to here, with viewId still holding the id
        // tried last; for example, a missing phoneNumberLayout reports that name.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
