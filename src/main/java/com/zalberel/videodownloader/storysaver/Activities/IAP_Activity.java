/*
 * Runs the in-app purchase screen, which shows a monthly and a yearly plan and reacts to billing
 * events. onCreate loads the stored premium flag into AppConfig, builds and starts a BillingHelper
 * with this activity as its listener, and wires the plan cards and buttons. Tapping a plan card
 * switches which card is highlighted and sets the premium field. When billing connects, SKU price
 * queries fill the two price views; a completed purchase saves the premium flag and moves on to
 * MainActivity. attachBaseContext applies the saved language before the layout is inflated, and
 * onDestroy ends the billing connection.
 */
package com.zalberel.videodownloader.storysaver.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalberel.videodownloader.storysaver.R;

import app.listeners.ButtonClickListener;
import app.listeners.ClickDispatcher;
import app.listeners.ClickHandler;
import app.listeners.ExternalClickListener;
import app.listeners.NavClickListener;

import billing.BillingHelper;
import billing.SkuDetail;

import base.BaseActivity;

import config.AppConfig;

import java.util.List;

import nativeads.AdManager;

import language.LocaleHelper;

public class IAP_Activity extends BaseActivity implements BillingHelper.BillingListener {

    public static final int DEFAULT_INDEX = 0;

    /**
     * True while the monthly card is selected and false while the yearly card is; it starts as
     * true in onCreate.
     */
    public Boolean premium;
    public SharedPreferences prefs;

    /**
     * Holds the "isHome" extra; it stays null when the activity is started without extras or
     * without that key.
     */
    public String homeSource;
    public TextView oneMonthPriceView, oneYearPriceView;

    /**
     * Product ids passed to querySkuDetails in onBillingConnected, where monthlySku fills the
     * month price view and yearlySku fills the year price view.
     */
    public String monthlySku = "monthly_5dollar";
    public String yearlySku = "yearly_40";
    /**
     * Handed to the BillingHelper constructor in onCreate together with this activity.
     */
    public String publicKey = "YOUR_LICENSE_PUBLIC_KEY";

