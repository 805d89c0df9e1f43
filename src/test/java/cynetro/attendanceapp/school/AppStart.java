/*
 * Starts the app the way the launcher would under Robolectric and prints the visible text of the
 * first screen. The launch intent comes from the package manager, so the test follows whichever
 * activity the manifest marks as the launcher. It then walks the decor view tree into a text dump
 * and checks that the login labels appear in it.
 */
package cynetro.attendanceapp.school;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part: starts the launcher activity that the manifest names and prints what its
 * screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The component name is only a string, so the class is loaded by name and narrowed to
        // Activity before Robolectric can build it.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().visible().get();
        StringBuilder screen = new StringBuilder(type.getSimpleName()).append('\n');
        print(activity.getWindow().getDecorView(), screen);
        System.out.println(screen);
        for (String shown : new String[] {"Phone number", "Password", "Login", "Forgot password?", "New teacher? Sign up"}) {
            assertTrue(shown, screen.toString().contains(shown));
        }
    }

    private static void print(View view, StringBuilder out) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A text field prints only its hint, and its children are not walked below, so each field
        // appears once as a [field] line.
        if (view instanceof TextInputLayout) {
            out.append("[field] ").append(((TextInputLayout) view).getHint()).append('\n');
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(view.getClass().getSimpleName()).append("] ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup && !(view instanceof TextInputLayout)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
