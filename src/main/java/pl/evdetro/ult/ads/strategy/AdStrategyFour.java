package pl.evdetro.ult.ads.strategy;

/**
 * Consent refused: non-personalized banner, video and reward ads.
 */
public class AdStrategyFour extends AdStrategyBanner {

    @Override
    public boolean isVideoAllowed() {
        return true;
    }

    @Override
    public boolean isRewardAllowed() {
        return true;
    }
}
