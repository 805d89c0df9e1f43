/*
 * Builds attendance JSON and starts AttendanceService in the foreground to upload it. onClick
 * turns the scanned student into a one-record array. It takes the status from the scanner screen's
 * selectedStatus and whether its time switch is on, then hands the array to submit. record and
 * submit are static and take any Context, so they do not depend on this listener.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import cynetro.attendanceapp.school.activity.QrScannerActivity;
import cynetro.attendanceapp.school.service.AttendanceService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The QR confirm dialog's Submit: uploads the scanned student's attendance with the chosen status
 * and, as the time switch says, the present or leave time from settings.
 */
public final class AttendanceSubmitListener implements DialogInterface.OnClickListener {
    public static final String[] STATUSES = {"Present", "Absent", "Leave"};

    /**
     * The scanned student, and the class and section that the upload is filed under.
     */
    public final QrScannerActivity activity;
    public final String studentId;
    public final String classId;
    public final String sectionId;

    public AttendanceSubmitListener(QrScannerActivity activity, String studentId, String classId, String sectionId) {
        this.activity = activity;
        this.studentId = studentId;
        this.classId = classId;
        this.sectionId = sectionId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // With the switch on, the record takes the leave time; with it off, the present time.
            JSONArray records = new JSONArray().put(record(activity, studentId, activity.selectedStatus,
                    activity.binding.timeToggleSwitch.isChecked()));
            submit(activity, classId, sectionId, records);
        } catch (JSONException e) {
            // Every key here is a fixed string, so a JSONException is not expected; it is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * One student's record, with the default leave time (15:00 unless set) or present time (10:00).
     */
    public static JSONObject record(Context context, String studentId, String status, boolean leaveTime) throws JSONException {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // Example: switch on and no default_leave_time saved gives "15:00". A saved value is used
        // exactly as stored, with no checks.
        String time = leaveTime ? settings.getString("default_leave_time", "15:00")
                : settings.getString("default_present_time", "10:00");
        return new JSONObject().put("student_id", studentId).put("status", status).put("time", time);
    }

    /**
     * Starts AttendanceService in the foreground with the section's records as attendance_data.
     */
    public static void submit(Context context, String classId, String sectionId, JSONArray records) {
        try {
            // The extra is one string shaped as
            // {"class_id":…,"section_id":…,"attendance":[{"student_id":…,"status":…,"time":…}]}.
            String data = new JSONObject().put("class_id", classId).put("section_id", sectionId).put("attendance", records).toString();
            ContextCompat.startForegroundService(context, new Intent(context, AttendanceService.class).putExtra("attendance_data", data));
            // The toast appears once the service start is requested, not when the upload ends.
            Toast.makeText(context, "Submitting attendance...", Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
