package unnamed;

import android.content.DialogInterface;

import cynetro.attendanceapp.school.activity.QrScannerActivity;

/**
 * The confirm dialog's buttons by code: 1 cancel closes it, and its dismissal resumes scanning.
 */
public final class QrScannerDialogListener implements DialogInterface.OnClickListener {
    public final QrScannerActivity activity;
    public final int code;

    public QrScannerDialogListener(QrScannerActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
