/*
 * Hands insets listener registration to ViewCompatHelper, so both names set the same listener on
 * the view.
 */
package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;

/**
 * Second name of {@link ViewCompatHelper}.
 */
public final class InsetsHelper {
    private InsetsHelper() {
    }

    public static void setListener(View view, OnApplyWindowInsetsListener listener) {
        ViewCompatHelper.setOnApplyWindowInsetsListener(view, listener);
    }
}
