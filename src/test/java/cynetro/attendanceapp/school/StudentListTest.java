/*
 * Tests the student list reached from the first section: search filtering, per-student status
 * buttons, the bulk status change, pull-to-refresh after a failed load and the upload through
 * AttendanceService. The submit button only starts the service. runUpload builds and starts that
 * service by hand with Robolectric, waits for its result toast and returns the attendance JSON
 * from the starting intent, so the tests check exactly what would be sent.
 */
package cynetro.attendanceapp.school;

import static cynetro.attendanceapp.school.Screens.waitFor;
import static cynetro.attendanceapp.school.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cynetro.attendanceapp.quranicschool.R;
import cynetro.attendanceapp.school.activity.MainActivity;
import cynetro.attendanceapp.school.activity.StudentListActivity;
import cynetro.attendanceapp.school.service.AttendanceService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.HttpClientProvider;

@RunWith(RobolectricTestRunner.class)
public class StudentListTest {
    /** Logs in, opens the first section and waits for its three students. */
    static StudentListActivity openClassOne() {
        MainActivity main = Screens.login();
        MainScreenTest.sections(main).getChildAt(0).performClick();
        StudentListActivity list = Screens.next(main, StudentListActivity.class);
        waitFor(() -> list.binding.recyclerView.getChildCount() == 3);
        return list;
    }

    /** Runs the service that the submit started and returns what it was handed. */
    static JSONObject runUpload(String expectedToast) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        // startCommand(0, 1) passes no flags and start id 1, as a first start would.
        AttendanceService service = Robolectric.buildService(AttendanceService.class, started).create().startCommand(0, 1).get();
        // The service must have run in the foreground, and it must have stopped itself by the time
        // its toast shows.
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        waitForToast(expectedToast);
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The records travel as a JSON string extra on the starting intent.
        return new JSONObject(started.getStringExtra("attendance_data"));
    }

    @Test
    public void studentsAreSearchedMarkedAndSubmitted() throws Exception {
        StudentListActivity list = openClassOne();
        assertEquals("Class One - A", ((TextView) list.binding.toolbar.titleView).getText().toString());

        // "fat" matches one of the three names; after secondaryAction the count is back to three.
        list.binding.searchBox.setText("fat");
        assertEquals(1, list.adapter.getItemCount());
        list.binding.secondaryAction.performClick();
        assertEquals(3, list.adapter.getItemCount());

        list.binding.recyclerView.getChildAt(0).findViewById(R.id.absent).performClick();
        list.binding.recyclerView.getChildAt(1).findViewById(R.id.leave).performClick();
        list.binding.primaryButton.performClick();
        // Untouched rows stay present; absent takes the present time 10:00 and leave takes 15:00,
        // the defaults SettingsTest shows.
        JSONArray records = runUpload("Attendance saved for 3 students").getJSONArray("attendance");
        assertEquals("absent", records.getJSONObject(0).getString("status"));
        assertEquals("10:00", records.getJSONObject(0).getString("time"));
        assertEquals("leave", records.getJSONObject(1).getString("status"));
        assertEquals("15:00", records.getJSONObject(1).getString("time"));
        assertEquals("present", records.getJSONObject(2).getString("status"));
    }

    @Test
    public void changeStatusMarksOnlyTheStudentsShown() throws Exception {
        StudentListActivity list = openClassOne();
        list.binding.searchBox.setText("bil");
        // Item 2, leave, is applied only to the rows matching "bil"; once the search is cleared
        // all rows are submitted, with the first still present and the second on leave.
        list.binding.changeStatusButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 2, 2);
        list.binding.secondaryAction.performClick();
        list.binding.primaryButton.performClick();
        JSONArray records = runUpload("Attendance saved for 3 students").getJSONArray("attendance");
        assertEquals("present", records.getJSONObject(0).getString("status"));
        assertEquals("leave", records.getJSONObject(1).getString("status"));
    }

    @Test
    public void aFailedLoadLeavesThePullToRefresh() {
        StudentListActivity list = openClassOne();
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(list.binding.swipeRefreshLayout, "mListener");
        // A cancelled request fails as when the server can't be reached; one that finished first is sent again.
        do {
            refresh.onRefresh();
            HttpClientProvider.client.dispatcher().cancelAll();
            waitFor(() -> list.binding.loaderContainer.getVisibility() == View.GONE);
        } while (!String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Could not load the students"));
        // After a failed load the swipe layout stays shown, so one more refresh brings the three
        // students back.
        assertTrue(list.binding.swipeRefreshLayout.isShown());
        refresh.onRefresh();
        waitFor(() -> list.binding.recyclerView.getChildCount() == 3);
    }

    @Test
    public void uploadWithoutAValidTokenIsRefused() throws Exception {
        StudentListActivity list = openClassOne();
        // The server rejects this token, so the service reports it is unauthorized and stops while
        // the list stays visible.
        Screens.session(list).edit().putString("token", "not-a-token").commit();
        list.binding.primaryButton.performClick();
        Application app = RuntimeEnvironment.getApplication();
        // Unlike runUpload, peek leaves the started intent in the queue.
        Intent started = shadowOf(app).peekNextStartedService();
        AttendanceService service = Robolectric.buildService(AttendanceService.class, started).create().startCommand(0, 1).get();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Unauthorized: invalid token"));
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(View.VISIBLE, list.binding.mainContainer.getVisibility());
    }
}
