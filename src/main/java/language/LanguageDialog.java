/*
 * Shows a full-screen, non-cancelable language picker and then ends the host activity's current
 * flow. showLanguageDialog reads the saved language name from the "preferences" store, inflates
 * the layout and checks the matching radio button. It then wires three handlers:
 * LanguageSelectListener copies each new check into languageCode and languageName, and the OK and
 * skip buttons get click handlers that receive this object and the AlertDialog. On the splash
 * screen without premium, OK starts hidden behind a progress animation, and AdStatusListener ends
 * that state two seconds after the banner ad loads or fails. finishSelection either continues the
 * splash start-up or relaunches the current activity.
 */
package language;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;
import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import com.zalberel.videodownloader.storysaver.Activities.SplashScreen;
import com.zalberel.videodownloader.storysaver.Activities.TeutorialScreen;
import com.zalberel.videodownloader.storysaver.R;

import config.AppConfig;
import app.listeners.DialogActionClickHandler;
import app.listeners.MultiActionClickHandler;
import tasks.ViewPostTask;

public final class LanguageDialog {
    /**
     * This is a short code written by LanguageSelectListener. It stays empty until the user
     * changes the selection, because the saved language is checked before the change listener is
     * attached.
     */
    public String languageCode;
    /**
     * Holds the display name in the same form as the saved "Language" value and the switch labels
     * below, e.g. "German – Deutsch". It is set together with languageCode.
     */
    public String languageName;
    public final Context context;
    public final Activity activity;
    public final SharedPreferences preferences;
    /**
     * Assigned in showLanguageDialog and read by AdStatusListener, so it is null until the dialog
     * has been built.
     */
    public LottieAnimationView progressView;
    /**
     * Assigned only on the splash, non-premium path; on every other path it stays null.
     */
    public FrameLayout adBannerContainer;
    public AdView adView;
    /**
     * Assigned in showLanguageDialog. Its visibility and clickable state are set there and later
     * by AdStatusListener.
     */
    public ImageView okButton;

