// Stand-in for the Play Billing client: a store that answers unpaid; callbacks are posted to the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    /** Purchases held, shared by all clients; only purchaseForTest adds one. */
    private static final List<Purchase> purchases = new ArrayList<>();
    private static final List<BillingClient> connected = new ArrayList<>();

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        connected.add(this);
        post(() -> stateListener.onBillingSetupFinished(BillingResponse.OK));
    }

    /** Every flow ends unpaid: the listener hears USER_CANCELED with no purchases. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        post(() -> listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null));
        return BillingResponse.OK;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<>(purchases));
    }

    public void endConnection() {
        connected.remove(this);
    }

    /** The test's own call: holds a purchase of sku and tells every connected client's listener OK with it. */
    public static void purchaseForTest(String sku) {
        final Purchase purchase = new Purchase(sku);
        purchases.add(purchase);
        for (final BillingClient client : connected)
            post(() -> client.listener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(purchase)));
    }

    /** Drops the purchases held and the connected clients (static state outlives a test). */
    public static void clearForTest() {
        purchases.clear();
        connected.clear();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }
}
