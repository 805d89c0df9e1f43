/*
 * Sign-up screen. onCreate inflates the layout, verifies each required child view and builds the
 * binding. It then wires the toolbar back button and the secondary action to close the screen, and
 * hides the menu button. If a non-empty token is stored in the package-named shared preferences,
 * it opens MainActivity and finishes before the sign-up button gets a listener. Otherwise, clicks
 * on the sign-up button go to SignUpClickListener.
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

import unnamed.ActivityBinding;
import unnamed.AppHelper;
import unnamed.CompatActivity;
import unnamed.EdgeToEdgeHelper;
import unnamed.NetworkUtils;
import unnamed.SignUpClickListener;
import unnamed.ViewCompatHelper;
import unnamed.ViewFinder;
import unnamed.WindowInsetsCallback;

public class SignUpActivity extends CompatActivity {

    public static final int NO_FLAGS = 0;

    public ActivityBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeHelper.enable(this);

        View view = getLayoutInflater().inflate(R.layout.activity_sign_up, null, false);
        // missingId always names the view being looked up at the current level. The first lookup
        // that returns null falls through to the throw with that id. For example, if password is
        // found but passwordLayout is not, the message names passwordLayout.
        int missingId = R.id.backToLogin;
        TextView backToLogin = (TextView) ViewFinder.findChildViewById(view, R.id.backToLogin);
        if (backToLogin != null) {
            missingId = R.id.confirmPassword;
            TextInputEditText confirmPassword = (TextInputEditText) ViewFinder.findChildViewById(view,
                    R.id.confirmPassword);
            if (confirmPassword != null) {
                missingId = R.id.confirmPasswordLayout;
                TextInputLayout confirmPasswordLayout = (TextInputLayout) ViewFinder.findChildViewById(view,
                        R.id.confirmPasswordLayout);
                if (confirmPasswordLayout != null) {
                    missingId = R.id.logo;
                    // The logo and page title are only checked for presence; they are not kept in
                    // the binding.
                    if ((ShapeableImageView) ViewFinder.findChildViewById(view, R.id.logo) != null) {
                        // The inflated root must be a LinearLayout, or this cast throws
                        // ClassCastException.
                        LinearLayout root = (LinearLayout) view;
                        missingId = R.id.pageTitle;
                        if ((TextView) ViewFinder.findChildViewById(view, R.id.pageTitle) != null) {
                            missingId = R.id.password;
                            TextInputEditText password = (TextInputEditText) ViewFinder.findChildViewById(view,
                                    R.id.password);
                            if (password != null) {
                                missingId = R.id.passwordLayout;
                                TextInputLayout passwordLayout = (TextInputLayout) ViewFinder.findChildViewById(view,
                                        R.id.passwordLayout);
                                if (passwordLayout != null) {
                                    missingId = R.id.phoneNumber;
                                    TextInputEditText phoneNumber = (TextInputEditText) ViewFinder
                                            .findChildViewById(view, R.id.phoneNumber);
                                    if (phoneNumber != null) {
                                        missingId = R.id.phoneNumberLayout;
                                        TextInputLayout phoneNumberLayout = (TextInputLayout) ViewFinder
                                                .findChildViewById(view, R.id.phoneNumberLayout);
                                        if (phoneNumberLayout != null) {
                                            missingId = R.id.signUpButton;
                                            Button signUpButton = (Button) ViewFinder.findChildViewById(view,
                                                    R.id.signUpButton);
                                            if (signUpButton != null) {
                                                missingId = R.id.toolbar;
                                                View toolbarView = ViewFinder.findChildViewById(view, R.id.toolbar);
                                                if (toolbarView != null) {
                                                    // The toolbar's child views are bound from the
                                                    // included toolbar view. The binding later exposes
                                                    // its backButton and menuButton.
                                                    AppHelper toolbar = AppHelper.bindToolbar(toolbarView);
                                                    binding = new ActivityBinding(root, backToLogin, confirmPassword,
                                                            confirmPasswordLayout, password, passwordLayout,
                                                            phoneNumber, phoneNumberLayout, signUpButton, toolbar);
                                                    setContentView(root);

                                                    // Looked up after setContentView because
                                                    // findViewById searches the current content view.
                                                    // Before that call the lookup would find nothing.
                                                    View mainView = findViewById(R.id.main);
                                                    WindowInsetsCallback insetsCallback = new WindowInsetsCallback(26);
                                                    ViewCompatHelper.setOnApplyWindowInsetsListener(mainView,
                                                            insetsCallback);

                                                    // === NO INTERNET ===
                                                    if (!NetworkUtils.isConnected(this)) {
                                                        Toast.makeText(this, "No internet connection",
                                                                Toast.LENGTH_SHORT).show();
                                                        NetworkUtils.showDialog(this,
                                                                "No internet connection",
                                                                "Please check your internet connection and try again.");
                                                    }

                                                    binding.toolbar.backButton.setOnClickListener(v -> {
                                                        finish();
                                                    });

                                                    // Both the toolbar back button and the secondary
                                                    // action simply finish, returning to whichever
                                                    // screen started sign-up.
                                                    binding.secondaryAction.setOnClickListener(v -> {
                                                        finish();
                                                    });

                                                    binding.toolbar.menuButton
                                                            .setVisibility(View.INVISIBLE);

                                                    // The preferences file is named after the package
                                                    // and opened in private mode, so every read of
                                                    // "token" in this form uses the same file.
                                                    SharedPreferences sharedPreferences = getSharedPreferences(
                                                            getPackageName(),
                                                            Context.MODE_PRIVATE);

                                                    // The empty-string default means a missing token is
                                                    // treated the same as an empty one. Only a non-empty
                                                    // stored value triggers the redirect.
                                                    String token=sharedPreferences.getString("token","");
                                                    if(!token.isEmpty()){
                                                        // Finishing removes sign-up from the back stack, so
                                                        // pressing back in MainActivity does not return
                                                        // here. The return keeps the sign-up button without
                                                        // a listener.
                                                        startActivity(new Intent(this, MainActivity.class));
                                                        finish();
                                                        return;
                                                    }

                                                    binding.primaryButton
                                                            .setOnClickListener(new SignUpClickListener(this, 2));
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
        // Reached only when a required view lookup returned null. The full resource name
        // identifies which view it was.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
