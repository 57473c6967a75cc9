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

    public final WeakReference navViewRef;
    public final NavController navController;

    public NavSelectionListener(WeakReference navViewRef, NavController navController) {
        this.navViewRef = navViewRef;
        this.navController = navController;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        // The weak reference keeps this listener from holding the view; once the view is collected
        // it removes itself from the controller's listeners and does nothing more.
        NavigationBarView bottomNavigationView = (BottomNavigationView) this.navViewRef.get();
        if (bottomNavigationView == null) {
            this.navController.removeOnDestinationChangedListener(this);
            return;
        }
        Menu menu = bottomNavigationView.getMenu();
        int size = menu.size();
        for (int index = 0; index < size; index++) {
            MenuItem item = menu.getItem(index);
            int itemId = item.getItemId();
            NavDestination current = destination;
            int destinationId;
            // walk up the parents until one matches the menu item
            do {
                destinationId = current.getId();
                if (destinationId == itemId) {
                    break;
                }
                current = current.getParent();
            } while (current != null);

            // destinationId equals itemId only on a match; if the walk runs out, it holds the last
            // node's id, so unmatched items are left as they are, not unchecked.
            if (destinationId == itemId) {
                item.setChecked(true);
            }
        }
    }
}
