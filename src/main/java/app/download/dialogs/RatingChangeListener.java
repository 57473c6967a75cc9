package app.download.dialogs;

import android.widget.Button;
import android.widget.RatingBar;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    
    public final Button button;
    
    public RatingChangeListener(Button b) {
        this.button = b;
    }
    
    @Override
    public void onRatingChanged(RatingBar isChecked, float ratingBar1, boolean b) {
      // A rating of 3 or below asks for feedback. Above 3, the button offers to rate.
      button.setText(ratingBar1 <= 3.0 ? "Submit your opinion" : "Rate Us");
    }
}