    /**
     * Code and name start as empty strings, so anything reading them before a selection gets ""
     * rather than null.
     */
    public LanguageDialog(Activity activity, Context context) {
        this.languageCode = "";
        this.languageName = "";
        this.activity = activity;
        this.context = context;
        // The file name "preferences" and the "Language" key read
        // below must match whatever writes this preference.
        this.preferences = this.activity.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    /**
     * Must run on the UI thread, since it inflates views and shows a window. The AlertDialog stays
     * local, so only the click handlers created at the end hold a reference to it.
     */
    @SuppressLint({"ResourceType", "NonConstantResourceId"})
    public final void showLanguageDialog() {
        // Falls back to "English" when nothing was saved. The value is compared with the exact
        // case labels below, dashes and spacing included, so a name written with different
        // punctuation pre-selects nothing.
        String savedLanguage = this.preferences.getString("Language", "English");

        // create() builds the dialog without showing it, so the view and the window can be
        // configured first.
        AlertDialog alertDialog = new AlertDialog.Builder(this.context).create();
        View dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_languages, null);

        this.okButton = dialogView.findViewById(R.id.ok);
        TextView skipButton = dialogView.findViewById(R.id.skip_btn);
        // Starts as the English button so the "English (US)" case can check it without a second
        // lookup; every other case replaces it.
        RadioButton radioButton = dialogView.findViewById(R.id.english);
        RadioGroup radioGroup = dialogView.findViewById(R.id.radioGroup);
        this.progressView = dialogView.findViewById(R.id.progressBar);

        // There are three display paths. Premium hides the ad area and enables OK at once. The
        // splash screen swaps OK for the progress animation and prepares a banner. Any other host
        // behaves like premium.
        if (AppConfig.isPremium) {
            ((RelativeLayout) dialogView.findViewById(R.id.rr_native)).setVisibility(View.GONE);
            this.okButton.setVisibility(View.VISIBLE);
            this.progressView.setVisibility(View.GONE);
            this.okButton.setClickable(true);
        } else if (this.activity instanceof SplashScreen) {
            this.okButton.setVisibility(View.GONE);
            this.progressView.setVisibility(View.VISIBLE);
            // The container is stored in the field before posting, so the posted task can reach it
            // through this dialog.
            FrameLayout bannerContainer = dialogView.findViewById(R.id.adaptive_banner_lang_inline);
            this.adBannerContainer = bannerContainer;
            // post defers the task to run later on the UI thread instead of inside this method.
            bannerContainer.post(new ViewPostTask(this, 7));
        } else {
            ((RelativeLayout) dialogView.findViewById(R.id.rr_native)).setVisibility(View.GONE);
            this.okButton.setVisibility(View.VISIBLE);
            this.progressView.setVisibility(View.GONE);
            this.okButton.setClickable(true);
        }

        // Pre-select the saved language; unknown values leave everything unchecked
        switch (savedLanguage) {
            // Each label must match, character for character, the name LanguageSelectListener
            // stores in languageName for the same button, e.g. "Thai – ไทย" for R.id.thai.
            case "Afrikaans – Afrikaans":
                radioButton = dialogView.findViewById(R.id.afrikan);
                radioButton.setChecked(true);
                break;
            case "Arabic – عربي":
                radioButton = dialogView.findViewById(R.id.arabic);
                radioButton.setChecked(true);
                break;
            case "Bengali - বাংলা":
                radioButton = dialogView.findViewById(R.id.bengali);
                radioButton.setChecked(true);
                break;
            case "Bulgarian – български":
                radioButton = dialogView.findViewById(R.id.bulgarian);
                radioButton.setChecked(true);
                break;
            case "Catalan –català":
                radioButton = dialogView.findViewById(R.id.catalan);
                radioButton.setChecked(true);
                break;
            case "Chinese (Simplified) – 中国人":
                radioButton = dialogView.findViewById(R.id.chinese);
                radioButton.setChecked(true);
                break;
            case "Croatian – Cruatu":
                radioButton = dialogView.findViewById(R.id.croatian);
                radioButton.setChecked(true);
                break;
            case "Czech – čeština":
                radioButton = dialogView.findViewById(R.id.czech);
                radioButton.setChecked(true);
                break;
            case "Danish –dansk":
                radioButton = dialogView.findViewById(R.id.danish);
                radioButton.setChecked(true);
                break;
            case "Dutch –Nederlands":
                radioButton = dialogView.findViewById(R.id.dutch);
                radioButton.setChecked(true);
                break;
            // Reuses the English button looked up before the switch.
            case "English (US)":
                radioButton.setChecked(true);
                break;
            case "Estonian – eesti keel":
                radioButton = dialogView.findViewById(R.id.estonian);
                radioButton.setChecked(true);
                break;
            case "Filipino – Filipino":
                radioButton = dialogView.findViewById(R.id.filipino);
                radioButton.setChecked(true);
                break;
            case "Finnish – Suomalainen":
                radioButton = dialogView.findViewById(R.id.finnish);
                radioButton.setChecked(true);
                break;
            case "French – Français":
                radioButton = dialogView.findViewById(R.id.french);
                radioButton.setChecked(true);
                break;
            case "German – Deutsch":
                radioButton = dialogView.findViewById(R.id.german);
                radioButton.setChecked(true);
                break;
            case "Greek – Ελληνικά":
                radioButton = dialogView.findViewById(R.id.greek);
                radioButton.setChecked(true);
                break;
            case "Hebrew – עִברִית":
                radioButton = dialogView.findViewById(R.id.hebrew);
                radioButton.setChecked(true);
                break;
            case "Hindi – हिन्दी":
                radioButton = dialogView.findViewById(R.id.hindi);
                radioButton.setChecked(true);
                break;
            case "Hungarian – Magyar":
                radioButton = dialogView.findViewById(R.id.hungarian);
                radioButton.setChecked(true);
                break;
            case "Icelandic – íslenskur":
                radioButton = dialogView.findViewById(R.id.icelandic);
                radioButton.setChecked(true);
                break;
            case "Indonesian – bahasa Indonesia":
                radioButton = dialogView.findViewById(R.id.indonesian);
                radioButton.setChecked(true);
                break;
            case "Italian –Italiano":
                radioButton = dialogView.findViewById(R.id.italian);
                radioButton.setChecked(true);
                break;
            case "Japanese –日本":
                radioButton = dialogView.findViewById(R.id.japanese);
                radioButton.setChecked(true);
                break;
            case "Korean – 한국인":
                radioButton = dialogView.findViewById(R.id.korean);
                radioButton.setChecked(true);
                break;
            case "Latvian – latviski":
                radioButton = dialogView.findViewById(R.id.latvian);
                radioButton.setChecked(true);
                break;
            case "Lithuanian – lietuvių":
                radioButton = dialogView.findViewById(R.id.lithuanian);
                radioButton.setChecked(true);
                break;
            case "Malay -Melayu":
                radioButton = dialogView.findViewById(R.id.malay);
                radioButton.setChecked(true);
                break;
            case "Norwegian – norsk":
                radioButton = dialogView.findViewById(R.id.norwegian);
                radioButton.setChecked(true);
                break;
            case "Persian – فارسی":
                radioButton = dialogView.findViewById(R.id.persian);
                radioButton.setChecked(true);
                break;
            case "Polish – Polski":
                radioButton = dialogView.findViewById(R.id.polish);
                radioButton.setChecked(true);
                break;
            case "Portuguese – Português":
                radioButton = dialogView.findViewById(R.id.portuguese);
                radioButton.setChecked(true);
                break;
            case "Romanian – Romena":
                // The Romanian entry uses the view id roman.
                radioButton = dialogView.findViewById(R.id.roman);
                radioButton.setChecked(true);
                break;
            case "Russian – Русский":
                radioButton = dialogView.findViewById(R.id.russian);
                radioButton.setChecked(true);
                break;
            case "Slovenian – Slovenščina":
                radioButton = dialogView.findViewById(R.id.slovenian);
                radioButton.setChecked(true);
                break;
            case "Spanish -Español":
                radioButton = dialogView.findViewById(R.id.spanish);
                radioButton.setChecked(true);
                break;
            case "Swedish – svenska":
                radioButton = dialogView.findViewById(R.id.swedish);
                radioButton.setChecked(true);
                break;
            case "Thai – ไทย":
                radioButton = dialogView.findViewById(R.id.thai);
                radioButton.setChecked(true);
                break;
            case "Turkish-Türk":
                radioButton = dialogView.findViewById(R.id.turkish);
                radioButton.setChecked(true);
                break;
            case "Ukrainian – українська":
                radioButton = dialogView.findViewById(R.id.ukrainian);
                radioButton.setChecked(true);
                break;
            case "Urdu-اردو":
                radioButton = dialogView.findViewById(R.id.urdu);
                radioButton.setChecked(true);
                break;
            case "Vietnamese – Tiếng Việt":
                radioButton = dialogView.findViewById(R.id.vietnamese);
                radioButton.setChecked(true);
                break;
        }

        // Attach the custom view to the dialog without extra spacing
        alertDialog.setView(dialogView);
        // Back presses and taps outside the window do not dismiss it.
        alertDialog.setCancelable(false);
        // When the activity is finishing, no window is shown, but the listeners below are still
        // attached either way.
        if (!this.activity.isFinishing()) {
            alertDialog.setContentView(dialogView);
            // A fully transparent window, so the inflated layout draws its own
            // background.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog fills the screen.
            alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.show();
        }
        // Attached after pre-selection, so checking the saved button above does not fire it or
        // overwrite languageCode.
        radioGroup.setOnCheckedChangeListener(new LanguageSelectListener(this));
        // Both click handlers receive this object, which holds the current selection, and the
        // AlertDialog itself.
        this.okButton.setOnClickListener(new MultiActionClickHandler(this, alertDialog, 2));
        skipButton.setOnClickListener(new DialogActionClickHandler(this, alertDialog, 2));
    }

