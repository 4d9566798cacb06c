/*
 * Declares the operations whose behaviour depends on the billing connection state;
 * BillingConnection holds one implementation at a time and forwards calls to it.
 */
package pl.evdetro.ult.billing.connection;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.List;

import pl.evdetro.ult.billing.BillingManager;

public interface ConnectionHandler {
    /**
     * Called by BillingConnection.setHandler each time this handler becomes the current one.
     */
    void onConnectionLost();
    void launchFlow(Activity activity, String sku, BillingConnection connection);
    /**
     * Returns null when purchases cannot be read.
     */
    List<Purchase> fetchPurchases(BillingClient client,
                                  BillingManager.Listener listener);
    void handleDisconnect(BillingConnection connection);
}
