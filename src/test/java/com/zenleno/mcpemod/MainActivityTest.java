/*
 * Tests the list screen: four mod cards in a RecyclerView, a banner area below the list, and a tap
 * that opens ItemActivity with the card's extras, after an interstitial for unpaid users. open()
 * stores the panel and premium flag first and idles 100 ms so that work posted during setup runs.
 * tap() scrolls the card into view so its view holder exists before the click.
 */
package com.zenleno.mcpemod;

import static com.zenleno.mcpemod.TestSupport.nextStarted;
import static com.zenleno.mcpemod.TestSupport.panel;
import static com.zenleno.mcpemod.TestSupport.store;
import static com.zenleno.mcpemod.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity open(String panelJson, boolean premium) {
        store(RuntimeEnvironment.getApplication(), panelJson, premium);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TestSupport.idleFor(100);
        return main;
    }

    private static void tap(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Only bound holders can be found, so the list scrolls and lays out first; otherwise
        // findViewHolderForAdapterPosition would return null.
        list.scrollToPosition(position);
        TestSupport.idleFor(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void listsTheFourModsAndATapShowsTheInterstitialThenOpensTheMod() {
        MainActivity main = open(panel("admob", "inter-1", "", "", ""), false);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Exactly four cards, and the card at position 0 is titled "DOGS MOD".
        assertEquals(4, list.getAdapter().getItemCount());
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_view_image_title);
        assertEquals("DOGS MOD", title.getText().toString());

        // The card at position 1 is expected to carry picture mod2, description_2 and mapa "2", so
        // a card at position p opens mapa p+1.
        tap(main, 1);
        // The mod does not open inside the tap; nextStarted then waits for it after the
        // interstitial.
        assertNull(shadowOf(main).getNextStartedActivity());
        Intent item = nextStarted(main);

        assertEquals(ItemActivity.class.getName(), item.getComponent().getClassName());
        assertEquals(R.drawable.mod2, item.getIntExtra("picture", 0));
        assertEquals(main.getString(R.string.description_2), item.getStringExtra("descripcion"));
        assertEquals("MOD", item.getStringExtra("tipo"));
        assertEquals("2", item.getStringExtra("mapa"));
        assertTrue(item.getBooleanExtra("ispremium", false));
    }

    @Test
    public void aTapAfterAFailedFirstInterstitialShowsTheNextOneAndOpensTheModOnce() {
        // Appnext has a blank id and fails, so the chain moves on to StartApp with "sa-42"; the
        // tap at position 3 must open mapa "4".
        MainActivity main = open(panel("appnext,startapp", " ,sa-42", "", "", ""), false);

        tap(main, 3);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("4", nextStarted(main).getStringExtra("mapa"));

        // A further 100 ms with no second start shows that the mod opens only once, not once per
        // network.
        TestSupport.idleFor(100);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void anUnknownOrFailedInterstitialOpensNoModBeforeATap() {
        // Unity and a blank Appnext id leave no interstitial to show; no mod may open before the
        // tap, and the tap opens mapa "3" at once.
        MainActivity main = open(panel("unity,appnext", "u-1, ", "", "", ""), false);
        assertNull(shadowOf(main).getNextStartedActivity());

        tap(main, 2);

        assertEquals("3", shadowOf(main).getNextStartedActivity().getStringExtra("mapa"));
    }

    @Test
    public void failedBannersGiveWayToTheNextNetworksBannerBelowTheList() {
        // Banner chain StartApp, AdMob, Facebook with the first two ids blank: the test expects
        // all three banner views in the container, in that order.
        MainActivity main = open(panel("", "", "startapp,admob,facebook", " , ,banner-fb", ""), false);
        ViewGroup ads = main.findViewById(R.id.relativeLayoutAd);

        waitFor(() -> ads.getChildCount() == 3);
        assertTrue(ads.getChildAt(0) instanceof com.startapp.android.publish.ads.banner.Banner);
        assertTrue(ads.getChildAt(1) instanceof com.google.android.gms.ads.AdView);
        assertTrue(ads.getChildAt(2) instanceof com.facebook.ads.AdView);

        RecyclerView list = main.findViewById(R.id.recyclerView);
        TestSupport.idleFor(100);
        // The list must keep a positive height and a bound first card, and the ad container may be
        // at most 50 dp tall, converted to pixels by the screen density (50 px at density 1).
        assertTrue(list.getHeight() > 0);
        assertNotNull(list.findViewHolderForAdapterPosition(0));
        assertTrue(ads.getHeight() <= 50 * main.getResources().getDisplayMetrics().density);
    }

    @Test
    public void premiumUserGetsNoAdsAndATapOpensTheModAtOnce() {
        // A premium user: no banner is added, and the tap opens the mod without an interstitial,
        // with ispremium false in the extras, unlike the unpaid case.
        MainActivity main = open(panel("admob", "inter-1", "admob", "banner-1", ""), true);
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.relativeLayoutAd)).getChildCount());

        tap(main, 3);

        Intent item = shadowOf(main).getNextStartedActivity();
        assertEquals("4", item.getStringExtra("mapa"));
        assertEquals(false, item.getBooleanExtra("ispremium", true));
    }
}
