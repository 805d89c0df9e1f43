package unnamed;

public final class ErrorHelper {
    private ErrorHelper() {
    }

    /**
     * The notification here has no actions or car extensions; meeting one is a programming error.
     */
    public static void fail() {
        throw new IllegalStateException("Unsupported notification content");
    }
}
