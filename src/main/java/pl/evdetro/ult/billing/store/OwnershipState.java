/*
 * Ownership strategy held by PurchaseStore, where evaluate answers isAdRemoved and isOwned answers
 * hasOwnership.
 */
package pl.evdetro.ult.billing.store;

public interface OwnershipState {
    boolean isOwned();
    boolean evaluate(PurchaseStore store);
}
