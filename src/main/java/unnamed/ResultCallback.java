/*
 * Receives the camera permission's yes-or-no from the activity result API and switches the QR
 * screen between the scanner and the permission-denied view.
 */
package unnamed;

import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import cynetro.attendanceapp.school.activity.QrScannerActivity;

/**
 * Kind 9: the camera permission's answer shows the scanner or the open-settings button.
 */
public final class ResultCallback implements ActivityResultCallback<Boolean> {
    public final int kind;
    public final QrScannerActivity activity;

    public ResultCallback(int kind, QrScannerActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        QrScannerBinding binding = activity.binding;
        // The two containers are set to opposite states, so exactly one shows.
        binding.permissionDeniedContainer.setVisibility(granted ? View.GONE : View.VISIBLE);
        binding.scannerContainer.setVisibility(granted ? View.VISIBLE : View.GONE);
        if (granted) {
            // resume starts the camera preview and decoding; on denial it is not called.
            binding.barcodeView.resume();
        }
    }
}
