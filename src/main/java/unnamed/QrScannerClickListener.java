/*
 * Handles the QR screen's buttons. Code 0 sends the user to the system details page for this
 * package. Any other code opens a list of AttendanceSubmitListener.STATUSES and stores the pick on
 * the activity, where ScanCallback reads it.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import cynetro.attendanceapp.school.activity.QrScannerActivity;

import java.util.Locale;

/**
 * QR screen clicks by code: 0 opens this app's settings page, 1 picks the status to give.
 */
public final class QrScannerClickListener implements View.OnClickListener {
    public final QrScannerActivity activity;
    public final int code;

    public QrScannerClickListener(QrScannerActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        // Any code other than 0 falls through to the status dialog, not only 1.
        if (code == 0) {
            // The "package" URI with this app's name points the system settings screen at this
            // app's own page, where its permissions can be changed.
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)));
            return;
        }
        new AlertDialog.Builder(activity).setTitle("Status to give").setItems(AttendanceSubmitListener.STATUSES, (dialog, which) -> {
            // Locale.ROOT keeps the lower-casing the same on every device; until this is set,
            // ScanCallback refuses scans.
            activity.selectedStatus = AttendanceSubmitListener.STATUSES[which].toLowerCase(Locale.ROOT);
            // The label keeps the list's original casing, while the stored value is lower case.
            activity.binding.selectedStatusText.setText("Status: " + AttendanceSubmitListener.STATUSES[which]);
        }).show();
    }
}
