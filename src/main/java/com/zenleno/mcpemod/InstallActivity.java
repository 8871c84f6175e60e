/*
 * Drives one install screen for a downloadable game add-on, chosen by the intent's content kind
 * and the value that names the item. MAPA and MCPACK items are fetched by DownloadTask once
 * storage permission is granted, and MAPA archives are then unzipped into the worlds folder; MOD
 * items copy bundled pack assets into the game's pack folders. Each successful path switches
 * buttonState from INSTALL to MCPE, so the same button then launches the game, first showing a
 * preloaded interstitial for non-premium users. Ad settings come from a JSON panel in preferences
 * as comma-separated network and id lists, and the provider callbacks walk those lists by index
 * when a network fails.
 */
package com.zenleno.mcpemod;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenleno.mcpemod.ads.AdCallback;
import com.zenleno.mcpemod.ads.AdProvider;
import com.zenleno.mcpemod.model.PanelEntity;
import com.zenleno.mcpemod.providers.AdMobAdProvider;
import com.zenleno.mcpemod.providers.AppnextAdProvider;
import com.zenleno.mcpemod.providers.FacebookAdProvider;
import com.zenleno.mcpemod.providers.StartAppAdProvider;
import com.zenleno.mcpemod.util.PreferenceStore;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class InstallActivity extends AppCompatActivity implements AdCallback {

    private RelativeLayout adContainer;
    private ImageView tutorialImage;
    private TextView tutorialText;
    private Button installButton;
    /**
     * Content kind from the "tipo" extra; it picks the tutorial shown and the install path taken
     * on click.
     */
    private String type;
    private ProgressDialog progressDialog;
    /**
     * From the "mapa" extra: the download URL for MAPA and MCPACK, or the number that picks an
     * asset pair for MOD.
     */
    private String mapName;
    /**
     * Holds only the provider from the most recent loadInterstitialAd call, and showInterstitial
     * shows that one.
     */
    private AdProvider adProvider;

    /**
     * Either "INSTALL" or "MCPE"; install routines set it to "MCPE" on success, and the click
     * handler reads it to choose between installing and launching.
     */
    private String buttonState = "INSTALL";
    /**
     * Built by splitting the panel settings on commas; networks and ids are paired by position, so
     * entry 1 of each belongs together.
     */
    private String[] interstitialNetworks, bannerNetworks, interstitialIds, bannerIds;
    /**
     * Positions in the paired arrays; the failure callbacks advance them to fall back to the next
     * network.
     */
    private int interstitialIndex = 0, bannerIndex = 0;
    /**
     * premium comes from stored preferences, premiumExtra from the intent, and gameRequested marks
     * that the user has already asked to open the game.
     */
    private boolean premium, premiumExtra, gameRequested;
    private PanelEntity panelEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install);

        adContainer = (RelativeLayout) findViewById(R.id.relativeLayoutAd);
        tutorialImage = (ImageView) findViewById(R.id.ivTutorial);
        tutorialText = (TextView) findViewById(R.id.textView);
        type = getIntent().getStringExtra("tipo");
        mapName = getIntent().getStringExtra("mapa");
        premiumExtra = getIntent().getBooleanExtra("ispremium", true);

        // type must be set: a switch on a null String throws NullPointerException. An unrecognised
        // value leaves the layout's default image and text in place.
        switch (type) {
            case "MOD":
                tutorialImage.setImageResource(R.drawable.tutorial_mod);
                tutorialText.setText(getResources().getString(R.string.tutorial_mod));
                break;
            case "MCPACK":
                tutorialImage.setImageResource(R.drawable.tutorial_mod);
                tutorialText.setText(getResources().getString(R.string.tutorial_mcpack));
                break;
            case "MAPA":
                tutorialImage.setImageResource(R.drawable.tutorial_mapa);
                tutorialText.setText(getResources().getString(R.string.tutorial_map));
                break;
            // BLOCKLAUNCHER only gets a tutorial here; the click handler has no install case for
            // it.
            case "BLOCKLAUNCHER":
                tutorialImage.setImageResource(R.drawable.tutorial_block);
                tutorialText.setText(getResources().getString(R.string.tutorial_block));
                break;
        }

        installButton = (Button) findViewById(R.id.buttonInstall);
        setupInstallButton();

        progressDialog = new ProgressDialog(InstallActivity.this);
        progressDialog.setMessage("Downloading Mod");
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);

        // The premium flag is read once at creation and is not refreshed
        // while the screen is open.
        SharedPreferences sharedPreferences = getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
        premium = sharedPreferences.getBoolean("premium", false);

        loadPanelEntity();
        // Ads are set up only for non-premium users, and only when a panel was parsed and has ads
        // switched on.
        if(!premium){
            if(panelEntity != null && panelEntity.isAdsEnabled()){
                loadInterstitial();
                loadBanner();
            }
        }
    }

    /**
     * Configures the install button click handling
     */
    private void setupInstallButton() {
        // The checks run in order: locked content sends a non-premium user to LoadingActivity;
        // otherwise the INSTALL state installs; after install, non-premium users see the
        // interstitial before the game and premium users go straight to it.
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!premium && premiumExtra){
                    Intent i = new Intent(InstallActivity.this, LoadingActivity.class);
                    startActivity(i);
                    finish();
                } else if (buttonState.equals("INSTALL")) {
                    switch (type) {
                        case "MCPACK":
                            installWithPermission(mapName);
                            break;
                        case "MOD":
                            installMod();
                            break;
                        case "MAPA":
                            installWithPermission(mapName);
                            break;
                    }
                } else if (!premium) {
                    gameRequested = true;
                    // Any failure here, such as arrays left null because no interstitial was
                    // configured or an index moved past the end by earlier failures, skips the ad
                    // and opens the game directly.
                    try{
                        showInterstitial(interstitialNetworks[interstitialIndex]);
                    }catch (Exception e){
                        openGame();
                    }
                } else {
                    openGame();
                }
            }
        });
    }

    /**
     * Creates the directory if it does not exist yet
     *
     * @param outputPath String
     * @param filePath String
     */
    private void createDirectory(String outputPath, String filePath) {
        // filePath is the prefix and outputPath is appended to it. mkdirs also creates missing
        // parent folders, and its result is not checked.
        File f = new File(filePath + outputPath);
        if (!f.isDirectory()) {
            f.mkdirs();
        }
    }

    /**
     * Adds the banner view of the given network to the ad container
     *
     */
    private void addBannerAd(String network, String id){
        // Each provider gets this activity as listener so that a failed banner reaches
        // onBannerFailed and the next network is tried. An unknown network name adds nothing and
        // raises no failure, so the chain stops there.
        switch (network) {
            case "facebook":
                AdProvider fbProvider = new FacebookAdProvider();
                fbProvider.listener = this;
                com.facebook.ads.AdView fbBanner = (com.facebook.ads.AdView) fbProvider.createView(this, id);
                adContainer.addView(fbBanner);
                break;
            case "startapp":
                AdProvider startAppProvider = new StartAppAdProvider();
                startAppProvider.listener = this;
                View startAppView = startAppProvider.createView(this, id);
                adContainer.addView(startAppView);
                break;
            case "appnext":
                AdProvider appnextProvider = new AppnextAdProvider();
                appnextProvider.listener = this;
                View appnextView = appnextProvider.createView(this, id);
                adContainer.addView(appnextView);
                break;
            case "admob":
                AdProvider adMobProvider = new AdMobAdProvider();
                adMobProvider.listener = this;
                AdView adMobView = (AdView) adMobProvider.createView(this, id);
                // Only the AdMob view gets an explicit load request in this method; the other
                // views are added as createView returns them.
                AdRequest.Builder adRequest = new AdRequest.Builder();
                adRequest.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                adMobView.loadAd(adRequest.build());
                adContainer.addView(adMobView);
                break;
        }
    }

    /**
     * Preloads the interstitial of the given network
     *
     */
    private void loadInterstitialAd(String network, String id) {
        // Registering the listener before loading means the provider's loaded, closed and failed
        // callbacks all come back to this activity.
        switch (network) {
            case "facebook":
                adProvider = new FacebookAdProvider();
                break;
            case "startapp":
                adProvider = new StartAppAdProvider();
                break;
            case "appnext":
                adProvider = new AppnextAdProvider();
                break;
            case "admob":
                adProvider = new AdMobAdProvider();
                break;
            default:
                // An unknown network name counts as a failed load.
                onInterstitialFailed();
                return;
        }
        adProvider.listener = this;
        adProvider.loadInterstitial(this, id);
    }

    /**
     * Request for the permit of writing in the external memory
     *
     * @param mapName String
     */
    private void installWithPermission(String mapName) {
        System.out.println("perro");
        // Request code 2000 is matched in onRequestPermissionsResult, which starts the download if
        // the grant succeeds. Below API 23 the permission is granted at install time, so the
        // download starts at once.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 2000);
            } else {
                startDownload(mapName);
            }
        } else {
            startDownload(mapName);
        }
    }

    /**
     * Every path to the game goes through here: the click handler, the ad-closed callback and the
     * ad fallback chain.
     */
    private void openGame() {
        launchMinecraft();
    }

    /**
     * Extracts the downloaded map into the Minecraft worlds folder
     *
     * @param mapFile String
     */
    private void extractMap(String mapFile) {
        // Runs on the main thread, since it is called from onPostExecute and the permission
        // callback.
        String destinationPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "";
        String filePath = destinationPath + "/games/com.mojang/minecraftWorlds/";
        try {
            FileInputStream fis = new FileInputStream(mapFile);
            ZipInputStream zipinputstream = new ZipInputStream(fis);
            ZipEntry zipentry;
            // A file entry is written straight to its path, so its parent folder must already
            // exist from an earlier directory entry; if it does not, FileOutputStream throws and
            // the outer catch shows the toast.
            while ((zipentry = zipinputstream.getNextEntry()) != null) {
                String uncompressedFilename = zipentry.getName();
                if (!isInsideDirectory(new File(filePath), new File(filePath + uncompressedFilename))) {
                    Log.w("Unzip", "Skipping entry outside of destination: " + uncompressedFilename);
                    zipinputstream.closeEntry();
                    continue;
                }
                if (zipentry.isDirectory()) {
                    createDirectory(uncompressedFilename, filePath);
                    continue;
                }
                FileOutputStream fileoutputstream = new FileOutputStream(filePath + uncompressedFilename);
                BufferedInputStream bufferedinputstream = new BufferedInputStream(zipinputstream);
                BufferedOutputStream bufferedoutputstream = new BufferedOutputStream(fileoutputstream);
                byte[] buf = new byte[1024];
                int len;
                // Reads come from zipinputstream, which returns -1 at the end of the current
                // entry, so only that entry's bytes are copied.
                while ((len = zipinputstream.read(buf)) != -1) {
                    bufferedoutputstream.write(buf, 0, len);
                }
                bufferedoutputstream.close();
                zipinputstream.closeEntry();
                fileoutputstream.close();
            }
            zipinputstream.close();
            Log.d("Unzip", "Unzipping complete. path :  " + filePath);
            // Reached only after every entry has been read, so a failure partway through leaves
            // the button in the INSTALL state.
            buttonState = "MCPE";
            installButton.setText(getResources().getString(R.string.open_mcpe));
            showCompletionDialog();
        } catch (Exception e) {
            Log.e("Decompress", "extractMap", e);
            Toast.makeText(this, getResources().getString(R.string.permission_need), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tells whether the target file lies within the given base directory
     *
     * @param base File
     * @param target File
     */
    private boolean isInsideDirectory(File base, File target) throws IOException {
        // Canonical paths resolve ".." and symbolic links before they are compared. Example: base
        // /w with entry "../x" resolves to /x, which does not start with "/w/", so it is rejected;
        // adding the separator also stops a sibling such as /wx from matching.
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }

    /**
     * Request for the permit of writing in the external memory, then installs the packs
     */
    private void installMod() {
        // Request code 2001 leads onRequestPermissionsResult back into this method, which this
        // time finds the permission granted and runs installPacks.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 2001);
            } else {
                installPacks();
            }
        } else {
            installPacks();
        }
        // The dialog is shown only once a copy succeeded; while the permission prompt is open,
        // the grant comes back through installMod. A BadTokenException from a finishing window is
        // caught and logged.
        try {
            if (buttonState.equals("MCPE")) showCompletionDialog();
        } catch (WindowManager.BadTokenException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Callback when the interstitial was loaded
     */
    @Override
    public void onAdLoaded() {
    }

    /**
     * Callback when the interstitial was closed
     */
    @Override
    public void onAdClosed() {
        // When the interstitial closes, the user goes on to the game.
        openGame();
    }

    /**
     * Callback to load the banner of the next network
     *
     */
    @Override
    public void onBannerFailed() {
        // Pre-increment reads the next pair. Example: networks "a,b" — a fails so index 1 loads b;
        // b fails so index 2 throws, and the screen is left without a banner.
        try{
            addBannerAd(bannerNetworks[++bannerIndex], bannerIds[bannerIndex]);
        }catch (ArrayIndexOutOfBoundsException e){
            e.printStackTrace();
        }
    }

    /**
     * Example with networks "a,b": a fails and index 1 loads b; b fails and index 2 throws. During
     * preload gameRequested is false, so nothing opens; a later click reads index 2 in
     * showInterstitial, throws, and opens the game directly.
     */
    @Override
    public void onInterstitialFailed() {
        try{
            // The index is incremented before both array reads, so the ids lookup uses the new
            // value. Once the list runs out, the game opens if the user is waiting for it.
            loadInterstitialAd(interstitialNetworks[++interstitialIndex], interstitialIds[interstitialIndex]);
        }catch (ArrayIndexOutOfBoundsException e){
            if (gameRequested) openGame();
            e.printStackTrace();
        }
    }

    /**
     * Downloads the file at the given URL to the external storage
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {
        /**
         * The activity that started the task, used for the wake lock service and the error toast.
         */
        private Context context;
        private PowerManager.WakeLock wakeLock;

        public DownloadTask(Context context) {
            this.context = context;
        }

        /**
         * Returns the saved path on success, null if cancelled, and a message string for an HTTP
         * error or exception.
         */
        @Override
        protected String doInBackground(String... params) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();
                // Saved at the root of external storage under a timestamp name, so each download
                // gets a new file.
                String filename = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + System.currentTimeMillis() + ".zip";
                output = new FileOutputStream(filename);

                byte data[] = new byte[4096];
                // Kept as long so that total * 100 cannot overflow int on files larger than about
                // 21 MB. Example: 500,000 of 2,000,000 bytes gives 25.
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
                return filename;
            } catch (Exception e) {
                // Failures are returned as message strings rather than null; onPostExecute tells
                // them from a downloaded file by checking that the file exists.
                return e.toString();
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
        }

        /**
         * The wake lock acquired here is released in onPostExecute, so the two must stay paired.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during download
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            wakeLock.acquire();
            progressDialog.show();
        }

        /**
         * Called only when the content length is known, so without it the dialog stays an
         * indeterminate spinner.
         */
        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // if we get here, length is known, now set indeterminate to false
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgress(progress[0]);
        }

        /**
         * type here is the activity's field. Example: "Server returned HTTP 404 Not Found" is not
         * an existing file, so it is shown in the toast.
         */
        @Override
        protected void onPostExecute(String result) {
            wakeLock.release();
            progressDialog.dismiss();
            if (result == null || !new File(result).isFile()) {
                Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
            } else {
                if (type.equals("MAPA")) {
                    extractMap(result);
                } else if (type.equals("MCPACK")) {
                    buttonState = "MCPE";
                    installButton.setText(getResources().getString(R.string.open_mcpe));
                    showCompletionDialog();
                }
            }
        }
    }

    /**
     * grantResults[0] is the write permission, the first one requested. An empty array from an
     * interrupted request throws inside each try and is only logged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        switch (requestCode) {
            case 2000:
                try {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Log.e("Permission", "Granted");
                        startDownload(mapName);
                    } else {
                        Log.e("Permission", "Denied");
                        Toast.makeText(this, getResources().getString(R.string.permission_need), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2001:
                try {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Log.e("Permission", "Granted");
                        installMod();
                    } else {
                        Log.e("Permission", "Denied");
                        Toast.makeText(this, getResources().getString(R.string.permission_need), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2909:
                try {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Log.e("Permission", "Granted");
                        // Passes the relative name "map.zip" to extractMap as it stands.
                        extractMap("map.zip");
                    } else {
                        Log.e("Permission", "Denied");
                        Toast.makeText(this, getResources().getString(R.string.permission_need), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Download and prepare file for installing.
     */
    public void startDownload(String mapname) {
        // A new task is created on each call because an AsyncTask instance can only be executed
        // once.
        new DownloadTask(InstallActivity.this).execute(mapname);
    }

    private void loadPanelEntity(){
        // The local type shadows the field of the same name only inside this method.
        Type type = new TypeToken<PanelEntity>() {
        }.getType();
        Gson gson = new Gson();
        try {
            // Gson returns null for null or empty input, which onCreate treats as no ads.
            // Malformed JSON falls back to a PanelEntity with its default values.
            panelEntity = gson.fromJson(PreferenceStore.loadString(this, "PREFERENCES"), type);
        } catch (Exception e){
            panelEntity = new PanelEntity();
        }
    }

    /**
     * An empty network list or id list leaves the arrays null, so a later click skips the ad and
     * opens the game.
     */
    private void loadInterstitial(){
        if(panelEntity != null && panelEntity.isAdsEnabled()){
            if(panelEntity.getInterstitialNetworks() != null && !panelEntity.getInterstitialNetworks().equals("") &&panelEntity.getInterstitialIds() != null && !panelEntity.getInterstitialIds().equals("")){
                // Values are not trimmed: "admob, facebook" gives " facebook", which matches no
                // network and counts as a failed load.
                interstitialNetworks = panelEntity.getInterstitialNetworks().split(",");
                interstitialIds = panelEntity.getInterstitialIds().split(",");
                try{
                    loadInterstitialAd(interstitialNetworks[0], interstitialIds[0]);
                }catch (ArrayIndexOutOfBoundsException e){
                    e.printStackTrace();
                    openGame();
                }
            }
        }else{
            openGame();
        }
    }

    private void loadBanner(){
        // The index is reset so onBannerFailed's fallback chain starts from the first configured
        // network.
        bannerIndex = 0;
        // panelEntity is read without a null check; onCreate calls this only after it has checked
        // the entity.
        if(panelEntity.getBannerNetworks() != null && !panelEntity.getBannerNetworks().equals("") &&panelEntity.getBannerIds() != null && !panelEntity.getBannerIds().equals("")){
            bannerNetworks = panelEntity.getBannerNetworks().split(",");
            bannerIds = panelEntity.getBannerIds().split(",");
            try{
                addBannerAd(bannerNetworks[0], bannerIds[0]);
            }catch (ArrayIndexOutOfBoundsException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Copy the new files from asset to the game folder.
     *
     * @param filename String
     * @param type     String
     */
    private void copyAsset(String filename, String type) {
        // Both the asset and the pack folder are needed: a missing asset or folder throws, which
        // shows the permission toast and leaves the button unchanged.
        AssetManager assetManager = getApplicationContext().getAssets();

        InputStream in = null;
        OutputStream out = null;

        try {
            in = assetManager.open(filename);
            String destinationPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "";
            // type carries its own trailing slash, for example "behavior_packs/" +
            // "behavior1.mcpack".
            String newFileName = destinationPath + "/games/com.mojang/" + type + filename;
            out = new FileOutputStream(newFileName);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            in = null;
            // write the output file (You have now copied the file)
            out.flush();
            out.close();
            out = null;
            // Set after each successful copy, so one copied pack is enough to switch the button.
            buttonState = "MCPE";
            installButton.setText(getResources().getString(R.string.open_mcpe));
        } catch (Exception e) {
            System.out.println(e);
            Toast.makeText(this, getResources().getString(R.string.permission_need), Toast.LENGTH_SHORT).show();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    System.out.println("Exception while closing input stream");
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    System.out.println("Exception while closing output stream");
                }
            }
        }
    }

    /**
     * Install all the packages to the game
     */
    private void installPacks() {
        // Any other value copies nothing and leaves buttonState at INSTALL, so installMod shows no
        // completion dialog.
        if (mapName.equals("1")) {
            copyAsset("behavior1.mcpack", "behavior_packs/");
            copyAsset("resource1.mcpack", "resource_packs/");
        } else if (mapName.equals("4")) {
            copyAsset("behavior5.mcpack", "behavior_packs/");
            copyAsset("resource5.mcpack", "resource_packs/");
        } else if (mapName.equals("2")) {
            copyAsset("behavior2.mcpack", "behavior_packs/");
            copyAsset("resource2.mcpack", "resource_packs/");
        } else if (mapName.equals("3")) {
            copyAsset("behavior3.mcpack", "behavior_packs/");
            copyAsset("resource3.mcpack", "resource_packs/");
        }
    }

    /**
     * Open Minecraft Pocket Edition
     */
    private void launchMinecraft() {
        try {
            String path = "com.mojang.minecraftpe";
            // getLaunchIntentForPackage returns null when the package is missing or has no
            // launcher activity, and that case shows the not-found toast.
            Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(path);
            if (LaunchIntent != null) {
                startActivity(LaunchIntent);
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.mcpe_not_found), Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the install completed dialog with the rate prompt
     */
    private void showCompletionDialog() {
        // The positive button opens the store listing for this app's own package name; the
        // negative button only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                InstallActivity.this);
        builder.setTitle("Install completed");
        builder.setIcon(R.drawable.ic_launcher);
        builder.setMessage(getResources().getString(R.string.text_rate));

        builder.setPositiveButton(getResources().getString(R.string.yes_rate),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                });

        builder.setNegativeButton(getResources().getString(R.string.no_rate),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });

        builder.show();
    }

    private void showInterstitial(String network){
        // Every known name calls showAd on the same provider from the last loadInterstitialAd
        // call; a name outside these four shows nothing and does not open the game.
        switch (network) {
            case "facebook":
                adProvider.showAd();
                break;
            case "startapp":
                adProvider.showAd();
                break;
            case "appnext":
                adProvider.showAd();
                break;
            case "admob":
                adProvider.showAd();
                break;
        }
    }
}
