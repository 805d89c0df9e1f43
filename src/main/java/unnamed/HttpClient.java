package unnamed;

import okhttp3.OkHttpClient;

/**
 * The app's OkHttp client.
 */
public final class HttpClient extends OkHttpClient {
}