    /**
     * Ends the dialog's flow. From the splash (its skip) the start goes on as OK does: to the
     * tutorial until onboarding is done, else to the main screen. Elsewhere the host activity is
     * relaunched so the saved language applies.
     */
    public final void finishSelection() {
        if (this.activity instanceof SplashScreen) {
            Intent intent;
            // Onboarding counts as done once "chkonboard" in the "onboard" store is true. A
            // missing value reads as false, so a first run goes to the tutorial.
            if (!this.context.getSharedPreferences("onboard", Context.MODE_PRIVATE).getBoolean("chkonboard", false)) {
                intent = new Intent(this.activity, TeutorialScreen.class);
            } else {
                intent = new Intent(this.activity, MainActivity.class);
            }
            // Tags the intent with "key" = "splash" for the receiving screen to read.
            intent.putExtra("key", "splash");
            this.activity.startActivity(intent);
            // Finishing the splash removes it from the back stack, so pressing back on the next
            // screen does not return here.
            this.activity.finish();
        } else {
            restartActivity();
        }
    }

    // Relaunches the current activity without transition animations
    public final void restartActivity() {
        // Reuses the intent that launched this activity, so its action and extras carry over to
        // the new instance.
        Intent intent = this.activity.getIntent();
        // setFlags replaces any flags the original
        // intent carried rather than adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Calling overridePendingTransition(0, 0) both before finish and after startActivity
        // suppresses the exit and the enter animations.
        this.activity.overridePendingTransition(0, 0);
        // finish only schedules teardown, so startActivity on the next line still runs from this
        // activity.
        this.activity.finish();
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(0, 0);
    }
}
