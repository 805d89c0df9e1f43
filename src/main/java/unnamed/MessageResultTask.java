package unnamed;

/**
 * Hands an answer to its {@link ScreenHandler} on the main thread; code 0 is success, 1 failure.
 */
public class MessageResultTask implements Runnable {
    public final Object target;
    public final String value;
    public final int code;

    public MessageResultTask(Object target, String value, int code) {
        this.target = target;
        this.value = value;
        this.code = code;
    }

    @Override
    public final void run() {
        ((ScreenHandler) target).onResult(value, code == 0);
    }
}
