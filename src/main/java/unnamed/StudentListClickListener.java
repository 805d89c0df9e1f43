/*
 * Handles the student list's buttons. Code 2 applies a picked status to the students the search
 * shows. Code 3 turns every loaded student, shown or not, into a record through
 * AttendanceSubmitListener and submits them with the class and section ids the screen was started
 * with. Any other code empties the search box.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import cynetro.attendanceapp.school.activity.StudentListActivity;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Student list clicks by code: 2 give the students shown one status, 3 submit the section's
 * attendance, 4 clear the search.
 */
public final class StudentListClickListener implements View.OnClickListener {
    public final StudentListActivity activity;
    public final int code;

    public StudentListClickListener(StudentListActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 2:
                new AlertDialog.Builder(activity).setTitle("Set status for the students shown")
                        .setItems(AttendanceSubmitListener.STATUSES, (dialog, which) -> {
                            // adapter is null until the first students load, so a pick before then
                            // does nothing.
                            if (activity.adapter != null) {
                                activity.adapter.setStatus(AttendanceSubmitListener.STATUSES[which].toLowerCase(Locale.ROOT));
                            }
                        }).show();
                return;
            case 3: {
                Intent intent = activity.getIntent();
                JSONArray records = new JSONArray();
                try {
                    // Reads activity.students, not the filtered list, so hidden students are
                    // submitted too.
                    for (Object o : activity.students) {
                        JSONObject student = (JSONObject) o;
                        // getString needs a status on each student; StudentsRequestListener sets
                        // one on load.
                        String status = student.getString("status");
                        // The last argument is true exactly when the status is leave.
                        records.put(AttendanceSubmitListener.record(activity, student.getString("student_id"), status,
                                "leave".equals(status)));
                    }
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                // classId and sectionId are the extras SectionAdapter put on the intent.
                AttendanceSubmitListener.submit(activity, intent.getStringExtra("classId"), intent.getStringExtra("sectionId"), records);
                return;
            }
            default:
                // Once the adapter is registered, clearing the text runs its afterTextChanged,
                // which shows every student again.
                activity.binding.searchBox.setText("");
        }
    }
}
