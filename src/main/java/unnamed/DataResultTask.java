/*
 * A MessageResultTask built with the same target, value and code.
 */
package unnamed;

public final class DataResultTask extends MessageResultTask {
    public DataResultTask(Object target, String value, int code) {
        super(target, value, code);
    }
}
