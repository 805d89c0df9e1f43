package unnamed;

/**
 * Takes a server answer on the main thread: its data or message and whether it succeeded, or the
 * error that kept it from being read.
 */
public interface ScreenHandler {
    void onResult(String value, boolean success);

    void onError(Exception error);
}
