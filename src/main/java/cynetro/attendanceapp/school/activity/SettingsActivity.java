/*
 * Shows the settings screen. onCreate sets the layout, adds SettingsFragment on first creation and
 * sets up the custom toolbar. The fragment loads the preference XML, shows the stored default
 * present and leave times as summaries, and turns clicks on those two keys into a time picker
 * whose choice goes to PreferenceTimeListener.
 */
package cynetro.attendanceapp.school.activity;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.icu.util.Calendar;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import cynetro.attendanceapp.quranicschool.R;

import unnamed.CompatActivity;
import unnamed.PreferenceTimeListener;

public class SettingsActivity extends CompatActivity {

    public static final int NO_FLAGS = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        // After recreation the fragment manager restores the fragment itself. Replacing it again
        // would add a fresh instance over the restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.settings, new SettingsFragment()).commit();
        }

        // Enable the home-as-up display option
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // These lookups are used without null checks, so the layout must contain all three ids or
        // onCreate throws.
        ImageButton backButton = findViewById(R.id.backButton);
        ImageButton menuButton = findViewById(R.id.menuButton);
        TextView toolbarTitle = findViewById(R.id.toolbarTitle);

        backButton.setOnClickListener(v -> {
            finish();
        });
        // INVISIBLE rather than GONE keeps the button's space, so the toolbar layout does not
        // shift.
        menuButton.setVisibility(View.INVISIBLE);
        toolbarTitle.setText(getString(R.string.settings));
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {

        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String s) {
            setPreferencesFromResource(R.xml.root_preferences, s);

            Context prefsContext = requireContext();
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(prefsContext);

            Preference presentPref = findPreference("default_present_time");
            if (presentPref != null) {
                // When nothing is stored, the summaries fall back to "10:00" and "15:00".
                presentPref.setSummary(sharedPreferences.getString("default_present_time", "10:00"));
            }
            Preference leavePref = findPreference("default_leave_time");
            if (leavePref != null) {
                leavePref.setSummary(sharedPreferences.getString("default_leave_time", "15:00"));
            }
        }

        @Override
        public final boolean onPreferenceTreeClick(Preference preference) {
            final String PRESENT_KEY = "default_present_time";
            final String LEAVE_KEY   = "default_leave_time";

            String key = preference.getKey();

            if (PRESENT_KEY.equals(key) || LEAVE_KEY.equals(key)) {
                // The picker opens at the current clock time, not at the stored value. The false
                // flag selects 12-hour display.
                android.icu.util.Calendar cal = android.icu.util.Calendar.getInstance();
                int hour = cal.get(android.icu.util.Calendar.HOUR_OF_DAY);
                int min  = cal.get(android.icu.util.Calendar.MINUTE);
                TimePickerDialog tpd=
                        new TimePickerDialog(requireContext(), new PreferenceTimeListener(this, key, preference),
                                hour, min, false);

                // Show the dialog
                tpd.show();
                // Returning true consumes the click, so the default preference handling does not
                // also run.
                return true;
            }

            return super.onPreferenceTreeClick(preference);
        }
    }
}
