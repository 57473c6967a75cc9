package app.download.dialogs;

import android.view.View;

/**
 * Both modes end by dismissing the sheet. mode only selects which branch performs the call.
 */
public final class BottomSheetDismissListener implements View.OnClickListener {
    public final int mode;
    public final com.google.android.material.bottomsheet.BottomSheetDialog sheet;

    public BottomSheetDismissListener(com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetHolder, int i) {
        this.mode = i;
        this.sheet = bottomSheetHolder;

    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 1:
                // Mode 1 reaches dismiss through a variable of type AppCompatDialog. The call is the same as
                // in the default branch.
                androidx.appcompat.app.AppCompatDialog bottomSheetHolder2 = this.sheet;
                bottomSheetHolder2.dismiss();
                return;
            default:
                this.sheet.dismiss();
                return;
        }
    }
}
