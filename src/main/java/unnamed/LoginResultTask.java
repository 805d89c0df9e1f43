/*
 * A MessageResultTask built with the same target, value and code.
 */
package unnamed;

public final class LoginResultTask extends MessageResultTask {
    public LoginResultTask(Object target, String value, int code) {
        super(target, value, code);
    }
}
