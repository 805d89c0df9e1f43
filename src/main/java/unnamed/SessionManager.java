package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login session: token and teacher_id in the preferences named after the package.
 */
public class SessionManager {
    public final SharedPreferences preferences;

    public SessionManager(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
