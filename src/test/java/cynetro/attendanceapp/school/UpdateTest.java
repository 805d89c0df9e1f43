/*
 * Checks the in-app update from login to the installer's report, against the server replacement.
 * Each test logs in with the update check left to run, so MainActivityCallback fetches the version
 * JSON. acceptUpdate presses "Update" and reads the receiver of the committed PackageInstaller
 * session from Robolectric's shadow. report then plays the device's installer by sending a status
 * to that receiver, and the test waits for the toast that follows. The last test raises the
 * installed version so that no dialog should appear.
 */
package cynetro.attendanceapp.school;

import static cynetro.attendanceapp.school.Screens.waitFor;
import static cynetro.attendanceapp.school.Screens.waitForToast;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import cynetro.attendanceapp.school.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /** Accepts the update and returns where the committed session reports to. */
    static IntentSender acceptUpdate(MainActivity main) {
        // The dialog is shown through runOnUiThread after the version JSON arrives on an OkHttp
        // thread, so polling is needed before clicking.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PackageInstaller installer = main.getPackageManager().getPackageInstaller();
        IntentSender[] receiver = new IntentSender[1];
        // The download and the commit run on OkHttp threads, so this polls. The shadow installer
        // keeps its sessions in a private "sessions" map, and a session's "statusReceiver" is
        // filled only once it is committed. If several sessions exist, the last one read wins.
        waitFor(() -> {
            for (PackageInstaller.SessionInfo info : installer.getAllSessions()) {
                Object session = ReflectionHelpers.<java.util.Map<Integer, Object>>getField(shadowOf(installer), "sessions")
                        .get(info.getSessionId());
                receiver[0] = ReflectionHelpers.getField(Shadow.extract(session), "statusReceiver");
            }
            return receiver[0] != null;
        });
        return receiver[0];
    }

    /** What the device's installer does when it finishes. */
    static void report(MainActivity main, IntentSender receiver, int status, String message) throws Exception {
        // This fires the PendingIntent built in install(), carrying the extras the system
        // installer would set.
        receiver.sendIntent(main, 0, new Intent().putExtra(PackageInstaller.EXTRA_STATUS, status)
                .putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, message), null, null);
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        // Passing true leaves last_api_call unset, so the main screen runs the update check.
        MainActivity main = Screens.login(Screens.TEACHER, Screens.PASSWORD, true);
        report(main, acceptUpdate(main), PackageInstaller.STATUS_SUCCESS, null);
        waitForToast("Install Success!");
    }

    @Test
    public void failedInstallIsTold() throws Exception {
        MainActivity main = Screens.login(Screens.TEACHER, Screens.PASSWORD, true);
        report(main, acceptUpdate(main), PackageInstaller.STATUS_FAILURE, "broken package");
        waitForToast("Install Failed: broken package");
    }

    @Test
    public void sameVersionAsksNothing() {
        Context app = RuntimeEnvironment.getApplication();
        // With the installed code at 2, handleResponse returns early when the server's versionCode
        // is 2 or less.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).setLongVersionCode(2);
        MainActivity main = Screens.login(Screens.TEACHER, Screens.PASSWORD, true);
        waitFor(() -> main.binding.mainContainer.getVisibility() == View.VISIBLE);
        // This waits 1.5 seconds more so that a late dialog would have time to show. waitFor keeps
        // idling the main looper meanwhile.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNull(dialog);
    }
}
