/*
 * Handles the answer to one section's student request. In every outcome it hides the loader and
 * shows the main content. On success it replaces the activity's students with the answer's data
 * array, marks each present, creates and wires the adapter the first time, and then reapplies the
 * current search.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import cynetro.attendanceapp.school.activity.StudentListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Kind 0: fills the student list of one section from the server's answer; every student starts
 * present.
 */
public final class StudentsRequestListener implements ScreenHandler {
    public final int kind;
    /**
     * Set by the caller before the request; only activity, className and sectionName are read
     * here.
     */
    public StudentListActivity activity;
    public String className;
    public String classId;
    public String sectionName;
    public String sectionId;

    public StudentsRequestListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResult(String value, boolean success) {
        ActivityBinding binding = activity.binding;
        binding.loaderContainer.setVisibility(View.GONE);
        binding.mainContainer.setVisibility(View.VISIBLE);
        if (!success) {
            // The value is prefixed with the section's names, e.g. "Grade 2 - A: " followed by the
            // value.
            Toast.makeText(activity, className + " - " + sectionName + ": " + value, Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // Expects {"data": [...]}; a missing key or a non-object entry throws and goes to
            // onError.
            JSONArray data = new JSONObject(value).getJSONArray("data");
            // Cleared only after data is found, so an answer without it keeps the old list.
            activity.students.clear();
            for (int i = 0; i < data.length(); i++) {
                // put returns the same object, so each student is stored as present, replacing any
                // status the server sent.
                activity.students.add(data.getJSONObject(i).put("status", "present"));
            }
        } catch (JSONException e) {
            onError(e);
            return;
        }
        // The adapter and search watcher are set up only once; later reloads reuse them, so the
        // watcher is not added twice.
        if (activity.adapter == null) {
            activity.adapter = new StudentAdapter(activity);
            binding.recyclerView.setAdapter(activity.adapter);
            binding.searchBox.addTextChangedListener(activity.adapter);
        }
        // Refiltering with the current search keeps the user's query across reloads and also
        // refreshes the list.
        activity.adapter.filter(binding.searchBox.getText().toString());
    }

    @Override
    public void onError(Exception error) {
        activity.binding.loaderContainer.setVisibility(View.GONE);
        activity.binding.mainContainer.setVisibility(View.VISIBLE);
        Toast.makeText(activity, "Could not load the students: " + error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
