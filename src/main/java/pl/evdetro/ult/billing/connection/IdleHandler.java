/*
 * Handles calls after the billing service has disconnected: every operation does nothing, and
 * purchase queries return null.
 */
package pl.evdetro.ult.billing.connection;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.List;

import pl.evdetro.ult.billing.BillingManager;

class IdleHandler implements ConnectionHandler {
    @Override
    public List<Purchase> fetchPurchases(BillingClient client,
                                         BillingManager.Listener listener) {
        // The null result tells BillingManager.refreshPurchases to keep the store as it is.
        return null;
    }

    @Override
    public void onConnectionLost() {
        //NOOP
    }

    @Override
    public void launchFlow(Activity activity,
                           String sku,
                           BillingConnection connection) {
        //NOOP
    }

    /**
     * The client is not ended here.
     */
    @Override
    public void handleDisconnect(BillingConnection connection) {
        //NOOP
    }
}
