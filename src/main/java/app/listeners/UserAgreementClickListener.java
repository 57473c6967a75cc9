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
 * Shows the privacy policy in the user_agreement layout. The title, image and button text are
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
        AlertDialog create = new AlertDialog.Builder(mainActivity).create();
        // Inflated with no parent; setView attaches it to the dialog.
        View inflate = mainActivity.getLayoutInflater().inflate(R.layout.user_agreement, null, false);
        RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.rrsplash);
        TextView textView = (TextView) inflate.findViewById(R.id.privacy_policy);
        ((TextView) inflate.findViewById(R.id.tittleuseragreement)).setText(mainActivity.getString(R.string.privacy_policy));
        ((ImageView) inflate.findViewById(R.id.imgprivacy)).setImageResource(R.drawable.privacy_policy);
        Button button = (Button) inflate.findViewById(R.id.agree);
        button.setText(mainActivity.getString(R.string.done));
        create.setView(inflate);
        // Not cancelable, so the button handler given the dialog is the only way to close it.
        create.setCancelable(false);
        textView.setOnClickListener(new SubscriptionClickListener(mainActivity, 2));
        button.setOnClickListener(new ExternalClickListener(create, 2));
        create.show();
    }
}
