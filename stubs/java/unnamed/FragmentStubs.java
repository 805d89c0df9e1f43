// Stand-ins for AndroidX Fragment internals that the AnimationCancelListener and FragmentViewFinder remnants use.
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

interface CancelListener {
    void onCancel();
}

class EffectHost {
    ViewGroup viewGroup;
}

interface EffectInfo {
    void finish();
}

class EffectOperation {
}

abstract class ViewContainer {
    abstract View findViewById(int id);

    abstract boolean hasView();
}

abstract class HostContainer extends ViewContainer {
}

class DialogHostFragment {
    Dialog dialog;
    boolean dialogCreated;
}
