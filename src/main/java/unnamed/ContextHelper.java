/*
 * Asks ContextCompat whether the app holds a permission and returns PERMISSION_GRANTED or
 * PERMISSION_DENIED.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ContextHelper {
    private ContextHelper() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
