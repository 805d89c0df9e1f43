/*
 * Pairs the raw OkHttp response with a wrapper around its body.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class HttpResponse {
    public final Response raw;
    public final Body body;

    public HttpResponse(Response response) {
        raw = response;
        body = new Body(response.body());
    }

    /**
     * The answer's body, read once.
     */
    public static final class Body {
        private final ResponseBody content;

        Body(ResponseBody content) {
            this.content = content;
        }

        public String readText() throws IOException {
            // OkHttp bodies are one-shot: after readText or readBytes, a second read of either
            // fails. Reading must also happen before the response is closed.
            return content.string();
        }

        public byte[] readBytes() throws IOException {
            return content.bytes();
        }
    }
}
