/*
 * Turns a purchase into a Product by looking up its SKU.
 */
package pl.evdetro.ult.billing;

import com.android.billingclient.api.Purchase;

import pl.evdetro.ult.billing.attributes.Eligibility;
import pl.evdetro.ult.billing.attributes.Level;
import pl.evdetro.ult.billing.attributes.Quota;

public class ProductFactory {
    public static Product fromPurchase(Purchase purchase) {
        return fromSku(purchase.getSku());
    }

    /**
     * Only "remove_ads" is recognised, and it is built with a zero quota and a zero level; any
     * other SKU yields null.
     */
    private static Product fromSku(String sku) {
        switch (sku) {
            case "remove_ads":
                return new Product(sku, new Eligibility(), new Quota(0), new Level(0));
            default:
                return null;
        }
    }
}
