/*
 * Handles calls while the billing connection is live. It launches flows, queries owned in-app
 * purchases and ends the connection, each time by calling back into BillingConnection or into the
 * client it is given.
 */
package pl.evdetro.ult.billing.connection;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.List;

import pl.evdetro.ult.billing.BillingManager;

class ConnectedHandler implements ConnectionHandler {
    private final BillingManager.Listener listener;

    public ConnectedHandler(BillingManager.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onConnectionLost() {
        // Runs when BillingConnection installs this handler, and reports to the manager's
        // listener.
        listener.onConnectionFailed();
    }

    @Override
    public void launchFlow(Activity activity, String sku, BillingConnection connection) {
        connection.launchBillingFlow(activity, sku);
    }

    @Override
    public List<Purchase> fetchPurchases(BillingClient client,
                                         BillingManager.Listener listener) {
        // This is a synchronous query of owned in-app items, and any response other than OK
        // becomes null, which BillingManager treats as no update.
        Purchase.PurchasesResult purchasesResult =
                client.queryPurchases(BillingClient.SkuType.INAPP);
        if (purchasesResult.getResponseCode() == BillingClient.BillingResponse.OK) {
            return purchasesResult.getPurchasesList();
        }
        return null;
    }

    @Override
    public void handleDisconnect(BillingConnection connection) {
        // The call goes through BillingConnection so that the client it owns is the one that gets
        // ended.
        connection.endConnection();
    }
}
