package unnamed;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;

public final class EdgeToEdgeHelper {
    private EdgeToEdgeHelper() {
    }

    /**
     * Draws the screen behind the system bars; each screen pads its content with an insets listener.
     */
    public static void enable(ComponentActivity activity) {
        EdgeToEdge.enable(activity);
    }
}
