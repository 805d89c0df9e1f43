/*
 * Lets code reach the primary button, secondary action, toolbar and root through one type, without
 * knowing which of the two screens built it. Each constructor fills these final fields and then
 * its own screen's fields, so the constructor that ran decides which fields are set.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Views of the sign-up screen or of the student list; the fields of the other screen stay null.
 * The primary button signs up or submits, the secondary action goes back to login or clears the
 * search.
 */
public final class ActivityBinding {
    public final View root;
    /**
     * Typed as View because it is a TextView on sign-up and an ImageButton on the list; cast it
     * only once the screen is known.
     */
    public final View secondaryAction;
    public final Button primaryButton;
    public final AppHelper toolbar;
    /**
     * The fields from here down are not final, and only the matching constructor assigns them.
     */
    public TextInputEditText confirmPassword;
    public TextInputLayout confirmPasswordLayout;
    public TextInputEditText password;
    public TextInputLayout passwordLayout;
    public TextInputEditText phoneNumber;
    public TextInputLayout phoneNumberLayout;
    public Button changeStatusButton;
    public RelativeLayout loaderContainer;
    public RelativeLayout mainContainer;
    public RecyclerView recyclerView;
    public EditText searchBox;
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Sign-up: the LinearLayout root, the back-to-login link and the sign-up button become the
     * shared fields, and the three inputs are kept with their layouts.
     */
    public ActivityBinding(LinearLayout root, TextView backToLogin, TextInputEditText confirmPassword,
            TextInputLayout confirmPasswordLayout, TextInputEditText password, TextInputLayout passwordLayout,
            TextInputEditText phoneNumber, TextInputLayout phoneNumberLayout, Button signUpButton, AppHelper toolbar) {
        this.root = root;
        this.secondaryAction = backToLogin;
        this.primaryButton = signUpButton;
        this.toolbar = toolbar;
        this.confirmPassword = confirmPassword;
        this.confirmPasswordLayout = confirmPasswordLayout;
        this.password = password;
        this.passwordLayout = passwordLayout;
        this.phoneNumber = phoneNumber;
        this.phoneNumberLayout = phoneNumberLayout;
    }

    /**
     * Student list: the clear-search button and the submit button become the shared fields, and
     * the list, search box, refresh layout and both containers are kept.
     */
    public ActivityBinding(RelativeLayout root, Button changeStatusButton, ImageButton clearSearchBox,
            RelativeLayout loaderContainer, RelativeLayout mainContainer, RecyclerView recyclerView, EditText searchBox,
            Button submitButton, SwipeRefreshLayout swipeRefreshLayout, AppHelper toolbar) {
        this.root = root;
        this.secondaryAction = clearSearchBox;
        this.primaryButton = submitButton;
        this.toolbar = toolbar;
        this.changeStatusButton = changeStatusButton;
        this.loaderContainer = loaderContainer;
        this.mainContainer = mainContainer;
        this.recyclerView = recyclerView;
        this.searchBox = searchBox;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }
}
