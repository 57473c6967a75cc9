/*
 * Runs a four-page onboarding pager that, for non-premium users, shows a native ad below the
 * slides and locks navigation for two seconds each time the user moves forward. The display
 * language is read from the "preferences" store twice: attachBaseContext maps it to a locale code,
 * and onCreate uses it to swap the next and back icons for right-to-left languages. The "key"
 * extra decides the exit path: when it is "splash", the splash interstitial is preloaded and
 * skipping opens IAP_Activity, while otherwise skipping just finishes. SlideAdapter renders each
 * slide, or a native ad at position 2 once its own nativeAd is set, and onDestroy releases that
 * ad.
 */
package com.zalberel.videodownloader.storysaver.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import com.zalberel.videodownloader.storysaver.R;

import base.BaseActivity;

import bindings.SliderItemBinding;

import config.AppConfig;

import databinding.OnboardingBinding;

import java.util.ArrayList;
import java.util.List;

import app.listeners.ActionClickListener;
import app.listeners.DownloadActionClickHandler;
import app.listeners.OnboardNextClickListener;

import language.LocaleHelper;

import nativeads.AdManager;

import androidx.viewbinding.ViewBindings;

public class TeutorialScreen extends BaseActivity {
    public static final int DEFAULT_SOURCE_INDEX = 0;
    /**
     * Stays null until every required view in onCreate is found; onCreate throws before using it
     * otherwise.
     */
    public OnboardingBinding binding;
    /**
     * pendingRunnable is removed from this handler on every page selection, so a delayed action
     * posted here never outlives a page change.
     */
    public final Handler handler = new Handler();
    public Runnable pendingRunnable;
    public AdManager nativeAdLoader;
    /**
     * Value of the "key" extra, or null when no extras came; only the value "splash" changes
     * behaviour.
     */
    public String source;
    /**
     * Kept as a field so onDestroy can release the native ad it holds.
     */
    public SlideAdapter slideAdapter;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent; the root is cast to ConstraintLayout when the binding is built,
        // so the layout's root must be one.
        View rootView = getLayoutInflater().inflate(R.layout.activity_on_boarding_1, null, false);
        // Look up every required view, remembering the id of the first one that is missing
        int missingId = R.id.back;
        ImageView back = ViewBindings.findChildViewById(rootView, R.id.back);
        // Each successful lookup moves missingId on to the next id, so when the chain breaks it
        // names the first view not found; for example, if back and dots_indicator exist but
        // img_close does not, missingId stays R.id.img_close.
        if (back != null) {
            missingId = R.id.dots_indicator;
            WormDotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, R.id.dots_indicator);
            if (dotsIndicator != null) {
                missingId = R.id.img_close;
                ImageView imgClose = ViewBindings.findChildViewById(rootView, R.id.img_close);
                if (imgClose != null) {
                    missingId = R.id.ll_onboard_native;
                    ConstraintLayout llOnboardNative = ViewBindings.findChildViewById(rootView, R.id.ll_onboard_native);
                    if (llOnboardNative != null) {
                        missingId = R.id.loading;
                        TextView loading = ViewBindings.findChildViewById(rootView, R.id.loading);
                        if (loading != null) {
                            missingId = R.id.native_advance_onboard;
                            FrameLayout nativeAdvanceOnboard = ViewBindings.findChildViewById(rootView, R.id.native_advance_onboard);
                            if (nativeAdvanceOnboard != null) {
                                missingId = R.id.next;
                                ImageView next = ViewBindings.findChildViewById(rootView, R.id.next);
                                if (next != null) {
                                    missingId = R.id.progressBar;
                                    LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
                                    if (progressBar != null) {
                                        missingId = R.id.skipButton;
                                        TextView skipButton = ViewBindings.findChildViewById(rootView, R.id.skipButton);
                                        if (skipButton != null) {
                                            missingId = R.id.slides_pager;
                                            ViewPager2 slidesPager = ViewBindings.findChildViewById(rootView, R.id.slides_pager);
                                            if (slidesPager != null) {
                                                // Reached only when all ten lookups succeed, which
                                                // is the only way binding becomes non-null.
                                                binding = new OnboardingBinding((ConstraintLayout) rootView, back, dotsIndicator,
                                                        imgClose, loading, nativeAdvanceOnboard, next, progressBar, skipButton,
                                                        slidesPager);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Fails fast with the full resource name of the first missing view, such as
        // "com.zalberel.videodownloader.storysaver:id/dots_indicator".
        if (binding == null) {
            String resourceName = rootView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        setContentView(binding.root);
        // Without extras, source stays null, and the later "splash".equals(source) checks are
        // simply false.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            source = extras.getString("key");
            Log.d("checkbrowser", "onCreate: " + source);
        }

        // Four pages at indexes 0 to 3; the page callback's skip-button rule and the adapter's ad
        // slot at index 2 rely on these positions.
        List<Slide> slides = new ArrayList<>();
        slides.add(new Slide(R.drawable.slide_1, getString(R.string.slide_1_tittle), getString(R.string.slide_1_desc)));
        slides.add(new Slide(R.drawable.slide_2, getString(R.string.slide_2_tittle), getString(R.string.slide_2_desc)));
        slides.add(new Slide(R.drawable.slide_3, getString(R.string.slide_3_tittle), getString(R.string.slide_3_desc)));
        slides.add(new Slide(R.drawable.slide_4, getString(R.string.slide_4_tittle), getString(R.string.slide_4_desc)));

        SharedPreferences preferences = getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // Stored names begin with the English name, as in "Hebrew – עִברִית", so contains picks
        // out Hebrew, Persian and Arabic whatever follows; the icons are swapped so the arrows
        // point the reading direction.
        String language = preferences.getString("Language", "English");
        if (language.contains("Hebrew") || language.contains("Persian") || language.contains("Arabic")) {
            binding.nextButton.setImageResource(R.drawable.ic_prev);
            binding.backButton.setImageResource(R.drawable.ic_next);
        }


        // The adapter starts with nativeAd null, so every page is bound as a slide until something
        // sets it.
        slideAdapter = new SlideAdapter(slides);
        binding.slidesPager.setAdapter(slideAdapter);

        binding.dotsIndicator.attachTo(binding.slidesPager);

        // Init your native ad loader
        nativeAdLoader = new AdManager(this);

        // The same views the binding was built from; they are final so the page callback below can
        // capture them.
        final ConstraintLayout nativeContainer = findViewById(R.id.ll_onboard_native);
        final FrameLayout nativeAdFrame = findViewById(R.id.native_advance_onboard);

        // Premium hides the ad area entirely; otherwise a native ad is requested into the frame
        // straight away for the first page.
        if (AppConfig.isPremium) {
            nativeContainer.setVisibility(View.GONE);
        } else {
            nativeContainer.setVisibility(View.VISIBLE);
            nativeAdLoader.loadNativeAd(AppConfig.nativeAdUnitId, nativeAdFrame,false);
        }

        // Back
        binding.backButton.setOnClickListener(new ActionClickListener(this, 2));

        // The splash interstitial is preloaded only for non-premium users arriving from the splash
        // flow; InterstitialCallback clears AdManager.splashInterstitial once it is dismissed.
        if (!AppConfig.isPremium) {
            if ("splash".equals(source)) {
                nativeAdLoader.loadSplashInterstitial(AppConfig.splashAdUnitId);
            }
        }

        // Skip
        binding.skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records that onboarding was seen under "chkonboard" in the "onboard" store;
                // apply writes in the background, so finish does not wait for disk.
                SharedPreferences sharedPreferences = getSharedPreferences("onboard", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("chkonboard", true);
                editor.apply();

                // From the splash flow the plans screen opens next with isHome "splash"; from
                // anywhere else the activity just finishes and returns to the previous screen.
                if ("splash".equals(source)) {
                    Intent intent = new Intent(TeutorialScreen.this, IAP_Activity.class);
                    intent.putExtra("isHome", "splash");
                    startActivity(intent);
                }
                finish();
            }
        });

        // The first page gets the same two-second lock as later ones for non-premium users;
        // premium users get the lock's end state at once, and since the pager starts at item 0
        // back is hidden.
        if (!AppConfig.isPremium) {
            lockNavigationTemporarily();
        } else {
            binding.nextButton.setVisibility(View.VISIBLE);
            binding.nextButton.setClickable(true);
            binding.slidesPager.setUserInputEnabled(true);
            binding.progressBar.setVisibility(View.GONE);
            if (binding.slidesPager.getCurrentItem() == 0) {
                binding.backButton.setVisibility(View.GONE);
            } else {
                binding.backButton.setVisibility(View.VISIBLE);
            }
        }

        binding.nextButton.setOnClickListener(new OnboardNextClickListener(this, slides, nativeContainer, nativeAdFrame));

        binding.closeButton.setOnClickListener(new DownloadActionClickHandler(this, slides,1));

        binding.slidesPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // lastPosition[0] holds the previously selected page, so only forward moves lock
                // navigation and reload the ad; for example 0→1 reloads, while 1→0 does not.
                if (position > lastPosition[0]) {
                    Log.d("ViewPager", "User swiped forward to position: " + position);
                    if (!AppConfig.isPremium) {
                        lockNavigationTemporarily();
                        nativeContainer.setVisibility(View.VISIBLE);
                        try {
                            // The previous native ad is destroyed before a new one is requested;
                            // an exception here is only logged so the reload still happens.
                            if (nativeAdLoader.nativeAd != null) {
                                nativeAdLoader.nativeAd.destroy();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Both containers are emptied and then given back exactly the loading text
                        // and the ad frame, in that order, whatever the last ad load left inside
                        // them.
                        nativeAdFrame.removeAllViews();
                        nativeContainer.removeAllViews();
                        nativeContainer.addView(binding.loadingText);
                        nativeContainer.addView(nativeAdFrame);
                        nativeAdLoader.loadNativeAd(AppConfig.nativeAdUnitId, nativeAdFrame,false);
                    }
                }
                // Updated after the comparison so the next selection is compared against this
                // page.
                lastPosition[0] = position;
                // Only page 0 hides back here; on other pages it is shown by the lock's delayed
                // runnable once the two seconds pass.
                if (position == 0) {
                    binding.backButton.setVisibility(View.GONE);
                }
                // Skip is offered only on the middle pages 1 and 2; the first and last pages hide
                // it.
                if (position == 1 || position == 2) {
                    binding.skipButton.setVisibility(View.VISIBLE);
                } else {
                    binding.skipButton.setVisibility(View.GONE);
                }
                // Clear previous delayed transition if needed
                if (pendingRunnable != null) {
                    handler.removeCallbacks(pendingRunnable);
                }

                // Every page selection resets the background to white, shows the dots and hides
                // the close button.
                binding.root.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                binding.dotsIndicator.setVisibility(View.VISIBLE);
                binding.closeButton.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Starts at 0, the pager's initial item; a one-element array lets the anonymous page callback
     * update it in place.
     */
    public int[] lastPosition = {0};

    /**
     * Hides next and back, stops swiping and shows the progress animation, then undoes all of it
     * 2000 ms later on the main looper.
     */
    public final void lockNavigationTemporarily() {
        binding.nextButton.setVisibility(View.GONE);
        binding.nextButton.setClickable(false);
        binding.slidesPager.setUserInputEnabled(false);
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.backButton.setVisibility(View.GONE);

        // Each call posts its own restore on a fresh Handler and earlier posts are not cancelled,
        // so an earlier call's restore can end a later lock before that lock's own two seconds
        // pass.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.nextButton.setVisibility(View.VISIBLE);
                binding.nextButton.setClickable(true);
                binding.slidesPager.setUserInputEnabled(true);
                binding.progressBar.setVisibility(View.GONE);
                // Back comes back only away from the first page, matching the rule the page
                // callback applies to page 0.
                if (binding.slidesPager.getCurrentItem() == 0) {
                    binding.backButton.setVisibility(View.GONE);
                } else {
                    binding.backButton.setVisibility(View.VISIBLE);
                }
            }
        }, 2000);
    }

    /**
     * The empty body without a super call means the system back action neither finishes this
     * screen nor navigates.
     */
    @Override
    public final void onBackPressed() {

    }

    /**
     * Runs before onCreate, so the chosen locale already applies to every getString call there and
     * to the inflated layouts.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        SharedPreferences preferences = newBase.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        String language = preferences.getString("Language", "English");
        // Any stored name not matched exactly, including its dashes and spacing, keeps the "en"
        // default; for example the default "English" has no case and stays "en".
        String localeCode = "en";
        if (language != null) {
            switch (language) {
                case "Portuguese – Português":
                    localeCode = "pt";
                    break;
                case "French – Français":
                    localeCode = "fr";
                    break;
                case "German – Deutsch":
                    localeCode = "de";
                    break;
                case "Croatian – Cruatu":
                    localeCode = "hr";
                    break;
                case "Spanish -Español":
                    localeCode = "es";
                    break;
                case "Chinese (Simplified) – 中国人":
                    localeCode = "zh";
                    break;
                case "Malay -Melayu":
                    localeCode = "ms";
                    break;
                case "Hindi – हिन्दी":
                    localeCode = "hi";
                    break;
                case "Indonesian – bahasa Indonesia":
                    localeCode = "in";
                    break;
                case "Arabic – عربي":
                    localeCode = "ar";
                    break;
                case "Afrikaans – Afrikaans":
                    localeCode = "af";
                    break;
                case "Bengali - বাংলা":
                    localeCode = "bn";
                    break;
                case "Bulgarian – български":
                    localeCode = "bg";
                    break;
                case "Catalan –català":
                    localeCode = "ca";
                    break;
                case "Czech – čeština":
                    localeCode = "cs";
                    break;
                case "Danish –dansk":
                    localeCode = "da";
                    break;
                case "Dutch –Nederlands":
                    localeCode = "nl";
                    break;
                case "Estonian – eesti keel":
                    localeCode = "et";
                    break;
                case "Persian – فارسی":
                    localeCode = "fa";
                    break;
                case "Filipino – Filipino":
                    localeCode = "fil";
                    break;
                case "Finnish – Suomalainen":
                    localeCode = "fi";
                    break;
                case "Greek – Ελληνικά":
                    localeCode = "el";
                    break;
                case "Hebrew – עִברִית":
                    // Hebrew and Indonesian use the older Java codes "iw" and "in".
                    localeCode = "iw";
                    break;
                case "Hungarian – Magyar":
                    localeCode = "hu";
                    break;
                case "Icelandic – íslenskur":
                    localeCode = "is";
                    break;
                case "Italian –Italiano":
                    localeCode = "it";
                    break;
                case "Japanese –日本":
                    localeCode = "ja";
                    break;
                case "Korean – 한국인":
                    localeCode = "ko";
                    break;
                case "Latvian – latviski":
                    localeCode = "lv";
                    break;
                case "Lithuanian – lietuvių":
                    localeCode = "lt";
                    break;
                case "Norwegian – norsk":
                    localeCode = "no";
                    break;
                case "Polish – Polski":
                    localeCode = "pl";
                    break;
                case "Romanian – Romena":
                    localeCode = "ro";
                    break;
                case "Russian – Русский":
                    localeCode = "ru";
                    break;
                case "Slovenian – Slovenščina":
                    localeCode = "sl";
                    break;
                case "Swedish – svenska":
                    localeCode = "sv";
                    break;
                case "Thai – ไทย":
                    localeCode = "th";
                    break;
                case "Turkish-Türk":
                    localeCode = "tr";
                    break;
                case "Ukrainian – українська":
                    localeCode = "uk";
                    break;
                case "Urdu-اردو":
                    localeCode = "ur";
                    break;
                case "Vietnamese – Tiếng Việt":
                    localeCode = "vi";
                    break;
            }
            // The context returned for the chosen code becomes this activity's base, so resources
            // resolve in that language.
            Context localizedContext = LocaleHelper.setLocale(newBase, localeCode);
            super.attachBaseContext(localizedContext);
        }
    }
    /**
     * The tutorial's close button shows the splash interstitial with this; on dismiss the
     * subscription screen opens. DialogAdCallback ends with the same flow.
     */
    public static final class InterstitialCallback extends FullScreenContentCallback {
        /**
         * The activity that is finished and replaced by the plans screen when the ad closes.
         */
        public final TeutorialScreen screen;
        public InterstitialCallback(TeutorialScreen screen) {
            this.screen = screen;
        }
        @Override
        public final void onAdDismissedFullScreenContent() {
            // The flag is reset first and the static interstitial cleared after navigating, so the
            // same ad is never shown twice.
            AppConfig.isAdShowing = false;
            Intent intent = new Intent(screen, IAP_Activity.class);
            intent.putExtra("isHome", "splash");
            screen.startActivity(intent);
            screen.finish();
            AdManager.splashInterstitial = null;
            Log.d("chkvalue", "The ad was dismissed." + AppConfig.adClickCount);
        }

        @Override
        public final void onAdFailedToShowFullScreenContent(AdError adError) {
            // Goes on as a dismissed ad: the plans open.
            Log.d("TAG", "The ad failed to show.");
            onAdDismissedFullScreenContent();
        }

        @Override
        public final void onAdShowedFullScreenContent() {
            Log.d("TAG", "The ad was shown.");
        }
    }

    /**
     * Immutable content for one onboarding page: image resource, title and description.
     */
    public static final class Slide {
        public final int drawableRes;
        public final String title;
        public final String description;

        public Slide(int drawableRes, String title, String description) {
            this.drawableRes = drawableRes;
            this.title = title;
            this.description = description;
        }
    }



    /**
     * Renders one page per list entry; when nativeAd is set, position 2 is drawn as an ad instead
     * of its slide, so the count stays the list size.
     */
    public final class SlideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int VIEW_TYPE_SLIDE = 0;
        private static final int VIEW_TYPE_NATIVE_AD = 1;

        /**
         * Filled from the raw list given to the constructor; each entry is cast to Slide when
         * bound.
         */
        public final List<Object> slides;
        public NativeAd nativeAd;

        public SlideAdapter(List slides) {
            this.slides = slides;
            this.nativeAd = null;
        }

        /**
         * Its view is the root of native_ad_slide, which onBindViewHolder casts to NativeAdView,
         * so that layout's root must be one.
         */
        public final class NativeAdViewHolder extends RecyclerView.ViewHolder {

            public NativeAdViewHolder(View itemView) {
                super(itemView);
            }
        }

        public final class SlideViewHolder extends RecyclerView.ViewHolder {

            /**
             * Holds the slide's image, title and description views, looked up once when the holder
             * is created.
             */
            public final SliderItemBinding binding;

            public SlideViewHolder(SliderItemBinding binding) {
                super(binding.root);
                this.binding = binding;
            }
        }



        @Override
        public final int getItemCount() {
            return slides.size();
        }
         @Override
        public final int getItemViewType(int position) {
            // For example, with four slides and an ad set, positions 0 to 3 get types 0, 0, 1, 0;
            // with no ad every position is a slide.
            if (nativeAd != null && position == 2) {
                return VIEW_TYPE_NATIVE_AD;
            }
            return VIEW_TYPE_SLIDE;
        }



        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == VIEW_TYPE_NATIVE_AD) {
                View view = inflater.inflate(R.layout.native_ad_slide, parent, false);
                return new NativeAdViewHolder(view);
            } else {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.slider_layout, parent, false);
                // Same first-missing-id chain as in onCreate; the root is cast to ScrollView, so
                // slider_layout's root must be one.
                int missingId = R.id.textdeccription;
                TextView textDescription = ViewBindings.findChildViewById(itemView, R.id.textdeccription);
                if (textDescription != null) {
                    missingId = R.id.texttitle;
                    TextView textTitle = ViewBindings.findChildViewById(itemView, R.id.texttitle);
                    if (textTitle != null) {
                        missingId = R.id.titleImage;
                        ImageView titleImage = ViewBindings.findChildViewById(itemView, R.id.titleImage);
                        if (titleImage != null) {
                            SliderItemBinding itemBinding =
                                    new SliderItemBinding((ScrollView) itemView, textDescription, textTitle, titleImage);
                            return new SlideViewHolder(itemBinding);
                        }
                    }
                }
                // Reached only when one of the three lookups returned null.
                String resourceName = itemView.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof NativeAdViewHolder) {
                // If the ad was cleared between creating the holder and binding it, the holder is
                // left as inflated.
                if (nativeAd != null) {
                    NativeAdView adView = (NativeAdView) holder.itemView;
                    // The asset views are registered before they are filled, and setNativeAd comes
                    // last, once every asset is in place.
                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                    adView.setIconView(adView.findViewById(R.id.ad_icon));
                    adView.setMediaView((MediaView) adView.findViewById(R.id.media_view));

                    // INVISIBLE rather than GONE keeps the empty icon's space, so the headline and
                    // body do not shift; body and call to action follow the same rule.
                    if (nativeAd.getIcon() == null) {
                        adView.getIconView().setVisibility(View.INVISIBLE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }

                    ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                    adView.getHeadlineView().setSelected(true);

                    if (nativeAd.getBody() == null) {
                        adView.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                        adView.getBodyView().setVisibility(View.VISIBLE);
                    }

                    if (nativeAd.getCallToAction() == null) {
                        adView.getCallToActionView().setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                        adView.getCallToActionView().setVisibility(View.VISIBLE);
                    }

                    adView.setNativeAd(nativeAd);
                }
            } else if (holder instanceof SlideViewHolder) {
                // Positions index the list directly, so position 2 shows the third slide whenever
                // no ad occupies it.
                Slide slide = (Slide) slides.get(position);
                SlideViewHolder slideHolder = (SlideViewHolder) holder;
                // Recycled holders may still be fully opaque from a previous fade, so all three
                // views are reset to transparent before new content is set.
                slideHolder.binding.titleImage.setAlpha(0f);
                slideHolder.binding.textTitle.setAlpha(0f);
                slideHolder.binding.textDescription.setAlpha(0f);

                slideHolder.binding.titleImage.setImageResource(slide.drawableRes);
                slideHolder.binding.textTitle.setText(slide.title);
                slideHolder.binding.textDescription.setText(slide.description);
                // Animate the views individually

                // Animate the image with a fade effect
                slideHolder.binding.titleImage.animate()
                        .alpha(1f)
                        .setDuration(800)
                        .setStartDelay(500)
                        .start();

                // Animate the title with a fade effect
                slideHolder.binding.textTitle.animate()
                        .alpha(1f)
                        .setDuration(800)
                        .setStartDelay(800)
                        .start();

                // Animate the description with a fade effect
                slideHolder.binding.textDescription.animate()
                        .alpha(1f)
                        .setDuration(800)
                        .setStartDelay(1000)
                        .start();

            }
        }
    }
    /**
     * Destroys the adapter's native ad and clears the field, so a later bind no longer draws the
     * ad slot.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (slideAdapter.nativeAd != null) {
            slideAdapter.nativeAd.destroy();
            slideAdapter.nativeAd = null;
        }
    }
}
