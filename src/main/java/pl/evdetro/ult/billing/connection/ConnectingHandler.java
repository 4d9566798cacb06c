/*
 * Handles calls while the billing client is starting. Creating this handler begins the connection,
 * and every operation is ignored until BillingConnection swaps in another handler.
 */
package pl.evdetro.ult.billing.connection;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.List;

import pl.evdetro.ult.billing.BillingManager;

class ConnectingHandler implements ConnectionHandler {

    /**
     * Every new instance starts a fresh connection attempt as a side effect of construction.
     */
    ConnectingHandler(Context context, BillingConnection connection,
                      BillingManager manager) {
        connection.connect(context, manager);
    }

    @Override
    public List<Purchase> fetchPurchases(BillingClient client,
                                         BillingManager.Listener listener) {
        // There is no result from the client yet, so it returns null, which callers read as
        // nothing to update.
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
     * A disconnect requested at this stage is not remembered.
     */
    @Override
    public void handleDisconnect(BillingConnection connection) {
        //NOOP
    }
}
