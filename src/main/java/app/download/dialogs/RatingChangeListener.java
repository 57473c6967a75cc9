/*
 * Relabels the rating dialog's positive button whenever the rating changes: 3 stars or fewer gives
 * "Submit your opinion" and anything higher gives "Rate Us", so 3.0 asks for feedback and 3.5
 * gives "Rate Us".
 */
package app.download.dialogs;

import android.widget.Button;
import android.widget.RatingBar;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    
    public final Button button;
    
    public RatingChangeListener(Button button) {
        this.button = button;
    }
    
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
      button.setText(rating <= 3.0 ? "Submit your opinion" : "Rate Us");
    }
}
