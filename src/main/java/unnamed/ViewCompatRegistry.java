package unnamed;

import java.util.WeakHashMap;

/**
 * Views the screens have handed to ViewCompat, held weakly.
 */
public final class ViewCompatRegistry {
    public static final WeakHashMap viewMap = new WeakHashMap<>();

    private ViewCompatRegistry() {
    }
}
