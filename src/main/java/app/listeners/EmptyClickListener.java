package app.listeners;

import android.view.View;

/**
 * Shared instance; a click does nothing.
 */
public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener instance = new EmptyClickListener();

    @Override
    public final void onClick(View view) {
    }
}
