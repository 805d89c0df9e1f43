package unnamed;

import okhttp3.Request;

/**
 * Builds a request for {@link HttpRequest}.
 */
public class RequestBuilder extends Request.Builder {
}
