package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * An OkHttp callback in the app's terms: the answer as an {@link HttpResponse}, or the failure.
 */
public interface HttpCallback extends Callback {
    void handleResponse(HttpResponse response);

    void postFailure(IOException exception);

    @Override
    default void onResponse(Call call, Response response) {
        try (response) {
            handleResponse(new HttpResponse(response));
        }
    }

    @Override
    default void onFailure(Call call, IOException exception) {
        postFailure(exception);
    }
}
