package unnamed;

/**
 * Second name of {@link InsetsListener}, used by the later screens.
 */
public final class WindowInsetsCallback extends InsetsListener {
    public WindowInsetsCallback(int kind) {
        super(kind);
    }
}
