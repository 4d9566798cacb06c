/*
 * Flow step that shows an interstitial ad. isAvailable checks the AdController's timing rule and
 * whether an ad is ready. run posts a GameOverEvent, shows the ad, and continues the activity's
 * flow when the ad closes.
 */
package pl.evdetro.ult.ui.flow;

import android.content.Context;

import de.greenrobot.event.EventBus;

import pl.evdetro.ult.ads.AdController;
import pl.evdetro.ult.events.GameOverEvent;
import pl.evdetro.ult.ui.GameActivity;

public class AdFlowStep implements FlowStep {
    private final AdController ads;

    public AdFlowStep(AdController ads) {
        this.ads = ads;
    }

    public boolean tryShowAd(final GameActivity activity,
                             AdController.AdListener listener) {
        // Shows the ad without checking that it is ready, and returns true in every case.
        long now = System.currentTimeMillis();
        ads.showInterstitial(activity, now, listener);
        return true;
    }

    @Override
    public void run(final GameActivity activity) {
        // run checks readiness again; if no ad is ready, nothing is posted or shown and the flow
        // does not continue from here.
        if (ads.isInterstitialReady()) {
            EventBus.getDefault().post(new GameOverEvent());
            long now = System.currentTimeMillis();
            ads.showInterstitial(activity, now, new AdController.AdListener() {
                @Override
                public void onAdClosed() {
                    activity.continueFlow(true);
                }

                @Override
                public void onAdOpened() {
                    activity.getAnalytics().logOwnAdClick("on_end");
                }
            });
        }
    }

    @Override
    public boolean isAvailable(Context context) {
        long now = System.currentTimeMillis();
        // The timing rule is checked first. Only when it allows a show does a missing ad start a
        // load, and this call still returns false, so a later check can match once loading
        // finishes.
        if (!ads.shouldShowInterstitial(now)) {
            return false;
        }

        if (ads.isInterstitialReady()) {
            return true;
        } else {
            ads.loadInterstitial(context);
            return false;
        }
    }
}
