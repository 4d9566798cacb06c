/*
 * Ownership state before any purchase list has been loaded: isOwned is false, while evaluate still
 * reports the ads as removed.
 */
package pl.evdetro.ult.billing.store;

public class EmptyState implements OwnershipState {
    @Override
    public boolean isOwned() {
        return false;
    }

    @Override
    public boolean evaluate(PurchaseStore store) {
        return true;
    }
}
