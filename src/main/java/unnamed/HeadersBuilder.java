package unnamed;

import okhttp3.Request;

/**
 * The headers of the request that owns it.
 */
public final class HeadersBuilder {
    public final Request.Builder owner;

    public HeadersBuilder(Request.Builder owner) {
        this.owner = owner;
    }
}
