/*
 * Holds the Products built from purchases and an OwnershipState that answers the ad and ownership
 * questions. It starts in EmptyState, and both setProducts and addProduct switch it to
 * PurchasedState. From then on, isAdRemoved depends on whether any stored product is purchasable.
 */
package pl.evdetro.ult.billing.store;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import pl.evdetro.ult.billing.Product;
import pl.evdetro.ult.billing.ProductFactory;

public class PurchaseStore {
    private OwnershipState state;
    private final List<Product> products;

    public PurchaseStore() {
        products = new ArrayList<>();
        state = new EmptyState();
    }

    /**
     * Replaces the whole list. An empty list still moves the store to PurchasedState, after which
     * isAdRemoved is false and hasOwnership is true.
     */
    public void setProducts(List<Purchase> purchases) {
        products.clear();
        for (Purchase purchase : purchases) {
            products.add(ProductFactory.fromPurchase(purchase));
        }

        setState(new PurchasedState());
    }

    private void setState(OwnershipState state) {
        this.state = state;
    }

    /**
     * Package-private so that PurchasedState can call it, and it returns false on an empty list.
     */
    boolean hasEligibleProduct() {
        for (Product product : products) {
            if (product.isPurchasable()) {
                return true;
            }
        }
        return false;
    }

    public boolean isAdRemoved() {
        return state.evaluate(this);
    }

    public void addProduct(Purchase purchase) {
        // Appends without checking for duplicates, so the same SKU can be stored twice.
        products.add(ProductFactory.fromPurchase(purchase));
        setState(new PurchasedState());
    }

    public boolean hasOwnership() {
        return state.isOwned();
    }
}
