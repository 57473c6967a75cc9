/*
 * Handles three quality or plan choices, with the action picking the branch and how host, holder
 * and the three views are cast. Action 0 is the counterpart of QualityOptionListener's action 0:
 * it highlights the other plan container and sets premium to false. Actions 1 and above all try to
 * select the SD option in the downloader fragment. Action 1 checks a Retrofit response for an SD
 * size, and any other action checks a stream-type string from a PythonSearchTask. When the check
 * fails, only a toast is shown.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalberel.videodownloader.storysaver.Activities.IAP_Activity;
import com.zalberel.videodownloader.storysaver.Api.Resp;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment.PythonSearchTask;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment.InstaLinksCallback;
import com.zalberel.videodownloader.storysaver.R;

import java.util.Objects;

import retrofit2.Response;

public final class QualitySelectListener implements View.OnClickListener {
    public final int action;
    public final Object host;
    /**
     * holder is a ConstraintLayout, a Retrofit Response or a String depending on action; a
     * mismatch throws ClassCastException on click.
     */
    public final Object holder;
    public final View view1;
    public final View view2;
    public final View view3;

    public QualitySelectListener(Object host, Object holder, View view1,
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
                hdContainer.setBackground(owner.getDrawable(R.drawable.ic_gray_rect));
                fourKContainer.setBackground(owner.getDrawable(R.drawable.ic_red_rect));
                hdText.setBackground(owner.getDrawable(R.drawable.round_circle_unselect));
                fourKText.setBackground(owner.getDrawable(R.drawable.rounded_corners));
                // Setting premium to false makes this the non-premium choice;
                // QualityOptionListener's action 0 sets it back to true.
                owner.premium = Boolean.FALSE;
                return;
            case 1:
                InstaLinksCallback callback = (InstaLinksCallback) host;
                Response response = (Response) holder;
                View mp4Radio = view1;
                View m4aRadio = view2;
                View audioRadio = view3;
                Objects.requireNonNull(callback);
                // Unlike the audio check in QualityOptionListener, which tests for zero, this one
                // only tests that the SD size is present. A null body or links object throws.
                if (((Resp) response.body()).getLinks().getSdSizeMbs() != null) {
                    mp4Radio.setBackgroundResource(R.drawable.ic_radio_on);
                    m4aRadio.setBackgroundResource(R.drawable.ic_radio_off);
                    audioRadio.setBackgroundResource(R.drawable.ic_radio_off);
                    callback.fragment.selectedQuality = "sd";
                } else {
                    Toast.makeText(callback.fragment.requireContext(),
                            callback.fragment.getString(R.string.quality_not_available), 0).show();
                }
                return;
            default:
                PythonSearchTask task = (PythonSearchTask) host;
                String streamType = (String) holder;
                ImageView mp4RadioTask = (ImageView) view1;
                ImageView m4aRadioTask = (ImageView) view2;
                ImageView audioRadioTask = (ImageView) view3;
                Objects.requireNonNull(task);
                // Only the exact string "None" counts as unavailable, and any other value selects
                // SD. A null streamType throws.
                if (!streamType.equals("None")) {
                    mp4RadioTask.setBackgroundResource(R.drawable.ic_radio_on);
                    m4aRadioTask.setBackgroundResource(R.drawable.ic_radio_off);
                    audioRadioTask.setBackgroundResource(R.drawable.ic_radio_off);
                    task.fragment.selectedQuality = "sd";
                } else {
                    // Unlike action 1, this branch reads its context from the task rather than
                    // from the fragment.
                    Context ctx = task.appContext;
                    Toast.makeText(ctx,
                            ctx.getResources().getString(R.string.quality_not_available), 0)
                            .show();
                }
        }
    }
}
