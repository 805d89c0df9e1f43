/*
 * Forwards to ViewFinder.findChildViewById, so the root itself never matches.
 */
package unnamed;

import android.view.View;

/**
 * Second name of {@link ViewFinder}.
 */
public final class ViewLookup {
    private ViewLookup() {
    }

    public static View findChildById(View root, int id) {
        return ViewFinder.findChildViewById(root, id);
    }
}
