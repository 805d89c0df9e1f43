/*
 * Checks each decoded barcode before attendance is confirmed. A read is dropped quietly while a
 * dialog is up, and refused with a toast until a status is picked or when the text is not three
 * comma-separated numbers.
 */
package unnamed;

import android.widget.Toast;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import cynetro.attendanceapp.school.activity.QrScannerActivity;

/**
 * Kind 19: a scanned card "studentId,classId,sectionId" (three whole numbers) opens the confirm
 * dialog; scans are ignored while a dialog is open.
 */
public final class ScanCallback implements BarcodeCallback {
    public final int kind;
    public final QrScannerActivity activity;

    public ScanCallback(int kind, QrScannerActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        // scanning is true from the moment a confirm dialog opens until it is dismissed, so reads
        // in that window are dropped without a toast.
        if (activity.scanning) {
            return;
        }
        if (activity.selectedStatus == null) {
            Toast.makeText(activity, "Set a status first", Toast.LENGTH_SHORT).show();
            return;
        }
        // Surrounding whitespace is trimmed before matching, so " 12,3,4\n" is accepted.
        String text = result.getText().trim();
        // matches needs the whole string to fit: "12,3,4" passes, while "12,3" or "12,3,x" fail.
        if (!text.matches("\\d+,\\d+,\\d+")) {
            Toast.makeText(activity, "Not a student card: " + text, Toast.LENGTH_SHORT).show();
            return;
        }
        String[] ids = text.split(",");
        // Set before the dialog opens, so the next read is already dropped;
        // QrScannerDismissListener clears it.
        activity.scanning = true;
        QrScannerActivity.showConfirmDialog(activity, ids[0], ids[1], ids[2]);
    }
}
