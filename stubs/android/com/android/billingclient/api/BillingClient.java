// Stand-in for Play Billing Library 1.2 (com.android.billingclient:billing, not served): the store here
// sells nothing and holds no purchase, so a purchase flow always ends unpaid. Only a test's own
// call to setTestStore can make it offer SKUs and answer a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    /** Response codes of the listeners and of launchBillingFlow. */
    public @interface BillingResponse {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static List<SkuDetails> testSkuDetails = Collections.emptyList();
    private static Purchase testPurchase;

    /**
     * For tests only: the SKUs the store offers and the purchase that a billing flow for one of
     * them ends with. The default (and null arguments) is no SKU and no purchase.
     */
    @VisibleForTesting
    public static void setTestStore(List<SkuDetails> skuDetails, Purchase purchase) {
        testSkuDetails = skuDetails == null ? Collections.<SkuDetails>emptyList() : new ArrayList<>(skuDetails);
        testPurchase = purchase;
    }

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    /** As the library does, the listener is called later on the main thread. */
    public void startConnection(final BillingClientStateListener stateListener) {
        ready = true;
        new Handler(Looper.getMainLooper()).post(() -> stateListener.onBillingSetupFinished(BillingResponse.OK));
    }

    public void endConnection() {
        ready = false;
    }

    /** No purchase is held here. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED, null);
        }
        return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<Purchase>());
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        if (!ready) {
            responseListener.onSkuDetailsResponse(BillingResponse.SERVICE_DISCONNECTED, null);
            return;
        }
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : testSkuDetails) {
            if (params.getSkusList().contains(details.getSku())) {
                found.add(details);
            }
        }
        responseListener.onSkuDetailsResponse(BillingResponse.OK, found);
    }

    /**
     * Ends the flow through the PurchasesUpdatedListener, later on the main thread as the library
     * does once the store's screen closes: unpaid (ITEM_UNAVAILABLE) unless a test set a purchase
     * for this SKU.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return BillingResponse.SERVICE_DISCONNECTED;
        }
        Purchase purchase = testPurchase;
        if (purchase != null && params.getSkuDetails() != null
                && purchase.getSku().equals(params.getSkuDetails().getSku())) {
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(purchase);
            new Handler(Looper.getMainLooper()).post(() -> listener.onPurchasesUpdated(BillingResponse.OK, purchases));
            return BillingResponse.OK;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchasesUpdated(BillingResponse.ITEM_UNAVAILABLE, null));
        return BillingResponse.ITEM_UNAVAILABLE;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
