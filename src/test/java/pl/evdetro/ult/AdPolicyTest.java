/*
 * Checks that AdPolicy's status depends on consent, locale and finished-game count, and that
 * AnalyticsTracker sends events only in some statuses.
 */
package pl.evdetro.ult;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Locale;

import pl.evdetro.ult.ads.consent.AdPolicy;
import pl.evdetro.ult.utils.AnalyticsTracker;
import pl.evdetro.ult.utils.Prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdPolicyTest {

    @After
    public void restoreLocale() {
        // Default locale is JVM-wide and this test sets GERMANY, so it is put back for later
        // tests.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void statusFollowsConsentCountryAndFinishedGamesAndGatesTracking() {
        Context context = RuntimeEnvironment.getApplication();
        AdPolicy policy = new AdPolicy(context);
        AnalyticsTracker tracker = new AnalyticsTracker(context, policy);
        policy.update(context);
        // A fresh install with no finished games in the US locale gives status 5.
        assertEquals(5, policy.getStatus());
        Prefs.putIntPref(context, "game_counter", 1);
        policy.update(context);
        assertEquals(2, policy.getStatus());

        // Switching the locale alone moves status from 2 to 3, before any consent is saved.
        Locale.setDefault(Locale.GERMANY);
        policy.update(context);
        assertEquals(3, policy.getStatus());
        tracker.logShowRules();
        policy.saveAdsConsent(context, false);
        assertEquals(4, policy.getStatus());
        tracker.logShowSettings();
        // Neither the event at status 3 nor the one at status 4 reached the FirebaseAnalytics log.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").isEmpty());

        policy.saveAdsConsent(context, true);
        assertEquals(2, policy.getStatus());
        tracker.logShowSettings();
        // Only the event logged after consent was granted appears, so the count is exactly one.
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseAnalytics").size());
    }
}
