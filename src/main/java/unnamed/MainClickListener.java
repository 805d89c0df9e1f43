/*
 * Each click either finishes the activity, logs out through SessionHelper or starts
 * QrScannerActivity, chosen only by the code given at construction.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cynetro.attendanceapp.school.activity.MainActivity;
import cynetro.attendanceapp.school.activity.QrScannerActivity;

/**
 * Main screen clicks by code: 0 toolbar back, 1 log out, 2 scan a QR card.
 */
public final class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int code;

    public MainClickListener(MainActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 0:
                activity.finish();
                return;
            case 1:
                // Logging out is left wholly to SessionHelper.logOut, and this listener does not
                // finish the screen itself.
                SessionHelper.logOut(activity);
                return;
            // Code 2 and any unknown code open the scanner.
            default:
                activity.startActivity(new Intent(activity, QrScannerActivity.class));
        }
    }
}
