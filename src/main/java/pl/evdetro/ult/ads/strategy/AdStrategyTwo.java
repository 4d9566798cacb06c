package pl.evdetro.ult.ads.strategy;

import android.content.Context;

import pl.evdetro.ult.ads.AdController;

/**
 * Consent given or not needed: personalized ads of every kind.
 */
public class AdStrategyTwo extends AdStrategySelector {

    @Override
    public com.google.android.gms.ads.c_2 getAdRequest(Context context, AdController controller) {
        return controller.buildAdRequest(context);
    }

    @Override
    public boolean isBannerAllowed() {
        return true;
    }

    @Override
    public boolean isVideoAllowed() {
        return true;
    }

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
