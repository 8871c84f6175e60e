/*
 * Shows a full-screen splash while it requests an app-open ad, then moves on to the privacy policy
 * screen after a 1.5 second delay. A successful load shows the ad at once. A load failure, a show
 * failure, a dismissal, or having no ad to show all end in goToPrivacyPolicy. adShowing is static,
 * so every instance sees it; it is set when the ad appears and cleared on dismissal.
 */
package com.zenleno.mcpemod;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class SplashScreenActivity extends AppCompatActivity {

    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private static boolean adShowing = false;

    /**
     * finish() removes the splash from the back stack. The Handler uses the looper of the calling
     * thread, and its callers run on the main thread.
     */
    private void goToPrivacyPolicy() {
        new Handler().postDelayed(() -> {
            Intent intent = new Intent(SplashScreenActivity.this, PrivacyPolicyActivity.class);
            startActivity(intent);
            finish();
        }, 1500);
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdLoaded() {
        return appOpenAd != null;
    }

    private long loadTime;

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAppOpenAd() {
        // Goes straight on when no ad is held or when an ad is already marked as showing, because
        // adShowing is shared across instances.
        if (!adShowing && isAdLoaded()) {
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdLoaded() returns false.
                            appOpenAd = null;
                            adShowing = false;
                            goToPrivacyPolicy();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // adShowing is never set on this path, so it stays false and a later
                            // instance can still show an ad.
                            goToPrivacyPolicy();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            adShowing = true;
                        }
                    };
            appOpenAd.show(this, fullScreenContentCallback);
        } else {
            goToPrivacyPolicy();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; the window flags hide the title and status bar for the
        // splash.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                        System.out.println("ERROR OPEN AD");
                        goToPrivacyPolicy();
                    }

                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                        System.out.println("LOAD OPEN AD");
                        showAppOpenAd();
                    }
                };
        AppOpenAd.load(
                this, "YOUR_APP_OPEN_AD_UNIT_ID",
                new AdRequest.Builder().build(), 1, loadCallback);

    }
}
