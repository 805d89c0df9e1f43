/*
 * Turns a time-picker choice into a zero-padded 24-hour string, writes it to the app's default
 * shared preferences under the given key, and mirrors it on the preference row.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import java.util.Locale;

/**
 * Saves the picked time as HH:mm under the preference's key and shows it as its summary.
 */
public final class PreferenceTimeListener implements TimePickerDialog.OnTimeSetListener {
    public final PreferenceFragmentCompat fragment;
    public final String key;
    public final Preference preference;

    public PreferenceTimeListener(PreferenceFragmentCompat fragment, String key, Preference preference) {
        this.fragment = fragment;
        this.key = key;
        this.preference = preference;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Locale.US keeps ASCII digits whatever the device locale; for example 9 and 5 become
        // "09:05".
        String time = String.format(Locale.US, "%02d:%02d", hourOfDay, minute);
        // apply writes in the background, so the summary below is set without waiting for the
        // write.
        PreferenceManager.getDefaultSharedPreferences(fragment.requireContext()).edit().putString(key, time).apply();
        preference.setSummary(time);
    }
}
