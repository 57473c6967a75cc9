/*
 * Tests the subscription screen with the billing store unavailable. Each test opens IAP_Activity
 * fresh in a non-premium state. It clicks views and then reads the results from the activity's
 * premium field, the visibility of the plan badges, the shared AppConfig flags, the purchase flag
 * saved in preferences, and the intents that were started. Two paths reach the purchase handling
 * directly: onPurchaseCompleted and the billing helper's onPurchasesUpdated. A completed purchase
 * saves the flag, turns ads off, and opens MainActivity, while a purchase that fails verification
 * changes nothing.
 */
package com.zalberel.videodownloader.storysaver.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.zalberel.videodownloader.storysaver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import config.AppConfig;
import nativeads.AdManager;

/** The subscription screen: plans, continue, restore, manage, privacy, close; billing is unavailable. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionScreenTest {
    /**
     * Rebuilt before every test, so no state on the activity carries from one test to the next.
     */
    private IAP_Activity plans;

    @Before
    public void open() {
        // AppConfig.isPremium is static and outlives each test, so it is cleared before the screen
        // is built; the tests then assert whether a purchase turned it on.
        AppConfig.isPremium = false;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IAP_Activity.class).putExtra("isHome", "main");
        // setup() drives the activity through create, start and resume; it opens with the same
        // extra its callers pass.
        plans = Robolectric.buildActivity(IAP_Activity.class, intent).setup().get();
        idle();
    }

    private static void idle() {
        // Runs every task posted to the main looper, so billing callbacks and click handlers
        // finish before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        plans.findViewById(id).performClick();
        idle();
    }

    private boolean purchaseSaved() {
        // Reads the purchase flag from the same preferences file the screen writes; a missing key
        // reads as false.
        return plans.getSharedPreferences("InAppPurchased", Context.MODE_PRIVATE).getBoolean("isPremiumPurchase", false);
    }

    @Test
    public void plansContinueRestoreManagePrivacyAndClose() {
        // Choosing the yearly plan clears premium, shows the savings badge and hides the popular
        // badge; choosing the other plan sets premium and shows the popular badge.
        click(R.id.pricing_yearly);
        assertFalse(plans.premium);
        assertEquals(View.VISIBLE, plans.findViewById(R.id.tv_save).getVisibility());
        assertEquals(View.GONE, plans.findViewById(R.id.tv_popular).getVisibility());
        click(R.id.pricing);
        assertTrue(plans.premium);
        assertEquals(View.VISIBLE, plans.findViewById(R.id.tv_popular).getVisibility());

        // The store is unavailable here: continue and restore buy nothing.
        click(R.id.tv_continue);
        click(R.id.restore_purchase);
        // The billing connection is started, but with no store nothing is granted, nothing is
        // saved and no screen is opened.
        assertTrue(AppConfig.billingStarted);
        assertFalse(AppConfig.isPremium);
        assertFalse(purchaseSaved());
        assertNull(shadowOf(plans).getNextStartedActivity());

        click(R.id.manage);
        // The manage entry opens the store's subscriptions page for this package.
        Intent manage = shadowOf(plans).getNextStartedActivity();
        assertEquals("https://play.google.com/store/account/subscriptions?package=" + plans.getPackageName(),
                manage.getDataString());
        click(R.id.privacy_subscription);
        assertEquals("http://vendor.example/", shadowOf(plans).getNextStartedActivity().getDataString());

        // Closing finishes the activity without opening anything else.
        click(R.id.close);
        assertTrue(plans.isFinishing());
    }

    @Test
    public void aCompletedPurchaseTurnsAdsOffAndOpensTheMainScreen() {
        // Loads a splash interstitial first, so the assertion below can show that the purchase
        // clears it.
        new AdManager(plans).loadSplashInterstitial(AppConfig.splashAdUnitId);
        idle();
        plans.onPurchaseCompleted();
        assertTrue(purchaseSaved());
        assertTrue(AppConfig.isPremium);
        assertNull(AdManager.splashInterstitial);
        assertEquals(MainActivity.class.getName(),
                shadowOf(plans).getNextStartedActivity().getComponent().getClassName());
        assertTrue(plans.isFinishing());
    }

    @Test
    public void aPurchaseWhoseSignatureDoesNotVerifyIsNotGranted() throws Exception {
        // A purchase in state 0 whose signature does not match the data.
        Purchase purchase = new Purchase("{\"productId\":\"monthly_5dollar\",\"purchaseState\":0,"
                + "\"purchaseToken\":\"token\",\"acknowledged\":true}", "c2lnbmF0dXJl");
        // Response code 0 is the billing library's OK, so this purchase is rejected only because
        // its signature fails verification.
        plans.billingHelper.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(),
                Collections.singletonList(purchase));
        idle();
        assertFalse(AppConfig.isPremium);
        assertFalse(purchaseSaved());
        assertFalse(plans.isFinishing());
    }
}
