/*
 * TextWatcher that toggles MainActivity's clearSearchButton as the search text changes; only
 * onTextChanged acts, and the before and after callbacks are empty.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.zalberel.videodownloader.storysaver.Activities.MainActivity;

public final class SearchFieldWatcher implements TextWatcher {
  public final MainActivity activity;

  public SearchFieldWatcher(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void afterTextChanged(Editable editable) {
  }

  @Override
  public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
  }

  @Override
  public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    // The clear button is shown only while the field holds non-blank text.
    ImageView view;
    int visibility;
    // Trimming makes whitespace count as empty: "  " trims to length 0 and sets GONE, while " a "
    // trims to "a" and sets VISIBLE.
    if (charSequence.toString().trim().length() == 0) {
      view = this.activity.clearSearchButton;
      visibility = View.GONE;
    } else {
      view = this.activity.clearSearchButton;
      visibility = View.VISIBLE;
    }
    view.setVisibility(visibility);
  }
}
