package unnamed;

/**
 * Posted to the main thread. Codes 0 to 9 hand a parse or network error to the target's
 * {@link ScreenHandler}; code 18 hands finished results to their listener.
 */
public final class DispatchTask implements Runnable {
    public final Object target;
    public final Object value;
    public final int code;

    public DispatchTask(Object target, Object value, int code) {
        this.target = target;
        this.value = value;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            case 18:
                ((ResultListener) target).onResults(((CompletedResult) value).components);
                return;
            default:
                ((ScreenHandler) target).onError((Exception) value);
        }
    }
}
