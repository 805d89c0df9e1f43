/*
 * Lists a JSON array of section objects as class and section names. Tapping a row starts
 * StudentListActivity with that section's names and ids as string extras. The student list reads
 * these extras back to load and submit attendance.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cynetro.attendanceapp.quranicschool.R;
import cynetro.attendanceapp.school.activity.MainActivity;
import cynetro.attendanceapp.school.activity.StudentListActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The teacher's sections; a tap opens that section's student list.
 */
public final class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final MainActivity activity;
    /**
     * The array is kept as given and read live by getItemCount and binding, so a change to it
     * shows only after a notify call.
     */
    public final JSONArray sections;

    public SectionAdapter(MainActivity activity, JSONArray sections) {
        this.activity = activity;
        this.sections = sections;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass. Row views are looked up by
        // id on each bind rather than cached.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JSONObject section = sections.optJSONObject(position);
        View item = holder.itemView;
        ((TextView) item.findViewById(R.id.className)).setText(section.optString("class_name"));
        ((TextView) item.findViewById(R.id.sectionName)).setText("Section " + section.optString("section_name"));
        // The listener captures this position's object, so a recycled row gets its new section on
        // every bind.
        item.setOnClickListener(v -> activity.startActivity(new Intent(activity, StudentListActivity.class)
                .putExtra("className", section.optString("class_name"))
                .putExtra("sectionName", section.optString("section_name"))
                .putExtra("classId", section.optString("class_id"))
                .putExtra("sectionId", section.optString("section_id"))));
    }

    @Override
    public int getItemCount() {
        // Row count follows the array's length.
        return sections.length();
    }
}
