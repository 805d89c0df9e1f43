/*
 * Holds the views of the screen that lists assigned sections, as final fields set once.
 * MainActivityCallback drives them: it hides the loader and shows the main container. It then
 * either fills the list with a SectionAdapter or clears the list and puts a message in tvError.
 */
package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ActivityMainBinding {
    public final RelativeLayout root;
    public final CircularProgressIndicator loader;
    public final RelativeLayout mainContainer;
    public final FloatingActionButton qrScannerBtn;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final ToolbarBinding toolbar;
    /**
     * Made visible with a message when there are no sections to list or when loading failed.
     */
    public final TextView tvError;

    public ActivityMainBinding(RelativeLayout root, CircularProgressIndicator loader, RelativeLayout mainContainer,
            FloatingActionButton qrScannerBtn, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout,
            ToolbarBinding toolbar, TextView tvError) {
        this.root = root;
        this.loader = loader;
        this.mainContainer = mainContainer;
        this.qrScannerBtn = qrScannerBtn;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
        this.tvError = tvError;
    }
}
