package unnamed;

import android.view.View;

import cynetro.attendanceapp.school.activity.VerifyAccountActivity;

/**
 * Code screen clicks by code: 0 toolbar back, 1 cancel; both leave the screen.
 */
public final class VerifyClickListener implements View.OnClickListener {
    public final VerifyAccountActivity activity;
    public final int code;

    public VerifyClickListener(VerifyAccountActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
