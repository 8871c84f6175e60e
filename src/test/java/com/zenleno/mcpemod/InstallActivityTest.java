/*
 * Drives the install screen under Robolectric through each path: showing the tutorial for each
 * content type, copying a bundled mod's packs into external storage, downloading a pack or zipped
 * map from a local HttpServer, and opening the game once it is registered. Every test first saves
 * a panel JSON and a premium flag, grants the write-storage permission and builds the activity
 * with the extras the item screen sends. The assertions then read the button label, toasts,
 * dialogs, files under the games folder and the intents the activity starts.
 */
package com.zenleno.mcpemod;

import static com.zenleno.mcpemod.TestSupport.nextStarted;
import static com.zenleno.mcpemod.TestSupport.panel;
import static com.zenleno.mcpemod.TestSupport.store;
import static com.zenleno.mcpemod.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class InstallActivityTest {

    /**
     * Root of the paths the tests create or inspect: behavior_packs, resource_packs and
     * minecraftWorlds sit below it, and so does escaped.txt, which must stay absent.
     */
    private final File games = new File(Environment.getExternalStorageDirectory(), "games/com.mojang");

    /** Opens the screen as ItemActivity sends it, with the storage permission granted. */
    private static InstallActivity open(String type, String map, boolean premiumMod, String panelJson, boolean premium) {
        // The panel and premium flag are saved before buildActivity, so they are already in
        // preferences when setup() runs the lifecycle.
        store(RuntimeEnvironment.getApplication(), panelJson, premium);
        // The permission is granted in every test, so the failed-copy test reaches its permission
        // message with the grant in place but without the pack folders that the other copy tests
        // create.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The extras carry the content type, the map value (a bundled mod number or a download URL
        // in these tests) and whether the mod is premium, under the same keys that
        // ItemActivityTest checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstallActivity.class)
                .putExtra("tipo", type).putExtra("mapa", map).putExtra("ispremium", premiumMod);
        InstallActivity install = Robolectric.buildActivity(InstallActivity.class, intent).setup().get();
        // Runs tasks posted on the main looper during setup before the test acts.
        TestSupport.idleFor(100);
        return install;
    }

    /** Taps Install. */
    private static void tapInstall(InstallActivity install) {
        install.findViewById(R.id.buttonInstall).performClick();
    }

    /**
     * The tests compare this label with "INSTALL" while nothing has been installed and with
     * R.string.open_mcpe after a successful install.
     */
    private static String buttonText(InstallActivity install) {
        return ((Button) install.findViewById(R.id.buttonInstall)).getText().toString();
    }

    /**
     * Registers the game's main activity with a MAIN/LAUNCHER filter in the shadow package
     * manager, so a launch intent for the game's package can resolve; before this call, opening
     * the game is expected to toast mcpe_not_found.
     */
    private static void installGame() throws Exception {
        ComponentName game = new ComponentName("com.mojang.minecraftpe", "com.mojang.minecraftpe.MainActivity");
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(packageManager).addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(packageManager).addIntentFilterForActivity(game, launcher);
    }

    @Test
    public void showsEachTypesTutorialAndSendsAnUnpaidUserOfAPremiumModToTheOffer() {
        // The three arrays are matched by index; MOD and MCPACK share the mod picture but have
        // different texts.
        String[] types = {"MOD", "MCPACK", "MAPA", "BLOCKLAUNCHER"};
        int[] pictures = {R.drawable.tutorial_mod, R.drawable.tutorial_mod, R.drawable.tutorial_mapa, R.drawable.tutorial_block};
        int[] texts = {R.string.tutorial_mod, R.string.tutorial_mcpack, R.string.tutorial_map, R.string.tutorial_block};
        InstallActivity install = null;
        for (int i = 0; i < types.length; i++) {
            // Each pass opens a premium mod for an unpaid user with the panel "null"; only the
            // last instance, BLOCKLAUNCHER, is tapped after the loop.
            install = open(types[i], "1", true, "null", false);
            ImageView picture = install.findViewById(R.id.ivTutorial);
            // getCreatedFromResId reports the resource the drawable was inflated from, which is
            // how the shown picture is matched.
            assertEquals(pictures[i], shadowOf(picture.getDrawable()).getCreatedFromResId());
            assertEquals(install.getString(texts[i]), ((TextView) install.findViewById(R.id.textView)).getText().toString());
        }

        tapInstall(install);

        // An unpaid user who taps Install on a premium mod is expected to go to LoadingActivity,
        // where the subscription offer is, and the install screen is expected to finish.
        assertEquals(LoadingActivity.class.getName(), shadowOf(install).getNextStartedActivity().getComponent().getClassName());
        assertTrue(install.isFinishing());
    }

    @Test
    public void installsModFourFromSetFiveAndTheInterstitialThenOpensTheGame() throws Exception {
        // The pack folders exist before the tap; the copy test that does not create them expects a
        // failure.
        new File(games, "behavior_packs").mkdirs();
        new File(games, "resource_packs").mkdirs();
        // Mod "4" with a single AdMob interstitial; the assertions expect files named behavior5
        // and resource5 from this map value.
        InstallActivity install = open("MOD", "4", false, panel("admob", "inter-1", "", "", ""), false);

        tapInstall(install);

        // The copied behavior pack must match the bundled asset byte for byte, while the resource
        // pack only has to be non-empty.
        byte[] asset = install.getAssets().open("behavior5.mcpack").readAllBytes();
        assertArrayEquals(asset, Files.readAllBytes(new File(games, "behavior_packs/behavior5.mcpack").toPath()));
        assertTrue(new File(games, "resource_packs/resource5.mcpack").length() > 0);
        assertEquals(install.getString(R.string.open_mcpe), buttonText(install));
        // The latest dialog is taken to be the completion dialog; its positive button is expected
        // to start a market link to the app's own store page.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idleFor(0) runs any task that the click posted at the current clock time before the
        // started intent is read.
        TestSupport.idleFor(0);
        assertEquals("market://details?id=com.zenleno.mcpemod", shadowOf(install).getNextStartedActivity().getDataString());

        installGame();
        // With the game registered, tapping the same button now launches it; nextStarted polls
        // until a start is recorded, so the launch does not have to happen inside the click.
        tapInstall(install);
        assertEquals("com.mojang.minecraftpe", nextStarted(install).getComponent().getPackageName());
    }

    @Test
    public void failedCopyShowsThePermissionMessageAndNoCompletion() {
        // Unity and a blank Appnext id are configured, and no pack folders were made, so the copy
        // is expected to fail.
        InstallActivity install = open("MOD", "1", false, panel("unity,appnext", "u-1, ", "", "", ""), false);
        // Opening the screen alone shows no toast, so the toast read after the tap comes from the
        // install.
        assertNull(ShadowToast.getTextOfLatestToast());

        tapInstall(install);

        assertEquals(install.getString(R.string.permission_need), ShadowToast.getTextOfLatestToast());
        // After the failure the button keeps its first label and no dialog is shown.
        assertEquals("INSTALL", buttonText(install));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedDownloadShowsTheErrorAndNoCompletion() throws Exception {
        // Port 0 lets the system choose a free port; no context is registered, so the HttpServer
        // answers every request with 404.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.start();
        InstallActivity install = open("MCPACK", "http://localhost:" + server.getAddress().getPort() + "/pack.mcpack", false, "null", false);

        tapInstall(install);
        // The download runs off the main thread, so the test polls the looper until the error
        // toast appears, failing after 15 seconds.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        server.stop(0);

        assertEquals("Download error: Server returned HTTP 404 Not Found", ShadowToast.getTextOfLatestToast());
        assertEquals("INSTALL", buttonText(install));
        // instanceof is used rather than assertNull, so only an AlertDialog, the kind the
        // completion uses, has to be absent.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void downloadsAMapAndExtractsItIntoTheWorldsFolderSkippingEntriesOutsideIt() throws Exception {
        // Builds the zip in memory: a folder entry, one file inside it, and an entry that climbs
        // out of the target folder.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("Castle/"));
            zip.putNextEntry(new ZipEntry("Castle/level.dat"));
            zip.write("castle".getBytes());
            // Resolved under games/com.mojang/minecraftWorlds, "../escaped.txt" names
            // games/com.mojang/escaped.txt, which the last assertion requires not to exist.
            zip.putNextEntry(new ZipEntry("../escaped.txt"));
            zip.write("outside".getBytes());
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/map.zip", exchange -> {
            exchange.sendResponseHeaders(200, bytes.size());
            exchange.getResponseBody().write(bytes.toByteArray());
            exchange.close();
        });
        server.start();
        File worlds = new File(games, "minecraftWorlds");
        // The worlds folder is created before the tap, as the pack folders are in the copy tests.
        worlds.mkdirs();
        InstallActivity install = open("MAPA", "http://localhost:" + server.getAddress().getPort() + "/map.zip", false, "null", false);

        tapInstall(install);
        // Completion is detected when the button label changes to open_mcpe, because the download
        // and the extraction run in the background.
        waitFor(() -> install.getString(R.string.open_mcpe).equals(buttonText(install)));
        server.stop(0);

        assertEquals("castle", new String(Files.readAllBytes(new File(worlds, "Castle/level.dat").toPath())));
        assertFalse(new File(games, "escaped.txt").exists());
    }

    @Test
    public void premiumUserInstallsAPremiumModAndOpensTheGameOnlyWhenItIsThere() throws Exception {
        new File(games, "behavior_packs").mkdirs();
        new File(games, "resource_packs").mkdirs();
        // A premium user with an AdMob interstitial and banner configured; the ad container is
        // expected to stay empty.
        InstallActivity install = open("MOD", "1", true, panel("admob", "inter-1", "admob", "banner-1", ""), true);
        assertEquals(0, ((android.view.ViewGroup) install.findViewById(R.id.relativeLayoutAd)).getChildCount());

        tapInstall(install);
        // Here mod "1" is expected to produce behavior1.mcpack.
        assertTrue(new File(games, "behavior_packs/behavior1.mcpack").exists());

        // The label is now the open action and the game is not registered, so this tap is expected
        // to toast mcpe_not_found.
        tapInstall(install);
        assertEquals(install.getString(R.string.mcpe_not_found), ShadowToast.getTextOfLatestToast());
        installGame();
        tapInstall(install);
        // The intent is read at once instead of through nextStarted, because for a premium user
        // the launch is expected without an interstitial in between.
        assertEquals("com.mojang.minecraftpe", shadowOf(install).getNextStartedActivity().getComponent().getPackageName());
    }
}
