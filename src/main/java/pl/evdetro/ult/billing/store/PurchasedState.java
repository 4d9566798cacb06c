/*
 * Ownership state once purchases are known: isOwned is always true, and ads count as removed only
 * if the store holds a purchasable product.
 */
package pl.evdetro.ult.billing.store;

public class PurchasedState implements OwnershipState {
    @Override
    public boolean evaluate(PurchaseStore store) {
        return store.hasEligibleProduct();
    }

    @Override
    public boolean isOwned() {
        return true;
    }
}
