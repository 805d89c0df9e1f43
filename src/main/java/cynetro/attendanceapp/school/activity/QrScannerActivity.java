/*
 * Runs a continuous QR/barcode scanner for taking attendance. onCreate inflates the layout, checks
 * that every required child view exists and builds the binding. It then wires the two buttons and
 * starts continuous decoding into a ScanCallback. The camera preview starts at once if camera
 * permission is already held; otherwise the permission launcher is fired and its answer goes to
 * ResultCallback. onPause and onResume stop and restart the preview, and onResume restarts it only
 * while permission is held. The static showConfirmDialog shows a non-cancelable summary of a
 * scanned student, class and section, with submit, cancel and dismiss handlers.
 */
package cynetro.attendanceapp.school.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SwitchCompat;

import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import cynetro.attendanceapp.quranicschool.R;

import unnamed.AttendanceSubmitListener;
import unnamed.CallbackWrapper;
import unnamed.CompatActivity;
import unnamed.ContextHelper;
import unnamed.DialogBuilder;
import unnamed.DialogParams;
import unnamed.EdgeToEdgeHelper;
import unnamed.NetworkUtils;
import unnamed.QrScannerBinding;
import unnamed.QrScannerClickListener;
import unnamed.QrScannerDialogListener;
import unnamed.QrScannerDismissListener;
import unnamed.ResultCallback;
import unnamed.ScanCallback;
import unnamed.ViewCompatHelper;
import unnamed.ViewFinder;
import unnamed.WindowInsetsCallback;

public class QrScannerActivity extends CompatActivity {

    public static final int NO_FLAGS = 0;

    /**
     * Assigned once in onCreate after all views are found. onPause and onResume dereference it, so
     * they depend on onCreate having completed without throwing.
     */
    public QrScannerBinding binding;

    public String selectedStatus = null;

    public boolean scanning=false;

    // Camera permission request
    public final ActivityResultLauncher<String> cameraPermissionLauncher;

