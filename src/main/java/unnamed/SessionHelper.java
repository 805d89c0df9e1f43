package unnamed;

import android.app.Activity;
import android.content.Intent;

import cynetro.attendanceapp.school.activity.LoginActivity;

public final class SessionHelper {
    private SessionHelper() {
    }

    /**
     * Forgets the token and teacher id and returns to a fresh login screen.
     */
    public static void logOut(Activity activity) {
        new SessionManager(activity).preferences.edit().remove("token").remove("teacher_id").apply();
        activity.startActivity(new Intent(activity, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }
}
