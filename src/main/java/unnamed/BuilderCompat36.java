package unnamed;

import android.app.Notification;

public final class BuilderCompat36 {
    private BuilderCompat36() {
    }

    /**
     * The SDK 36 builder step. This notification sets none of the fields that SDK 36 added, so there
     * is nothing to copy onto the builder.
     */
    public static void apply(Notification.Builder builder) {
    }
}
