package unnamed;

import java.nio.charset.StandardCharsets;

public final class UrlEncoder {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private UrlEncoder() {
    }

    /**
     * Percent-encodes input[pos, limit): control characters, '%', the characters in encodeSet and,
     * unless unicodeAllowed, everything past ASCII, as UTF-8 bytes. Bits 0 and 1 of defaults ask
     * for the whole input instead of pos and limit.
     */
    public static String canonicalize(String input, int pos, int limit, String encodeSet, boolean alreadyEncoded,
            boolean strict, boolean plusIsSpace, boolean unicodeAllowed, int defaults) {
        int start = (defaults & 1) != 0 ? 0 : pos;
        int end = (defaults & 2) != 0 ? input.length() : limit;
        StringBuilder out = new StringBuilder();
        for (int i = start; i < end; ) {
            int c = input.codePointAt(i);
            i += Character.charCount(c);
            if (c == '+' && plusIsSpace) {
                out.append(alreadyEncoded ? "+" : "%2B");
            } else if (c < 0x20 || c == 0x7f || (c >= 0x80 && !unicodeAllowed) || encodeSet.indexOf(c) != -1
                    || (c == '%' && !alreadyEncoded)) {
                for (byte b : new String(Character.toChars(c)).getBytes(StandardCharsets.UTF_8)) {
                    out.append('%').append(HEX[(b >> 4) & 15]).append(HEX[b & 15]);
                }
            } else {
                out.appendCodePoint(c);
            }
        }
        return out.toString();
    }
}
