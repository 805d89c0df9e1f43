/*
 * Exercises the QR attendance screen: camera permission, choosing a status, checks on scanned
 * cards, the confirm dialog and the upload service. Scans are injected by fetching, through
 * reflection, the barcode callback the app registered on the scanner view and calling it, so no
 * camera is needed. The upload that a confirmed card starts is run and inspected with
 * StudentListTest.runUpload.
 */
package cynetro.attendanceapp.school;

import static cynetro.attendanceapp.school.Screens.waitFor;
import static cynetro.attendanceapp.school.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import cynetro.attendanceapp.school.activity.MainActivity;
import cynetro.attendanceapp.school.activity.QrScannerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class QrAttendanceTest {
    /**
     * The permission is granted before login and before the scanner opens, so it is already in
     * place when the screen starts.
     */
    static QrScannerActivity openScanner(boolean cameraAllowed) {
        if (cameraAllowed) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        MainActivity main = Screens.login();
        main.binding.qrScannerBtn.performClick();
        return Screens.next(main, QrScannerActivity.class);
    }

    /** A card as the camera would deliver it, through the callback that the app gave the scanner. */
    static void scan(QrScannerActivity scanner, String text) {
        BarcodeCallback callback = ReflectionHelpers.getField(scanner.binding.barcodeView.getBarcodeView(), "callback");
        callback.barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
        // Idling lets whatever the callback posted to the main thread, such as a dialog or a
        // toast, happen before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void chooseStatus(QrScannerActivity scanner, int item) {
        scanner.binding.setStatusButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
    }

    @Test
    public void scannedCardIsConfirmedAndSubmitted() throws Exception {
        QrScannerActivity scanner = openScanner(true);
        assertEquals(View.VISIBLE, scanner.binding.scannerContainer.getVisibility());
        chooseStatus(scanner, 2);
        assertEquals("Status: Leave", scanner.binding.selectedStatusText.getText().toString());
        scanner.binding.timeToggleSwitch.setChecked(true);

        // The card text is three comma-separated ids, which the dialog reads as student 2, class 1
        // and section 1.
        scan(scanner, "2,1,1");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Student ID: 2\nClass ID: 1 (Section: 1)",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The flag is true while the dialog waits and false once the positive button has been
        // handled.
        assertTrue(scanner.scanning);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!scanner.scanning);

        // Confirming starts the upload service, and the record it carries keeps the student id,
        // the chosen status and a time of 15:00.
        JSONObject record = StudentListTest.runUpload("Attendance saved for 1 students").getJSONArray("attendance").getJSONObject(0);
        assertEquals("2", record.getString("student_id"));
        assertEquals("leave", record.getString("status"));
        assertEquals("15:00", record.getString("time"));
    }

    @Test
    public void cardsAreCheckedBeforeTheDialog() {
        QrScannerActivity scanner = openScanner(true);
        scan(scanner, "2,1,1");
        // A scan with no status chosen is refused with a toast; once a status is set, text that is
        // not a card is refused and the flag stays false.
        assertEquals("Set a status first", ShadowToast.getTextOfLatestToast());
        chooseStatus(scanner, 0);
        scan(scanner, "hello");
        assertEquals("Not a student card: hello", ShadowToast.getTextOfLatestToast());
        assertTrue(!scanner.scanning);
    }

    @Test
    public void deniedCameraShowsTheSettingsButton() {
        QrScannerActivity scanner = openScanner(false);
        // The permission request is answered as denied directly, using the request code the screen
        // itself used.
        scanner.onRequestPermissionsResult(shadowOf(scanner).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        waitFor(() -> scanner.binding.permissionDeniedContainer.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, scanner.binding.scannerContainer.getVisibility());
        scanner.binding.openSettingsButton.performClick();
        // The settings button starts an intent with the application-details settings action.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(scanner).getNextStartedActivity().getAction());
    }
}
