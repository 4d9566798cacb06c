/*
 * Opens the rules and settings preference screens and the statistics screen from the game's
 * drawer. It checks that each change reaches Prefs, the next game, the ads consent, the store
 * purchase, analytics or the statistics text. open() starts the game once per test, answers the
 * rules dialog and keeps the opened activity. click() and pick() act on preferences by key and
 * idle afterwards, and pick() then chooses a row in the newest alert dialog.
 */
package pl.evdetro.ult;

import android.app.Activity;
import android.app.AlertDialog;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Locale;

import pl.evdetro.ult.statistics.StatisticsActivity;
import pl.evdetro.ult.ui.dialogs.NewGameDialog;
import pl.evdetro.ult.ui.dialogs.RulesDialog;
import pl.evdetro.ult.utils.Prefs;
import pl.evdetro.ult.utils.RemoteConfigManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules, settings and statistics screens, opened from GameActivity's drawer.
 */
public class ScreensTest extends AppTestBase {
    /**
     * The activity last opened from the drawer, kept so the store-page test can read the intents
     * it started.
     */
    private Activity screen;

    private PreferenceFragment open(int drawerItem, int fragmentId) throws Exception {
        // Only the first open() of a test starts the activity; later calls reuse it and open the
        // screen from the drawer again.
        if (activity == null) {
            start();
            clickRow(dialog(RulesDialog.class), 0);
        }
        screen = openFromDrawer(drawerItem);
        return (PreferenceFragment) screen.getFragmentManager().findFragmentById(fragmentId);
    }

    private static void click(PreferenceFragment fragment, String key) {
        ((Preference) fragment.findPreference(key)).performClick(fragment.getPreferenceScreen());
        idle();
    }

    private static void pick(PreferenceFragment fragment, String key, int index) {
        click(fragment, key);
        // Chooses the item at index in the newest alert dialog, the choice list the preference
        // click just opened.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(index);
        idle();
    }

    @Test
    public void aPickedPresetIsStoredPutBackAndPlayedNextGame() throws Exception {
        PreferenceFragment rules = open(R.id.ic_drawer_rules, R.id.rulesFragment);
        // Index 3 of the rules_type list is english, and picking it also stores the preset's short
        // queen moves.
        pick(rules, "rules_type", 3);
        assertEquals("english", Prefs.getStringPref(activity, "rules_type", null));
        assertEquals("short", Prefs.getStringPref(activity, "queen_moves_type", null));
        click(rules, "capture_backward");
        assertFalse(Prefs.getBooleanPref(activity, "capture_backward", true));

        clickDrawer(R.id.ic_drawer_new_game);
        clickRow(dialog(NewGameDialog.class), 0);
        // english: black, the computer, moves first
        assertFalse(GameEngine.getInstance().getCurrentPlayer().isHuman());
    }

    @Test
    public void ownRulesKeepAChangedOption() throws Exception {
        PreferenceFragment rules = open(R.id.ic_drawer_rules, R.id.rulesFragment);
        // Index 7 is own, the same position it has in RulesFactoryTest's PRESETS.
        pick(rules, "rules_type", 7);
        assertEquals("own", Prefs.getStringPref(activity, "rules_type", null));
        pick(rules, "queen_moves_type", 1);
        assertEquals("short", Prefs.getStringPref(activity, "queen_moves_type", null));
        assertEquals("own", Prefs.getStringPref(activity, "rules_type", null));
    }

    @Test
    public void soundTurnedOffReachesPrefsWhenTheGameComesBack() throws Exception {
        PreferenceFragment settings = open(R.id.ic_drawer_settings, R.id.settingsFragment);
        // Prefs.soundEnabled is expected to change only once the game activity pauses and resumes,
        // not at the click itself.
        assertTrue(Prefs.soundEnabled);
        click(settings, "sound");
        controller.pause().resume();
        assertFalse(Prefs.soundEnabled);
    }

    @Test
    public void theConsentSwitchShowsOnlyWithTheExtraAndSavesTheConsent() throws Exception {
        // Under the default locale the consent switch is absent; under the German locale it
        // appears and can be clicked.
        assertNull(open(R.id.ic_drawer_settings, R.id.settingsFragment).findPreference("ads_consent"));
        Locale.setDefault(Locale.GERMANY);
        // The default locale is JVM-wide, so the finally block puts US back for later tests.
        try {
            PreferenceFragment settings = open(R.id.ic_drawer_settings, R.id.settingsFragment);
            click(settings, "ads_consent");
            assertTrue(Prefs.getBooleanPref(activity, "ads_consent", false));
            assertTrue(Prefs.getBooleanPref(activity, "ads_consent_answered", false));
        } finally {
            Locale.setDefault(Locale.US);
        }
    }

    @Test
    public void removeAdsStartsAPurchaseThatIsAnsweredUnpaid() throws Exception {
        PreferenceFragment settings = open(R.id.ic_drawer_settings, R.id.settingsFragment);
        click(settings, "remove_ads");
        // The remove_ads entry stays while the purchase is unanswered and is gone from the screen
        // once the test's own purchase is recorded.
        assertNotNull(settings.findPreference("remove_ads"));
        BillingClient.purchaseForTest("remove_ads");
        idle();
        assertNull(settings.findPreference("remove_ads"));
    }

    @Test
    public void rateAppAndPlayChessOpenTheirStorePages() throws Exception {
        // Starting the game here lets chessEnabled be set before the settings screen is built;
        // open() then skips its own start.
        start();
        clickRow(dialog(RulesDialog.class), 0);
        RemoteConfigManager.chessEnabled = true;
        PreferenceFragment settings = open(R.id.ic_drawer_settings, R.id.settingsFragment);
        click(settings, "rate_app");
        // Each click starts a view intent whose data is the store page, and getNextStartedActivity
        // returns them in order.
        assertEquals("market://details?id=pl.evdetro.ult",
                shadowOf(screen).getNextStartedActivity().getDataString());
        click(settings, "play_chess");
        assertEquals("market://details?id=com.example.chess",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateAppIsLoggedOnlyWhileTrackingIsAllowed() throws Exception {
        click(open(R.id.ic_drawer_settings, R.id.settingsFragment), "rate_app");
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FirebaseAnalytics");
        // The newest analytics line is the rate_app event with its source bundle.
        assertEquals("rate_app Bundle[{source=settings}]", events.get(events.size() - 1).msg);
        // The consent question is marked answered while ads_consent itself is never set in this
        // test, and under the German locale the same click must log nothing.
        Prefs.putBooleanPref(activity, "ads_consent_answered", true);
        Locale.setDefault(Locale.GERMANY);
        try {
            PreferenceFragment settings = open(R.id.ic_drawer_settings, R.id.settingsFragment);
            // Cleared only after open(), so the check below sees just the click.
            ShadowLog.clear();
            click(settings, "rate_app");
            assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").isEmpty());
        } finally {
            Locale.setDefault(Locale.US);
        }
    }

    @Test
    public void statisticsShowACountedWin() throws Exception {
        start();
        // Counts one result-3 game against computer_easy directly, with no game played, and the
        // statistics text must then show one easy win.
        StatisticsActivity.countGame(activity, "computer_easy", 3);
        Activity statistics = openFromDrawer(R.id.ic_drawer_statistics);
        assertTrue(((TextView) statistics.findViewById(R.id.statisticsText)).getText().toString()
                .startsWith("Easy: won 1, drawn 0, lost 0"));
    }
}
