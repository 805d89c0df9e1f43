package unnamed;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cynetro.attendanceapp.school.activity.VerifyAccountActivity;

/**
 * Kind 22: once the code screen has settled, puts the cursor in the code field and opens the
 * keyboard.
 */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final VerifyAccountActivity activity;

    public DelayedTask(int kind, VerifyAccountActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        EditText otp = (EditText) activity.views.second;
        otp.requestFocus();
        activity.getSystemService(InputMethodManager.class).showSoftInput(otp, InputMethodManager.SHOW_IMPLICIT);
    }
}
