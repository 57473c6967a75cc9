package app.navigation;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import java.lang.ref.WeakReference;

public final class NavSelectionListener implements NavController.OnDestinationChangedListener {

    public final WeakReference menuRef;
    public final NavController navController;

    public NavSelectionListener(WeakReference weakReference, NavController navController) {
        this.menuRef = weakReference;
        this.navController = navController;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        // The weak reference keeps this listener from holding the view; once the view is collected
        // it removes itself from the controller's listeners and does nothing more.
        NavigationBarView bottomNavigationView = (BottomNavigationView) this.menuRef.get();
        if (bottomNavigationView == null) {
            this.navController.removeOnDestinationChangedListener(this);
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
                i3 = current.getId();
                if (i3 == itemId) {
                    break;
                }
                current = current.getParent();
            } while (current != null);

            // i3 equals itemId only on a match; if the walk runs out, i3 holds the last node's id,
            // so unmatched items are left as they are, not unchecked.
            if (i3 == itemId) {
                item.setChecked(true);
            }
        }
    }
}
