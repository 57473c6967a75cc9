package app.download.dialogs;

import android.view.View;

/**
 * Both modes end by dismissing the sheet. mode only selects which branch performs the call.
 */
public final class BottomSheetDismissListener implements View.OnClickListener {
    public final int mode;
    public final com.google.android.material.bottomsheet.a_2 sheet;

    public BottomSheetDismissListener(com.google.android.material.bottomsheet.a_2 bottomSheetHolder, int i) {
        this.mode = i;
        this.sheet = bottomSheetHolder;

    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 1:
                // Mode 1 reaches dismiss through a variable of type f.m_2. The call is the same as
                // in the default branch.
                f.m_2 bottomSheetHolder2 = this.sheet;
                bottomSheetHolder2.dismiss();
                return;
            default:
                this.sheet.dismiss();
                return;
        }
    }
}
