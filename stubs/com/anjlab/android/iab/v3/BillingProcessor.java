/*
 * Stand-in for the anjlab Android In-App Billing library (billing services are not rebuilt). It
 * answers unpaid: initialize() reports the billing initialized, and subscribe() reports a billing
 * error on the main looper and never a purchase.
 */
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class BillingProcessor {

    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IBillingHandler eventHandler;

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.eventHandler = handler;
    }

    public void initialize() {
        handler.post(() -> {
            if (eventHandler != null) {
                eventHandler.onBillingInitialized();
            }
        });
    }

    public boolean subscribe(Activity activity, String productId) {
        handler.post(() -> {
            if (eventHandler != null) {
                eventHandler.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, null);
            }
        });
        return false;
    }

    /**
     * Always false here; the library returns true for results of its own purchase flow.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
        eventHandler = null;
    }

    public interface IBillingHandler {

        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }
}
