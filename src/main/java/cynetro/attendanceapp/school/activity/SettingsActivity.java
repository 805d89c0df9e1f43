package cynetro.attendanceapp.school.activity;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.icu.util.Calendar;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import cynetro.attendanceapp.quranicschool.R;

import unnamed.ActionBarImpl;
import unnamed.CompatActivity;
import unnamed.FragmentTransactionRecord;
import unnamed.FragmentsManager;
import unnamed.HostCallbacks;
import unnamed.PrefInflater;
import unnamed.PrefManager;
import unnamed.PreferenceFragment;
import unnamed.PreferenceTimeListener;
import unnamed.ToolbarWrapper;
import unnamed.WindowInsetsCallback;

/**
 * Hosts the preference fragment under a custom toolbar whose back button closes the screen.
 */
public class SettingsActivity extends CompatActivity {

    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        // Adds the fragment only on the first creation; after recreation the fragment manager
        // restores the existing one, so it is not added twice.
        if (savedInstanceState == null) {
            FragmentsManager fragmentManager = ((HostCallbacks) fragments.host).fragmentManager;
            FragmentTransactionRecord transaction = new FragmentTransactionRecord(fragmentManager);
            transaction.doAddOp(R.id.settings, new SettingsFragment(), null, 2);
            transaction.commitInternal(false);
        }

        // Enable the home-as-up display option
        ActionBarImpl actionBar = getSupportActionBar();
        if (actionBar != null) {
            ToolbarWrapper toolbar = (ToolbarWrapper) actionBar.decorToolbar;
            int options = toolbar.displayOptions;
            actionBar.homeAsUpSet = true;
            // Clears bit 4 and then sets it, which turns on only the home-as-up option; for
            // example, options 3 becomes 7.
            toolbar.setDisplayOptions(options & ~4 | 4);
        }

        ImageButton backButton = findViewById(R.id.backButton);
        ImageButton menuButton = findViewById(R.id.menuButton);
        TextView toolbarTitle = findViewById(R.id.toolbarTitle);

        backButton.setOnClickListener(v -> {
            finish();
        });
        // INVISIBLE rather than GONE, so the menu button still takes up space and the title stays
        // in the same place.
        menuButton.setVisibility(View.INVISIBLE);
        toolbarTitle.setText(getString(R.string.settings));
    }

    /**
     * Loads root_preferences and shows the saved default present and leave times as each item's
     * summary.
     */
    public static class SettingsFragment extends PreferenceFragment {

        @Override
        public final void onCreatePreferences(String s) {
            PrefManager manager = preferenceManager;
            if (manager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            Context context = requireContext();
            // Stops commits while the XML is inflated; the pending edits are applied once
            // afterwards, and commits are turned back on.
            manager.noCommit = true;
            PrefInflater inflater = new PrefInflater(context, manager);
            XmlResourceParser xml = context.getResources().getXml(R.xml.root_preferences);
            PreferenceGroup group;
            try {
                group = inflater.inflate(xml);
            } finally {
                xml.close();
            }
            PreferenceScreen screen = (PreferenceScreen) group;
            Preference preference = screen;
            preference.j(manager);
            SharedPreferences.Editor editor = manager.editor;
            if (editor != null) {
                editor.apply();
            }
            manager.noCommit = false;
            // A non-null key picks a nested screen, which must itself be a PreferenceScreen, or
            // the method fails.
            if (s != null) {
                preference = screen.x(s);
                if (!(preference instanceof PreferenceScreen)) {
                    WindowInsetsCallback.fail("Preference object with key " + s + " is not a PreferenceScreen");
                    return;
                }
            }
            PreferenceScreen newScreen = (PreferenceScreen) preference;
            PrefManager currentManager = preferenceManager;
            PreferenceGroup currentScreen = currentManager.preferenceScreen;
            // Swapping the screen detaches the old one, and a rebind message is posted only after
            // setup is done, never more than one queued at a time.
            if (newScreen != currentScreen) {
                if (currentScreen != null) {
                    currentScreen.m();
                }
                currentManager.preferenceScreen = newScreen;
                havePrefs = true;
                if (initDone) {
                    Handler handler = this.handler;
                    if (!handler.hasMessages(1)) {
                        handler.obtainMessage(1).sendToTarget();
                    }
                }
            }

            Context prefsContext = requireContext();
            SharedPreferences sharedPreferences = prefsContext.getSharedPreferences(
                    PrefManager.getDefaultSharedPreferencesName(prefsContext), Context.MODE_PRIVATE);

            PrefManager presentManager = preferenceManager;
            Preference leavePref = null;
            Preference presentPref;
            PreferenceGroup presentScreen;
            if (presentManager != null && (presentScreen = presentManager.preferenceScreen) != null) {
                presentPref = presentScreen.x("default_present_time");
            } else {
                presentPref = null;
            }
            if (presentPref != null) {
                // When nothing is saved yet, the summaries show 10:00 and 15:00.
                presentPref.u(sharedPreferences.getString("default_present_time", "10:00"));
            }
            PrefManager leaveManager = preferenceManager;
            if (leaveManager != null) {
                PreferenceGroup leaveScreen = leaveManager.preferenceScreen;
                if (leaveScreen != null) {
                    leavePref = leaveScreen.x("default_leave_time");
                }
            }
            if (leavePref != null) {
                leavePref.u(sharedPreferences.getString("default_leave_time", "15:00"));
            }
        }

        /**
         * Both time keys open a time picker that starts at the current time in 12-hour mode; other
         * keys get the default handling.
         */
        @Override
        public final boolean onPreferenceTreeClick(Preference preference) {
            final String PRESENT_KEY = "default_present_time";
            final String LEAVE_KEY   = "default_leave_time";

            String key = preference.l;

            if (PRESENT_KEY.equals(key) || LEAVE_KEY.equals(key)) {
                android.icu.util.Calendar cal = android.icu.util.Calendar.getInstance();
                int hour = cal.get(android.icu.util.Calendar.HOUR_OF_DAY);
                int min  = cal.get(android.icu.util.Calendar.MINUTE);
                TimePickerDialog tpd=
                        new TimePickerDialog(requireContext(), new PreferenceTimeListener(this, key, preference),
                                hour, min, false);

                // Show the dialog
                tpd.show();
                // Returning true means the click was handled, so the default handling is skipped.
                return true;
            }

            return super.onPreferenceTreeClick(preference);
        }
    }
}
