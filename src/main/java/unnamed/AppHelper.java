/*
 * Has two uses under one type. bindToolbar finds the toolbar's back button, menu button and title
 * in a given view. An instance built with an activity and a kind hands each GET request to a new
 * ToolbarBinding made from those same two values.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cynetro.attendanceapp.quranicschool.R;

/**
 * The shared toolbar's views (bindToolbar), or with kind 4 a GET helper; second name of
 * {@link ToolbarBinding}.
 */
public final class AppHelper {
    public final int kind;
    public final Activity activity;
    public ImageButton backButton;
    public ImageButton menuButton;
    public TextView titleView;

    public AppHelper(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public static AppHelper bindToolbar(View toolbar) {
        // Built with a null activity and kind 0, because only the three view fields are wanted.
        AppHelper binding = new AppHelper(null, 0);
        // Each view is found by id inside the given toolbar view; an id it lacks leaves that field
        // null.
        binding.backButton = toolbar.findViewById(R.id.backButton);
        binding.menuButton = toolbar.findViewById(R.id.menuButton);
        binding.titleView = toolbar.findViewById(R.id.toolbarTitle);
        return binding;
    }

    public void sendRequest(String url, ScreenHandler handler) {
        new ToolbarBinding(activity, kind).sendGetRequest(url, handler);
    }
}
