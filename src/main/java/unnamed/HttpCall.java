package unnamed;

import okhttp3.Call;
import okhttp3.Callback;

public final class HttpCall {
    public final Call call;

    public HttpCall(HttpClient client, HttpRequest request) {
        call = client.newCall(request.request);
    }

    /**
     * Runs the request on OkHttp's threads; the callback is called there, not on the main thread.
     */
    public void enqueue(Callback callback) {
        call.enqueue(callback);
    }
}
