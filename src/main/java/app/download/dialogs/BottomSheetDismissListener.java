/*
 * Closes the bottom sheet it was built with when the attached view is tapped.
 */
package app.download.dialogs;

import android.view.View;

public final class BottomSheetDismissListener implements View.OnClickListener {
    public final int mode;
    public final com.google.android.material.bottomsheet.BottomSheetDialog sheet;

    public BottomSheetDismissListener(com.google.android.material.bottomsheet.BottomSheetDialog sheet, int mode) {
        this.mode = mode;
        this.sheet = sheet;

    }

    @Override
    public final void onClick(View view) {
        // Both branches call dismiss, so the mode value has no effect on what a tap does.
        switch (this.mode) {
            case 1:
                this.sheet.dismiss();
                return;
            default:
                this.sheet.dismiss();
                return;
        }
    }
}
