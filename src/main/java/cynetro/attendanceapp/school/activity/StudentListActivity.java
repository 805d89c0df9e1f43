/*
 * Lists the students of one class section. onCreate validates the layout, builds the binding,
 * reads the class and section names and ids from the intent, sets the toolbar title and wires the
 * buttons before the first loadStudents call. Pull-to-refresh calls loadStudents again with the
 * same four captured values. loadStudents switches the screen to its loader, builds a request URL
 * from the website_url resource and the section id, and sends it through an AppHelper. The
 * StudentsRequestListener it uses carries the activity and the four values.
 */
package cynetro.attendanceapp.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cynetro.attendanceapp.quranicschool.R;

import java.util.ArrayList;

import unnamed.ActivityBinding;
import unnamed.AppHelper;
import unnamed.CompatActivity;
import unnamed.EdgeToEdgeHelper;
import unnamed.NetworkUtils;
import unnamed.StudentAdapter;
import unnamed.StudentListClickListener;
import unnamed.StudentsRequestListener;
import unnamed.ViewCompatHelper;
import unnamed.ViewFinder;
import unnamed.WindowInsetsCallback;

public class StudentListActivity extends CompatActivity {

    public static final int NO_FLAGS = 0;

    public ActivityBinding binding;
    public StudentAdapter adapter;
    /**
     * Final, so the same list instance lasts as long as the activity; only its contents can
     * change.
     */
    public final ArrayList students = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeHelper.enable(this);

