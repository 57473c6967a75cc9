package app.navigation;

import android.view.Menu;
import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import h9.g_2;

import java.lang.ref.WeakReference;

public final class NavSelectionListener implements NavController.OnDestinationChangedListener {

    public final WeakReference menuRef;
    public final NavController navController;

    public NavSelectionListener(WeakReference weakReference, NavController navController) {
        this.menuRef = weakReference;
        this.navController = navController;
    }

    @Override
    public final void a(NavDestination destination) {
        // The weak reference keeps this listener from holding the view; once the view is collected
        // it removes itself from navController.l and does nothing more.
        g_2 bottomNavigationView = (BottomNavigationView) this.menuRef.get();
        if (bottomNavigationView == null) {
            this.navController.l.remove(this);
            return;
        }
        Menu menu = bottomNavigationView.getMenu();
        int size = menu.size();
        for (int i2 = 0; i2 < size; i2++) {
            MenuItem item = menu.getItem(i2);
            int itemId = item.getItemId();
            NavDestination current = destination;
            int i3;
            // walk up the parents until one matches the menu item
            do {
                i3 = current.w;
                if (i3 == itemId) {
                    break;
                }
                current = current.v;
            } while (current != null);

            // i3 equals itemId only on a match; if the walk runs out, i3 holds the last node's w,
            // so unmatched items are left as they are, not unchecked.
            if (i3 == itemId) {
                item.setChecked(true);
            }
        }
    }
}
