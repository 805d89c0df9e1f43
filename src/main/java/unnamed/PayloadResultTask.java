/*
 * Same as MessageResultTask under another type; run passes code 0 as success.
 */
package unnamed;

public final class PayloadResultTask extends MessageResultTask {
    public PayloadResultTask(Object target, String value, int code) {
        super(target, value, code);
    }
}
