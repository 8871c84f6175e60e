/*
 * Shows one item's description and picture from the launching intent, and passes its type, map and
 * premium flag on to InstallActivity when the install button is pressed. For users without
 * premium, when the cached panel settings enable ads, it loads an interstitial and a banner. Each
 * ad comes from comma-separated network and id lists that are read in step, and a failure callback
 * moves on to the next pair. The install click shows the loaded interstitial. Closing that ad, or
 * running out of interstitial networks after the click, opens the install screen. The panel must
 * be loaded before either ad chain starts, and interstitialIndex is shared by loading and showing.
 */
package com.zenleno.mcpemod;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenleno.mcpemod.ads.AdCallback;
import com.zenleno.mcpemod.ads.AdProvider;
import com.zenleno.mcpemod.providers.AdMobAdProvider;
import com.zenleno.mcpemod.providers.AppnextAdProvider;
import com.zenleno.mcpemod.providers.FacebookAdProvider;
import com.zenleno.mcpemod.providers.StartAppAdProvider;
import com.zenleno.mcpemod.util.PreferenceStore;
import com.zenleno.mcpemod.model.PanelEntity;

import java.lang.reflect.Type;

public class ItemActivity extends AppCompatActivity implements AdCallback {

    private String type;
    private String map;
    /**
     * The item's own flag from the intent, defaulting to true. It is only passed on to
     * InstallActivity and is separate from the user's stored premium preference.
     */
    private boolean isPremium;
    /**
     * premium comes from the saved "premium" preference and turns ads off. installRequested
     * records that the install button was pressed, so a failing interstitial chain still ends at
     * the install screen.
     */
    private boolean premium, installRequested;
    private PanelEntity panel;
    private RelativeLayout adContainer;
    private AdProvider adAdapter;
    /**
     * Parallel arrays: bannerNetworks[i] is used with bannerIds[i], and the interstitial arrays
     * below pair up the same way.
     */
    private String[] bannerNetworks;
    private String[] bannerIds;
    private String[] interstitialNetworks;
    private String[] interstitialIds;
    /**
     * The failure callback pre-increments this index, and the install click shows the network at
     * its current value.
     */
    private int interstitialIndex = 0;
    private int bannerIndex = 0;

