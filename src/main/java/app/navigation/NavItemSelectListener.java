package app.navigation;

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
    public final boolean b(MenuItem menuItem) {
        NavController navController = this.navController;
        int i2 = -1;
        // With all order bits under 196608 clear, i2 becomes the w of the node reached by
        // unwrapping nested graphs; otherwise it stays -1.
        if ((menuItem.getOrder() & 196608) == 0) {
            NavDestination destination = navController.d;
            if (destination == null) {
                throw new IllegalStateException("You must call setGraph() before calling getGraph()");
            }
            while (destination instanceof NavGraph) {
                NavGraph graph = (NavGraph) destination;
                destination = graph.p(graph.D, true);
            }
            i2 = destination.w;
        }
        NavOptions options = new NavOptions(true, i2, false, R.animator.nav_default_enter_anim, R.animator.nav_default_exit_anim, R.animator.nav_default_pop_enter_anim, R.animator.nav_default_pop_exit_anim);
        try {
            navController.e(menuItem.getItemId(), options);
            return true;
        } catch (IllegalArgumentException unused) {
            return false;
        }
    }
}
