/*
 * Same behavior as MessageResultTask; only the type name differs.
 */
package unnamed;

public final class StatusResultTask extends MessageResultTask {
    public StatusResultTask(Object target, String value, int code) {
        super(target, value, code);
    }
}
