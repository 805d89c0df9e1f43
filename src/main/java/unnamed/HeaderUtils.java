/*
 * Checks header names and values one character at a time and throws IllegalArgumentException at
 * the first bad character. It also adds a header through a HeadersBuilder.
 */
package unnamed;

public final class HeaderUtils {
    private HeaderUtils() {
    }

    /**
     * A header name is one or more visible ASCII characters.
     */
    public static void checkHeaderName(String name) {
        if (name.isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Only 0x21 to 0x7E pass, so a space fails: "X Y" reports char 32 at 1.
            if (c < '\u0021' || c > '\u007e') {
                throw new IllegalArgumentException("Unexpected char " + (int) c + " at " + i + " in header name: " + name);
            }
        }
    }

    /**
     * A header value is tabs and printable ASCII characters.
     */
    public static void checkHeaderValue(String value, String name) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Tab and 0x20 to 0x7E pass, and an empty value passes.
            if (c != '\t' && (c < '\u0020' || c > '\u007e')) {
                throw new IllegalArgumentException("Unexpected char " + (int) c + " at " + i + " in " + name + " value");
            }
        }
    }

    public static void addHeader(HeadersBuilder headers, String name, String value) {
        // Request.Builder.addHeader keeps earlier values of the same name instead of replacing
        // them.
        headers.owner.addHeader(name, value);
    }
}
