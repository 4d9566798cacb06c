/*
 * Coordinates the banner and interstitial ads shown in GameActivity. The current
 * AdStrategySelector builds each ad request and answers the is*Allowed queries; selectAdStrategy
 * swaps it based on BillingManager and AdPolicy. Interstitial pacing rests on Prefs.adsLastShown
 * and Prefs.adsGameCounter, which saveShownState keeps in step with default SharedPreferences.
 * initInterstitial has to run before loadInterstitial, showInterstitial or isInterstitialReady do
 * anything, and onDestroy releases the interstitial again.
 */
package pl.evdetro.ult.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.preference.PreferenceManager;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.g;
import com.google.android.gms.ads.h;

import java.util.concurrent.TimeUnit;

import pl.evdetro.ult.R;
import pl.evdetro.ult.ads.consent.AdPolicy;
import pl.evdetro.ult.ads.strategy.AdStrategyBanner;
import pl.evdetro.ult.ads.strategy.AdStrategyFive;
import pl.evdetro.ult.ads.strategy.AdStrategyFour;
import pl.evdetro.ult.ads.strategy.AdStrategyFull;
import pl.evdetro.ult.ads.strategy.AdStrategyOne;
import pl.evdetro.ult.ads.strategy.AdStrategySelector;
import pl.evdetro.ult.ads.strategy.AdStrategyTwo;
import pl.evdetro.ult.billing.BillingManager;
import pl.evdetro.ult.ui.GameActivity;
import pl.evdetro.ult.utils.AnalyticsTracker;
import pl.evdetro.ult.utils.Prefs;
import pl.evdetro.ult.utils.RemoteConfigManager;

public class AdController {

    private final AdView bannerView;
    /**
     * Null until initInterstitial runs and again after onDestroy; each method that uses it checks
     * for null first.
     */
    private g interstitial;
    private AdStrategySelector adState;
    /**
     * Set by showInterstitial; the interstitial callbacks in createInterstitial call it directly,
     * so it has to be set before they fire.
     */
    private AdListener listener;
    /**
     * Only picks which interval getIntervalMillis uses; it is kept apart from the persisted
     * Prefs.adsGameCounter.
     */
    private int gameCounter = 0;
    /**
     * Holds the BillingManager: its ownership state drives selectAdStrategy, and it is resumed and
     * ended together with the banner.
     */
    private final BillingManager tracker;
    private final AdPolicy adPolicy;

    /**
     * Starts with AdStrategyOne so adState is set before anything reads it. When the policy needs
     * an update, the update runs and init of the strategy is skipped.
     */
    public AdController(GameActivity activity, final AnalyticsTracker analyticsTracker, BillingManager tracker, AdPolicy adPolicy) {
        setAdState(new AdStrategyOne());
        this.bannerView = activity.findViewById(R.id.adView);
        bannerView.setAdListener(new com.google.android.gms.ads.a_2() {
            @Override
            public void a() {
                analyticsTracker.logAdClickBanner();
            }
        });
        this.tracker = tracker;
        this.adPolicy = adPolicy;
        if (this.adPolicy.isUpdateNeeded()) {
            this.adPolicy.update(activity);
        } else {
            adState.init(this);
        }

        // On first use, when nothing has been stored yet, the app start time becomes the last
        // shown time, so the first interval counts from startup.
        if (Prefs.adsLastShown == 0) {
            saveShownState(activity, Prefs.appStartTime, 0);
        }
    }

    /**
     * The policy update comes before selectAdStrategy, which reads adPolicy.getStatus().
     */
    public void onCreate(Context context) {
        adPolicy.update(context);
        selectAdStrategy();
    }

    /**
     * Detaches the interstitial listener before dropping the reference, so a later
     * initInterstitial builds a fresh one through the null check.
     */
    public void onDestroy(Activity activity) {
        destroyAds();
        bannerView.setVisibility(View.INVISIBLE);
        if (interstitial != null) {
            interstitial.a((com.google.android.gms.ads.a_2)null);
            interstitial = null;
        }
    }

    /**
     * The null check makes repeated calls do the setup once; that setup also starts the first
     * banner load.
     */
    public void initInterstitial(Context context) {
        if (interstitial == null) {
            h.a(context, "ca-app-pub-0000000000000000~0000000000");
            createInterstitial(context);
            loadBanner(context);
        }
    }

    /**
     * When the strategy returns null, no banner load is made.
     */
    private void loadBanner(final Context context) {
        final com.google.android.gms.ads.c_2 request = adState.getAdRequest(context, this);
        if (request != null) {
            bannerView.a(request);
        }
    }

    /**
     * True when either test passes. Example: with adsInterstitialTime 180 and gameCounter 1 the
     * interval is 180000 ms, so a timestamp 200000 ms after adsLastShown returns true even if the
     * game count is still below adsInterstitialGames.
     */
    public boolean shouldShowInterstitial(long timeStamp) {
        return Prefs.adsGameCounter >= RemoteConfigManager.adsInterstitialGames
                || timeStamp - Prefs.adsLastShown > getIntervalMillis(gameCounter);
    }

