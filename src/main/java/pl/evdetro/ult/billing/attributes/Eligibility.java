/*
 * isSatisfied returns true for every instance, so every Product counts as purchasable.
 */
package pl.evdetro.ult.billing.attributes;

public class Eligibility {
    public boolean isSatisfied(){
        return true;
    }
}
