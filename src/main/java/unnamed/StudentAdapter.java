/*
 * Shows and edits the attendance of one section's students. The activity owns the full student
 * list, and filter copies the matches into shown. setStatus and the rows' radio groups write the
 * status straight into the shared JSON objects, so the activity's list sees every change and a
 * student hidden by the search keeps its status. The adapter is registered as the search box's
 * TextWatcher, so it refilters after each edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cynetro.attendanceapp.quranicschool.R;
import cynetro.attendanceapp.school.activity.StudentListActivity;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The section's students that match the search box, each with its status ("present", "absent" or
 * "leave") kept in the student's JSON under "status".
 */
public final class StudentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TextWatcher {
    public final StudentListActivity activity;
    /**
     * Holds the activity's own objects, not copies; it is rebuilt by filter and stays empty until
     * filter first runs.
     */
    public final ArrayList<JSONObject> shown = new ArrayList<>();

    public StudentAdapter(StudentListActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the students whose name or roll contains the query, ignoring case.
     */
    public void filter(String query) {
        // For example, " Ali " becomes "ali". An empty query matches everyone, since contains("")
        // is true.
        String q = query.trim().toLowerCase(Locale.ROOT);
        shown.clear();
        for (Object o : activity.students) {
            JSONObject student = (JSONObject) o;
            // Only the name is lower-cased before matching; roll is compared as stored.
            if (student.optString("student_name").toLowerCase(Locale.ROOT).contains(q) || student.optString("roll").contains(q)) {
                shown.add(student);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Gives every student shown the status.
     */
    public void setStatus(String status) {
        for (JSONObject student : shown) {
            // Only shown students change; those hidden by the search keep their status.
            put(student, status);
        }
        notifyDataSetChanged();
    }

    private static void put(JSONObject student, String status) {
        try {
            student.put("status", status);
        } catch (JSONException e) {
            // The key is a fixed string, so the checked exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JSONObject student = shown.get(position);
        View item = holder.itemView;
        ((TextView) item.findViewById(R.id.studentName)).setText(student.optString("roll") + ". " + student.optString("student_name"));
        RadioGroup group = item.findViewById(R.id.statusGroup);
        // The old listener is removed before check, so restoring this row's state doesn't write
        // into the student a recycled row last showed.
        group.setOnCheckedChangeListener(null);
        String status = student.optString("status");
        // Anything but absent or leave, including a missing status, shows as present.
        group.check("absent".equals(status) ? R.id.absent : "leave".equals(status) ? R.id.leave : R.id.present);
        // The new listener captures this row's student, so later taps change the right object.
        group.setOnCheckedChangeListener((g, id) -> put(student, id == R.id.absent ? "absent" : id == R.id.leave ? "leave" : "present"));
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit refilters from the full list.
        filter(s.toString());
    }
}