    /**
     * The first-day value applies only when gameCounter is 0. Both remote values are seconds, so
     * 60 becomes 60000.
     */
    public long getIntervalMillis(int gameCounter) {
        long interval;
        if (gameCounter == 0) {
            interval = RemoteConfigManager.adsInterstitialTimeFirstDay;
        } else {
            interval = RemoteConfigManager.adsInterstitialTime;
        }
        return TimeUnit.SECONDS.toMillis(interval);
    }

    public boolean isInterstitialReady() {
        if (interstitial != null) {
            return interstitial.a();
        }
        return false;
    }

    /**
     * Stores the timestamp and resets the persisted game counter to 0 before calling b(), so
     * pacing restarts even if the ad never opens.
     */
    public void showInterstitial(Context context, long timeStamp, AdListener listener) {
        if (interstitial == null) {
            return;
        }
        this.listener = listener;
        saveShownState(context, timeStamp, 0);
        interstitial.b();
    }

    /**
     * The static Prefs fields change at once; apply() writes ads_last_shown and ads_game_counter
     * to disk asynchronously.
     */
    void saveShownState(Context context, long timeStamp, int gameCounter) {
        Prefs.adsLastShown = timeStamp;
        Prefs.adsGameCounter = gameCounter;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putLong("ads_last_shown", Prefs.adsLastShown);
        editor.putInt("ads_game_counter", Prefs.adsGameCounter);
        editor.apply();
    }

    /**
     * Does nothing before initInterstitial or when the strategy returns no request.
     */
    public void loadInterstitial(final Context context) {
        final com.google.android.gms.ads.c_2 request = adState.getAdRequest(context, this);
        if (request != null && interstitial != null) {
            interstitial.a(request);
        }
    }

    /**
     * The e() and c() callbacks forward to the listener stored by showInterstitial; the ad unit
     * comes from the admob_interstitial_id string resource.
     */
    private void createInterstitial(final Context context) {
        interstitial = new g(context);
        interstitial.a(new com.google.android.gms.ads.a_2() {
            @Override
            public void e() {
                super.e();
                listener.onAdClosed();
            }

            @Override
            public void c() {
                super.c();
                listener.onAdOpened();
            }
        });
        interstitial.a(context.getString(R.string.admob_interstitial_id));
    }

    /**
     * Both builders add the ads_keyword_game string and pass through configureRequest before a()
     * builds the request.
     */
    public com.google.android.gms.ads.c_2 buildAdRequest(Context context) {
        final com.google.android.gms.ads.c_2.a_2 builder = new com.google.android.gms.ads.c_2.a_2()
                .a(context.getString(R.string.ads_keyword_game));
        configureRequest(builder);
        return builder.a();
    }

    /**
     * Same as buildAdRequest, plus an AdMobAdapter extras bundle with npa set to "1".
     */
    public com.google.android.gms.ads.c_2 buildNpaAdRequest(Context context) {
        final com.google.android.gms.ads.c_2.a_2 builder = new com.google.android.gms.ads.c_2.a_2()
                .a(context.getString(R.string.ads_keyword_game));
        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        builder.a(AdMobAdapter.class, extras);
        configureRequest(builder);
        return builder.a();
    }

    private static void configureRequest(com.google.android.gms.ads.c_2.a_2 builder) {
    }

    /**
     * The banner lifecycle is paired with billing: resume also resumes the BillingManager, and
     * destroyAds ends its connection.
     */
    public void resumeAds() {
        bannerView.a();
        tracker.onResume();
    }

    public void pauseAds() {
        bannerView.b();
    }

    public void destroyAds() {
        bannerView.c();
        tracker.endConnection();
    }

    public void setAdState(AdStrategySelector adState) {
        this.adState = adState;
    }

    /**
     * Ads removed takes priority over the policy status. Without ownership, or for a status
     * outside 2 to 5, the current strategy stays. Example: owned, ads not removed and status 3
     * gives AdStrategyBanner.
     */
    public void selectAdStrategy() {
        if (tracker.hasOwnership()) {
            if (tracker.hasAdsRemoved()) {
                setAdState(new AdStrategyFull());
            } else {
                switch (adPolicy.getStatus()) {
                    case 2:
                        setAdState(new AdStrategyTwo());
                        break;
                    case 3:
                        setAdState(new AdStrategyBanner());
                        break;
                    case 4:
                        setAdState(new AdStrategyFour());
                        break;
                    case 5:
                        setAdState(new AdStrategyFive());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public boolean isBannerAllowed() {
        return adState.isBannerAllowed();
    }

    public boolean isVideoAllowed() {
        return adState.isVideoAllowed();
    }

    public boolean isRewardAllowed() {
        return adState.isRewardAllowed();
    }

    public boolean isNativeAllowed() {
        return adState.isNativeAllowed();
    }

    public void refreshStrategy() {
        adState.refresh(this);
    }

    public boolean isOfferAllowed() {
        return adState.isOfferAllowed();
    }

    public void hideBanner() {
        bannerView.setVisibility(View.INVISIBLE);
    }

    public void showBanner() {
        bannerView.setVisibility(View.VISIBLE);
    }

    public void setGameCounter(int gameCounter) {
        this.gameCounter = gameCounter;
    }

    /**
     * Receives the open and close events that createInterstitial forwards for the interstitial
     * passed to showInterstitial.
     */
    public interface AdListener {

        void onAdOpened();

        void onAdClosed();

    }

}
