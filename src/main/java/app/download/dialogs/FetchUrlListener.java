/*
 * Handles taps for two unrelated actions, chosen by which constructor built the listener. In mode
 * 0 it reads the typed text and checks it against the selected platform name with substring tests.
 * On a match it shows a blocking loading dialog and hands the text to the fragment's fetch method
 * for that platform, or posts a JSON request for one platform; empty or failing text gets a toast
 * instead. In mode 1 it opens the fragment's player with the HD link, falling back to the SD link.
 * The fields are typed as Object so one class serves both modes, and onClick casts them back
 * according to mode.
 */
package app.download.dialogs;

import static util.UrlValidator.textContains;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import app.prefs.ResponseRunnable;
import network.ApiClient;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;
import com.zalberel.videodownloader.storysaver.R;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * The casts in onClick are correct only because each constructor pairs a mode with matching owner
 * and input types.
 */
public final class FetchUrlListener implements View.OnClickListener {
    /**
     * The constructors set this to 0 or 1; onClick treats 0 as the fetch action and any other
     * value as the player action.
     */
    public final int mode;
    public final Object owner;
    /**
     * Holds the platform name in mode 0 and the HD link in mode 1.
     */
    public final String text;
    /**
     * An EditText in mode 0 and the SD link String in mode 1.
     */
    public final Object input;

    public FetchUrlListener(VideoDownloaderFragment.PythonSearchTask pythonSearchTask, String hdLink, String sdLink) {
        this.mode = 1;
        this.owner = pythonSearchTask;
        this.text = hdLink;
        this.input = sdLink;
    }

