package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cynetro.attendanceapp.school.activity.MainActivity;

/**
 * Kind 5: a pull on the main screen loads the sections again.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final MainActivity activity;

    public RefreshListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadAssignedSections();
    }
}
