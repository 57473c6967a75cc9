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
 * Click handler for the quality radios. The second ImageView stands for HD and the first for SD,
 * and the third is always set off. selectedQuality changes only when the chosen quality is
 * available.
 */
public final class QualityRadioListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Object response;
    public final ImageView firstRadio;
    public final ImageView secondRadio;
    public final ImageView thirdRadio;

    /**
     * owner and response must match mode. Mode 0 takes an InstaLinksCallback, mode 1 an
     * AllLinksCallback, and any other mode a PythonSearchTask. response is a Response in modes 0
     * and 1 and a String otherwise. A mismatch fails with ClassCastException on click.
     */
    public QualityRadioListener(Object owner, Object response, ImageView firstRadio, ImageView secondRadio, ImageView thirdRadio, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.response = response;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.thirdRadio = thirdRadio;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                VideoDownloaderFragment.InstaLinksCallback sdQualityCallback = ((VideoDownloaderFragment.InstaLinksCallback) this.owner);
                Response response2 = ((Response) this.response);
                ImageView imageView10 = (ImageView) this.firstRadio;
                ImageView imageView11 = (ImageView) this.secondRadio;
                ImageView imageView12 = (ImageView) this.thirdRadio;
                // This assumes a successful Retrofit response, because body() is null for an
                // unsuccessful one. A null HD size leaves the radios and selectedQuality unchanged
                // and shows the "not available" toast.
                if (((Resp) response2.body()).getLinks().getHdSizeMbs() != null) {
                    sdQualityCallback.fragment.selectedQuality = "hd";
                    imageView10.setBackgroundResource(R.drawable.ic_radio_off);
                    imageView11.setBackgroundResource(R.drawable.ic_radio_on);
                    imageView12.setBackgroundResource(R.drawable.ic_radio_off);
                    return;
                }

                Toast.makeText(sdQualityCallback.fragment.requireContext(), sdQualityCallback.fragment.getString(R.string.quality_not_available), 0).show();

                return;
            case 1:
                VideoDownloaderFragment.AllLinksCallback qualityCallback = (VideoDownloaderFragment.AllLinksCallback) this.owner;
                Response response = (Response) this.response;
                ImageView imageView = this.firstRadio;
                ImageView imageView2 = this.secondRadio;
                ImageView imageView3 = this.thirdRadio;
                // The same rule applies to SD: it can be chosen only when the response reports a
                // non-null SD size.
                if (((Resp) response.body()).getLinks().getSdSizeMbs() != null) {
                    imageView.setBackgroundResource(R.drawable.ic_radio_on);
                    imageView2.setBackgroundResource(R.drawable.ic_radio_off);
                    imageView3.setBackgroundResource(R.drawable.ic_radio_off);
                    qualityCallback.fragment.selectedQuality = "sd";
                    return;
                }
                Toast.makeText(qualityCallback.fragment.requireContext(), qualityCallback.fragment.getString(R.string.quality_not_available), 0).show();
                return;
            default:
                VideoDownloaderFragment.PythonSearchTask pythonSearchTask = (VideoDownloaderFragment.PythonSearchTask) this.owner;
                String str = (String) this.response;
                ImageView imageView4 = this.firstRadio;
                ImageView imageView5 = this.secondRadio;
                ImageView imageView6 = this.thirdRadio;

                // Here a missing HD size is the literal string "None", not null. str must be
                // non-null, because equals is called on it.
                if (!str.equals("None")) {
                    pythonSearchTask.fragment.selectedQuality = "hd";
                    imageView4.setBackgroundResource(R.drawable.ic_radio_off);
                    imageView5.setBackgroundResource(R.drawable.ic_radio_on);
                    imageView6.setBackgroundResource(R.drawable.ic_radio_off);
                    return;
                }
                // This mode takes its toast context from the task's appContext instead of from the
                // fragment.
                Context context = pythonSearchTask.appContext;
                Toast.makeText(context, context.getResources().getString(R.string.quality_not_available), 0).show();
                return;
        }
    }
}
