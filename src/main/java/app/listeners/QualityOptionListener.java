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

/**
 * Action 0 selects the first plan on the IAP screen. Every other value selects audio quality from
 * an API response. The meaning of holder and the views changes with action.
 */
public final class QualityOptionListener implements View.OnClickListener {
    public final int action;
    public final Object host;
    public final Object holder;
    public final View firstView;
    public final View secondView;
    public final View thirdView;

    public QualityOptionListener(Object host, Object holder, View firstView,
                                 View secondView, View thirdView, int action) {
        this.action = action;
        this.host = host;
        this.holder = holder;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                IAP_Activity owner = (IAP_Activity) host;
                ConstraintLayout hdContainer = (ConstraintLayout) holder;
                ConstraintLayout fourKContainer = (ConstraintLayout) firstView;
                TextView hdText = (TextView) secondView;
                TextView fourKText = (TextView) thirdView;
                final int defaultIndex = IAP_Activity.DEFAULT_INDEX;
                // The selected option gets ic_red_rect and rounded_corners, and the other gets
                // gray and unselect. QualitySelectListener action 0 is the exact mirror.
                hdContainer.setBackground(owner.getDrawable(R.drawable.ic_red_rect));
                fourKContainer.setBackground(owner.getDrawable(R.drawable.ic_gray_rect));
                hdText.setBackground(owner.getDrawable(R.drawable.rounded_corners));
                fourKText.setBackground(owner.getDrawable(R.drawable.round_circle_unselect));
                // premium is TRUE for this plan. The mirror listener sets it to FALSE.
                owner.premium = Boolean.TRUE;
                return;
            default:
                ThreadsLinksCallback callback = (ThreadsLinksCallback) host;
                Response response = (Response) holder;
                View mp4Radio = firstView;
                View m4aRadio = secondView;
                View audioRadio = thirdView;
                Objects.requireNonNull(callback);
                // body() must be a non-null Resp that has links. A null audio size throws here.
                // Audio can be chosen only when the size converts to a non-zero int.
                if (((Resp) response.body()).getLinks().getAudioSizeBytes().intValue() != 0) {
                    callback.fragment.selectedQuality = "audio";
                    mp4Radio.setBackgroundResource(R.drawable.ic_radio_off);
                    m4aRadio.setBackgroundResource(R.drawable.ic_radio_off);
                    audioRadio.setBackgroundResource(R.drawable.ic_radio_on);
                } else {
                    // When audio is unavailable, selectedQuality and the radio backgrounds are
                    // left as they were.
                    Toast.makeText(callback.fragment.requireContext(),
                            callback.fragment.getString(R.string.quality_not_available), 0).show();
                }
        }
    }
}
