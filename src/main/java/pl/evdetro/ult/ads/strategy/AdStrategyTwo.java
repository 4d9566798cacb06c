package pl.evdetro.ult.ads.strategy;

/**
 * Consent given or not needed: personalized ads of every kind.
 */
public class AdStrategyTwo extends AdStrategyFive {

    @Override
    public boolean isRewardAllowed() {
        return true;
    }

    @Override
    public boolean isNativeAllowed() {
        return true;
    }

    @Override
    public boolean isOfferAllowed() {
        return true;
    }
}
