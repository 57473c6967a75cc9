/*
 * Shows one video full screen with ExoPlayer, taken from the "url" or "uri" intent extra, and lets
 * vertical swipes change window brightness on the left half of the screen and music volume on the
 * right. attachBaseContext runs first: it reads the saved language name, maps it to a locale code
 * and wraps the context, and onCreate later reuses that name to pick a mirrored back arrow. The
 * fields brightnessLevel and volumeLevel hold the current steps that onCreate sets up, onScroll
 * moves and onResume reapplies, and setBrightness turns a step into a window brightness. The
 * player is paused in onPause and released in onDestroy, and audio focus is requested on resume
 * and abandoned on destroy.
 */
package com.zalberel.videodownloader.storysaver.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GestureDetectorCompat;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.zalberel.videodownloader.storysaver.R;

import app.listeners.NavClickListener;
import app.listeners.PlayerTouchListener;

import language.LocaleHelper;

/**
 * Activity that is also its own gesture listener, so the scroll callbacks below share the
 * brightness and volume state with the lifecycle methods.
 */
public class InstaPlayer extends AppCompatActivity implements GestureDetector.OnGestureListener, AudioManager.OnAudioFocusChangeListener {
    public SimpleExoPlayer player;
    public ImageView backButton;
    public FrameLayout videoContainer;
    public ProgressiveMediaSource mediaSource;
    /**
     * Vertical distance summed since the last touch-down or the last step; onScroll changes one
     * step only after it passes 50 pixels.
     */
    public Float scrollDistance = 0f;
    public Button brightnessButton;
    public Button volumeButton;
    public AudioManager audioManager = null;
    /**
     * Brightness step from 0 to 30, where 30 maps to full window brightness; it is also 0 when the
     * system setting cannot be read.
     */
    public int brightnessLevel;
    /**
     * Current STREAM_MUSIC index, which onScroll keeps between 0 and the stream's maximum.
     */
    public int volumeLevel = 0;
    public GestureDetectorCompat gestureDetector;
    /**
     * Saved display name of the language, filled in by attachBaseContext before onCreate reads it.
     */
    public String language;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // There is no player when the screen was opened with neither a url nor a uri.
        if (player != null) {
            player.release();
        }
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paused, not released, so the video can go on when the screen comes back.
        if (player != null) {
            player.setPlayWhenReady(false);
        }

    }

    @Override
    public void onAudioFocusChange(int focusChange) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the stored step so a brightness chosen by swiping holds after the screen comes
        // back; at step 0 the window brightness is not touched.
        if (brightnessLevel != 0) {
            setBrightness(brightnessLevel);
        }
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        // Focus is requested on every resume and given up in onDestroy.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video_player);
        // Keeps the display from sleeping while the video plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final Intent intent = getIntent();
        final String url = intent.getStringExtra("url");
        final LinearLayout layout = findViewById(R.id.video_view);
        final String path = intent.getStringExtra("uri");
        backButton = findViewById(R.id.btnbacktodownload);
        gestureDetector = new GestureDetectorCompat(this, this);
        brightnessButton = findViewById(R.id.BrightnessIcon);
        volumeButton = findViewById(R.id.volumeIcon);

        try {
            // The system setting is on a 0 to 255 scale.
            brightnessLevel = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            brightnessLevel = 0;
            e.printStackTrace();
        }
        // Rescales to the 0 to 30 steps: 128 gives 128 / 255 * 30 = 15.06, rounded to 15, and 255
        // gives 30.
        brightnessLevel = Math.round((brightnessLevel / 255f) * 30);
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Starts from the music stream's own index, which the volume swipes step and write back.
        volumeLevel = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Substring match on the saved name, so the Hebrew, Persian and Arabic entries get the
        // right-to-left arrow.
        if (language.contains("Hebrew") || language.contains("Persian") || language.contains("Arabic")) {
            backButton.setImageResource(R.drawable.ic_back_oposite);
        }
        videoContainer = findViewById(R.id.nativevideoplayer);
        backButton.setOnClickListener(new NavClickListener(this, 1));
        final PlayerView playerView = findViewById(R.id.exo_player_view);

        // The player exists only when at least one extra is present; without it, onPause and
        // onDestroy find a null player and skip it.
        if (path != null || url != null) {
            player = new SimpleExoPlayer.Builder(this).build();
            // "?" stays as the version part if the package info cannot be read.
            String userAgent = "?";
            try {
                userAgent = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException ignore) {
            }
            userAgent = "dfgfd" + "/" + userAgent + " (Linux;Android " + Build.VERSION.RELEASE + ") " + "ExoPlayerLib/2.14.0";
            // Builds the media source from the given url or uri.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, userAgent);
            // When both extras are given, the url wins and the uri is ignored.
            if (url != null) {
                mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory()).createMediaSource(Uri.parse(url));

            } else if (path != null) {
                mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory()).createMediaSource(Uri.parse(path));

            }
            // Replaces the player's playlist with the single media source.
            player.setMediaSource(mediaSource);
            // prepare loads the media, and setPlayWhenReady(true) starts playback as soon as
            // enough is buffered.
            player.prepare();
            player.setPlayWhenReady(true);
            playerView.setPlayer(player);
            playerView.showController();
            // The controller hides after 3 seconds without interaction.
            playerView.setControllerShowTimeoutMs(3000);
            playerView.setControllerAutoShow(true);

        }
        playerView.setOnTouchListener(new PlayerTouchListener(this));
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Each new touch starts the sum from zero, so leftover distance from an earlier gesture
        // cannot trigger a step.
        scrollDistance = 0f;
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        // The scroll distance is the previous position minus the current one, so a finger moving
        // up gives a positive distanceY. The sum is kept across calls so that small moves add up.
        scrollDistance = scrollDistance + distanceY;
        // Width of the whole display, not of the player view; the split between brightness and
        // volume is at half of it.
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;

        // Acts only when this move is more vertical than horizontal and the sum has passed 50
        // pixels either way; for example three 20-pixel moves upward sum to 60 and give exactly
        // one step.
        if (Math.abs(distanceX) < Math.abs(distanceY) && (Math.abs(scrollDistance) > 50)) {
            if (downEvent.getX() < (width / 2)) {
                volumeButton.setVisibility(View.GONE);
                brightnessButton.setVisibility(View.VISIBLE);
                // The direction comes from this call's distanceY, not from the sum.
                boolean brightnessIncrease = distanceY > 0;
                int brightness;
                if (brightnessIncrease) {
                    brightness = brightnessLevel + 1;
                } else {
                    brightness = brightnessLevel - 1;
                }
                // A step that would leave 0 to 30 is dropped, so the level stays at the edge and
                // the label is not updated.
                if ((brightness >= 0) && (brightness <= 30)) {
                    brightnessLevel = brightness;
                    brightnessButton.setText(Integer.toString(brightnessLevel));
                    setBrightness(brightnessLevel);
                }

            } else {
                volumeButton.setVisibility(View.VISIBLE);
                brightnessButton.setVisibility(View.GONE);
                boolean volumeIncrease = distanceY > 0;

                // Gets the service and takes focus here if no resume has set it yet.
                if (audioManager == null) {
                    audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN);
                }
                // The maximum index differs between devices, so the upper bound is read from the
                // stream on each step.
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int volume;
                if (volumeIncrease) {
                    volume = volumeLevel + 1;
                } else {
                    volume = volumeLevel - 1;
                }
                if ((volume >= 0) && (volume <= maxVolume)) {
                    volumeLevel = volume;
                    volumeButton.setText(Integer.toString(volumeLevel));
                    // Flags 0 change the volume without showing the system volume panel.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLevel, 0);
                }
            }
            // Resets so the next step needs another 50 pixels of movement.
            scrollDistance = 0f;
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY) {
        return false;
    }

    public void setBrightness(int brightness) {
        // we have to give value between 0 and 1
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 0.033333335 is about 1/30, so step 30 gives about 1.0 and step 15 about 0.5.
        lp.screenBrightness = 0.033333335f * brightness;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }


    @Override
    public void attachBaseContext(Context base) {
        // Called before onCreate, so language is already set when onCreate checks it.
        SharedPreferences sharedPrefs = base.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // The default "English" matches no case below and ends up as "en".
        language = sharedPrefs.getString("Language", "English");
        if (language != null) {
            String lang = "en";
            // Names must match exactly, dashes and spacing included; any name that matches no case
            // keeps the "en" fallback.
            switch (language) {
                case "English (US)":
                    lang = "en";
                    break;
                case "German – Deutsch":
                    lang = "de";
                    break;
                case "French – Français":
                    lang = "fr";
                    break;
                case "Russian – Русский":
                    lang = "ru";
                    break;
                case "Japanese –日本":
                    lang = "ja";
                    break;
                case "Portuguese – Português":
                    lang = "pt";
                    break;
                case "Italian –Italiano":
                    lang = "it";
                    break;
                case "Spanish -Español":
                    lang = "es";
                    break;
                case "Hindi – हिन्दी":
                    lang = "hi";
                    break;
                case "Chinese (Simplified) – 中国人":
                    lang = "zh";
                    break;
                case "Turkish-Türk":
                    lang = "tr";
                    break;
                case "Indonesian – bahasa Indonesia":
                    // Java's Locale uses the older code "in" for Indonesian.
                    lang = "in";
                    break;
                case "Dutch –Nederlands":
                    lang = "nl";
                    break;
                case "Korean – 한국인":
                    lang = "ko";
                    break;
                case "Ukrainian – українська":
                    lang = "uk";
                    break;
                case "Thai – ไทย":
                    lang = "th";
                    break;
                case "Polish – Polski":
                    lang = "pl";
                    break;
                case "Filipino – Filipino":
                    lang = "fil";
                    break;
                case "Arabic – عربي":
                    lang = "ar";
                    break;
                case "Czech – čeština":
                    lang = "cs";
                    break;
                case "Swedish – svenska":
                    lang = "sv";
                    break;
                case "Romanian – Romena":
                    lang = "ro";
                    break;
                case "Hungarian – Magyar":
                    lang = "hu";
                    break;
                case "Greek – Ελληνικά":
                    lang = "el";
                    break;
                case "Bengali - বাংলা":
                    lang = "bn";
                    break;
                case "Danish –dansk":
                    lang = "da";
                    break;
                case "Norwegian – norsk":
                    lang = "no";
                    break;
                case "Finnish – Suomalainen":
                    lang = "fi";
                    break;
                case "Bulgarian – български":
                    lang = "bg";
                    break;
                case "Croatian – Cruatu":
                    lang = "hr";
                    break;
                case "Slovenian – Slovenščina":
                    lang = "sl";
                    break;
                case "Lithuanian – lietuvių":
                    lang = "lt";
                    break;
                case "Estonian – eesti keel":
                    lang = "et";
                    break;
                case "Latvian – latviski":
                    lang = "lv";
                    break;
                case "Icelandic – íslenskur":
                    lang = "is";
                    break;
                case "Catalan –català":
                    lang = "ca";
                    break;
                case "Malay -Melayu":
                    lang = "ms";
                    break;
                case "Persian – فارسی":
                    lang = "fa";
                    break;
                case "Urdu-اردو":
                    lang = "ur";
                    break;
                case "Vietnamese – Tiếng Việt":
                    lang = "vi";
                    break;
                case "Hebrew – עִברִית":
                    // Java's Locale uses the older code "iw" for Hebrew.
                    lang = "iw";
                    break;
                case "Afrikaans – Afrikaans":
                    lang = "af";
                    break;
            }

            // The wrapped context is what super receives, so every resource this activity loads
            // comes in the chosen language.
            super.attachBaseContext(LocaleHelper.setLocale(base, lang));
        }
    }
}