        View view = getLayoutInflater().inflate(R.layout.activity_student_list, null, false);
        // missingId always names the view being looked up at the current level. The first null
        // lookup falls through to the throw with that id. For example, if searchBox is found but
        // searchBoxContainer is not, the message names searchBoxContainer.
        int missingId = R.id.bottomButtonsContainer;
        // bottomButtonsContainer and searchBoxContainer are only checked for presence; they are
        // not kept in the binding.
        if ((LinearLayout) ViewFinder.findChildViewById(view, R.id.bottomButtonsContainer) != null) {
            missingId = R.id.changeStatusButton;
            Button changeStatusButton = (Button) ViewFinder.findChildViewById(view, R.id.changeStatusButton);
            if (changeStatusButton != null) {
                missingId = R.id.clearSearchBox;
                ImageButton clearSearchBox = (ImageButton) ViewFinder.findChildViewById(view, R.id.clearSearchBox);
                if (clearSearchBox != null) {
                    missingId = R.id.loaderContainer;
                    RelativeLayout loaderContainer = (RelativeLayout) ViewFinder.findChildViewById(view,
                            R.id.loaderContainer);
                    if (loaderContainer != null) {
                        // The inflated root must be a RelativeLayout, or this cast throws
                        // ClassCastException.
                        RelativeLayout root = (RelativeLayout) view;
                        missingId = R.id.mainContainer;
                        RelativeLayout mainContainer = (RelativeLayout) ViewFinder.findChildViewById(view,
                                R.id.mainContainer);
                        if (mainContainer != null) {
                            missingId = R.id.recyclerView;
                            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view,
                                    R.id.recyclerView);
                            if (recyclerView != null) {
                                missingId = R.id.searchBox;
                                EditText searchBox = (EditText) ViewFinder.findChildViewById(view, R.id.searchBox);
                                if (searchBox != null) {
                                    missingId = R.id.searchBoxContainer;
                                    if ((RelativeLayout) ViewFinder.findChildViewById(view,
                                            R.id.searchBoxContainer) != null) {
                                        missingId = R.id.submitButton;
                                        Button submitButton = (Button) ViewFinder.findChildViewById(view,
                                                R.id.submitButton);
                                        if (submitButton != null) {
                                            missingId = R.id.swipeRefreshLayout;
                                            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewFinder
                                                    .findChildViewById(view, R.id.swipeRefreshLayout);
                                            if (swipeRefreshLayout != null) {
                                                missingId = R.id.toolbar;
                                                View toolbarView = ViewFinder.findChildViewById(view, R.id.toolbar);
                                                if (toolbarView != null) {
                                                    AppHelper toolbar = AppHelper.bindToolbar(toolbarView);
                                                    binding = new ActivityBinding(root, changeStatusButton,
                                                            clearSearchBox, loaderContainer, mainContainer,
                                                            recyclerView, searchBox, submitButton, swipeRefreshLayout,
                                                            toolbar);
                                                    setContentView(root);

                                                    View mainView = findViewById(R.id.main);
                                                    WindowInsetsCallback insetsCallback = new WindowInsetsCallback(29);
                                                    ViewCompatHelper.setOnApplyWindowInsetsListener(mainView,
                                                            insetsCallback);

                                                    // === NO INTERNET ===
                                                    if (!NetworkUtils.isConnected(this)) {
                                                        Toast.makeText(this, "No internet connection",
                                                                Toast.LENGTH_SHORT).show();
                                                        NetworkUtils.showDialog(this,
                                                                "No internet connection",
                                                                "Please check your internet connection and try again." );
                                                    }

                                                    // Retrieve data from intent
                                                    Intent intent = getIntent();
                                                    // getStringExtra returns null for an absent extra.
                                                    // Nothing here checks for that, so missing extras
                                                    // carry through as null into the title and the
                                                    // request.
                                                    String className = intent.getStringExtra("className");
                                                    String sectionName = intent.getStringExtra("sectionName");
                                                    String classId = intent.getStringExtra("classId");
                                                    String sectionId = intent.getStringExtra("sectionId");

                                                    // With className "Grade 3" and sectionName "A", the
                                                    // title is "Grade 3 - A". If both extras are absent,
                                                    // string concatenation gives "null - null".
                                                    String classTitle = className + " - " + sectionName;

                                                    binding.toolbar.titleView.setText(classTitle);

                                                    binding.toolbar.backButton.setOnClickListener(v -> {
                                                        finish();
                                                    });
                                                    // Settings is started on top of this activity, which
                                                    // stays on the back stack.
                                                    binding.toolbar.menuButton.setOnClickListener(v -> {
                                                        startActivity(new Intent(this, SettingsActivity.class));
                                                    });

                                                    binding.changeStatusButton
                                                            .setOnClickListener(new StudentListClickListener(this, 2));
                                                    binding.primaryButton
                                                            .setOnClickListener(new StudentListClickListener(this, 3));

                                                    // The first load runs once here. The four locals are
                                                    // effectively final, which lets the refresh lambda
                                                    // below capture and reuse them.
                                                    loadStudents(classId, sectionId, className, sectionName);

                                                    binding.swipeRefreshLayout
                                                            .setOnRefreshListener(() -> {

                                                        loadStudents(classId, sectionId, className, sectionName);

                                                    });

                                                    binding.secondaryAction
                                                            .setOnClickListener(new StudentListClickListener(this, 4));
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
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * className and sectionName are not used in the URL; they are only handed to the response
     * listener.
     */
    public final void loadStudents( String classId,  String sectionId,
                               String className,  String sectionName
                              ) {

        // The content is hidden and the loader shown before the request is sent, so the old list
        // is not visible while loading.
        binding.mainContainer.setVisibility(View.GONE);
        binding.loaderContainer.setVisibility(View.VISIBLE);

        // sectionId is appended as the section_id query value without encoding. A sectionId of "7"
        // gives a URL ending in "?section_id=7", and a null sectionId gives "?section_id=null".
        String getStudentsUrl= getString(R.string.website_url) + "/api/teacher/get/student/get-students-by-section.php?section_id=" + sectionId;

        // Stop the refresh indicator if it is showing
        SwipeRefreshLayout refreshLayout = binding.swipeRefreshLayout;
        // When the load was started by a swipe, the swipe spinner is stopped right away, so the
        // loader container is the only progress indicator shown.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        AppHelper apiClient = new AppHelper(StudentListActivity.this,4);
        // The listener's fields are set before sendRequest is called, so they are already in place
        // for whatever callback the request triggers.
        StudentsRequestListener getStudentsListener = new StudentsRequestListener(0);
        getStudentsListener.activity = this;
        getStudentsListener.className = className;
        getStudentsListener.classId = classId;
        getStudentsListener.sectionName = sectionName;
        getStudentsListener.sectionId = sectionId;

        apiClient.sendRequest(getStudentsUrl, getStudentsListener);
    }
}
