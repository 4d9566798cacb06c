/*
 * Checks that billing state decides which ads may show. A fresh store answer reports ownership but
 * no ad removal, and a plain purchase attempt ends in a logged error with no purchase. Only the
 * purchase the test records itself reaches the listener and turns off banner and video ads. The
 * test class is its own BillingManager.Listener, so purchase callbacks land in the list it asserts
 * on.
 */
package pl.evdetro.ult;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.evdetro.ult.ads.AdController;
import pl.evdetro.ult.ads.consent.AdPolicy;
import pl.evdetro.ult.billing.BillingManager;
import pl.evdetro.ult.utils.AnalyticsTracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BillingTest extends AppTestBase implements BillingManager.Listener {
    /**
     * Each sku passed to onProductPurchased, in arrival order; the last check expects exactly one
     * entry.
     */
    private final List<String> purchased = new ArrayList<>();
    private BillingManager billing;

    @Override
    public void onStateChanged() {
    }

    @Override
    public void onProductPurchased(String sku) {
        purchased.add(sku);
    }

    /**
     * Called when the connection is made: the purchases are read.
     */
    @Override
    public void onConnectionFailed() {
        // Uses the billing field, so this relies on the field being set by the time the manager
        // calls back.
        billing.refreshPurchases();
    }

    @Test
    public void theStoreAnswersUnpaidUntilTheTestsOwnPurchase() {
        start();
        AdPolicy policy = new AdPolicy(activity);
        AnalyticsTracker tracker = new AnalyticsTracker(activity, policy);
        billing = new BillingManager(activity, tracker, this);
        AdController ads = new AdController(activity, tracker, billing, policy);
        idle();
        assertTrue(billing.hasOwnership());
        assertFalse(billing.hasAdsRemoved());
        ads.selectAdStrategy();
        // status 5 (consent not needed, no game yet): banner and video, no native ads
        assertEquals(5, policy.getStatus());
        assertTrue(ads.isBannerAllowed() && ads.isVideoAllowed() && !ads.isNativeAllowed());

        billing.startPurchase(activity);
        idle();
        assertTrue(purchased.isEmpty());
        assertFalse(billing.hasAdsRemoved());
        // The failed purchase is seen only through the analytics log: the first FirebaseAnalytics
        // entry must be the remove_ads error event.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("remove_ads_error"));

        BillingClient.purchaseForTest("remove_ads");
        idle();
        assertEquals(Collections.singletonList("remove_ads"), purchased);
        ads.selectAdStrategy();
        assertFalse(ads.isBannerAllowed() || ads.isVideoAllowed());
    }
}
