package pl.evdetro.ult.ads.strategy;

import android.content.Context;

import pl.evdetro.ult.ads.AdController;

/**
 * Consent given or not needed, no game finished yet: personalized banner and video ads.
 */
public class AdStrategyFive extends AdStrategySelector {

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
}
