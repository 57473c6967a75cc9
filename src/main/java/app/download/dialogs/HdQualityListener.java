/*
 * HD row handler for sheets built from a ThreadsLinksCallback. It records "hd" on the fragment and
 * switches the radio icons, but judges availability from the byte count rather than the size text.
 */
package app.download.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalberel.videodownloader.storysaver.Api.Resp;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;
import com.zalberel.videodownloader.storysaver.R;

import retrofit2.Response;

public final class HdQualityListener implements View.OnClickListener {
    public final VideoDownloaderFragment.ThreadsLinksCallback callback;
    public final Response<Resp> response;
    public final ImageView sdRadio, hdRadio, audioRadio;

    public HdQualityListener(VideoDownloaderFragment.ThreadsLinksCallback callback, Response<Resp> response, ImageView sdRadio, ImageView hdRadio, ImageView audioRadio) {
        this.callback = callback;
        this.response = response;
        this.sdRadio = sdRadio;
        this.hdRadio = hdRadio;
        this.audioRadio = audioRadio;
    }

    @Override
    public final void onClick(View v) {
        // Example: a byte count of 0 shows the not-available toast and leaves the selection as it
        // was, while 1048576 selects HD. A null count throws when intValue is called.
        if (response.body().getLinks().getHdSizeBytes().intValue() != 0) {
            callback.fragment.selectedQuality = "hd";
            sdRadio.setBackgroundResource(R.drawable.ic_radio_off);
            hdRadio.setBackgroundResource(R.drawable.ic_radio_on);
            audioRadio.setBackgroundResource(R.drawable.ic_radio_off);
        } else {
            Toast.makeText(callback.fragment.requireContext(), callback.fragment.getString(R.string.quality_not_available), Toast.LENGTH_SHORT).show();

        }

    }
}
