/*
 * SD row handler for the DownloadInfoCallback sheet. When the stored response has an SD size text,
 * it turns the SD radio icon on and the HD and audio ones off, then stores "sd" as the fragment's
 * selectedQuality for the download button to read.
 */
package app.download.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalberel.videodownloader.storysaver.Api.Resp;
import com.zalberel.videodownloader.storysaver.R;

import retrofit2.Response;

public final class SdOptionListener implements View.OnClickListener {
    public final DownloadInfoCallback callback;
    public final Response<Resp> response;
    public final ImageView sdRadio, hdRadio, audioRadio;

    public SdOptionListener(DownloadInfoCallback callback, Response<Resp> response, ImageView sdRadio, ImageView hdRadio, ImageView audioRadio) {
        this.callback = callback;
        this.response = response;
        this.sdRadio = sdRadio;
        this.hdRadio = hdRadio;
        this.audioRadio = audioRadio;
    }

    @Override
    public final void onClick(View v) {

        // A null SD size shows the not-available toast and leaves both the icons and the selection
        // unchanged.
        if (response.body().getLinks().getSdSizeMbs() != null) {
            sdRadio.setBackgroundResource(R.drawable.ic_radio_on);

            hdRadio.setBackgroundResource(R.drawable.ic_radio_off);

            audioRadio.setBackgroundResource(R.drawable.ic_radio_off);
            callback.fragment.selectedQuality = "sd";
        } else {
            Toast.makeText(callback.fragment.requireContext(), callback.fragment.getString(R.string.quality_not_available), Toast.LENGTH_SHORT).show();
        }

    }
}
