/*
 * Wraps the billing client together with a swappable ConnectionHandler that stands for the
 * connection state: connecting, connected or idle. Construction installs a ConnectingHandler,
 * whose constructor builds the client and starts connecting. An OK setup callback then moves to
 * ConnectedHandler, and a service disconnect moves to IdleHandler. Flow launches, purchase queries
 * and disconnect requests are forwarded to whichever handler is current.
 */
package pl.evdetro.ult.billing.connection;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;

import java.util.List;

import pl.evdetro.ult.billing.BillingManager;

public class BillingConnection implements BillingClientStateListener {

    private final BillingManager.Listener listener;

    private BillingClient client;
    private ConnectionHandler handler;

    public BillingConnection(Context context, BillingManager manager) {
        // The listener is read before the handler is created because the ConnectingHandler starts
        // connecting at once, and the later handlers need the listener.
        listener = manager.getListener();
        setHandler(new ConnectingHandler(context, this, manager));
    }

    void connect(Context context, BillingManager manager) {
        // The manager is the one that receives the client's purchase updates.
        client = BillingClient.newBuilder(context)
                .setListener(manager)
                .build();

        client.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(int resultCode) {
        // Any other result leaves the ConnectingHandler in place, so every forwarded call stays a
        // no-op.
        if (resultCode == BillingClient.BillingResponse.OK) {
            setHandler(new ConnectedHandler(listener));
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        setHandler(new IdleHandler());
    }

    void launchBillingFlow(Activity activity, String sku) {
        // Without an activity the flow cannot be launched, so the request is dropped.
        if (activity == null) {
            return;
        }

        BillingFlowParams mParams = BillingFlowParams.newBuilder()
                .setSku(sku)
                .setType(BillingClient.SkuType.INAPP)
                .build();

        client.launchBillingFlow(activity, mParams);
    }

    /**
     * Every state change goes through this method, and the newly installed handler's
     * onConnectionLost is invoked immediately; only ConnectedHandler does anything in response.
     */
    public void setHandler(ConnectionHandler handler) {
        this.handler = handler;

        this.handler.onConnectionLost();
    }

    public ConnectionHandler getHandler() {
        return handler;
    }

    public List<Purchase> queryInAppPurchases() {
        // Only ConnectedHandler actually queries the client, and the other handlers return null.
        return getHandler().fetchPurchases(client, listener);
    }

    public void requestDisconnect() {
        handler.handleDisconnect(this);
    }

    public void endConnection() {
        // Reached through ConnectedHandler.handleDisconnect, so the client is only ended from the
        // connected state.
        client.endConnection();
    }
}
