/*
 * Lists four fixed mods in a one-column grid and, for non-premium users whose stored panel config
 * enables ads, runs two fallback chains of ad networks built from comma-separated config strings:
 * banners placed in adContainer and full-screen ads shown on item taps. The activity is its own
 * AdCallback, so a failed load advances the matching index and tries the next network and
 * placement pair. A tap records the position and shows the current full-screen ad; closing it
 * reloads the chain from index 0 and starts ItemActivity with the chosen mod's fields as extras.
 * The click handler and the callbacks share the indexes, currentProvider and itemRequested.
 */
package com.zenleno.mcpemod;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenleno.mcpemod.adapter.ModAdapter;
import com.zenleno.mcpemod.ads.AdCallback;
import com.zenleno.mcpemod.ads.AdProvider;
import com.zenleno.mcpemod.providers.AdMobAdProvider;
import com.zenleno.mcpemod.providers.AppnextAdProvider;
import com.zenleno.mcpemod.providers.FacebookAdProvider;
import com.zenleno.mcpemod.providers.StartAppAdProvider;
import com.zenleno.mcpemod.util.PreferenceStore;
import com.zenleno.mcpemod.model.Mod;
import com.zenleno.mcpemod.model.PanelEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements AdCallback {

    /**
     * premium comes from the "premium" shared preference and skips all ads; itemRequested is set
     * by a tap and cleared by openItem, so a chain that runs out opens the item only for a tap
     * still waiting.
     */
    private boolean premium, itemRequested;
    /**
     * Index into mods that openItem reads; it is written only by the click handler.
     */
    private int selectedPosition;
    private List<Mod> mods = null;
    /**
     * Parallel arrays: entry i of the networks goes with entry i of the placements. If one list is
     * shorter, the failure handler's caught exception ends the chain when the shorter list runs
     * out.
     */
    private String[] bannerNetworks;
    private String[] bannerPlacements, interstitialPlacements, interstitialNetworks;
    /**
     * Reset to 0 by the start methods and advanced only by the failure callbacks; the click
     * handler reads interstitialIndex to pick the network for showAd.
     */
    private int interstitialIndex = 0, bannerIndex = 0;
    private RelativeLayout adContainer;
    private PanelEntity panelConfig;
    /**
     * Latest full-screen provider, replaced on each load attempt; it stays null until the first
     * loadSecondaryAd call.
     */
    private AdProvider currentProvider;


    /**
     * Builds a provider for the named network, registers this activity so a failure reaches
     * onBannerFailed, and adds the provider's view to adContainer. There is no default case, so an
     * unknown name adds nothing and the banner chain stops there.
     */
    private void loadPrimaryAd(String network, String placement) {
        switch (network) {
            case "admob":
                AdProvider adMobAdProvider;
                adMobAdProvider = new AdMobAdProvider();
                adMobAdProvider.listener = this;
                // The cast to AdView relies on AdMobAdProvider.createView returning that view type.
                // Any other return type throws ClassCastException here.
                AdView adMobView = (AdView) adMobAdProvider.createView(this, placement);
                // Only the AdMob branch sends a load request here; the other branches just add the
                // view that createView returns.
                AdRequest.Builder adRequest = new AdRequest.Builder();
                adRequest.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                adMobView.loadAd(adRequest.build());
                adContainer.addView(adMobView);
                break;
            case "facebook":
                AdProvider fbAdProvider = new FacebookAdProvider();
                fbAdProvider.listener = this;
                com.facebook.ads.AdView fbAdView = (com.facebook.ads.AdView) fbAdProvider.createView(this, placement);
                adContainer.addView(fbAdView);
                break;
            case "startapp":
                AdProvider startAppAdProvider = new StartAppAdProvider();
                startAppAdProvider.listener = this;
                View startAppAdView = startAppAdProvider.createView(this, placement);
                adContainer.addView(startAppAdView);
                break;
            case "appnext":
                AdProvider appNextAdProvider = new AppnextAdProvider();
                appNextAdProvider.listener = this;
                View appNextAdView = appNextAdProvider.createView(this, placement);
                adContainer.addView(appNextAdView);
                break;
        }

    }

    /**
     * Replaces currentProvider and starts loading a full-screen ad. An unknown network name counts
     * as a failed load, so the chain moves on to the next network.
     */
    private void loadSecondaryAd(String network, String placement) {
        switch (network) {
            case "admob":
                currentProvider = new AdMobAdProvider();
                break;
            case "facebook":
                currentProvider = new FacebookAdProvider();
                break;
            case "startapp":
                currentProvider = new StartAppAdProvider();
                break;
            case "appnext":
                currentProvider = new AppnextAdProvider();
                break;
            default:
                onInterstitialFailed();
                return;
        }
        currentProvider.listener = this;
        currentProvider.loadInterstitial(this, placement);
    }

    /**
     * Every known network calls showAd() on the same currentProvider, so the name only filters out
     * unknown values. Those values do nothing, and the item is not opened.
     */
    private void showAd(String network) {
        switch (network) {
            case "admob":
                currentProvider.showAd();
                break;
            case "facebook":
                currentProvider.showAd();
                break;
            case "startapp":
                currentProvider.showAd();
                break;
            case "appnext":
                currentProvider.showAd();
                break;
        }
    }

    @Override
    public void onBannerFailed() {
        // The index is incremented before it is read. With networks "admob,facebook", a failure at
        // index 0 tries index 1, and a failure there moves to index 2; the caught exception then
        // ends the chain with bannerIndex left at 2.
        try {
            bannerIndex++;
            loadPrimaryAd(bannerNetworks[bannerIndex], bannerPlacements[bannerIndex]);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInterstitialFailed() {
        try {
            // Same advance-then-read pattern as the banner chain; each failed load from
            // loadSecondaryAd, including an unknown name, comes back here until the arrays run
            // out.
            interstitialIndex++;
            loadSecondaryAd(interstitialNetworks[interstitialIndex], interstitialPlacements[interstitialIndex]);
        } catch (ArrayIndexOutOfBoundsException e) {
            // Running out opens the item only for a tap that is still waiting; a later tap opens
            // it through the click handler's caught exception.
            if (itemRequested) openItem();
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded() {

    }

    /**
     * Restarting the chain before opening the item means the next tap finds a fresh full-screen ad
     * loading from the first network.
     */
    @Override
    public void onAdClosed() {
        startSecondaryAds();
        openItem();
    }

    private void openItem() {
        // Cleared first so that a chain failing later does not open this item a second time.
        itemRequested = false;
        Intent intent = new Intent(MainActivity.this, ItemActivity.class);
        intent.putExtra("picture", mods.get(selectedPosition).getPicture());
        intent.putExtra("descripcion", mods.get(selectedPosition).getDescription());
        intent.putExtra("tipo", mods.get(selectedPosition).getType());
        intent.putExtra("mapa", mods.get(selectedPosition).getMap());
        intent.putExtra("ispremium", mods.get(selectedPosition).isPremium());
        startActivity(intent);
    }


    private void initMods() {
        // The null guard keeps an existing list, so the adapter and selectedPosition always refer
        // to the same four entries. The first three pass true as the last argument and the fourth
        // passes false.
        if (mods == null) {
            mods = new ArrayList<>();
            mods.add(new Mod("DOGS MOD", R.drawable.mod, getResources().getString(R.string.description_1), "MOD", getResources().getString(R.string.mod1), true));
            mods.add(new Mod("CUTE CATS", R.drawable.mod2, getResources().getString(R.string.description_2), "MOD", getResources().getString(R.string.mod2), true));
            mods.add(new Mod("ZOO CRAFT", R.drawable.mod3, getResources().getString(R.string.description_3), "MOD", getResources().getString(R.string.mod3), true));
            mods.add(new Mod("RABBITS ADDON", R.drawable.mod4, getResources().getString(R.string.description_4), "MOD", getResources().getString(R.string.mod4), false));

        }
    }

    /**
     * panelConfig must be non-null here; onCreate calls this only after checking it. Both strings
     * must be non-empty, otherwise no banner is loaded.
     */
    private void startPrimaryAds() {
        bannerIndex = 0;
        if (panelConfig.getBannerNetworks() != null && !panelConfig.getBannerNetworks().equals("") && panelConfig.getBannerIds() != null && !panelConfig.getBannerIds().equals("")) {
            // split keeps spaces, so "admob, facebook" yields " facebook", which matches no case
            // in loadPrimaryAd.
            bannerNetworks = panelConfig.getBannerNetworks().split(",");
            bannerPlacements = panelConfig.getBannerIds().split(",");
            try {
                // The catch covers strings made only of commas: "," splits to an empty array, so
                // index 0 is out of bounds.
                loadPrimaryAd(bannerNetworks[0], bannerPlacements[0]);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null panelConfig or disabled ads opens the item immediately. Blank interstitial lists do
     * nothing, so interstitialNetworks stays null and taps fall back to openItem through the caught
     * exception.
     */
    private void startSecondaryAds() {
        interstitialIndex = 0;
        if (panelConfig != null && panelConfig.isAdsEnabled()) {
            if (panelConfig.getInterstitialNetworks() != null && !panelConfig.getInterstitialNetworks().equals("") && panelConfig.getInterstitialIds() != null && !panelConfig.getInterstitialIds().equals("")) {
                interstitialNetworks = panelConfig.getInterstitialNetworks().split(",");
                interstitialPlacements = panelConfig.getInterstitialIds().split(",");
                try {
                    // A string made only of commas splits to an empty array, so index 0 throws
                    // here and the item is opened without an ad.
                    loadSecondaryAd(interstitialNetworks[0], interstitialPlacements[0]);
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                    openItem();
                }
            }
        } else {
            openItem();
        }
    }

    /**
     * Reads the JSON saved under "PREFERENCES" through PreferenceStore. Gson returns null for null
     * input, which leaves panelConfig null when nothing is stored; any parse exception gives a
     * default PanelEntity instead.
     */
    private void loadPanelConfig() {
        Type listType = new TypeToken<PanelEntity>() {
        }.getType();
        Gson gson = new Gson();
        try {
            panelConfig = gson.fromJson(PreferenceStore.loadString(this, "PREFERENCES"), listType);
        } catch (Exception e) {
            panelConfig = new PanelEntity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The list must exist before the adapter is built, because the adapter keeps this list and
        // reads it on every bind.
        initMods();
        // Must be set before startPrimaryAds, which adds banner views to it.
        adContainer = findViewById(R.id.relativeLayoutAd);
        androidx.recyclerview.widget.RecyclerView recyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        ModAdapter modAdapter = new ModAdapter(mods);
        recyclerView.setAdapter(modAdapter);
        // For non-premium users, a tap shows the current full-screen ad, and opening the item
        // depends on the ad callbacks. Any exception, including a null interstitialNetworks or
        // currentProvider, opens the item directly.
        modAdapter.setClickListener((position, v) -> {
            selectedPosition = position;
            itemRequested = true;
            if (!premium) {
                try {
                    // After a full chain failure, interstitialIndex points past the end of the
                    // array, so this throws and the catch opens the item.
                    showAd(interstitialNetworks[interstitialIndex]);
                } catch (Exception e) {
                    openItem();
                }
            } else {
                openItem();
            }
        });
        SharedPreferences preferences = getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
        premium = preferences.getBoolean("premium", false);
        loadPanelConfig();
        // The full-screen chain starts before the banners. Because this check already passed,
        // startSecondaryAds will not take its open-item branch at startup.
        if (!premium && panelConfig != null && panelConfig.isAdsEnabled()) {
            startSecondaryAds();
            startPrimaryAds();
        }
    }
}
