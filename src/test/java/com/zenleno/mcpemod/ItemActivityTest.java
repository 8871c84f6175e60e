/*
 * Tests the item detail screen: it shows the picture and description passed by the list screen,
 * and on Install it forwards the type, map and premium extras to InstallActivity and finishes.
 * Both tests store an unpaid user's panel first, then vary the interstitial networks to see how ad
 * loads, successful or failed, decide when the install screen opens.
 */
package com.zenleno.mcpemod;

import static com.zenleno.mcpemod.TestSupport.nextStarted;
import static com.zenleno.mcpemod.TestSupport.panel;
import static com.zenleno.mcpemod.TestSupport.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItemActivityTest {

    /** Opens the detail of the third mod as MainActivity sends it. */
    private static ItemActivity open(String panelJson) {
        // premium is false, so the panel's interstitial settings apply to this user.
        store(RuntimeEnvironment.getApplication(), panelJson, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemActivity.class)
                .putExtra("picture", R.drawable.mod3).putExtra("descripcion", "Zoo animals")
                .putExtra("tipo", "MOD").putExtra("mapa", "3").putExtra("ispremium", true);
        return Robolectric.buildActivity(ItemActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheModAndInstallRunsTheInterstitialThenOpensInstall() {
        ItemActivity item = open(panel("admob", "inter-1", "", "", ""));
        assertEquals("Zoo animals", ((TextView) item.findViewById(R.id.textView)).getText().toString());
        ImageView picture = item.findViewById(R.id.ivShow);
        assertEquals(R.drawable.mod3, shadowOf(picture.getDrawable()).getCreatedFromResId());
        // Runs tasks posted on the main looper during setup before Install is tapped.
        TestSupport.idleFor(100);

        item.findViewById(R.id.buttonInstall).performClick();
        // nextStarted polls because the install screen is expected only after the interstitial has
        // run.
        Intent install = nextStarted(item);

        assertEquals(InstallActivity.class.getName(), install.getComponent().getClassName());
        assertEquals("MOD", install.getStringExtra("tipo"));
        assertEquals("3", install.getStringExtra("mapa"));
        assertTrue(install.getBooleanExtra("ispremium", false));
        assertTrue(item.isFinishing());
    }

    @Test
    public void interstitialChainMovesToTheNextNetworkAndInstallOpensAtOnceWhenAllFail() {
        // A blank AdMob id followed by a Facebook id: the first network is expected to fail and
        // the second to take its place, and nothing may open before the tap.
        ItemActivity walked = open(panel("admob,facebook", " ,inter-fb", "", "", ""));
        TestSupport.idleFor(100);
        assertFalse(walked.isFinishing());
        walked.findViewById(R.id.buttonInstall).performClick();
        assertEquals(InstallActivity.class.getName(), nextStarted(walked).getComponent().getClassName());

        // None of the three networks can serve; Appnext fails because its id is blank, so the tap
        // is expected to start InstallActivity at once, and the intent is read without waiting.
        ItemActivity exhausted = open(panel("startapp,unity,appnext", " ,u-1, ", "", "", ""));
        TestSupport.idleFor(100);
        // Failed loads alone must not start the install screen.
        assertNull(shadowOf(exhausted).getNextStartedActivity());
        exhausted.findViewById(R.id.buttonInstall).performClick();
        assertEquals(InstallActivity.class.getName(), shadowOf(exhausted).getNextStartedActivity().getComponent().getClassName());
    }
}
