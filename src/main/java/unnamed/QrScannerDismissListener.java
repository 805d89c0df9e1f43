/*
 * Clears the activity's scanning flag when the confirm dialog is dismissed, so ScanCallback
 * accepts the next card again.
 */
package unnamed;

import android.content.DialogInterface;

import cynetro.attendanceapp.school.activity.QrScannerActivity;

/**
 * However the confirm dialog closes, scans count again.
 */
public final class QrScannerDismissListener implements DialogInterface.OnDismissListener {
    public final QrScannerActivity activity;

    public QrScannerDismissListener(QrScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for any dismissal, whether by button, back or touch outside.
        activity.scanning = false;
    }
}
