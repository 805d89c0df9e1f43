/*
 * Builds the OkHttp Request once from a RequestBuilder and keeps it.
 */
package unnamed;

import okhttp3.Request;

public final class HttpRequest {
    public final Request request;

    public HttpRequest(RequestBuilder builder) {
        request = builder.build();
    }
}
