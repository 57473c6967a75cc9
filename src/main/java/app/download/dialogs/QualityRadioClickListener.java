/*
 * Handles a click on the audio option of a quality picker. If the stored API response lists an
 * audio size, it makes audio the fragment's selected quality and sets the three radio images so
 * that only audio shows as on. Otherwise it shows a short toast saying the quality is not
 * available, and it leaves the selection and the images unchanged.
 */
package app.download.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalberel.videodownloader.storysaver.Api.Resp;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;
import com.zalberel.videodownloader.storysaver.R;

import retrofit2.Response;

public final class QualityRadioClickListener implements View.OnClickListener {
    public final VideoDownloaderFragment.AllLinksCallback callback;
    public final Response response;
    public final ImageView sdRadio, hdRadio, audioRadio;
    
    public QualityRadioClickListener(VideoDownloaderFragment.AllLinksCallback callback, Response response,
                                   ImageView sdRadio, ImageView hdRadio, ImageView audioRadio) {
        this.callback = callback;
        this.response = response;
        this.sdRadio = sdRadio;
        this.hdRadio = hdRadio;
        this.audioRadio = audioRadio;
    }
    
    @Override
    public void onClick(View v) {

        // Availability is judged by the audio size in MB being non-null, not by the presence of an
        // audio URL.
        if (((Resp) response.body()).getLinks().getAudioSizeMbs() != null) {
            VideoDownloaderFragment fragment = callback.fragment;
            // The download listeners compare this string later to pick the URL, size and
            // extension.
            fragment.selectedQuality = "audio";
            sdRadio.setBackgroundResource(R.drawable.ic_radio_off);
            hdRadio.setBackgroundResource(R.drawable.ic_radio_off);
            audioRadio.setBackgroundResource(R.drawable.ic_radio_on);
        } else {
            Toast.makeText(callback.fragment.requireContext(),
                callback.fragment.getString(R.string.quality_not_available),
                Toast.LENGTH_SHORT).show();
        }
    }
}
