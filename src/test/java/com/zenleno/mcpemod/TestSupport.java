package com.zenleno.mcpemod;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenleno.mcpemod.util.PreferenceStore;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Waits for the app's background work and stores what earlier screens would have stored. */
final class TestSupport {

    private TestSupport() {
    }

    /**
     * Runs the main looper, letting background threads work, until the condition holds. The clock
     * moves on 10 ms a turn, so that the delayed batches of background loopers (Picasso's) run.
     */
    static void waitFor(BooleanSupplier condition) {
        // The limit is wall time, since background threads run on the real clock, not the
        // looper's.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // The sleep gives background threads real time to finish before the looper runs
                // what they posted.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idleFor(10);
        }
    }

    /**
     * Advances the main looper's clock by the given time and runs every task due by then.
     */
    static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity that the given one starts, once it has started one. */
    static Intent nextStarted(Activity activity) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda keeps it in the
        // array rather than polling twice.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** A panel JSON as the panel server sends it, with monetization on. */
    static String panel(String interstitials, String interstitialIds, String banners, String bannerIds,
                        String promoPackage) {
        // Arguments go in unescaped, so none may hold a quote or a backslash.
        return "{\"activeMonetization\":true,\"interstitialsNetwork\":\"" + interstitials
                + "\",\"interstitialsIds\":\"" + interstitialIds + "\",\"bannersNetwork\":\"" + banners
                + "\",\"bannersIds\":\"" + bannerIds + "\",\"appPackageCross\":\"" + promoPackage
                + "\",\"appImageCross\":\"" + panel.PanelServer.ADDRESS + "/promo.png\"}";
    }

    /** Stores the panel as LoadingActivity does, and the premium flag as a purchase does. */
    static void store(Context context, String panelJson, boolean premium) {
        PreferenceStore.saveString(context, "PREFERENCES", panelJson);
        // commit() writes before it returns, so the flag is set when the next activity reads it.
        context.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE).edit()
                .putBoolean("premium", premium).commit();
    }
}
