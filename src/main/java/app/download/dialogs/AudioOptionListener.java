/*
 * Click handler for the audio row of the quality sheet built by DownloadInfoCallback. It reads the
 * audio size from the stored response to decide whether audio is offered. If it is, it records
 * "audio" as the fragment's selected quality and redraws the three radio icons so only the audio
 * one is on.
 */
package app.download.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalberel.videodownloader.storysaver.Api.Resp;
import com.zalberel.videodownloader.storysaver.R;

import retrofit2.Response;

public final class AudioOptionListener implements View.OnClickListener {
    public final DownloadInfoCallback callback;
    public final Response<Resp> response;
    public final ImageView sdRadio, hdRadio, audioRadio;

    public AudioOptionListener(DownloadInfoCallback callback, Response<Resp> response, ImageView sdRadio, ImageView hdRadio, ImageView audioRadio) {
        this.callback = callback;
        this.response = response;
        this.sdRadio = sdRadio;
        this.hdRadio = hdRadio;
        this.audioRadio = audioRadio;
    }

    @Override
    public final void onClick(View v) {

        // A null audio size counts as audio being absent, so the icons and the selection stay as
        // they were and only a short toast appears.
        if (response.body().getLinks().getAudioSizeMbs() != null) {
            callback.fragment.selectedQuality = "audio";
            sdRadio.setBackgroundResource(R.drawable.ic_radio_off);

            hdRadio.setBackgroundResource(R.drawable.ic_radio_off);

            audioRadio.setBackgroundResource(R.drawable.ic_radio_on);

        } else {
            Toast.makeText(callback.fragment.requireContext(), callback.fragment.getString(R.string.quality_not_available), Toast.LENGTH_SHORT).show();

        }

    }
}