    /**
     * Builds a banner for the named network and registers this activity as listener, so that
     * onBannerFailed can move on. It then adds the view to adContainer. An unknown network name
     * adds nothing and starts no fallback.
     */
    private void addAdView(String adNetwork, String id) {
        switch (adNetwork) {
            case "admob":
                AdMobAdProvider admobAdapter = new AdMobAdProvider();
                admobAdapter.listener = this;
                // The AdMob view is loaded here with an explicit request. The other providers'
                // views are added as createView returns them.
                com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView) admobAdapter.createView(this, id);
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                adView.loadAd(requestBuilder.build());
                adContainer.addView(adView);
                break;
            case "appnext":
                AppnextAdProvider appnextAdapter = new AppnextAdProvider();
                appnextAdapter.listener = this;
                adContainer.addView(appnextAdapter.createView(this, id));
                break;
            case "facebook":
                FacebookAdProvider facebookAdapter = new FacebookAdProvider();
                facebookAdapter.listener = this;
                AdView fbView = (AdView) facebookAdapter.createView(this, id);
                adContainer.addView(fbView);
                break;
            case "startapp":
                StartAppAdProvider startappAdapter = new StartAppAdProvider();
                startappAdapter.listener = this;
                adContainer.addView(startappAdapter.createView(this, id));
                break;
        }
    }

    /**
     * Replaces adAdapter with a fresh provider. Unknown names go straight to onInterstitialFailed,
     * which tries the next index, so "foo,admob" skips on to admob.
     */
    private void loadInterstitialAd(String adNetwork, String id) {
        switch (adNetwork) {
            case "admob":
                adAdapter = new AdMobAdProvider();
                break;
            case "appnext":
                adAdapter = new AppnextAdProvider();
                break;
            case "facebook":
                adAdapter = new FacebookAdProvider();
                break;
            case "startapp":
                adAdapter = new StartAppAdProvider();
                break;
            default:
                onInterstitialFailed();
                return;
        }
        adAdapter.listener = this;
        adAdapter.loadInterstitial(this, id);
    }

    private void openInstall() {
        Intent nextActivity = new Intent(ItemActivity.this, InstallActivity.class);
        nextActivity.putExtra("tipo", type);
        nextActivity.putExtra("mapa", map);
        nextActivity.putExtra("ispremium", isPremium);
        ItemActivity.this.startActivity(nextActivity);
        // finish removes this screen, so pressing back on the install screen does not return here.
        finish();
    }

    /**
     * Resets the banner index and tries the first pair. With networks "admob,facebook" and ids
     * "a", index 0 is tried first. A failure then reads bannerIds[1], which throws, and the chain
     * stops with no banner.
     */
    private void addPrimaryAd() {
        bannerIndex = 0;
        if (panel.getBannerNetworks() != null && !panel.getBannerNetworks().equals("") && panel.getBannerIds() != null && !panel.getBannerIds().equals("")) {
            bannerNetworks = panel.getBannerNetworks().split(",");
            bannerIds = panel.getBannerIds().split(",");
            try {
                addAdView(bannerNetworks[bannerIndex], bannerIds[bannerIndex]);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the interstitial chain at the current interstitialIndex, which is 0 on a fresh
     * activity. A null panel or disabled ads opens the install screen at once. An empty list does
     * nothing here, and the later install click then falls back to install through its catch.
     */
    private void loadInterstitial() {
        if (panel != null && panel.isAdsEnabled()) {
            if (panel.getInterstitialNetworks() != null && !panel.getInterstitialNetworks().equals("") && panel.getInterstitialIds() != null && !panel.getInterstitialIds().equals("")) {
                interstitialNetworks = panel.getInterstitialNetworks().split(",");
                interstitialIds = panel.getInterstitialIds().split(",");
                try {
                    loadInterstitialAd(interstitialNetworks[interstitialIndex], interstitialIds[interstitialIndex]);
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                    openInstall();
                }
            }
        } else {
            openInstall();
        }
    }

    /**
     * Reads the panel JSON cached under "PREFERENCES". A parse exception yields an empty
     * PanelEntity, but Gson returns null for a null or "null" string, so panel can still be null.
     * onCreate checks for this.
     */
    private void loadPanel() {
        Type panelType = new TypeToken<PanelEntity>() {
        }.getType();
        Gson gson = new Gson();
        try {
            panel = gson.fromJson(PreferenceStore.loadString(this, "PREFERENCES"), panelType);
        } catch (Exception e) {
            panel = new PanelEntity();
        }
    }

    /**
     * Every known network calls the same adAdapter, the one most recently built by
     * loadInterstitialAd. An unknown name shows nothing.
     */
    private void showAdByNetwork(String adNetwork) {
        switch (adNetwork) {
            case "admob":
                adAdapter.showAd();
                break;
            case "appnext":
                adAdapter.showAd();
                break;
            case "facebook":
                adAdapter.showAd();
                break;
            case "startapp":
                adAdapter.showAd();
                break;
        }
    }

    /**
     * Moves on to the next banner pair. Once either array is used up, the exception ends the chain
     * quietly.
     */
    @Override
    public void onBannerFailed() {
        try {
            addAdView(bannerNetworks[++bannerIndex], bannerIds[bannerIndex]);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves on to the next interstitial pair. When the lists run out, install opens here only if
     * the button was already pressed. Otherwise the later click reads the index past the end,
     * throws and opens install itself.
     */
    @Override
    public void onInterstitialFailed() {
        try {
            loadInterstitialAd(interstitialNetworks[++interstitialIndex], interstitialIds[interstitialIndex]);
        } catch (ArrayIndexOutOfBoundsException e) {
            if (installRequested) openInstall();
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded() {

    }

    /**
     * Closing the interstitial is the normal route to the install screen.
     */
    @Override
    public void onAdClosed() {
        openInstall();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zenleno.mcpemod.R.layout.activity_item);
        adContainer = findViewById(com.zenleno.mcpemod.R.id.relativeLayoutAd);
        String description = getIntent().getStringExtra("descripcion");
        TextView txtDetails = findViewById(com.zenleno.mcpemod.R.id.textView);
        txtDetails.setText(description);
        int picture = getIntent().getIntExtra("picture", R.drawable.mod);
        ImageView imgPicture = findViewById(com.zenleno.mcpemod.R.id.ivShow);
        imgPicture.setImageResource(picture);
        type = getIntent().getStringExtra("tipo");
        map = getIntent().getStringExtra("mapa");
        // Defaults to true when the extra is absent.
        isPremium = getIntent().getBooleanExtra("ispremium", true);
        Button input = findViewById(com.zenleno.mcpemod.R.id.buttonInstall);
        input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Set before the ad attempt, so an interstitial chain that fails later still opens
                // install.
                installRequested = true;
                if (!premium) {
                    try {
                        // An index past the end of the list, or a null array when no chain was
                        // started, throws here and goes straight to install.
                        showAdByNetwork(interstitialNetworks[interstitialIndex]);
                    } catch (Exception e) {
                        openInstall();
                    }
                } else {
                    openInstall();
                }
            }
        });
        SharedPreferences prefs = getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
        // Users with premium skip all ads, and the click handler then opens install directly.
        premium = prefs.getBoolean("premium", false);
        loadPanel();
        // The interstitial is requested before the banner, and both read the panel loaded just
        // above.
        if (!premium && panel != null && panel.isAdsEnabled()) {
            loadInterstitial();
            addPrimaryAd();
        }
    }

}
