/*
 * By default no ad kind is allowed and no request is built; each subclass overrides only the flags
 * it allows. Both init and refresh show or hide the controller's banner according to
 * isBannerAllowed, so calling refresh after a strategy change applies the new banner rule.
 */
package pl.evdetro.ult.ads.strategy;

import android.content.Context;

import pl.evdetro.ult.ads.AdController;

/**
 * Which ads a policy or purchase state allows, and the request to load them with (null: none).
 */
public abstract class AdStrategySelector {

    public void init(AdController controller) {
        refresh(controller);
    }

    public void refresh(AdController controller) {
        if (isBannerAllowed()) {
            controller.showBanner();
        } else {
            controller.hideBanner();
        }
    }

    public com.google.android.gms.ads.c_2 getAdRequest(Context context, AdController controller) {
        return null;
    }

    public boolean isBannerAllowed() {
        return false;
    }

    public boolean isVideoAllowed() {
        return false;
    }

    public boolean isRewardAllowed() {
        return false;
    }

    public boolean isNativeAllowed() {
        return false;
    }

    public boolean isOfferAllowed() {
        return false;
    }
}