    /**
     * The argument order differs from the field order: the EditText goes to input and the platform
     * name goes to text.
     */
    public FetchUrlListener(VideoDownloaderFragment videoDownloaderFragment, EditText editText, String platform) {
        this.mode = 0;
        this.owner = videoDownloaderFragment;
        this.input = editText;
        this.text = platform;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                VideoDownloaderFragment videoDownloaderFragment = (VideoDownloaderFragment) this.owner;
                EditText editText = (EditText) this.input;
                String platform = this.text;

                // A new Dialog is built on every tap and stored on the fragment, replacing any
                // earlier one, even when validation below fails and it is never shown.
                videoDownloaderFragment.loadingDialog = new Dialog(videoDownloaderFragment.getContext());
                // The feature must be requested before setContentView or the window throws.
                videoDownloaderFragment.loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                videoDownloaderFragment.loadingDialog.setContentView(R.layout.fetching);
                videoDownloaderFragment.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Because it is non-cancelable, back and outside taps do not close it, so it stays
                // up until code holding loadingDialog dismisses it.
                videoDownloaderFragment.loadingDialog.setCancelable(false);

                // Trimming means input of only spaces counts as empty and gets the enter-some-URL
                // toast rather than the invalid-URL one.
                if (!editText.getText().toString().trim().isEmpty()) {

                        // Platform names are matched exactly and case-sensitively, so a name with
                        // no branch here, or one differing only in case, drops to the invalid-URL
                        // toast.
                        if (platform.equals("Facebook")) {
                            // Any one of the three substrings is enough; if none is found the
                            // chain ends and the invalid-URL toast is shown.
                            if (textContains(editText, "facebook.com") || textContains(editText, "fb.com") || textContains(editText, "fb.watch")) {

                                videoDownloaderFragment.loadingDialog.show();

                                // The field is rewritten only when extraction returns non-null;
                                // otherwise the typed text stays as it was.
                                String extractedUrl = videoDownloaderFragment.extractFacebookUrl(editText.getText().toString());
                                if (extractedUrl != null) {
                                    editText.setText(extractedUrl);
                                }

                                // The fetch is deferred by 800 ms on the main thread through a
                                // ResponseRunnable built with the value 4. By then the field
                                // already holds the extracted URL.
                                new Handler(Looper.getMainLooper()).postDelayed(new ResponseRunnable(videoDownloaderFragment, editText, 4), 800L);
                                return;
                            }
                        } else if (platform.equals("Instagram")) {

                            if (textContains(editText, "instagram")) {

                                videoDownloaderFragment.loadingDialog.show();
                                // This platform has its own fetch method, and its test is a bare
                                // substring, so the text need not be a full link.
                                videoDownloaderFragment.fetchInstaLinks(editText.getText().toString());
                                return;
                            }
                        } else if (platform.equals("Threads")) {

                            if (textContains(editText, "threads")) {

                                videoDownloaderFragment.loadingDialog.show();
                                videoDownloaderFragment.fetchThreadsLinks(editText.getText().toString());
                                return;
                            }
                        } else if (platform.equals("Pinterest")) {
                            // The test is only three letters, so any text holding them anywhere
                            // passes.
                            if (textContains(editText, "pin")) {

                                videoDownloaderFragment.loadingDialog.show();

                                String pinUrl = editText.getText().toString();
                                Log.d("chk_resp", "resultPint: ");
                                // Pinterest does not go through fetchAllLinks. It posts a JSON
                                // body of the form {"url": <typed text>} through ApiClient, and
                                // DownloadInfoCallback handles the reply.
                                ArrayMap<String, String> map = new ArrayMap<>();
                                map.put("url", pinUrl);
                                Log.d("chk_resp",
                                        new StringBuilder("url : ").append(new JSONObject(map).toString())
                                        .toString());
                                // The JSON is built a second time here rather than reused from the
                                // log line; both calls produce the same string from the same map.
                                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                        new JSONObject(map).toString());
                                // enqueue returns at once and the call runs in the background, so
                                // the loading dialog is still showing when onClick returns.
                                ApiClient.getApi().getPinterestLinks(body).enqueue(new DownloadInfoCallback(videoDownloaderFragment));
                                return;
                            }
                        } else if (platform.equals("Snap")) {
                            if (textContains(editText, "snapchat.com")) {
                                videoDownloaderFragment.loadingDialog.show();
                                // From here on most platforms share fetchAllLinks and differ only
                                // in the substring they require.
                                videoDownloaderFragment.fetchAllLinks(editText.getText().toString());
                                return;
                            }
                        } else if (platform.equals("X")) {
                            if (textContains(editText, "x.com") || textContains(editText, "twitter")) {
                                videoDownloaderFragment.loadingDialog.show();
                                videoDownloaderFragment.fetchAllLinks(editText.getText().toString());
                                return;
                            }
                        } else if (platform.equals("Tiktok")) {
                            if (textContains(editText, "tiktok.com")) {
                                videoDownloaderFragment.loadingDialog.show();
                                videoDownloaderFragment.fetchAllLinks(editText.getText().toString());
                                return;
                            }
                        } else if (platform.equals("Linkdln")) {
                            // The platform name is compared with the spelling Linkdln as written,
                            // so the caller must pass exactly that string.
                            if (textContains(editText, "linkedin.com")) {
                                videoDownloaderFragment.loadingDialog.show();
                                videoDownloaderFragment.fetchAllLinks(editText.getText().toString());
                                return;
                            }

                        } else if (platform.equals("Dailymotion")) {
                            // Only the short-link substring is tested, so a full link whose host
                            // lacks it is rejected.
                            if (textContains(editText, "dai.ly")) {
                                videoDownloaderFragment.loadingDialog.show();
                                videoDownloaderFragment.fetchAllLinks(editText.getText().toString());
                                return;
                            }
                        } else if (platform.equals("Reddit")) {
                            if (textContains(editText, "reddit")) {
                                videoDownloaderFragment.loadingDialog.show();
                                videoDownloaderFragment.fetchAllLinks(editText.getText().toString());
                                return;
                            }
                        } else if (platform.equals("Buzz")) {
                            if (textContains(editText, "buzz")) {
                                videoDownloaderFragment.loadingDialog.show();
                                videoDownloaderFragment.fetchAllLinks(editText.getText().toString());
                                return;
                            }
                        } else if (platform.equals("Imdb")) {
                            if (textContains(editText, "imdb.com")) {
                                videoDownloaderFragment.loadingDialog.show();
                                videoDownloaderFragment.fetchAllLinks(editText.getText().toString());
                                return;
                            }
                        } else if (platform.equals("Imgur")) {
                            if (textContains(editText, "imgur.com")) {
                                videoDownloaderFragment.loadingDialog.show();
                                videoDownloaderFragment.fetchAllLinks(editText.getText().toString());
                                return;
                            }
                        } else if (platform.equals("Ifunny")) {
                            if (textContains(editText, "ifunny")) {
                                videoDownloaderFragment.loadingDialog.show();
                                videoDownloaderFragment.fetchAllLinks(editText.getText().toString());
                                return;
                            }
                        } else if (platform.equals("ESPN")) {
                            if (textContains(editText, "espn")) {
                                videoDownloaderFragment.loadingDialog.show();
                                videoDownloaderFragment.fetchAllLinks(editText.getText().toString());
                                return;
                            }
                        } else if (platform.equals("Veoh")) {
                            if (textContains(editText, "veoh.com")) {
                                videoDownloaderFragment.loadingDialog.show();
                                videoDownloaderFragment.fetchAllLinks(editText.getText().toString());
                                return;
                            }
                        } else if (platform.equals("BitChute")) {
                            if (textContains(editText, "bitchute.com")) {
                                videoDownloaderFragment.loadingDialog.show();
                                videoDownloaderFragment.fetchAllLinks(editText.getText().toString());
                                return;
                            }
                        }
                    // Reached when the text is non-empty but either the platform has no branch or
                    // the text failed its substring test.
                    Toast.makeText(videoDownloaderFragment.requireContext(), videoDownloaderFragment.getString(R.string.valid_url), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reached when the trimmed text is empty.
                Toast.makeText(videoDownloaderFragment.requireContext(), videoDownloaderFragment.getString(R.string.enter_some_url), Toast.LENGTH_SHORT).show();
                return;
            default:
                VideoDownloaderFragment.PythonSearchTask pythonSearchTask = (VideoDownloaderFragment.PythonSearchTask) this.owner;
                String hdLink = this.text;
                String sdLink = (String) this.input;
                VideoDownloaderFragment fragment = pythonSearchTask.fragment;

                // The HD link wins unless it is missing (null, or "None" from the Python finder).
                if (hdLink != null && !hdLink.equals("None")) {
                    fragment.openInstaPlayer(hdLink);
                } else {
                    // sdLink is passed as given, with no null or None check of its own.
                    fragment.openInstaPlayer(sdLink);
                }

                return;
        }
    }
}
