/*
 * Holds final references to the onboarding layout's views, stored once by the constructor, so a
 * binding belongs to one inflation.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

/**
 * The views of activity_on_boarding_1, as TeutorialScreen looks them up.
 */
public final class OnboardingBinding {
    public final ConstraintLayout root;
    public final ImageView backButton;
    public final WormDotsIndicator dotsIndicator;
    public final ImageView closeButton;
    public final TextView loadingText;
    public final ImageView nextButton;
    public final LottieAnimationView progressBar;
    public final TextView skipButton;
    public final ViewPager2 slidesPager;

    /**
     * Arguments bind by position. backButton, closeButton and nextButton are all ImageView, and
     * loadingText and skipButton are both TextView, so a swapped pair compiles but binds the wrong
     * view.
     */
    public OnboardingBinding(ConstraintLayout root, ImageView backButton, WormDotsIndicator dotsIndicator,
            ImageView closeButton, TextView loadingText, FrameLayout nativeAdvanceOnboard, ImageView nextButton,
            LottieAnimationView progressBar, TextView skipButton, ViewPager2 slidesPager) {
        // Only references are stored; nothing is checked, so a null argument stays null in its
        // field.
        this.root = root;
        this.backButton = backButton;
        this.dotsIndicator = dotsIndicator;
        this.closeButton = closeButton;
        this.loadingText = loadingText;
        this.nextButton = nextButton;
        this.progressBar = progressBar;
        this.skipButton = skipButton;
        this.slidesPager = slidesPager;
    }
}
