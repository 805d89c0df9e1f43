/*
 * Builds a request body by joining name=value pairs with & and encodes nothing itself.
 */
package unnamed;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A form body from names and values that are already percent-encoded.
 */
public final class EncodedForm extends RequestBody {
    private final byte[] content;

    public EncodedForm(List<String> names, List<String> values) {
        StringBuilder form = new StringBuilder();
        // names drives the loop, so each name needs a value at the same index and extra values are
        // ignored. Example: [a, b] and [1, 2] give a=1&b=2, and empty lists give an empty body.
        for (int i = 0; i < names.size(); i++) {
            if (i > 0) {
                form.append('&');
            }
            form.append(names.get(i)).append('=').append(values.get(i));
        }
        content = form.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    @Override
    public MediaType contentType() {
        return MediaType.get("application/x-www-form-urlencoded");
    }

    /**
     * The bytes are fixed at construction, so the length is exact and the body can be written more
     * than once.
     */
    @Override
    public long contentLength() {
        return content.length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws java.io.IOException {
        sink.write(content);
    }
}
