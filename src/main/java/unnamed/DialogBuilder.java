/*
 * Collects a dialog's settings in a DialogParams, and show then builds and displays an AlertDialog
 * from them.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class DialogBuilder {
    public final Context context;
    public final DialogParams params = new DialogParams();

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.positiveText = text;
        params.positiveListener = listener;
    }

    public void setCancelButton(DialogInterface.OnClickListener listener) {
        params.cancelListener = listener;
    }

    /**
     * Each call builds a new dialog. The negative button is always labelled "Cancel", and if
     * setCancelButton was never called it carries no listener and only dismisses.
     */
    public AlertDialog show() {
        return new AlertDialog.Builder(context).setTitle(params.title).setMessage(params.message)
                .setCancelable(params.cancelable).setPositiveButton(params.positiveText, params.positiveListener)
                .setNegativeButton("Cancel", params.cancelListener).setOnDismissListener(params.onDismissListener).show();
    }
}
