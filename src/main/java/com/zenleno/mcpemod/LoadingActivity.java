/*
 * Acts as a splash screen. It starts the ad SDKs and billing, fetches panel settings as JSON from
 * a URL built from resources and caches them. It then shows a promotional image, a subscription
 * offer or an interstitial before moving on to MainActivity. ConfigTask downloads and parses the
 * panel off the UI thread, then picks the layout to show. loadAds walks the comma-separated
 * interstitial networks and ids in step, and onInterstitialFailed moves fallbackIndex forward. The
 * first onAdLoaded schedules that ad to show after SPLASH_DELAY_MS. Closing the ad, running out of
 * networks, or a purchase leads to MainActivity.
 */
package com.zenleno.mcpemod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.zenleno.mcpemod.ads.AdCallback;
import com.zenleno.mcpemod.ads.AdProvider;
import com.zenleno.mcpemod.providers.AdMobAdProvider;
import com.zenleno.mcpemod.providers.AppnextAdProvider;
import com.zenleno.mcpemod.providers.FacebookAdProvider;
import com.zenleno.mcpemod.providers.StartAppAdProvider;
import com.zenleno.mcpemod.util.PreferenceStore;
import com.zenleno.mcpemod.util.UrlBuilder;
import com.zenleno.mcpemod.model.PanelEntity;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.lang.reflect.Type;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class LoadingActivity extends Activity implements
        BillingProcessor.IBillingHandler, AdCallback {

    /**
     * Milliseconds between the first interstitial load and showing it.
     */
    private static final Integer SPLASH_DELAY_MS = 2000;

    BillingProcessor billing;
    private RelativeLayout loadingLayout;
    private RelativeLayout subscribeLayout;
    private Button subscribeButton;

    // animations
    private Animation bounceAnimation;

    /**
     * Parallel arrays from the panel: networks[i] pairs with adIds[i]. fallbackIndex selects the
     * current pair for both loading and showing.
     */
    private String[] networks;
    private String[] adIds;
    private int fallbackIndex = 0;
    /**
     * Guards onAdLoaded, so only the first load schedules a show.
     */
    private boolean splashPending = true;
    private PanelEntity panel;
    private ImageView closeSubscribeView;

    // ads
    private AdProvider admobAdapter;
    /**
     * Each network has its own provider field, replaced whenever loadAd picks that network. showAd
     * calls the field that matches the current network name.
     */
    private AdProvider appnextAdapter;
    private AdProvider facebookAdapter;
    private AdProvider startAppAdapter;

    /**
     * Collects the names of interfaces that are up and returns true if "tun0" or "ppp0" is among
     * them. If enumeration throws, the names gathered before the failure are checked.
     */
    public static boolean isVpnConnected() {
        List iFaces = new ArrayList<>();
        try {
            List<NetworkInterface> netList = Collections.list(NetworkInterface.getNetworkInterfaces());

            for (NetworkInterface iFace : netList) {
                if (iFace.isUp())
                    iFaces.add(iFace.getName());
            }

        } catch (Exception e) {
            Log.e("UTIL", "isVPNConnected Network List exception");
        }
        return iFaces.contains("tun0") || iFaces.contains("ppp0");
    }

    /**
     * Tries the next pair, and an index out of range in either array ends the chain at
     * MainActivity. With networks "admob,startapp", a failed admob load moves fallbackIndex to 1
     * and loads startapp. A second failure reads index 2 and leaves.
     */
    public void onInterstitialFailed() {
        try {
            loadAd(networks[++fallbackIndex], adIds[fallbackIndex]);
        } catch (ArrayIndexOutOfBoundsException e) {
            goToMain();
            e.printStackTrace();
        }
    }

    @Override
    public void onBannerFailed() {

    }

    public void onAdClosed() {
        goToMain();
    }

    /**
     * An unknown name counts as a failed load and is skipped the same way.
     */
    private void loadAd(String adNetwork, String id) {
        switch (adNetwork) {
            case "admob":
                admobAdapter = new AdMobAdProvider();
                admobAdapter.listener = this;
                admobAdapter.loadInterstitial(this, id);
                break;
            case "appnext":
                appnextAdapter = new AppnextAdProvider();
                appnextAdapter.listener = this;
                appnextAdapter.loadInterstitial(this, id);
                break;
            case "facebook":
                facebookAdapter = new FacebookAdProvider();
                facebookAdapter.listener = this;
                facebookAdapter.loadInterstitial(this, id);
                break;
            case "startapp":
                startAppAdapter = new StartAppAdProvider();
                startAppAdapter.listener = this;
                startAppAdapter.loadInterstitial(this, id);
                break;
            default:
                onInterstitialFailed();
                break;
        }
    }

    /**
     * A null panel, disabled ads or an empty list goes straight to MainActivity.
     */
    private void loadAds(PanelEntity panel) {
        if (panel != null && panel.isAdsEnabled()) {
            if (panel.getInterstitialNetworks() != null && !panel.getInterstitialNetworks().equals("") && panel.getInterstitialIds() != null && !panel.getInterstitialIds().equals("")) {
                networks = panel.getInterstitialNetworks().split(",");
                adIds = panel.getInterstitialIds().split(",");
                try {
                    // A value of just "," splits into an empty array, so index 0 throws and the
                    // catch goes to MainActivity.
                    loadAd(networks[0], adIds[0]);
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                    goToMain();
                }
            } else {
                goToMain();
            }
        } else {
            goToMain();
        }
    }

    /**
     * An unknown name shows nothing and leaves this activity open.
     */
    private void showAd(String adNetwork) {
        switch (adNetwork) {
            case "admob":
                admobAdapter.showAd();
                break;
            case "appnext":
                appnextAdapter.showAd();
                break;
            case "facebook":
                facebookAdapter.showAd();
                break;
            case "startapp":
                startAppAdapter.showAd();
                break;
        }
    }


    /**
     * finish keeps back navigation from returning to the splash.
     */
    private void goToMain() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Set premium pref, so ads are blocked
        if (productId.equals(getResources().getString(R.string.subscription_id))) {
            SharedPreferences settings = getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("premium", true);
            editor.apply();
        }
        // Runs for any purchased product, not only the subscription, whose premium flag
        // ItemActivity reads to hide ads.
        goToMain();
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onBillingError(int responseCode, Throwable error) {

    }

    /**
     * Only the first load starts the delay task. The ad shown is the one at fallbackIndex, which
     * is the pair that just loaded, since the index moves only on failure.
     */
    @Override
    public void onAdLoaded() {
        if (splashPending) {
            splashPending = false;
            new SplashDelayTask().execute(SPLASH_DELAY_MS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Let the billing library handle purchase results first
        if (!billing.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is added, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // Initialise Startapp, Facebook and Admob
        StartAppSDK.init(this, getResources().getString(R.string.startapp_id), true);
        StartAppAd.disableSplash();
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(this);
        setContentView(R.layout.activity_loading);
        loadingLayout = findViewById(R.id.relativeLayoutLoading);

        // Billing is released in onDestroy, and onActivityResult passes purchase results to it.
        billing = new BillingProcessor(this, getResources().getString(R.string.license_key), this);
        billing.initialize();

        subscribeLayout = findViewById(R.id.relativeLayoutSuscribe);
        closeSubscribeView = findViewById(R.id.ivCloseSuscribe);
        subscribeButton = findViewById(R.id.suscribeButton);
        bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        subscribeButton.setAnimation(bounceAnimation);
        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                billing.subscribe(LoadingActivity.this, getResources().getString(R.string.subscription_id));
            }

        });
        UrlBuilder ub = new UrlBuilder(
                getResources().getString(R.string.key_url));
        String url = getResources().getString(R.string.page_url);
        try {
            // The page_url resource is passed through UrlBuilder, keyed by key_url. A malformed
            // result or any other exception here goes to MainActivity.
            URL _url = new URL(ub.decrypt(url));
            // With a VPN-style interface up, only a toast appears. No config is fetched, and
            // nothing moves the app past this screen.
            if (isVpnConnected()) {
                Toast.makeText(this, "There is an internet error connection. Please restart the app.", Toast.LENGTH_LONG).show();
            } else {
                try {
                    new ConfigTask().execute(_url.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    goToMain();
                }
            }
        } catch (Exception e) {
            goToMain();
        }
    }

    @Override
    public void onDestroy() {
        if (billing != null)
            billing.release();
        super.onDestroy();
    }

    /**
     * The background call only starts a plain thread and returns at once. That thread sleeps for
     * the given delay and then shows the current network's ad on the UI thread.
     */
    class SplashDelayTask extends AsyncTask<Integer, String, String> {

        @Override
        protected String doInBackground(final Integer... params) {
            final int delay = params[0];
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(delay);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // fallbackIndex is read when the ad is shown, after the delay.
                            showAd(networks[fallbackIndex]);
                        }
                    });
                }
            });
            thread.start();

            return null;
        }
    }

    /**
     * Fetching and parsing run off the UI thread, and onPostExecute then picks the screen. Any
     * network or parse failure is logged and yields null.
     */
    class ConfigTask extends AsyncTask<String, String, PanelEntity> {

        @Override
        protected PanelEntity doInBackground(String... args) {
            try {
                Connection con = Jsoup.connect(args[0]);
                // configure connection
                con.data("query", "JavaScript");
                // ignoreContentType lets a JSON body through, since Jsoup otherwise rejects types
                // that are not HTML. The timeout is 10 seconds.
                con.userAgent("Firefox");
                con.ignoreContentType(true);
                con.timeout(10000);
                // open connection
                Document document = con.get();
                // document.text() gives the body as text, which Gson parses into a PanelEntity.
                // The result is also kept in the panel field, which the promo click handlers read.
                Type panelType = new TypeToken<PanelEntity>() {
                }.getType();
                Gson gson = new Gson();
                panel = gson.fromJson(document.text(), panelType);
                return panel;
            } catch (Exception ex) {
                Log.e("Configuration", "ConfigTask", ex);
            }
            return null;
        }

        @Override
        protected void onPostExecute(final PanelEntity result) {
            // Save panel to pref
            try {
                Gson gson = new Gson();
                // A null result is saved too, as "null", and ItemActivity's later parse of it
                // gives a null panel.
                PreferenceStore.saveString(LoadingActivity.this, "PREFERENCES", gson.toJson(result));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // A non-empty promo package shows the promo image full screen. Tapping it opens the
            // store page, and the close cross reveals the subscription offer.
            if (result != null && result.getPromoPackage().length() > 0) {
                loadingLayout.setVisibility(View.GONE);
                subscribeLayout.setVisibility(View.GONE);
                final Button closeCross = findViewById(R.id.ivCloseCross);
                final ImageView background = findViewById(R.id.ivBackground);
                Picasso.get().load(panel.getPromoImageUrl()).into(background);
                final ImageView adImage = findViewById(R.id.ivAd);
                closeCross.setVisibility(View.VISIBLE);
                adImage.setVisibility(View.VISIBLE);
                background.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Uri uri = Uri.parse("market://details?id=" + panel.getPromoPackage());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(goToMarket);
                        } catch (Exception e) {
                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + panel.getPromoPackage());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(goToMarket);
                        }
                    }
                });
                closeCross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeCross.setVisibility(View.GONE);
                        adImage.setVisibility(View.GONE);
                        Picasso.get().load(R.drawable.background).into(background);
                        subscribeLayout.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                // Otherwise the interstitial chain starts here only when premium is stored.
                // Without it, the chain waits for the subscription close button.
                SharedPreferences prefs = getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
                boolean premium = prefs.getBoolean("premium", false);
                if (premium) {
                    loadAds(result);
                    loadingLayout.setVisibility(View.VISIBLE);
                }
            }

            // Whichever branch ran, the subscription close button appears after 3 seconds. onTick
            // does nothing.
            CountDownTimer countDownTimer = new CountDownTimer(3000L, 1000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    closeSubscribeView.setVisibility(View.VISIBLE);
                }
            }.start();

            // Closing the subscription offer brings back the loading layout and runs the
            // interstitial chain on the fetched panel, which ends in MainActivity.
            closeSubscribeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    subscribeLayout.setVisibility(View.GONE);
                    loadAds(result);
                }
            });
        }
    }
}
