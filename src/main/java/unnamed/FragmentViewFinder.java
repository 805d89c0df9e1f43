/*
 * Finds views for a dialog-hosting fragment. A lookup goes to the fragment's own view when it has
 * one, then to the dialog, and otherwise returns null. hasView is true when the fragment has a
 * view or the host reports its dialog created.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class FragmentViewFinder extends ViewContainer {
    public final HostContainer fragment;
    public final DialogHostFragment host;

    public FragmentViewFinder(DialogHostFragment fragmentHostCallback, HostContainer fragment) {
        host = fragmentHostCallback;
        this.fragment = fragment;
    }

    @Override
    public final View findViewById(int i) {
        HostContainer fragment = this.fragment;
        if (fragment.hasView()) {
            return fragment.findViewById(i);
        }
        DialogHostFragment dialogFragment = host;
        Dialog dialog = dialogFragment.dialog;
        if (dialog != null) {
            return dialog.findViewById(i);
        }
        return null;
    }

    @Override
    public final boolean hasView() {
        return fragment.hasView() || host.dialogCreated;
    }
}
