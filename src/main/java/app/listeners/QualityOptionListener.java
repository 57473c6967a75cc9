/*
 * Serves two unrelated screens, chosen by action. Action 0 highlights one of two plan containers
 * on the purchase screen and sets the activity's premium flag to true. QualitySelectListener's
 * action 0 mirrors it by highlighting the other container and setting the flag false. Any other
 * action picks the audio option in a download-quality chooser fed by a Retrofit response, but only
 * when that response reports a nonzero audio size.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalberel.videodownloader.storysaver.Activities.IAP_Activity;
import com.zalberel.videodownloader.storysaver.Api.Resp;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment.ThreadsLinksCallback;
import com.zalberel.videodownloader.storysaver.R;

import java.util.Objects;

import retrofit2.Response;

public final class QualityOptionListener implements View.OnClickListener {
    public final int action;
    /**
     * host and holder are untyped because each action casts them differently: IAP_Activity and
     * ConstraintLayout for 0, ThreadsLinksCallback and a Retrofit Response otherwise.
     */
    public final Object host;
    public final Object holder;
    /**
     * view1 to view3 are the remaining container and two labels for action 0, or the mp4, m4a and
     * audio radio views otherwise.
     */
    public final View view1;
    public final View view2;
    public final View view3;

    public QualityOptionListener(Object host, Object holder, View view1,
                                 View view2, View view3, int action) {
        this.action = action;
        this.host = host;
        this.holder = holder;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                IAP_Activity owner = (IAP_Activity) host;
                ConstraintLayout hdContainer = (ConstraintLayout) holder;
                ConstraintLayout fourKContainer = (ConstraintLayout) view1;
                TextView hdText = (TextView) view2;
                TextView fourKText = (TextView) view3;
                final int defaultIndex = IAP_Activity.DEFAULT_INDEX;
                hdContainer.setBackground(owner.getDrawable(R.drawable.ic_red_rect));
                fourKContainer.setBackground(owner.getDrawable(R.drawable.ic_gray_rect));
                hdText.setBackground(owner.getDrawable(R.drawable.rounded_corners));
                fourKText.setBackground(owner.getDrawable(R.drawable.round_circle_unselect));
                // Premium is the only activity state changed; the two pairs of backgrounds are
                // what the user sees as the selection.
                owner.premium = Boolean.TRUE;
                return;
            default:
                ThreadsLinksCallback callback = (ThreadsLinksCallback) host;
                Response response = (Response) holder;
                View mp4Radio = view1;
                View m4aRadio = view2;
                View audioRadio = view3;
                Objects.requireNonNull(callback);
                // A null body, links object or audio size throws NullPointerException here. A size
                // of zero means no audio stream, so the current selection and radios stay as they
                // were and only a toast is shown.
                if (((Resp) response.body()).getLinks().getAudioSizeBytes().intValue() != 0) {
                    // Only the selection string changes on the fragment, and the radio drawables
                    // are swapped so only the audio one shows as on.
                    callback.fragment.selectedQuality = "audio";
                    mp4Radio.setBackgroundResource(R.drawable.ic_radio_off);
                    m4aRadio.setBackgroundResource(R.drawable.ic_radio_off);
                    audioRadio.setBackgroundResource(R.drawable.ic_radio_on);
                } else {
                    Toast.makeText(callback.fragment.requireContext(),
                            callback.fragment.getString(R.string.quality_not_available), Toast.LENGTH_SHORT).show();
                }
        }
    }
}
