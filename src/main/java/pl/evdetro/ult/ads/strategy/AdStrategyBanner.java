/*
 * Allows a banner and no other ad kind, and loads it with the controller's non-personalized
 * request; AdStrategyFour extends it.
 */
package pl.evdetro.ult.ads.strategy;

import android.content.Context;

import pl.evdetro.ult.ads.AdController;

/**
 * Consent needed and not answered: a non-personalized banner only.
 */
public class AdStrategyBanner extends AdStrategySelector {

    @Override
    public com.google.android.gms.ads.c_2 getAdRequest(Context context, AdController controller) {
        return controller.buildNpaAdRequest(context);
    }

    @Override
    public boolean isBannerAllowed() {
        return true;
    }
}
