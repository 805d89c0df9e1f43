package unnamed;

import android.content.Context;

/**
 * Second name of {@link AppUtils}, used by the later screens.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isConnected(Context context) {
        return AppUtils.isNetworkAvailable(context);
    }

    public static void showDialog(Context context, String title, String message) {
        AppUtils.showAlertDialog(context, title, message);
    }
}
