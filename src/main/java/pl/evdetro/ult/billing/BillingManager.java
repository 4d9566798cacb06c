/*
 * Ties the in-app purchase of one ad-removal item to the app. It owns a PurchaseStore that records
 * what the user holds and a BillingConnection whose current handler decides whether billing calls
 * have any effect. Purchases arrive in two ways: refreshPurchases polls and replaces the stored
 * list, and onPurchasesUpdated receives the results of a purchase flow and appends them. Each
 * change is reported to the Listener, and hasAdsRemoved and hasOwnership read the store's state.
 */
package pl.evdetro.ult.billing;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import pl.evdetro.ult.billing.connection.BillingConnection;
import pl.evdetro.ult.billing.store.PurchaseStore;
import pl.evdetro.ult.utils.AnalyticsTracker;

public class BillingManager implements PurchasesUpdatedListener {

    private final PurchaseStore store;
    private final AnalyticsTracker reporter;
    private final Listener listener;
    private final BillingConnection connection;

    public BillingManager(Context context, AnalyticsTracker tracker, Listener listener) {
        this.listener = listener;
        this.reporter = tracker;

        store = new PurchaseStore();

        // Passing this registers the manager as the client's purchase-update listener, and the
        // connection calls getListener on it here, so listener must already be assigned when this
        // line runs.
        connection = new BillingConnection(context, this);
    }

    public void startPurchase(Activity activity) {
        launchPurchaseFlow(activity, "remove_ads");
    }

    private void launchPurchaseFlow(Activity activity, @SuppressWarnings("SameParameterValue") String sku) {
        // The current handler decides what happens, and while the connection is connecting or idle
        // the request is silently dropped.
        connection.getHandler().launchFlow(activity, sku, connection);
    }

    public void onResume() {
        refreshPurchases();
    }

    public void endConnection() {
        connection.requestDisconnect();
    }

    public void refreshPurchases() {
        // The result is null when the connection is not ready or the query did not return OK, and
        // then neither the store nor the listener is touched.
        List<Purchase> purchases =
                connection.queryInAppPurchases();
        if (purchases != null) {
            store.setProducts(purchases);
            listener.onStateChanged();
        }
    }

    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        // Code 0 is the billing library's OK response, and success is logged once per callback,
        // not once per purchase.
        if (responseCode == 0 && purchases != null) {
            reporter.logRemoveAdsSuccess();

            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (responseCode == 1) {
            reporter.logRemoveAdsError(responseCode);
        } else {
            reporter.logRemoveAdsError(responseCode);
        }
    }


    /**
     * Appends the purchase to the store, which switches it to the owned state, then reports the
     * purchase's SKU to the listener.
     */
    private void handlePurchase(Purchase purchase) {
        store.addProduct(purchase);

        listener.onProductPurchased(purchase.getSku());
    }

    public boolean hasAdsRemoved() {
        return store.isAdRemoved();
    }

    public Listener getListener() {
        return listener;
    }

    public boolean hasOwnership() {
        return store.hasOwnership();
    }

    public interface Listener {
        void onStateChanged();
        void onProductPurchased(String sku);
        void onConnectionFailed();
    }
}
