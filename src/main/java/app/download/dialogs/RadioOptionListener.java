/*
 * One listener class serves three dialogs; the kind number picks which private handler runs and
 * how owner and response are cast. Each handler checks that one format is available. If it is, the
 * handler stores the chosen quality on the owning fragment and lights one of the three radio
 * icons; otherwise it shows the not-available toast.
 */
package app.download.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalberel.videodownloader.storysaver.Api.Resp;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;
import com.zalberel.videodownloader.storysaver.R;

import retrofit2.Response;

/**
 * Shared click listener for three quality dialogs. `kind` decides which type `owner` and
 * `response` are cast to, so the two objects passed in must match `kind` or `onClick` throws
 * ClassCastException.
 */
public final class RadioOptionListener implements View.OnClickListener {
    // kind: 0 = InstaLinksCallback path, 1 = AllLinksCallback path,
    // any other = PythonSearchTask path.
    public final int kind;
    /**
     * Held as Object so one class can carry an InstaLinksCallback, an AllLinksCallback or a
     * PythonSearchTask.
     */
    public final Object owner;
    /**
     * Either a Response<Resp> for kinds 0 and 1 or a plain audio URL string for any other kind.
     */
    public final Object response;
    public final ImageView sdRadio, hdRadio, audioRadio;

    public RadioOptionListener(Object owner, Object response, ImageView sdRadio, ImageView hdRadio, ImageView audioRadio, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.response = response;
        this.sdRadio = sdRadio;
        this.hdRadio = hdRadio;
        this.audioRadio = audioRadio;
    }

    /**
     * Kind 0 path: a non-null audio size text makes "audio" the selected quality.
     */
    private void selectAudio(VideoDownloaderFragment.InstaLinksCallback callback, Response<Resp> response, View sdRadio, View hdRadio, View audioRadio) {
        if (response.body().getLinks().getAudioSizeMbs() != null) {
            callback.fragment.selectedQuality = "audio";
            sdRadio.setBackgroundResource(R.drawable.ic_radio_off);
            hdRadio.setBackgroundResource(R.drawable.ic_radio_off);
            audioRadio.setBackgroundResource(R.drawable.ic_radio_on);
        } else {
            Toast.makeText(
                    callback.fragment.requireContext(),
                    callback.fragment.getString(R.string.quality_not_available),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Kind 1 path: this listener only ever selects HD here, gated on the HD size text.
     */
    private void selectHd(VideoDownloaderFragment.AllLinksCallback callback, Response<Resp> response, View sdRadio, View hdRadio, View audioRadio) {
        if (response.body().getLinks().getHdSizeMbs() != null) {
            callback.fragment.selectedQuality = "hd";
            sdRadio.setBackgroundResource(R.drawable.ic_radio_off);
            hdRadio.setBackgroundResource(R.drawable.ic_radio_on);
            audioRadio.setBackgroundResource(R.drawable.ic_radio_off);
        } else {
            Toast.makeText(
                    callback.fragment.requireContext(),
                    callback.fragment.getString(R.string.quality_not_available),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Search path: the audio URL arrives as text, and the literal "None" marks it missing. A null
     * audioUrl throws on equals. The toast uses the task's appContext instead of the fragment's
     * context.
     */
    private void selectSearchAudio(VideoDownloaderFragment.PythonSearchTask task, String audioUrl, View sdRadio, View hdRadio, View audioRadio) {
        if (!audioUrl.equals("None")) {
            task.fragment.selectedQuality = "audio";
            sdRadio.setBackgroundResource(R.drawable.ic_radio_off);
            hdRadio.setBackgroundResource(R.drawable.ic_radio_off);
            audioRadio.setBackgroundResource(R.drawable.ic_radio_on);
        } else {
            Toast.makeText(task.appContext, task.appContext.getResources().getString(R.string.quality_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            // Example: kind 1 with an AllLinksCallback owner and an HD size text of "12 MB" stores
            // "hd". Any kind besides 0 and 1, such as 7, takes the search path and must carry a
            // String response.
            case 0: selectAudio((VideoDownloaderFragment.InstaLinksCallback) owner, (Response<Resp>) response, sdRadio, hdRadio, audioRadio); break;
            case 1: selectHd((VideoDownloaderFragment.AllLinksCallback) owner, (Response<Resp>) response, sdRadio, hdRadio, audioRadio); break;
            default: selectSearchAudio((VideoDownloaderFragment.PythonSearchTask) owner, (String) response, sdRadio, hdRadio, audioRadio); break;
        }
    }
}
