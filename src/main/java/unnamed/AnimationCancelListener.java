/*
 * Cancels a view animation that belongs to an effect operation. On cancel it clears the view's
 * animation, ends the view transition on the host's ViewGroup and finishes the effect info, then
 * logs at verbose level when FragmentManager logging allows it.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;

public final class AnimationCancelListener implements CancelListener {
    public final EffectInfo manager;
    public final View view;
    public final EffectOperation operation;
    public final EffectHost container;
    public AnimationCancelListener(EffectInfo manager, EffectHost container, EffectOperation operation, View view) {
        this.view = view;
        this.container = container;
        this.manager = manager;
        this.operation = operation;
    }

    @Override
    public final void onCancel() {
        View view = this.view;
        view.clearAnimation();
        // endViewTransition lets the ViewGroup release the view if it was keeping it for a
        // transition.
        container.viewGroup.endViewTransition(view);
        manager.finish();
        if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
            Log.v("FragmentManager", "Animation from operation " + operation + " has been cancelled.");
        }
    }
}
