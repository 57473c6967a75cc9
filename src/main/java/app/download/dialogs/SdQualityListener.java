/*
 * SD row handler for sheets built from a ThreadsLinksCallback. It checks the SD byte count in the
 * stored response; if the count is nonzero, it lights only the SD radio icon and records "sd" on
 * the fragment, and otherwise it shows the not-available toast.
 */
package app.download.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalberel.videodownloader.storysaver.Api.Resp;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;
import com.zalberel.videodownloader.storysaver.R;

import retrofit2.Response;

public final class SdQualityListener implements View.OnClickListener {
    public final VideoDownloaderFragment.ThreadsLinksCallback callback;
    public final Response<Resp> response;
    public final ImageView sdRadio, hdRadio, audioRadio;

    public SdQualityListener(VideoDownloaderFragment.ThreadsLinksCallback callback, Response<Resp> response, ImageView sdRadio, ImageView hdRadio, ImageView audioRadio) {
        this.callback = callback;
        this.response = response;
        this.sdRadio = sdRadio;
        this.hdRadio = hdRadio;
        this.audioRadio = audioRadio;
    }

    @Override
    public final void onClick(View v) {

        // Example: an SD count of 0 shows the toast and keeps the current choice, while 2048
        // selects SD. A null count throws when intValue is called.
        if (response.body().getLinks().getSdSizeBytes().intValue() != 0) {
            sdRadio.setBackgroundResource(R.drawable.ic_radio_on);
            hdRadio.setBackgroundResource(R.drawable.ic_radio_off);
            audioRadio.setBackgroundResource(R.drawable.ic_radio_off);
            callback.fragment.selectedQuality = "sd";
        } else {

            Toast.makeText(callback.fragment.requireContext(), callback.fragment.getString(R.string.quality_not_available), Toast.LENGTH_SHORT).show();
        }

    }
}
