/*
 * Plain settings that a DialogBuilder reads when it shows a dialog.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * What a {@link DialogBuilder} shows.
 */
public final class DialogParams {
    public CharSequence title;
    public CharSequence message;
    /**
     * Starts true, so back or an outside touch dismisses the dialog; every other field starts
     * null.
     */
    public boolean cancelable = true;
    public DialogInterface.OnDismissListener onDismissListener;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener cancelListener;
}