    /**
     * Created in onCreate and checked in onDestroy, which ends its client's connection only if it
     * was initialized.
     */
    public BillingHelper billingHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_iap);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            homeSource = extras.getString("isHome");
            Log.d("checkbrowser", "onCreate: "+homeSource);
        }

        // The "InAppPurchased" file and its "isPremiumPurchase" key are the same ones
        // onPurchaseCompleted writes, so a past purchase is seen here with a default of false.
        prefs = getSharedPreferences("InAppPurchased", Context.MODE_PRIVATE);
        AppConfig.isPremium = prefs.getBoolean("isPremiumPurchase", false);

        // This activity is passed both as the context and as the BillingListener, so the onBilling
        // and onPurchase methods below receive this helper's events.
        billingHelper = new BillingHelper(this,publicKey,this);
        billingHelper.initialize();

        // These views are stored in fields because the price callbacks in onBillingConnected write
        // to them after onCreate has returned.
        oneMonthPriceView=findViewById(R.id.one_month_price);
        oneYearPriceView=findViewById(R.id.one_year_price);

        TextView tv_continue = findViewById(R.id.tv_continue);
        ConstraintLayout pricing = findViewById(R.id.pricing);
        ConstraintLayout pricing_yearly = findViewById(R.id.pricing_yearly);
        TextView one_month_price = findViewById(R.id.one_month_price);
        TextView tv_popular = findViewById(R.id.tv_popular);
        TextView tv_save = findViewById(R.id.tv_save);

        // The monthly plan is the selection until the yearly card is tapped.
        premium = true;
        // Toggle button click listeners
        pricing.setOnClickListener(view -> {

            // Selecting monthly shows the popular badge, turns this card purple and the yearly
            // card gray, and hides the save label.
            tv_popular.setVisibility(View.VISIBLE);
            pricing.setBackgroundResource(R.drawable.pricing_background_purple);
            pricing_yearly.setBackgroundResource(R.drawable.pricing_background_gray);

            tv_save.setVisibility(View.GONE);
            premium = true;
        });

        // This mirrors the monthly handler: it hides the popular badge, swaps the two backgrounds,
        // shows the save label and clears premium.
        pricing_yearly.setOnClickListener(view -> {

            tv_popular.setVisibility(View.GONE);
            pricing.setBackgroundResource(R.drawable.pricing_background_gray);
            pricing_yearly.setBackgroundResource(R.drawable.pricing_background_purple);

            tv_save.setVisibility(View.VISIBLE);
            premium = false;
        });

        ImageView close = findViewById(R.id.close);
        TextView manage = findViewById(R.id.manage);
        TextView restorePurchase = findViewById(R.id.restore_purchase);
        TextView privacy_policy = findViewById(R.id.privacy_subscription);
        // Each button gets its own listener object built with this activity and index 0.
        privacy_policy.setOnClickListener(new NavClickListener(this, 0));

        restorePurchase.setOnClickListener(new ClickHandler(this, 0));
        close.setOnClickListener(new ClickDispatcher(this, 0));

        // Continue button
        tv_continue.setOnClickListener(new ButtonClickListener(this, 0));

        manage.setOnClickListener(new ExternalClickListener(this, 0));

    }

    @Override
    public final void onDestroy() {
        // Reading the field into a local lets the null check and the initialized check run on the
        // same object; if the helper was never built or never initialized, no endConnection call
        // is made.
        final BillingHelper currentHelper = billingHelper;
        if (currentHelper != null && currentHelper.isInitialized()) {
            Log.d("iabv3", "BillingClient can only be used once -- closing connection");
            currentHelper.billingClient.endConnection();
        }
        super.onDestroy();
    }

    @Override
    public final void attachBaseContext(Context context) {

        // The language label is read from the "preferences" file under "Language", and "English"
        // is the default when the key is absent.
        SharedPreferences preferences;
        preferences = context.getSharedPreferences("preferences", MODE_PRIVATE);
        String language = preferences.getString("Language", "English");
        String lang = "en";
        if (language != null) {
            // The switch matches exact display labels, including their dash style and spacing, so
            // a label spelled any other way falls through and keeps "en". For example, "German –
            // Deutsch" gives "de", while "Spanish -Español" matches only with that exact spacing.
            switch (language) {

                case "English":
                    lang = "en";
                    break;

                case "French – Français":
                    lang = "fr";
                    break;

                case "Spanish -Español":
                    lang = "es";
                    break;

                case "Portuguese – Português":
                    lang = "pt";
                    break;

                case "Italian –Italiano":
                    lang = "it";
                    break;

                case "Russian – Русский":
                    lang = "ru";
                    break;

                case "German – Deutsch":
                    lang = "de";
                    break;

                case "English (US)":
                    lang = "en";
                    break;

                case "Arabic – عربي":
                    lang = "ar";
                    break;

                case "Japanese –日本":
                    lang = "ja";
                    break;

                case "Korean – 한국인":
                    lang = "ko";
                    break;

                case "Vietnamese – Tiếng Việt":
                    lang = "vi";
                    break;

                case "Chinese (Simplified) – 中国人":
                    lang = "zh";
                    break;

                case "Catalan –català":
                    lang = "ca";
                    break;

                case "Croatian – Cruatu":
                    lang = "hr";
                    break;

                case "Czech – čeština":
                    lang = "cs";
                    break;

                case "Danish –dansk":
                    lang = "da";
                    break;

                case "Dutch –Nederlands":
                    lang = "nl";
                    break;

                case "Estonian – eesti keel":
                    lang = "et";
                    break;

                case "Filipino – Filipino":
                    lang = "fil";
                    break;

                case "Urdu-اردو":
                    lang = "ur";
                    break;

                case "Malay -Melayu":
                    lang = "ms";
                    break;

                case "Slovenian – Slovenščina":
                    lang = "sl";
                    break;

                case "Turkish-Türk":
                    lang = "tr";
                    break;

                case "Bengali - বাংলা":
                    lang = "bn";
                    break;
                case "Hungarian – Magyar":

                    lang = "hu";

                    break;

                case "Indonesian – bahasa Indonesia":
                    // "in" here and "iw" for Hebrew are the older ISO codes that Java's Locale
                    // uses for Indonesian and Hebrew.
                    lang = "in";
                    break;

                case "Bulgarian – български":
                    lang = "bg";
                    break;

                case "Ukrainian – українська":
                    lang = "uk";
                    break;

                case "Thai – ไทย":
                    lang = "th";
                    break;

                case "Hindi – हिन्दी":
                    lang = "hi";
                    break;
                case "Persian – فارسی":
                    lang = "fa";
                    break;

                case "Swedish – svenska":
                    lang = "sv";
                    break;

                case "Finnish – Suomalainen":
                    lang = "fi";
                    break;

                case "Hebrew – עִברִית":
                    lang = "iw";
                    break;

                case "Greek – Ελληνικά":
                    lang = "el";
                    break;

                case "Polish – Polski":
                    lang = "pl";
                    break;

                case "Norwegian – norsk":
                    lang = "no";
                    break;

                case "Lithuanian – lietuvių":
                    lang = "lt";
                    break;

                case "Icelandic – íslenskur":
                    lang = "is";
                    break;

                case "Latvian – latviski":
                    lang = "lv";
                    break;

                case "Romanian – Romena":
                    lang = "ro";
                    break;

                case "Afrikaans – Afrikaans":
                    lang = "af";
                    break;
            }
            // The context is wrapped by LocaleHelper with the chosen code before it reaches super,
            // so resources loaded by this activity come from that language.
            super.attachBaseContext(LocaleHelper.setLocale(context, lang));
        }
    }

    /**
     * Nothing happens on disconnect, so the price views keep whatever text they already show.
     */
    @Override
    public final void onBillingDisconnected() {

    }

    /**
     * A cancelled purchase leaves the user on this screen with nothing changed.
     */
    @Override
    public final void onPurchaseCancelled() {

    }

    @Override
    public final void onPurchaseCompleted() {
        // This persists the flag that onCreate reads. apply writes it in the background, and the
        // AppConfig line below updates the flag for the running process at once.
        SharedPreferences.Editor editor = getSharedPreferences("InAppPurchased", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isPremiumPurchase", true);
        editor.apply();

        AppConfig.isPremium = true;

        // The cached interstitials are cleared once the user is premium.
        AdManager.splashInterstitial = null;
        AdManager.mainInterstitial = null;

        // finish removes this screen, so Back from MainActivity does not return to it.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public final void onBillingConnected() {
        // The first monthlySku query only logs the price. The two queries that fill the views are
        // sent from inside its success callback, so if that first query reports an error, neither
        // price view is updated.
        billingHelper.querySkuDetails(monthlySku, new BillingHelper.SkuDetailsCallback() {
            @Override
            public void onSkuDetails(List<SkuDetail> skuDetailsResponse) {
                // Only the first returned entry is used, and an empty list is skipped by the size
                // check.
                if (skuDetailsResponse.size()>0) {
                    try {

                        String price = skuDetailsResponse.get(0).price;
                        Log.d("price_det", "onSkuDetailsResponse: "+price);
                    }catch (ArrayIndexOutOfBoundsException e){

                    }
                }

                billingHelper.querySkuDetails(monthlySku, new BillingHelper.SkuDetailsCallback() {
                    @Override
                    public void onSkuDetails(List<SkuDetail> skuDetailsResponse) {
                        if (skuDetailsResponse.size()>0) {
                            try {

                                String price = skuDetailsResponse.get(0).price;
                                // The label is the store's price string with a string-resource
                                // suffix appended, for example the price text followed by
                                // R.string._5month.
                                String priceText = price + getString(R.string._5month);
                                oneMonthPriceView.setText(priceText);
                                Log.d("price_det", "onSkuDetailsResponse: "+price);
                            }catch (ArrayIndexOutOfBoundsException e){

                            }
                        }
                    }

                    // Errors are ignored, and the month price view keeps its layout text.
                    @Override
                    public void onError(String error) {

                    }

                });

                billingHelper.querySkuDetails(yearlySku, new BillingHelper.SkuDetailsCallback() {
                    @Override
                    public void onSkuDetails(List<SkuDetail> skuDetailsResponse) {

                        if (skuDetailsResponse.size()>0) {
                            try {

                                String price = skuDetailsResponse.get(0).price;
                                // The year label is built the same way as the month label, using
                                // the R.string._39_99 suffix.
                                String priceText = price + getString(R.string._39_99);
                                oneYearPriceView.setText(priceText);
                                Log.d("price_det", "onSkuDetailsResponse: "+price);
                            }catch (ArrayIndexOutOfBoundsException e){

                            }
                        }
                    }

                    // The year price view also keeps its layout text when this query fails.
                    @Override
                    public void onError(String error) {

                    }

                });
            }

            // If the outer query fails, the nested month and year queries are never sent.
            @Override
            public void onError(String error) {

            }

        });
    }


}
