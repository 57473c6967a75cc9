/*
 * Click handler for two MainActivity controls. Action 0 is the confirm button of the delete-all
 * dialog built by DeleteDialogListener, and it wipes the recent searches. Any other action moves
 * the highlight between two rows and clears the activity's pendingFlag.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import com.zalberel.videodownloader.storysaver.R;

public final class SelectionToggleListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;
    public final View view1;
    /**
     * For action 0, holder is the confirmation Dialog and view1 its text view; otherwise both are
     * ConstraintLayout rows.
     */
    public final Object holder;

    public SelectionToggleListener(MainActivity activity, View view1, Object holder, int action) {
        this.action = action;
        this.activity = activity;
        this.view1 = view1;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                MainActivity owner = activity;
                TextView deleteText = (TextView) view1;
                Dialog confirmDialog = (Dialog) holder;
                // The recent links are cleared before the hint texts are shown and the dialog is closed.
                owner.clearRecentSearches();
                // The adapter is notified after clearing so the list redraws empty instead of
                // keeping stale rows on screen.
                owner.recentList.getAdapter().notifyDataSetChanged();
                deleteText.setVisibility(View.VISIBLE);
                confirmDialog.dismiss();
                owner.historyHintText.setVisibility(View.VISIBLE);
                return;
            default:
                ConstraintLayout revealedRow = (ConstraintLayout) view1;
                ConstraintLayout hiddenRow = (ConstraintLayout) holder;
                final BottomNavigationView mainNavView = activity.mainNavView;
                // view1 gets the gray background and holder the red one, the same red the plan
                // listeners in this package give the chosen option.
                revealedRow.setBackground(activity.getDrawable(R.drawable.ic_gray_rect));
                hiddenRow.setBackground(activity.getDrawable(R.drawable.ic_red_rect));
                activity.pendingFlag = Boolean.FALSE;
        }
    }
}
