/*
 * Holds a limit for a product, and nothing in these files reads it.
 */
package pl.evdetro.ult.billing.attributes;

public class Quota {
    @SuppressWarnings("unused")
    private final int limit;

    public Quota(int limit) {
        this.limit = limit;
    }
}
