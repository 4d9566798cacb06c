/*
 * Holds a rank for a product, and nothing in these files reads it.
 */
package pl.evdetro.ult.billing.attributes;

public class Level {
    @SuppressWarnings("unused")
    private final int rank;

    public Level(int rank) {
        this.rank = rank;
    }
}
