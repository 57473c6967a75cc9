package app.prefs;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdView;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;
import com.zalberel.videodownloader.storysaver.R;

import config.AppConfig;
import app.config.ValueHandler;
import app.download.dialogs.BottomSheetDismissListener;
import app.download.dialogs.DownloadOptionClickListener;
import app.download.dialogs.FetchUrlListener;
import app.download.dialogs.QualityRadioListener;
import app.download.dialogs.RadioOptionListener;
import app.listeners.QualitySelectListener;
import tasks.ViewPostTask;

import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * kind selects the action and fixes the types of arg and extra; every kind above 4 is treated as a
 * search response.
 */
public final class ResponseRunnable implements Runnable {
    public final int kind;
    public final Object arg;
    public final Object extra;

    public ResponseRunnable(Object arg, Object extra, int kind) {
        this.kind = kind;
        this.arg = arg;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((m_2.j_2) this.arg).b((String) this.extra);
                return;
            case 1:
                ValueHandler.Values values = (ValueHandler.Values) this.arg;
                ((ValueHandler) this.extra).handle(values.a, values.b);
                return;
            case 2:
                Map.Entry entry = (Map.Entry) this.arg;
                Event event = (Event) this.extra;
                ((EventHandler) entry.getKey()).handle(event);
                return;
            case 3:
                ((rb.n_2) this.arg).a((Intent) this.extra);
                return;
            case 4:
                VideoDownloaderFragment videoDownloaderFragment = (VideoDownloaderFragment) this.arg;
                EditText editText = (EditText) this.extra;
                int i2 = VideoDownloaderFragment.NO_FLAGS;
                // A null fragment fails here, before the text is read.
                Objects.requireNonNull(videoDownloaderFragment);
                Log.d("python", "url: " + editText.getText().toString());
                // A new search task is created for every call, using the current text.
                videoDownloaderFragment.new PythonSearchTask(videoDownloaderFragment.hostContext).execute(editText.getText().toString());
                return;
            default:
                String response = (String) this.extra;
                VideoDownloaderFragment.PythonSearchTask pythonSearchTask = (VideoDownloaderFragment.PythonSearchTask) this.arg;
                // The loading dialog closes before parsing, so it is gone on success, on the None
                // path and on a parse error.
                if (pythonSearchTask.fragment.loadingDialog.isShowing()) {
                    pythonSearchTask.fragment.loadingDialog.dismiss();
                }
                try {
                    // getString and getJSONObject throw JSONException for any missing key, landing
                    // in the catch with the failure toast; all eleven fields are required.
                    JSONObject jSONObject = new JSONObject(response);
                    String string = jSONObject.getString("title");
                    String string2 = jSONObject.getString("thumbnailUrl");
                    JSONObject jSONObject2 = jSONObject.getJSONObject("links");
                    String string3 = jSONObject2.getString("sd_url");
                    String string4 = jSONObject2.getString("sd_size_mbs");
                    String string5 = jSONObject2.getString("sd_size_bytes");
                    String string6 = jSONObject2.getString("hd_url");
                    String string7 = jSONObject2.getString("hd_size_mbs");
                    String string8 = jSONObject2.getString("hd_size_bytes");
                    String string9 = jSONObject2.getString("audio_url");
                    String string10 = jSONObject2.getString("audio_size_mbs");
                    String string11 = jSONObject2.getString("audio_size_bytes");
                    Log.d("python", "onPostExecute: " + string3);
                    Log.d("python", "onPostExecute: " + string6);
                    // The literal "None" marks an absent value; with neither an sd nor an hd URL
                    // no sheet is shown.
                    if (string3.equals("None") && string6.equals("None")) {
                        Log.d("chk_resp", "response is null");
                        Toast.makeText(pythonSearchTask.appContext, pythonSearchTask.appContext.getResources().getString(R.string.failed_api), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    View inflate;

                    Log.d("python", "not none");
                    final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(pythonSearchTask.appContext);
                    // The window feature is requested before setContentView, as Dialog requires
                    // feature requests to precede content.
                    bottomSheetDialog.requestWindowFeature(1);
                    bottomSheetDialog.setContentView(R.layout.bottom_download);
                    // A second copy of the layout is inflated and replaces the one set above; all
                    // lookups and listeners use this copy.
                    inflate = pythonSearchTask.fragment.getLayoutInflater().inflate(R.layout.bottom_download, null, false);
                    RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.sd_select);
                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate.findViewById(R.id.top_with_image);
                    RelativeLayout relativeLayout2 = (RelativeLayout) inflate.findViewById(R.id.top_orange);
                    // VISIBLE for the thumbnail header, GONE for the plain one.
                    constraintLayout.setVisibility(0);
                    relativeLayout2.setVisibility(8);
                    ImageView imageView = (ImageView) inflate.findViewById(R.id.img_sd);
                    ImageView imageView2 = (ImageView) inflate.findViewById(R.id.img_hd);
                    TextView textView = (TextView) inflate.findViewById(R.id.tv_name);
                    TextView textView2 = (TextView) inflate.findViewById(R.id.tv_duration);
                    if (!string.equals("None")) {
                        textView.setText(string);
                    } else {
                        // The title falls back to the app name.
                        textView.setText(pythonSearchTask.fragment.getString(R.string.app_name));
                    }
                    ImageView imageView3 = (ImageView) inflate.findViewById(R.id.img_mp3);
                    ImageView imageView4 = (ImageView) inflate.findViewById(R.id.img_thumbnail);
                    // Without a thumbnail URL the image view keeps its layout default.
                    if (!string2.equals("None")) {
                        RequestOptions f = new RequestOptions().placeholder(R.drawable.ic_thumbnail_dialog);
                        Log.d("chk_thumb", "onResponse: " + string2);
                        Glide.with(pythonSearchTask.appContext).load(string2).apply(f).into(imageView4);
                        imageView4.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else {
                        Log.d("chk_thumb", "onResponse: null" + string2);
                    }
                    RelativeLayout relativeLayout3 = (RelativeLayout) inflate.findViewById(R.id.hd_select);
                    RelativeLayout relativeLayout4 = (RelativeLayout) inflate.findViewById(R.id.audio_select);
                    TextView textView3 = (TextView) inflate.findViewById(R.id.btn_fast_download);
                    TextView textView4 = (TextView) inflate.findViewById(R.id.btn_watch_video);
                    TextView textView5 = (TextView) inflate.findViewById(R.id.tvSDFileSize);
                    TextView textView6 = (TextView) inflate.findViewById(R.id.tvHDFileSize);
                    TextView textView7 = (TextView) inflate.findViewById(R.id.tvAudioFileSize);
                    pythonSearchTask.fragment.cancelButton = (ImageView) inflate.findViewById(R.id.bottom_image_cancel);
                    // Size texts get an MB suffix, or the na string when the value is None.
                    if (!string4.equals("None")) {
                        textView5.setText(string4 + "MB");
                        pythonSearchTask.fragment.selectedQuality = "sd";
                        imageView.setBackgroundResource(R.drawable.ic_radio_on);
                    } else {
                        textView5.setText(R.string.na);
                        if (!string7.equals("None")) {
                            textView6.setText(string7 + "MB");
                            pythonSearchTask.fragment.selectedQuality = "hd";
                            imageView2.setBackgroundResource(R.drawable.ic_radio_on);

                        }
                    }
                    if (!string7.equals("None")) {
                        textView6.setText(string7 + "MB");
                    } else {
                        textView6.setText(R.string.na);
                    }
                    if (!string10.equals("None")) {
                        textView7.setText(string10 + "MB");
                    } else {
                        textView7.setText(R.string.na);
                    }
                    FrameLayout frameLayout = (FrameLayout) inflate.findViewById(R.id.adaptive_banner_download);
                    // With ads enabled, the AdView and its container are stored on the owner and
                    // banner setup is posted to the frame's queue; otherwise the lldownloading
                    // section is hidden.
                    if (!AppConfig.isPremium) {
                        pythonSearchTask.fragment.inlineAdView = new AdView(pythonSearchTask.appContext);

                        pythonSearchTask.fragment.adContainerView = frameLayout;

                        frameLayout.post(new ViewPostTask(pythonSearchTask, 6));
                    } else {
                        ((LinearLayout) inflate.findViewById(R.id.lldownloading)).setVisibility(8);
                    }
                    // Each quality row gets the URL for its quality plus all three radio images.
                    relativeLayout.setOnClickListener(new QualitySelectListener(pythonSearchTask, string3, imageView, imageView2, imageView3, 2));
                    relativeLayout3.setOnClickListener(new QualityRadioListener(pythonSearchTask, string6, imageView, imageView2, imageView3, 2));
                    relativeLayout4.setOnClickListener(new RadioOptionListener(pythonSearchTask, string9, imageView, imageView2, imageView3, 2));
                    // The download button receives the byte sizes and URLs of every quality, the
                    // title and the dialog.
                    textView3.setOnClickListener(new DownloadOptionClickListener(pythonSearchTask, string5, string3, string, string8, string6, string11, string9, bottomSheetDialog));
                    textView4.setOnClickListener(new FetchUrlListener(pythonSearchTask, string6, string3));
                    pythonSearchTask.fragment.cancelButton.setOnClickListener(new BottomSheetDismissListener(bottomSheetDialog, 1));
                    bottomSheetDialog.setContentView(inflate);
                    // A transparent window background leaves only the layout's own shapes visible.
                    bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    bottomSheetDialog.show();
                    // The search text is cleared once the sheet is showing.
                    pythonSearchTask.fragment.searchEditText.getText().clear();
                    // Not cancelable: back presses and outside taps do not close the sheet.
                    bottomSheetDialog.setCancelable(false);
                } catch (JSONException e10) {
                    e10.printStackTrace();
                    Toast.makeText(pythonSearchTask.appContext, pythonSearchTask.appContext.getResources().getString(R.string.failed_api), Toast.LENGTH_SHORT).show();
                }
        }
    }
}
