/*
 * Tests the loading screen against a local PanelServer. The screen fetches the panel JSON, stores
 * it under PREFERENCES, shows the promotion and the subscription offer, and when the offer closes
 * it runs an interstitial if one can load and then opens MainActivity. The server is created
 * before each test and stopped after it. open() blocks until the stored panel is no longer "-1",
 * so every assertion sees the result of a fetch, whether it succeeded or failed.
 */
package com.zenleno.mcpemod;

import static com.zenleno.mcpemod.TestSupport.idleFor;
import static com.zenleno.mcpemod.TestSupport.nextStarted;
import static com.zenleno.mcpemod.TestSupport.panel;
import static com.zenleno.mcpemod.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.zenleno.mcpemod.util.PreferenceStore;
import com.zenleno.mcpemod.model.PanelEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import panel.PanelServer;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    /**
     * Serves whatever JSON is assigned to its panel field; the failed-fetch test stops it before
     * the screen opens.
     */
    private PanelServer server;

    @Before
    public void startPanelServer() throws IOException {
        server = new PanelServer();
        // Registers Picasso's content provider, which gives Picasso its context, so the promotion
        // image can load.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopPanelServer() {
        server.stop();
    }

    /** Opens the screen on the given panel and waits until the fetched panel is stored. */
    private LoadingActivity open(String panelJson) {
        // Set before the activity is built, so the fetch the screen makes receives this panel.
        server.panel = panelJson;
        LoadingActivity loading = Robolectric.setupActivity(LoadingActivity.class);
        // Waits until PREFERENCES holds something other than "-1"; a successful fetch stores the
        // JSON, and a failed one stores "null", as the last test shows.
        waitFor(() -> !"-1".equals(PreferenceStore.loadString(loading, "PREFERENCES")));
        return loading;
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void fetchesThePanelFromTheEncryptedAddressAndStoresIt() {
        LoadingActivity loading = open(panel("admob,facebook", "inter-1,inter-2", "admob", "banner-1", ""));

        // Reads the stored value back through Gson; the assertions pair activeMonetization with
        // isAdsEnabled and each network or id field with its getter.
        PanelEntity stored = new Gson().fromJson(PreferenceStore.loadString(loading, "PREFERENCES"), PanelEntity.class);
        assertTrue(stored.isAdsEnabled());
        assertEquals("admob,facebook", stored.getInterstitialNetworks());
        assertEquals("inter-1,inter-2", stored.getInterstitialIds());
        assertEquals("banner-1", stored.getBannerIds());
    }

    @Test
    public void subscribeAnswersUnpaidAndClosingTheOfferRunsTheAdThenOpensMain() {
        LoadingActivity loading = open(panel("admob", "inter-1", "", "", ""));
        View close = loading.findViewById(R.id.ivCloseSuscribe);

        // The close control of the offer starts hidden.
        assertEquals(View.GONE, close.getVisibility());

        // Billing reports an error and never a purchase, so the premium flag stays false; after
        // 3000 ms of looper time the close control is expected to be visible.
        loading.findViewById(R.id.suscribeButton).performClick();
        idleFor(3000);
        // Nothing starts while the offer is on screen.
        assertNull(shadowOf(loading).getNextStartedActivity());
        assertFalse(loading.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE).getBoolean("premium", false));
        assertEquals(View.VISIBLE, close.getVisibility());
        // Closing the offer brings the loading layout back, and MainActivity is expected after the
        // AdMob interstitial, so nextStarted waits for it.
        close.performClick();
        assertEquals(View.VISIBLE, loading.findViewById(R.id.relativeLayoutLoading).getVisibility());
        assertEquals(View.GONE, loading.findViewById(R.id.relativeLayoutSuscribe).getVisibility());
        assertOpens(MainActivity.class, nextStarted(loading));
        assertTrue(loading.isFinishing());
    }

    @Test
    public void purchaseOfTheSubscriptionStoresPremiumAndOpensMain() {
        LoadingActivity loading = open(panel("admob", "inter-1", "", "", ""));

        // Calls the billing callback directly with the subscription id, because billing here never
        // reports a purchase; the details argument is null.
        loading.onProductPurchased(loading.getString(R.string.subscription_id), null);

        assertTrue(loading.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE).getBoolean("premium", false));
        assertOpens(MainActivity.class, shadowOf(loading).getNextStartedActivity());
    }

    @Test
    public void promotionOpensItsStorePageAndItsCrossLeadsOnThroughTheSubscribeOffer() {
        // A non-empty promotion package turns the promotion on: its cross is visible, and the
        // subscribe layout stays hidden until the cross is tapped.
        LoadingActivity loading = open(panel("admob", "inter-1", "", "", "com.example.promo"));
        ImageView promo = loading.findViewById(R.id.ivBackground);
        View cross = loading.findViewById(R.id.ivCloseCross);
        assertEquals(View.VISIBLE, cross.getVisibility());
        assertEquals(View.GONE, loading.findViewById(R.id.relativeLayoutSuscribe).getVisibility());
        // The image is served by PanelServer at /promo.png; the wait checks a pixel colour so that
        // it passes only once the served bitmap is shown, not just any drawable.
        waitFor(() -> promo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) promo.getDrawable()).getBitmap().getPixel(1, 1) == Color.rgb(200, 60, 50));

        promo.performClick();
        Intent store = shadowOf(loading).getNextStartedActivity();
        // Tapping the image opens a market link built from the panel's appPackageCross.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.promo", store.getDataString());

        cross.performClick();
        assertEquals(View.GONE, cross.getVisibility());
        assertEquals(View.GONE, loading.findViewById(R.id.ivAd).getVisibility());
        assertEquals(View.VISIBLE, loading.findViewById(R.id.relativeLayoutSuscribe).getVisibility());
        // As in the offer test, the close control is tapped only after 3000 ms.
        idleFor(3000);
        loading.findViewById(R.id.ivCloseSuscribe).performClick();
        assertOpens(MainActivity.class, nextStarted(loading));
    }

    @Test
    public void aPanelWithoutAUsableInterstitialOpensMainWhenTheOfferCloses() {
        // Two panels with no usable interstitial: one with no network at all and one with Unity
        // only.
        for (String[] interstitials : new String[][]{{"", ""}, {"unity", "u-1"}}) {
            // Resets the stored panel to "-1" so open() waits for this pass's fetch instead of
            // returning on the value from the previous pass.
            PreferenceStore.saveString(RuntimeEnvironment.getApplication(), "PREFERENCES", "-1");
            LoadingActivity loading = open(panel(interstitials[0], interstitials[1], "", "", ""));

            idleFor(3000);
            loading.findViewById(R.id.ivCloseSuscribe).performClick();

            assertOpens(MainActivity.class, nextStarted(loading));
        }
    }

    @Test
    public void failedFetchStoresNoPanelAndClosingTheOfferOpensMainAtOnce() {
        // Stopping the server before the screen opens makes the fetch fail.
        server.stop();
        LoadingActivity loading = open(panel("admob", "inter-1", "", "", ""));
        // A failed fetch stores the string "null" instead of a panel.
        assertEquals("null", PreferenceStore.loadString(loading, "PREFERENCES"));

        idleFor(3000);
        loading.findViewById(R.id.ivCloseSuscribe).performClick();

        // Without a panel there is no interstitial, so the intent is read at once without waiting.
        assertOpens(MainActivity.class, shadowOf(loading).getNextStartedActivity());
    }
}
