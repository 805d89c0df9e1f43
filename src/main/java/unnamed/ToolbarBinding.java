package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cynetro.attendanceapp.quranicschool.R;

import okhttp3.RequestBody;

/**
 * The shared toolbar's views (bind), or with kind 4 the screens' request helper, which sends the
 * stored token as "Authentication: Bearer".
 */
public final class ToolbarBinding {
    public final int kind;
    public final Activity activity;
    public ImageButton backButton;
    public ImageButton logoutButton;
    public TextView pageTitle;

    public ToolbarBinding(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public static ToolbarBinding bind(View toolbar) {
        ToolbarBinding binding = new ToolbarBinding(null, 0);
        binding.backButton = toolbar.findViewById(R.id.backButton);
        binding.logoutButton = toolbar.findViewById(R.id.menuButton);
        binding.pageTitle = toolbar.findViewById(R.id.toolbarTitle);
        return binding;
    }

    /**
     * GETs url; the JSON answer reaches the handler on the main thread.
     */
    public void sendGetRequest(String url, ScreenHandler handler) {
        send(url, null, new PayloadHolder(10, handler));
    }

    /**
     * GETs url, or POSTs body to it when body is given.
     */
    public void send(String url, RequestBody body, HttpCallback callback) {
        RequestBuilder builder = new RequestBuilder();
        builder.url(url);
        String token = new SessionManager(activity).preferences.getString("token", "");
        if (!token.isEmpty()) {
            builder.header("Authentication", "Bearer " + token);
        }
        if (body != null) {
            builder.post(body);
        }
        new HttpCall(HttpClientProvider.client, new HttpRequest(builder)).enqueue(callback);
    }
}
