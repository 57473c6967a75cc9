/*
 * Builds and shows an AlertDialog from the user_agreement layout, retitled for the privacy policy,
 * with its image and a done label. A tap on the privacy_policy text goes to
 * SubscriptionClickListener with kind 2. The agree button goes to ExternalClickListener with kind
 * 2, which receives the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import com.zalberel.videodownloader.storysaver.R;

import java.util.Objects;

/**
 * Shows the privacy policy in the user_agreement layout. The title, image and agreeButton text are
 * replaced, so one layout serves both screens.
 */
public final class UserAgreementClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public UserAgreementClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        Objects.requireNonNull(mainActivity);
        AlertDialog dialog = new AlertDialog.Builder(mainActivity).create();
        // Inflated with a null parent and attachToRoot false, so the dialog receives the view only
        // through setView below.
        View dialogView = mainActivity.getLayoutInflater().inflate(R.layout.user_agreement, null, false);
        RelativeLayout relativeLayout = dialogView.findViewById(R.id.rrsplash);
        TextView privacyPolicyText = dialogView.findViewById(R.id.privacy_policy);
        ((TextView) dialogView.findViewById(R.id.tittleuseragreement)).setText(mainActivity.getString(R.string.privacy_policy));
        ((ImageView) dialogView.findViewById(R.id.imgprivacy)).setImageResource(R.drawable.privacy_policy);
        Button agreeButton = dialogView.findViewById(R.id.agree);
        agreeButton.setText(mainActivity.getString(R.string.done));
        dialog.setView(dialogView);
        // Because the dialog can't be cancelled, back or an outside tap won't close it. The agree
        // button's listener gets the dialog instance for that reason.
        dialog.setCancelable(false);
        privacyPolicyText.setOnClickListener(new SubscriptionClickListener(mainActivity, 2));
        agreeButton.setOnClickListener(new ExternalClickListener(dialog, 2));
        dialog.show();
    }
}
