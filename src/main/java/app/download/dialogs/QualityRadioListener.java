package app.download.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalberel.videodownloader.storysaver.Api.Resp;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;
import com.zalberel.videodownloader.storysaver.R;

import retrofit2.Response;

/**
 * Click handler for the quality radios; the audio radio is always set off. selectedQuality
 * changes only when the chosen quality is available.
 */
public final class QualityRadioListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Object response;
    public final ImageView sdRadio;
    public final ImageView hdRadio;
    public final ImageView audioRadio;

    /**
     * owner and response must match mode. Mode 0 takes an InstaLinksCallback, mode 1 an
     * AllLinksCallback, and any other mode a PythonSearchTask. response is a Response in modes 0
     * and 1 and a String otherwise. A mismatch fails with ClassCastException on click.
     */
    public QualityRadioListener(Object owner, Object response, ImageView sdRadio, ImageView hdRadio, ImageView audioRadio, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.response = response;
        this.sdRadio = sdRadio;
        this.hdRadio = hdRadio;
        this.audioRadio = audioRadio;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                VideoDownloaderFragment.InstaLinksCallback instaCallback = ((VideoDownloaderFragment.InstaLinksCallback) this.owner);
                Response linksResponse = ((Response) this.response);
                // This assumes a successful Retrofit response, because body() is null for an
                // unsuccessful one. A null HD size leaves the radios and selectedQuality unchanged
                // and shows the "not available" toast.
                if (((Resp) linksResponse.body()).getLinks().getHdSizeMbs() != null) {
                    instaCallback.fragment.selectedQuality = "hd";
                    sdRadio.setBackgroundResource(R.drawable.ic_radio_off);
                    hdRadio.setBackgroundResource(R.drawable.ic_radio_on);
                    audioRadio.setBackgroundResource(R.drawable.ic_radio_off);
                    return;
                }

                Toast.makeText(instaCallback.fragment.requireContext(), instaCallback.fragment.getString(R.string.quality_not_available), Toast.LENGTH_SHORT).show();

                return;
            case 1:
                VideoDownloaderFragment.AllLinksCallback allLinksCallback = (VideoDownloaderFragment.AllLinksCallback) this.owner;
                Response response = (Response) this.response;
                // The same rule applies to SD: it can be chosen only when the response reports a
                // non-null SD size.
                if (((Resp) response.body()).getLinks().getSdSizeMbs() != null) {
                    sdRadio.setBackgroundResource(R.drawable.ic_radio_on);
                    hdRadio.setBackgroundResource(R.drawable.ic_radio_off);
                    audioRadio.setBackgroundResource(R.drawable.ic_radio_off);
                    allLinksCallback.fragment.selectedQuality = "sd";
                    return;
                }
                Toast.makeText(allLinksCallback.fragment.requireContext(), allLinksCallback.fragment.getString(R.string.quality_not_available), Toast.LENGTH_SHORT).show();
                return;
            default:
                VideoDownloaderFragment.PythonSearchTask pythonSearchTask = (VideoDownloaderFragment.PythonSearchTask) this.owner;
                String hdSize = (String) this.response;

                // Here a missing HD size is the literal string "None", not null. hdSize must be
                // non-null, because equals is called on it.
                if (!hdSize.equals("None")) {
                    pythonSearchTask.fragment.selectedQuality = "hd";
                    sdRadio.setBackgroundResource(R.drawable.ic_radio_off);
                    hdRadio.setBackgroundResource(R.drawable.ic_radio_on);
                    audioRadio.setBackgroundResource(R.drawable.ic_radio_off);
                    return;
                }
                // This mode takes its toast context from the task's appContext instead of from the
                // fragment.
                Context context = pythonSearchTask.appContext;
                Toast.makeText(context, context.getResources().getString(R.string.quality_not_available), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
