/*
 * Click handler for the HD row of the DownloadInfoCallback sheet. When the stored response carries
 * an HD size text, it sets the fragment's selectedQuality to "hd" for the download button to read
 * and lights only the HD radio icon.
 */
package app.download.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalberel.videodownloader.storysaver.Api.Resp;
import com.zalberel.videodownloader.storysaver.R;

import retrofit2.Response;

public final class HdOptionListener implements View.OnClickListener {
    public final DownloadInfoCallback callback;
    public final Response<Resp> response;
    public final ImageView sdRadio, hdRadio, audioRadio;

    public HdOptionListener(DownloadInfoCallback callback, Response<Resp> response, ImageView sdRadio, ImageView hdRadio, ImageView audioRadio) {
        this.callback = callback;
        this.response = response;
        this.sdRadio = sdRadio;
        this.hdRadio = hdRadio;
        this.audioRadio = audioRadio;
    }

    @Override
    public final void onClick(View v) {
        // Availability is judged by the size text, not the URL. A null HD size shows the
        // not-available toast and keeps the previous choice.
        if (response.body().getLinks().getHdSizeMbs() != null) {
            callback.fragment.selectedQuality = "hd";
            sdRadio.setBackgroundResource(R.drawable.ic_radio_off);

            hdRadio.setBackgroundResource(R.drawable.ic_radio_on);

            audioRadio.setBackgroundResource(R.drawable.ic_radio_off);


        } else {
            Toast.makeText(callback.fragment.requireContext(), callback.fragment.getString(R.string.quality_not_available), Toast.LENGTH_SHORT).show();

        }

    }
}
