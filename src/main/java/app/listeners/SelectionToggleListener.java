package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import com.zalberel.videodownloader.storysaver.R;

/**
 * For action 0, second is the confirm Dialog. For every other value, second is the row that gets
 * highlighted.
 */
public final class SelectionToggleListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;
    public final View first;
    public final Object second;

    public SelectionToggleListener(MainActivity activity, View first, Object second, int action) {
        this.action = action;
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                MainActivity owner = activity;
                TextView deleteText = (TextView) first;
                Dialog confirmDialog = (Dialog) second;
                // The recent links are cleared before the hint texts are shown and the dialog is closed.
                owner.clearRecentSearches();
                owner.recentList.getAdapter().notifyDataSetChanged();
                deleteText.setVisibility(View.VISIBLE);
                confirmDialog.dismiss();
                owner.historyHintText.setVisibility(View.VISIBLE);
                return;
            default:
                ConstraintLayout unselectedRow = (ConstraintLayout) first;
                ConstraintLayout selectedRow = (ConstraintLayout) second;
                // The row passed as first is shown unselected, second is shown selected, and
                // pendingFlag becomes FALSE.
                unselectedRow.setBackground(activity.getDrawable(R.drawable.ic_gray_rect));
                selectedRow.setBackground(activity.getDrawable(R.drawable.ic_red_rect));
                activity.pendingFlag = Boolean.FALSE;
        }
    }
}
