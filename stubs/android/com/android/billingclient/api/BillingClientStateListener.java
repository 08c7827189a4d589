// Stand-in for Play Billing Library 1.2 (com.android.billingclient:billing, not served): see BillingClient.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
