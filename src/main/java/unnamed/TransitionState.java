/*
 * Plain record of one transition's tag, view, transition info, animator, window id and owner, with
 * no behaviour.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.WindowId;

public final class TransitionState {
    public String tag;
    public View view;
    public TransitionInfo transition;
    public Animator animator;
    public WindowId windowId;
    public TransitionOwner owner;
}
