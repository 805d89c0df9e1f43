/*
 * Holds the QR scanner screen's views so the activity and its listeners reach them through one
 * object; every field is set once in the constructor and never replaced.
 */
package unnamed;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class QrScannerBinding {
    public final RelativeLayout root;
    public final DecoratedBarcodeView barcodeView;
    public final Button openSettingsButton;
    /**
     * permissionDeniedContainer and scannerContainer are toggled as a pair by ResultCallback on
     * the camera-permission answer, so only one is visible at a time.
     */
    public final LinearLayout permissionDeniedContainer;
    public final RelativeLayout scannerContainer;
    /**
     * Shows the status picked through QrScannerClickListener, in the list's own casing.
     */
    public final TextView selectedStatusText;
    public final Button setStatusButton;
    public final SwitchCompat timeToggleSwitch;

    public QrScannerBinding(RelativeLayout root, DecoratedBarcodeView barcodeView, Button openSettingsButton,
            LinearLayout permissionDeniedContainer, RelativeLayout scannerContainer, TextView selectedStatusText,
            Button setStatusButton, SwitchCompat timeToggleSwitch) {
        this.root = root;
        this.barcodeView = barcodeView;
        this.openSettingsButton = openSettingsButton;
        this.permissionDeniedContainer = permissionDeniedContainer;
        this.scannerContainer = scannerContainer;
        this.selectedStatusText = selectedStatusText;
        this.setStatusButton = setStatusButton;
        this.timeToggleSwitch = timeToggleSwitch;
    }
}
