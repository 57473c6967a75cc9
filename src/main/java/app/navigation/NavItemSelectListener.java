/*
 * Handles bottom-navigation taps by navigating to the destination whose id equals the item id,
 * popping back to the graph's innermost start destination, with single-top launch and the default
 * navigation animations.
 */
package app.navigation;

import android.view.Menu;
import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavOptions;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalberel.videodownloader.storysaver.R;

public final class NavItemSelectListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    public final NavController navController;

    public NavItemSelectListener(NavController navController) {
        this.navController = navController;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        int startDestinationId = -1;
        // With no CATEGORY_SECONDARY bit set in the order, startDestinationId becomes the id of
        // the node reached by unwrapping nested graphs; otherwise it stays -1.
        if ((menuItem.getOrder() & Menu.CATEGORY_SECONDARY) == 0) {
            NavDestination destination = navController.getGraph();
            // Nested graphs are unwrapped by following each graph's start destination until a node
            // that is not a graph is reached.
            while (destination instanceof NavGraph) {
                NavGraph graph = (NavGraph) destination;
                destination = graph.findNode(graph.getStartDestination());
            }
            startDestinationId = destination.getId();
        }
        // popUpTo with inclusive false keeps that start destination on the back stack and removes
        // what lies above it, and single-top avoids a second copy of a destination already on top.
        NavOptions options = new NavOptions.Builder().setLaunchSingleTop(true).setPopUpTo(startDestinationId, false).setEnterAnim(R.animator.nav_default_enter_anim).setExitAnim(R.animator.nav_default_exit_anim).setPopEnterAnim(R.animator.nav_default_pop_enter_anim).setPopExitAnim(R.animator.nav_default_pop_exit_anim).build();
        try {
            navController.navigate(menuItem.getItemId(), null, options);
            return true;
        } catch (IllegalArgumentException unused) {
            return false;
        }
    }
}
