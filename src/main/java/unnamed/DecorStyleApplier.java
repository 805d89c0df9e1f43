/*
 * Runnable that applies a light and a dark bar style to the activity's window. When run, it
 * evaluates each style's dark-mode check against the decor view's resources. It then passes both
 * styles, the window, the decor view and the two results to the owner's setUp.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public final class DecorStyleApplier implements Runnable {
    public final BarStyle darkTheme;
    public final BaseActivity activity;
    public final View decorView;
    public final EdgeToEdgeApplier owner;
    public final BarStyle lightTheme;

    public DecorStyleApplier(EdgeToEdgeApplier edgeToEdgeController, BarStyle lightStyle, BarStyle darkStyle, BaseActivity appCompatActivity, View view) {
        this.owner = edgeToEdgeController;
        this.lightTheme = lightStyle;
        this.darkTheme = darkStyle;
        this.activity = appCompatActivity;
        this.decorView = view;
    }

    @Override
    public final void run() {
        Window window = activity.getWindow();
        BarStyle light = lightTheme;
        BarStyle dark = darkTheme;
        // The resources are read when the task runs, so both checks see the configuration current
        // at that moment, not at construction.
        boolean lightBar = (Boolean) light.darkModeCheck.apply(decorView.getResources());
        owner.setUp(light, dark, window, decorView, lightBar, ((Boolean) dark.darkModeCheck.apply(decorView.getResources())).booleanValue());
    }
}
