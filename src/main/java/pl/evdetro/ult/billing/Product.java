/*
 * Describes one purchasable item by its SKU and three attributes. Only the eligibility is
 * consulted, through isPurchasable, which PurchaseStore uses to decide whether ads are removed.
 */
package pl.evdetro.ult.billing;

import pl.evdetro.ult.billing.attributes.Eligibility;
import pl.evdetro.ult.billing.attributes.Level;
import pl.evdetro.ult.billing.attributes.Quota;

public class Product {
    private final Eligibility eligibility;
    private final Quota quota;
    private final Level level;
    private final String sku;


    public Product(String sku, Eligibility eligibility, Quota quota, Level level) {
        this.sku = sku;
        this.eligibility = eligibility;
        this.quota = quota;
        this.level = level;
    }

    /**
     * Delegates wholly to the eligibility, and the quota, level and sku fields are stored but
     * never read here.
     */
    public boolean isPurchasable() {
        return eligibility.isSatisfied();
    }
}
