/*
 * Covers the main screen after login: the section list, pull-to-refresh, opening a section's
 * students, the message for a teacher with no sections, and use while the device reports no
 * network. Refresh is triggered by reading the SwipeRefreshLayout's private listener field and
 * calling it, which runs the app's handler without a gesture.
 */
package cynetro.attendanceapp.school;

import static cynetro.attendanceapp.school.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cynetro.attendanceapp.quranicschool.R;
import cynetro.attendanceapp.school.activity.MainActivity;
import cynetro.attendanceapp.school.activity.QrScannerActivity;
import cynetro.attendanceapp.school.activity.StudentListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /** Waits until the sections show, laid out in the list. */
    static RecyclerView sections(MainActivity main) {
        RecyclerView list = main.binding.recyclerView;
        // The default teacher has two sections. The container must also be visible, so rows still
        // hidden behind the loader don't count.
        waitFor(() -> main.binding.mainContainer.getVisibility() == View.VISIBLE && list.getChildCount() == 2);
        return list;
    }

    @Test
    public void sectionsShowRefreshAndOpenTheStudentList() {
        MainActivity main = Screens.login();
        RecyclerView list = sections(main);
        assertEquals("Class One", ((TextView) list.getChildAt(0).findViewById(R.id.className)).getText().toString());
        assertEquals("Section B", ((TextView) list.getChildAt(1).findViewById(R.id.sectionName)).getText().toString());

        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(main.binding.swipeRefreshLayout, "mListener");
        refresh.onRefresh();
        // Checked before any idling, so the reload has not answered yet and the loader is still
        // up.
        assertEquals(View.GONE, main.binding.mainContainer.getVisibility());
        assertEquals(View.VISIBLE, main.binding.loader.getVisibility());
        list = sections(main);

        list.getChildAt(1).performClick();
        // The extras differ from the row text: the second row is sent as class Two with section
        // "B" and both ids "2", while the rows show labels such as "Section B".
        Intent opened = Screens.next(main, StudentListActivity.class).getIntent();
        assertEquals("Class Two", opened.getStringExtra("className"));
        assertEquals("B", opened.getStringExtra("sectionName"));
        assertEquals("2", opened.getStringExtra("classId"));
        assertEquals("2", opened.getStringExtra("sectionId"));
    }

    @Test
    public void teacherWithoutSectionsSeesTheErrorAndCanRefresh() {
        // This teacher has no sections, so the error text shows while the swipe layout stays on
        // screen for another try.
        MainActivity main = Screens.login("01711000002", "teacher456", false);
        waitFor(() -> main.binding.tvError.getVisibility() == View.VISIBLE);
        assertEquals("No sections assigned", main.binding.tvError.getText().toString());
        assertTrue(main.binding.swipeRefreshLayout.isShown());

        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(main.binding.swipeRefreshLayout, "mListener").onRefresh();
        // The error hides as soon as a refresh starts and comes back, with the loader gone, once
        // the reload answers.
        assertEquals(View.GONE, main.binding.tvError.getVisibility());
        waitFor(() -> main.binding.tvError.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.binding.loader.getVisibility());
    }

    @Test
    public void offlineTeacherStillLogsInAndEachScreenWorks() {
        // Only the reported network is cleared and the server stays reachable, so login, the lists
        // and the scanner must still work.
        Screens.offline();
        MainActivity main = Screens.login();
        sections(main).getChildAt(0).performClick();
        StudentListActivity students = Screens.next(main, StudentListActivity.class);
        waitFor(() -> students.binding.recyclerView.getChildCount() == 3);

        main.binding.qrScannerBtn.performClick();
        QrScannerActivity scanner = Screens.next(main, QrScannerActivity.class);
        QrAttendanceTest.chooseStatus(scanner, 2);
        assertEquals("Status: Leave", scanner.binding.selectedStatusText.getText().toString());
    }
}
