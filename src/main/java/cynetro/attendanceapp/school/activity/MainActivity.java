/*
 * Runs the main screen: it binds the loader, content container, list, QR button, refresh layout,
 * toolbar and error text, then checks that the session holds both a token and a teacher_id. With a
 * valid session it may request update information, wires the toolbar and QR button to
 * MainClickListener, and loads the assigned sections. The update request is rate-limited by a
 * last_api_call timestamp kept in the package-named preferences. Both the update request and the
 * section request report to a MainActivityCallback built on this activity, and
 * loadAssignedSections relies on the binding and session fields that onCreate sets.
 */
package cynetro.attendanceapp.school.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import cynetro.attendanceapp.quranicschool.R;

import unnamed.ActivityMainBinding;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.EdgeToEdgeHelper;
import unnamed.HttpCall;
import unnamed.HttpClient;
import unnamed.HttpClientProvider;
import unnamed.HttpRequest;
import unnamed.InsetsListener;
import unnamed.MainActivityCallback;
import unnamed.MainClickListener;
import unnamed.RefreshListener;
import unnamed.RequestBuilder;
import unnamed.SessionHelper;
import unnamed.SessionManager;
import unnamed.ToolbarBinding;
import unnamed.ViewCompatHelper;
import unnamed.ViewFinder;

/**
 * Home screen shown once the user is logged in.
 */
