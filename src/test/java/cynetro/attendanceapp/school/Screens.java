package cynetro.attendanceapp.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import cynetro.attendanceapp.school.activity.LoginActivity;
import cynetro.attendanceapp.school.activity.MainActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Drives the app's screens in Robolectric against the running server replacement. */
public final class Screens {
    public static final String TEACHER = "01711000001";
    public static final String PASSWORD = "teacher123";

    private Screens() {
    }

    /** Idles the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the screen that the activity starts and opens it as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The app then finds no network, as on a device that is offline; the server stays reachable. */
    public static void offline() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    public static SharedPreferences session(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /** Logs in from the launcher; without updateCheck the last check counts as just done. */
    public static MainActivity login(String phone, String password, boolean updateCheck) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.phoneNumber.setText(phone);
        login.binding.password.setText(password);
        login.binding.loginButton.performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        if (!updateCheck) {
            session(login).edit().putLong("last_api_call", System.currentTimeMillis()).commit();
        }
        return next(login, MainActivity.class);
    }

    public static MainActivity login() {
        return login(TEACHER, PASSWORD, false);
    }

    /** The last one-time code that the server printed for the phone (its log: server.log). */
    public static String otp(String phone) throws Exception {
        List<String> lines = Files.readAllLines(Path.of(System.getProperty("server.log", "server.log")));
        String code = null;
        for (String line : lines) {
            if (line.startsWith("OTP for " + phone + " ")) {
                code = line.substring(line.lastIndexOf(' ') + 1).trim();
            }
        }
        assertNotNull("no code printed for " + phone, code);
        return code;
    }
}
