package unnamed;

import java.util.WeakHashMap;

/**
 * Second name of {@link ViewCompatRegistry}.
 */
public final class ViewStore {
    public static final WeakHashMap<?, ?> map = ViewCompatRegistry.viewMap;

    private ViewStore() {
    }
}