    /**
     * AndroidX requires registerForActivityResult to run before the activity reaches STARTED.
     * Registering in the constructor meets that rule; registering later, for example from a click,
     * would throw.
     */
    public QrScannerActivity() {
        cameraPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                new ResultCallback(9, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeHelper.enable(this);

        // Inflated without a parent so the root can become the content view. The root must be a
        // RelativeLayout, because it is cast to one when the binding is built.
        View view = getLayoutInflater().inflate(R.layout.activity_qr_scanner, null, false);
        // missingId always holds the id of the view being looked up at the current level. If any
        // lookup returns null, the nested ifs fall through to the throw with that id. For example,
        // if barcodeScannerView is found but openSettingsButton is not, the exception names
        // openSettingsButton.
        int missingId = R.id.barcodeScannerView;
        DecoratedBarcodeView barcodeView = (DecoratedBarcodeView) ViewFinder.findChildViewById(view,
                R.id.barcodeScannerView);
        if (barcodeView != null) {
            missingId = R.id.openSettingsButton;
            Button openSettingsButton = (Button) ViewFinder.findChildViewById(view, R.id.openSettingsButton);
            if (openSettingsButton != null) {
                missingId = R.id.permissionDeniedContainer;
                LinearLayout permissionDeniedContainer = (LinearLayout) ViewFinder.findChildViewById(view,
                        R.id.permissionDeniedContainer);
                if (permissionDeniedContainer != null) {
                    missingId = R.id.scannerContainer;
                    RelativeLayout scannerContainer = (RelativeLayout) ViewFinder.findChildViewById(view,
                            R.id.scannerContainer);
                    if (scannerContainer != null) {
                        missingId = R.id.selectedStatusText;
                        TextView selectedStatusText = (TextView) ViewFinder.findChildViewById(view,
                                R.id.selectedStatusText);
                        if (selectedStatusText != null) {
                            missingId = R.id.setStatusButton;
                            Button setStatusButton = (Button) ViewFinder.findChildViewById(view, R.id.setStatusButton);
                            if (setStatusButton != null) {
                                missingId = R.id.timeToggleSwitch;
                                SwitchCompat timeToggleSwitch = (SwitchCompat) ViewFinder.findChildViewById(view,
                                        R.id.timeToggleSwitch);
                                if (timeToggleSwitch != null) {
                                    RelativeLayout rootLayout;
                                    binding = new QrScannerBinding(rootLayout = (RelativeLayout) view, barcodeView,
                                            openSettingsButton, permissionDeniedContainer, scannerContainer,
                                            selectedStatusText, setStatusButton, timeToggleSwitch);
                                    setContentView(rootLayout);

                                    // Pad the root layout for the system bars
                                    RelativeLayout root = binding.root;
                                    WindowInsetsCallback insetsCallback = new WindowInsetsCallback(21);
                                    ViewCompatHelper.setOnApplyWindowInsetsListener(root, insetsCallback);

                                    // === NO INTERNET ===
                                    if (!NetworkUtils.isConnected(this)) {
                                        Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
                                        NetworkUtils.showDialog(this,
                                                "No internet connection",
                                                "Please check your internet connection and try again." );
                                    }

                                    binding.openSettingsButton
                                            .setOnClickListener(new QrScannerClickListener(this, 0));
                                    binding.setStatusButton.setOnClickListener(new QrScannerClickListener(this, 1));

                                    // Setup barcode scanner
                                    DecoratedBarcodeView scannerView = binding.barcodeView;
                                    // Continuous decoding is registered before the preview is
                                    // resumed, so results are delivered as soon as the camera
                                    // runs. Unlike single decoding, it keeps reporting results
                                    // after the first one.
                                    ScanCallback scanCallback = new ScanCallback(19, this);
                                    BarcodeView barcode = scannerView.getBarcodeView();
                                    CallbackWrapper wrapper = new CallbackWrapper(scannerView, scanCallback, 16, false);
                                    barcode.decodeContinuous(wrapper);

                                    // Permission check
                                    if (ContextHelper.checkSelfPermission(this, Manifest.permission.CAMERA)
                                            == PackageManager.PERMISSION_GRANTED) {
                                        // With permission, the denied panel is hidden and the
                                        // scanner shown before the camera starts. The return skips
                                        // the permission request.
                                        binding.permissionDeniedContainer.setVisibility(View.GONE);
                                        binding.scannerContainer.setVisibility(View.VISIBLE);
                                        binding.barcodeView.resume();
                                        return;
                                    }

                                    // Launch the camera permission request
                                    cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null. getResourceName yields the full
        // "package:type/entry" name of the missing view for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Static, so it takes the activity explicitly. For studentId "S1", classID "C2" and sectionId
     * "A", the message reads "Student ID: S1", then on a new line "Class ID: C2 (Section: A)".
     * Because it is non-cancelable, back and outside touches do not close it; only the Submit or
     * cancel buttons do. The dismiss listener set on the params runs whenever the dialog closes.
     */
    public static void showConfirmDialog(QrScannerActivity activity, String studentId,  String classID, String sectionId) {
        DialogBuilder builder = new DialogBuilder(activity);
        DialogParams params = (DialogParams) builder.params;
        params.title = "Confirm Attendance";
        params.message = "Student ID: " + studentId + "\nClass ID: " + classID + " (Section: " + sectionId + ")";
        params.cancelable = false; // make it non-cancelable
        builder.setPositiveButton("Submit", new AttendanceSubmitListener(activity, studentId, classID, sectionId));
        builder.setCancelButton(new QrScannerDialogListener(activity, 1));
        params.onDismissListener = new QrScannerDismissListener(activity);
        builder.show();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops the camera preview while the screen is not in the foreground.
        binding.barcodeView.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Permission is checked again because the user may grant or revoke it while the activity
        // is paused. Without it, the preview is left stopped.
        if (ContextHelper.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            binding.barcodeView.resume();
        }
    }
}
