package unnamed;

/**
 * The one HTTP client that every request shares.
 */
public final class HttpClientProvider {
    public static final HttpClient client = new HttpClient();

    private HttpClientProvider() {
    }
}