public class MainActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;

    /**
     * Set in onCreate once all views are found; loadAssignedSections reads it, so it must not run
     * before that.
     */
    public ActivityMainBinding binding;
    /**
     * Read by loadAssignedSections for teacher_id, so it has to be created before the first load.
     */
    public SessionManager session;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdgeHelper.enable(this);
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // Bind the views by hand; viewId holds the id that is being looked up
        int viewId = R.id.loader;
        CircularProgressIndicator loader = (CircularProgressIndicator) ViewFinder.findChildViewById(view, R.id.loader);
        if (loader != null) {
            // The layout root must be a RelativeLayout for this cast to succeed.
            RelativeLayout root = (RelativeLayout) view;
            viewId = R.id.mainContainer;
            RelativeLayout mainContainer = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.mainContainer);
            if (mainContainer != null) {
                viewId = R.id.qrScannerBtn;
                FloatingActionButton qrScannerBtn = (FloatingActionButton) ViewFinder.findChildViewById(view, R.id.qrScannerBtn);
                if (qrScannerBtn != null) {
                    viewId = R.id.recyclerView;
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recyclerView);
                    if (recyclerView != null) {
                        viewId = R.id.swipeRefreshLayout;
                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewFinder.findChildViewById(view, R.id.swipeRefreshLayout);
                        if (swipeRefreshLayout != null) {
                            viewId = R.id.toolbar;
                            View toolbarView = ViewFinder.findChildViewById(view, R.id.toolbar);
                            if (toolbarView != null) {
                                ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
                                // The error text is looked up only after the toolbar, so a missing
                                // tvError is reported only if everything before it exists.
                                viewId = R.id.tvError;
                                TextView tvError = (TextView) ViewFinder.findChildViewById(view, R.id.tvError);
                                if (tvError != null) {
                                    binding = new ActivityMainBinding(root, loader, mainContainer, qrScannerBtn, recyclerView,
                                            swipeRefreshLayout, toolbar, tvError);
                                    setContentView(root);
                                    // Found only after setContentView has attached the layout.
                                    View mainView = findViewById(R.id.main);
                                    InsetsListener insetsListener = new InsetsListener(19);
                                    ViewCompatHelper.setOnApplyWindowInsetsListener(mainView, insetsListener);

                                    // When offline it warns and goes on, so the sections can still
                                    // be loaded and refreshed.
                                    if (!AppUtils.isNetworkAvailable(this)) {
                                        Toast.makeText(MainActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                                        AppUtils.showAlertDialog(this, "No internet connection", "Please check your internet connection and try again.");
                                    }

                                    session = new SessionManager(MainActivity.this);

                                    //Validate the shared preferences values
                                    if (session.preferences.getString("token", "").isEmpty()
                                            || session.preferences.getString("teacher_id", "").isEmpty()) {
                                        Toast.makeText(this, "Session expired.", Toast.LENGTH_SHORT).show();
                                        SessionHelper.logOut(this);
                                        // Returning after logOut leaves the buttons without
                                        // listeners and the sections unloaded.
                                        return;
                                    }

                                    // A different preferences handle from session.preferences,
                                    // used here only for the last_api_call timestamp.
                                    final SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

                                    SharedPreferences.Editor updatePreferencesEditor = sharedPreferences.edit();

                                    long time = System.currentTimeMillis();

                                    // Elapsed whole minutes since the last update check; for
                                    // example 13 minutes gives 780000 ms / 60000 = 13. With no
                                    // saved timestamp the default 0 makes this the full current
                                    // time in minutes, so the first launch always checks.
                                    // Math.toIntExact throws if the result passes the int range.
                                    int minsBetween = Math.toIntExact((time - sharedPreferences.getLong("last_api_call", 0L)) / 60000L);

                                    // A saved time in the future, such as after the clock was set
                                    // back, gives a negative value, which is clamped to 0 so no
                                    // check runs.
                                    if (minsBetween < 0) minsBetween = 0;

                                    // Strictly greater than 11, so 11 minutes skips the check and
                                    // 12 minutes runs it.
                                    if (minsBetween > 11) {

                                        // The timestamp is stored and written synchronously before
                                        // the request is sent, so even a failed request waits out
                                        // the next interval.
                                        updatePreferencesEditor.putLong("last_api_call", time);
                                        updatePreferencesEditor.commit();

                                        // Fetch the latest app version info
                                        HttpClient client = HttpClientProvider.client;
                                        String updateUrl = getString(R.string.new_update_version_json);
                                        RequestBuilder requestBuilder = new RequestBuilder();
                                        requestBuilder.url(updateUrl);
                                        HttpRequest request = new HttpRequest(requestBuilder);
                                        // Sent asynchronously; the response goes to
                                        // MainActivityCallback while onCreate carries on with the
                                        // UI setup.
                                        new HttpCall(client, request).enqueue(new MainActivityCallback(this));
                                    }

                                    //UI Components
                                    binding.toolbar.pageTitle.setText(getString(R.string.app_name));

                                    // Indexes 0, 1 and 2 tell the shared MainClickListener which
                                    // action to perform for the back, logout and QR buttons.
                                    binding.toolbar.backButton.setOnClickListener(new MainClickListener(this, 0));

                                    binding.toolbar.logoutButton.setOnClickListener(new MainClickListener(this, 1));

                                    //Scan/read the QR combination card
                                    binding.qrScannerBtn.setOnClickListener(new MainClickListener(this, 2));

                                    // The first load runs before the refresh listener is attached.
                                    loadAssignedSections();

                                    //Refresh the page
                                    binding.swipeRefreshLayout.setOnRefreshListener(new RefreshListener(5, this));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any null lookup above ends up here, and viewId names the view that was tried last.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Shows the loader in place of the content and error text, then requests the sections for the
     * stored teacher. It reads binding and session, so it only works after onCreate has set both.
     */
    public final void loadAssignedSections() {
        binding.mainContainer.setVisibility(View.GONE);
        binding.tvError.setVisibility(View.GONE);
        binding.loader.setVisibility(View.VISIBLE);
        // onCreate has already made sure this is non-empty before the first call.
        final String teacher_id = session.preferences.getString("teacher_id", "");
        String url = getString(R.string.website_url) + "/api/teacher/get/class/get-assigned-sections.php?teacher_id=" + teacher_id;

        SwipeRefreshLayout swipeRefreshLayout = binding.swipeRefreshLayout;
        // Stops a pull-to-refresh spinner, if one is running, because the loader above now shows
        // the progress.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // The result goes to a MainActivityCallback, the same callback class that handles the
        // update-check response.
        new ToolbarBinding(this, 4).sendGetRequest(url, new MainActivityCallback(this));
    }

}
