/*
 * Runs one of several deferred callbacks chosen by kind, with arg and extra cast to the types that
 * kind expects. Most cases forward to a handler. Kind 4 starts a search task on the URL typed into
 * an EditText. The default case takes that task's JSON response and either shows a failure toast
 * or builds a bottom-sheet dialog offering SD, HD and audio downloads, storing the selected
 * quality, cancel button and ad views on the task's fragment and passing each option's URL and
 * size to click listeners.
 */
package app.prefs;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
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
        // A mismatched arg or extra makes the cast throw ClassCastException.
        switch (this.kind) {
            case 0:
                ((m_2.j_2) this.arg).b((String) this.extra);
                return;
            case 1:
                ValueHandler.Values values = (ValueHandler.Values) this.arg;
                ((ValueHandler) this.extra).handle(values.a, values.b);
                return;
            case 2:
                // The event goes to the handler held as the map entry's key; the entry's value is
                // not used.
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
                // This throws NullPointerException at once if the fragment is null.
                Objects.requireNonNull(videoDownloaderFragment);
                Log.d("python", "url: " + editText.getText().toString());
                // The task is an inner instance bound to the fragment, and its single execute
                // argument is the field's current text.
                videoDownloaderFragment.new PythonSearchTask(videoDownloaderFragment.hostContext).execute(editText.getText().toString());
                return;
            default:
                // In this case extra is the search task's raw JSON response text and arg is that
                // task.
                String response = (String) this.extra;
                VideoDownloaderFragment.PythonSearchTask pythonSearchTask = (VideoDownloaderFragment.PythonSearchTask) this.arg;
                // The loading dialog is closed first, so it goes away on every path below, parse
                // failures included.
                if (pythonSearchTask.fragment.loadingDialog.isShowing()) {
                    pythonSearchTask.fragment.loadingDialog.dismiss();
                }
                try {
                    // getString and getJSONObject throw JSONException when a key is missing, which
                    // ends in the catch below; in every check below the literal text "None" marks
                    // an absent value.
                    JSONObject json = new JSONObject(response);
                    String title = json.getString("title");
                    String thumbnailUrl = json.getString("thumbnailUrl");
                    JSONObject links = json.getJSONObject("links");
                    String sdUrl = links.getString("sd_url");
                    String sdSizeMbs = links.getString("sd_size_mbs");
                    String sdSizeBytes = links.getString("sd_size_bytes");
                    String hdUrl = links.getString("hd_url");
                    String hdSizeMbs = links.getString("hd_size_mbs");
                    String hdSizeBytes = links.getString("hd_size_bytes");
                    String audioUrl = links.getString("audio_url");
                    String audioSizeMbs = links.getString("audio_size_mbs");
                    String audioSizeBytes = links.getString("audio_size_bytes");
                    Log.d("python", "onPostExecute: " + sdUrl);
                    Log.d("python", "onPostExecute: " + hdUrl);
                    // The response counts as failed only when both video URLs are "None", so an
                    // audio URL alone does not open the sheet.
                    if (sdUrl.equals("None") && hdUrl.equals("None")) {
                        Log.d("chk_resp", "response is null");
                        Toast.makeText(pythonSearchTask.appContext, pythonSearchTask.appContext.getResources().getString(R.string.failed_api), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    View sheetView;

                    Log.d("python", "not none");
                    final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(pythonSearchTask.appContext);
                    bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // This content is replaced later by sheetView, a separately inflated copy of
                    // the same layout, and only sheetView's views get the listeners below.
                    bottomSheetDialog.setContentView(R.layout.bottom_download);
                    sheetView = pythonSearchTask.fragment.getLayoutInflater().inflate(R.layout.bottom_download, null, false);
                    RelativeLayout sdSelect = sheetView.findViewById(R.id.sd_select);
                    ConstraintLayout topWithImage = sheetView.findViewById(R.id.top_with_image);
                    RelativeLayout topOrange = sheetView.findViewById(R.id.top_orange);
                    // The header with the thumbnail is shown and the plain orange header is
                    // hidden.
                    topWithImage.setVisibility(View.VISIBLE);
                    topOrange.setVisibility(View.GONE);
                    ImageView sdRadio = sheetView.findViewById(R.id.img_sd);
                    ImageView hdRadio = sheetView.findViewById(R.id.img_hd);
                    TextView nameText = sheetView.findViewById(R.id.tv_name);
                    TextView durationText = sheetView.findViewById(R.id.tv_duration);
                    // The app name is shown when there is no title.
                    if (!title.equals("None")) {
                        nameText.setText(title);
                    } else {
                        nameText.setText(pythonSearchTask.fragment.getString(R.string.app_name));
                    }
                    ImageView audioRadio = sheetView.findViewById(R.id.img_mp3);
                    ImageView thumbnail = sheetView.findViewById(R.id.img_thumbnail);
                    // Glide loads the thumbnail asynchronously with a placeholder; without a URL
                    // the view keeps what the layout gives it.
                    if (!thumbnailUrl.equals("None")) {
                        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_thumbnail_dialog);
                        Log.d("chk_thumb", "onResponse: " + thumbnailUrl);
                        Glide.with(pythonSearchTask.appContext).load(thumbnailUrl).apply(options).into(thumbnail);
                        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else {
                        Log.d("chk_thumb", "onResponse: null" + thumbnailUrl);
                    }
                    RelativeLayout hdSelect = sheetView.findViewById(R.id.hd_select);
                    RelativeLayout audioSelect = sheetView.findViewById(R.id.audio_select);
                    TextView fastDownloadButton = sheetView.findViewById(R.id.btn_fast_download);
                    TextView watchButton = sheetView.findViewById(R.id.btn_watch_video);
                    TextView sdSizeText = sheetView.findViewById(R.id.tvSDFileSize);
                    TextView hdSizeText = sheetView.findViewById(R.id.tvHDFileSize);
                    TextView audioSizeText = sheetView.findViewById(R.id.tvAudioFileSize);
                    // The cancel button is stored on the fragment and gets its dismiss listener
                    // below.
                    pythonSearchTask.fragment.cancelButton = sheetView.findViewById(R.id.bottom_image_cancel);
                    // SD becomes the default quality when its size is known, otherwise HD when its
                    // size is known; if neither is known, selectedQuality keeps its previous
                    // value. Example: sd_size_mbs "None" and hd_size_mbs "12" select "hd" and show
                    // "12MB".
                    if (!sdSizeMbs.equals("None")) {
                        sdSizeText.setText(sdSizeMbs + "MB");
                        pythonSearchTask.fragment.selectedQuality = "sd";
                        sdRadio.setBackgroundResource(R.drawable.ic_radio_on);
                    } else {
                        sdSizeText.setText(R.string.na);
                        if (!hdSizeMbs.equals("None")) {
                            hdSizeText.setText(hdSizeMbs + "MB");
                            pythonSearchTask.fragment.selectedQuality = "hd";
                            hdRadio.setBackgroundResource(R.drawable.ic_radio_on);

                        }
                    }
                    // The HD size text is set regardless of the default choice, and when HD was
                    // picked above it repeats the same value.
                    if (!hdSizeMbs.equals("None")) {
                        hdSizeText.setText(hdSizeMbs + "MB");
                    } else {
                        hdSizeText.setText(R.string.na);
                    }
                    if (!audioSizeMbs.equals("None")) {
                        audioSizeText.setText(audioSizeMbs + "MB");
                    } else {
                        audioSizeText.setText(R.string.na);
                    }
                    FrameLayout adContainer = sheetView.findViewById(R.id.adaptive_banner_download);
                    // Non-premium users get a new AdView, with the container stored on the
                    // fragment, and ViewPostTask kind 6 is queued on the container's message
                    // queue. Premium users instead get the downloading section hidden.
                    if (!AppConfig.isPremium) {
                        pythonSearchTask.fragment.inlineAdView = new AdView(pythonSearchTask.appContext);

                        pythonSearchTask.fragment.adContainerView = adContainer;

                        adContainer.post(new ViewPostTask(pythonSearchTask, 6));
                    } else {
                        ((LinearLayout) sheetView.findViewById(R.id.lldownloading)).setVisibility(View.GONE);
                    }
                    // Each option row gets its own URL along with all three radio views.
                    sdSelect.setOnClickListener(new QualitySelectListener(pythonSearchTask, sdUrl, sdRadio, hdRadio, audioRadio, 2));
                    hdSelect.setOnClickListener(new QualityRadioListener(pythonSearchTask, hdUrl, sdRadio, hdRadio, audioRadio, 2));
                    audioSelect.setOnClickListener(new RadioOptionListener(pythonSearchTask, audioUrl, sdRadio, hdRadio, audioRadio, 2));
                    // Fast download receives every size in bytes and every URL, plus the title and
                    // the dialog.
                    fastDownloadButton.setOnClickListener(new DownloadOptionClickListener(pythonSearchTask, sdSizeBytes, sdUrl, title, hdSizeBytes, hdUrl, audioSizeBytes, audioUrl, bottomSheetDialog));
                    // Watch receives the HD URL first and then the SD URL.
                    watchButton.setOnClickListener(new FetchUrlListener(pythonSearchTask, hdUrl, sdUrl));
                    pythonSearchTask.fragment.cancelButton.setOnClickListener(new BottomSheetDismissListener(bottomSheetDialog, 1));
                    bottomSheetDialog.setContentView(sheetView);
                    // The window comes from the dialog after its content is set, and the
                    // transparent window background leaves only the sheet layout's own background
                    // drawn.
                    bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    bottomSheetDialog.show();
                    // The search field is cleared once the sheet is showing.
                    pythonSearchTask.fragment.searchEditText.getText().clear();
                    // With cancelable false, back presses and touches outside the sheet do not
                    // close it.
                    bottomSheetDialog.setCancelable(false);
                } catch (JSONException e) {
                    // A malformed or incomplete response gets the same failure toast as the case
                    // where both URLs are "None".
                    e.printStackTrace();
                    Toast.makeText(pythonSearchTask.appContext, pythonSearchTask.appContext.getResources().getString(R.string.failed_api), Toast.LENGTH_SHORT).show();
                }
        }
    }
}
