package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import cynetro.attendanceapp.quranicschool.R;

import java.io.IOException;

/**
 * Three slots whose meaning kind picks: 0 the toolbar's back and menu buttons; 4 an API client,
 * its HTTP client and context; 3 the upload's callback, with the client, the service callback and
 * the session.
 */
public final class SharedHolder implements HttpCallback {
    public final int kind;
    public Object primary;
    public Object secondary;
    public Object tertiary;

    public SharedHolder(int kind) {
        this.kind = kind;
    }

    public SharedHolder(Context context, int kind) {
        this(kind);
        primary = HttpClientProvider.client;
        tertiary = context;
    }

    public SharedHolder(SharedHolder api, ServiceCallback callback, PrefsStore session, int kind) {
        this(kind);
        primary = api;
        secondary = callback;
        tertiary = session;
    }

    public static SharedHolder bind(View toolbar) {
        SharedHolder holder = new SharedHolder(0);
        holder.primary = toolbar.findViewById(R.id.backButton);
        holder.secondary = toolbar.findViewById(R.id.menuButton);
        return holder;
    }

    /**
     * A 2xx answer is a success, anything else an error; either way the body goes to the callback.
     */
    @Override
    public void handleResponse(HttpResponse response) {
        try {
            String text = response.body.readText();
            new Handler(Looper.getMainLooper()).post(new MessageResultTask(secondary, text, response.raw.isSuccessful() ? 0 : 1));
        } catch (IOException e) {
            postFailure(e);
        }
    }

    @Override
    public void postFailure(IOException exception) {
        new Handler(Looper.getMainLooper()).post(new DispatchTask(secondary, exception, 1));
    }
}
