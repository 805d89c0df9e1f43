/*
 * Opens settings from a student list and checks the summaries for the default present and leave
 * times. It then picks a new present time in the time picker and checks that the submitted
 * attendance uses it.
 */
package cynetro.attendanceapp.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import cynetro.attendanceapp.quranicschool.R;
import cynetro.attendanceapp.school.activity.SettingsActivity;
import cynetro.attendanceapp.school.activity.StudentListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void pickedPresentTimeIsSavedShownAndSubmitted() throws Exception {
        StudentListActivity list = StudentListTest.openClassOne();
        list.binding.toolbar.menuButton.performClick();
        SettingsActivity settings = Screens.next(list, SettingsActivity.class);
        // Idling lets the preference fragment attach before it is looked up by its container id.
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        Preference present = fragment.findPreference("default_present_time");
        assertEquals("10:00", present.getSummary().toString());
        assertEquals("15:00", fragment.findPreference("default_leave_time").getSummary().toString());

        // The click opens a TimePickerDialog; its positive button with 8:30 stores the time, shown
        // zero-padded as "08:30".
        assertTrue(fragment.onPreferenceTreeClick(present));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(8, 30);
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("08:30", present.getSummary().toString());

        settings.findViewById(R.id.backButton).performClick();
        assertTrue(settings.isFinishing());
        // No row was marked, so all three students go as present and take the new present time;
        // only the first record is checked.
        list.binding.primaryButton.performClick();
        JSONObject record = StudentListTest.runUpload("Attendance saved for 3 students").getJSONArray("attendance").getJSONObject(0);
        assertEquals("08:30", record.getString("time"));
    }
}
