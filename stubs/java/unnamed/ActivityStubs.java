// Stand-ins for AndroidX Activity's edge-to-edge pieces that the DecorStyleApplier remnant uses.
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.view.Window;

import java.util.function.Function;

class BarStyle {
    Function<Resources, Boolean> darkModeCheck;
}

interface EdgeToEdgeApplier {
    void setUp(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view,
            boolean statusBarIsDark, boolean navigationBarIsDark);
}
