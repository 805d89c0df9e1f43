// Stand-ins for AppCompat's menu internals that the PayloadHolder remnant names; the real library does this work in the app.
package unnamed;

import android.os.Handler;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

class ActionMenuView {
    MenuItemClickListener onMenuItemClickListener;
    ToolbarCallbacks menuBuilderCallback;
}

interface MenuItemClickListener {
    boolean handleSelection();
}

class ToolbarCallbacks {
    ToolbarCallbacks owner;
    ToolbarCallbacks menuHostHelper;
    List<MenuProviderRecord> providers;

    void removeItem(MenuModel item) {
    }
}

class MenuProviderRecord {
    MenuItemClickListener provider;
}

class MenuModel {
    MenuModel getRootMenu() {
        return this;
    }

    void close(boolean closeAllMenus) {
    }
}

/**
 * This stub inherits getRootMenu, so a submenu gives itself as the root. AppCompat's
 * SubMenuBuilder gives its parent menu's root instead.
 */
class SubMenuModel extends MenuModel {
    MenuModel parentMenu;
    MenuItemModel item;
}

class MenuItemModel {
}

class MenuPresenterBase {
    MenuModel menu;
    MenuPresenterCallback callback;
}

interface MenuPresenterCallback {
    void forwardChange(MenuModel menu, boolean allMenusAreClosing);

    boolean isOwnedBy(MenuModel subMenu);
}

interface MenuBuilderCallback {
    boolean hasMenuItem(MenuModel menu, MenuItem item);

    void removeItem(MenuModel menu);
}

interface MenuItemHoverListener {
    void scheduleNavigation(MenuModel menu, MenuItemModel item);

    void onItemHoverExit(MenuModel menu, MenuItem item);
}

class CascadingPopup {
    Handler hoverHandler;
    ArrayList<MenuInfoEntry> showingMenus;
}

class MenuInfoEntry {
    MenuModel menu;
}

class HoverEnterTask implements Runnable {
    HoverEnterTask(PayloadHolder listener, MenuInfoEntry nextInfo, MenuItemModel item, MenuModel menu) {
    }

    @Override
    public void run() {
    }
}
