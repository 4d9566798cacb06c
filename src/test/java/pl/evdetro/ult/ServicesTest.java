/*
 * Drives the launched GameActivity through its service features and checks the results with
 * Robolectric shadows: the intents it started and their request codes, stored preferences, the
 * drawer menu, the dialog fragments it shows and Firebase Analytics log lines. Each test stores
 * the preferences or static fields it needs before start() or just before the action. It then acts
 * through drawer items or dialog buttons and asserts on what was started or stored. The private
 * helpers cover the repeated steps: skipping the rules dialog, reading request codes, answering a
 * sign-in and searching the log.
 */
package pl.evdetro.ult;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import pl.evdetro.ult.ui.GameActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import pl.evdetro.ult.ads.dialog.NativeAdDialog;
import pl.evdetro.ult.dialog.AchievementUpdateDialog;
import pl.evdetro.ult.ui.dialogs.NewGameDialog;
import pl.evdetro.ult.ui.promo.CrossPromoDialog;
import pl.evdetro.ult.ui.rate.RateAppDialog;
import pl.evdetro.ult.ui.rate.RateQuestionDialog;
import pl.evdetro.ult.utils.Prefs;
import pl.evdetro.ult.utils.RemoteConfigManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Play Games, ads, the remove-ads purchase, rate, share and promotions in the running app, through
 * the stand-ins.
 */
public class ServicesTest extends AppTestBase {

    /**
     * Writes the flag before start(), so it is already stored when the activity is created.
     */
    private GameActivity startAfterRules() {
        Prefs.putBooleanPref(app(), "show_rules_dialog", false);
        return start();
    }

    private static android.content.Context app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    private String id(int res) {
        return activity.getString(res);
    }

    /**
     * getNextStartedActivityForResult removes the entry it returns, so two calls read two
     * successive starts. A result of 0 means nothing was started for result since the last read.
     */
    private int nextRequestCode() {
        idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        return started == null ? 0 : started.requestCode;
    }

    /**
     * Answers the earliest queued start-for-result with RESULT_OK and an authAccount extra. peek
     * does not remove that entry itself. It throws a NullPointerException when nothing was
     * started.
     */
    private void signIn() {
        shadowOf(activity).receiveResult(shadowOf(activity).peekNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("authAccount", "player"));
        idle();
    }

    /**
     * Relies on the achievements drawer click showing AchievementUpdateDialog. If dialog() finds
     * none, getDialog() throws a NullPointerException.
     */
    private void answerUpdateDialog(int button) {
        clickDrawer(R.id.ic_drawer_achievements);
        ((AlertDialog) ((DialogFragment) dialog(AchievementUpdateDialog.class)).getDialog()).getButton(button).performClick();
        idle();
    }

    private android.view.Menu drawerMenu() {
        return ((android.support.design.widget.NavigationView) activity.findViewById(R.id.navigation)).getMenu();
    }

    /**
     * The button id is looked up in the fragment's own content view, so it must name a view in the
     * fragment's layout, not an AlertDialog button index.
     */
    private static void click(DialogFragment dialog, int button) {
        dialog.getView().findViewById(button).performClick();
        idle();
    }

    /**
     * Needs the event name followed by a space. A query for ad_click_own matches a line starting
     * "ad_click_own ..." but not one starting "ad_click_own_x ...".
     */
    private boolean logged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.startsWith(event + " ")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theUpdateDialogShowsOnceAndItsUpdateOpensTheStorePage() {
        startAfterRules();
        // After the positive button, the second achievements click starts request 9001 at once, so
        // the update dialog does not come back.
        answerUpdateDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=pl.evdetro.ult", shadowOf(activity).getNextStartedActivity().getDataString());
        clickDrawer(R.id.ic_drawer_achievements);
        assertEquals(9001, nextRequestCode());
    }

    @Test
    public void signInThroughTheResultOpensAchievementsAndLeaderboards() {
        startAfterRules();
        answerUpdateDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(9001, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
        signIn();
        assertEquals(9002, nextRequestCode());
        // Once signed in, the Play Games drawer item is retitled with the logout string.
        assertEquals(id(R.string.logout), drawerMenu().findItem(R.id.ic_drawer_play_games).getTitle());
        clickDrawer(R.id.ic_drawer_leaderboards);
        assertEquals(9004, nextRequestCode());
    }

    @Test
    public void anUnavailableCodeHidesThePlayGamesItems() {
        // Set before start(), so the value already holds when the activity launches.
        com.google.android.gms.common.e.availability = 16;
        startAfterRules();
        android.view.Menu menu = drawerMenu();
        assertFalse(menu.findItem(R.id.ic_drawer_play_games).isVisible());
        assertFalse(menu.findItem(R.id.ic_drawer_achievements).isVisible());
        assertFalse(menu.findItem(R.id.ic_drawer_leaderboards).isVisible());
    }

    @Test
    public void aResolvableCodeShowsTheErrorDialogOnSignIn() {
        com.google.android.gms.common.e.availability = 2;
        startAfterRules();
        // This test never answers AchievementUpdateDialog. It writes update_dialog_for_version
        // first, then expects an alert dialog and, through the 0, no start for result.
        Prefs.putLongPref(activity, "update_dialog_for_version", 97);
        clickDrawer(R.id.ic_drawer_leaderboards);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, nextRequestCode());
    }

    @Test
    public void aWonGameUnlocksLocallyWhenSignedOutAndThroughTheGamesWhenSignedIn() {
        startAfterRules();
        winGame();
        // While signed out, the win is stored only under the achievement id. The unlocked_ key
        // stays false until a signed-in win.
        assertTrue(Prefs.getBooleanPref(activity, id(R.string.achievement_win_level_easy), false));
        assertFalse(Prefs.getBooleanPref(activity, "unlocked_" + id(R.string.achievement_win_level_easy), false));

        Prefs.putLongPref(activity, "update_dialog_for_version", 97);
        clickDrawer(R.id.ic_drawer_achievements);
        // Answers the start that the achievements click queued.
        signIn();
        clickRow(dialog(NewGameDialog.class), 0);
        winGame();
        assertTrue(Prefs.getBooleanPref(activity, "unlocked_" + id(R.string.achievement_win_level_easy), false));
        assertEquals(1L, com.google.android.gms.games.e_2.b(activity, null)
                .a(id(R.string.leaderbaord_wins_level_easy), 2, 0).getResult().a().e());
    }

    @Test
    public void theInterstitialAfterAGameContinuesToTheNewGameDialog() {
        startAfterRules();
        // adsGameCounter is a static field set directly. After two wins it must read 0, with an
        // own-ad click logged and the new game dialog back.
        Prefs.adsGameCounter = 5;
        winGame();
        clickRow(dialog(NewGameDialog.class), 0);
        winGame();
        assertEquals(0, Prefs.adsGameCounter);
        assertTrue(logged("ad_click_own"));
        assertNotNull(dialog(NewGameDialog.class));
    }

    @Test
    public void theNativeAdDialogShowsWhenNativeAdsAreAllowed() {
        // Stored before start(); with this count, a win brings up NativeAdDialog.
        Prefs.putIntPref(app(), "game_counter", 1);
        startAfterRules();
        winGame();
        DialogFragment nativeAd = (DialogFragment) dialog(NativeAdDialog.class);
        click(nativeAd, R.id.playChessAdView);
        assertEquals("market://details?id=com.example.chess", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(logged("ad_click_own"));
    }

    @Test
    public void removeAdsIsAnsweredUnpaidUntilTheTestsPurchase() {
        startAfterRules();
        // getMenu returns the same Menu object on each call, so this one reference shows the
        // visibility change after the purchase.
        android.view.Menu menu = drawerMenu();
        clickDrawer(R.id.ic_drawer_remove_ads);
        assertTrue(logged("remove_ads_error"));
        assertTrue(menu.findItem(R.id.ic_drawer_remove_ads).isVisible());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        // The checks follow idle() after the test purchase. The ad view is then INVISIBLE, not
        // GONE.
        BillingClient.purchaseForTest("remove_ads");
        idle();
        assertFalse(menu.findItem(R.id.ic_drawer_remove_ads).isVisible());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.adView).getVisibility());
    }

    /**
     * Both prefs are stored before start(), and a win then brings up RateQuestionDialog.
     */
    private void winWithRateDue() {
        Prefs.putIntPref(app(), "game_counter", 5);
        Prefs.putLongPref(app(), "rate_app_dialog_show_time", 1L);
        startAfterRules();
        winGame();
    }

    @Test
    public void theRateQuestionsYesLeadsToTheStorePage() {
        winWithRateDue();
        click((DialogFragment) dialog(RateQuestionDialog.class), R.id.positiveButton);
        click((DialogFragment) dialog(RateAppDialog.class), R.id.positiveButton);
        assertEquals("market://details?id=pl.evdetro.ult", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(Prefs.isRateAppSuccess());
    }

    @Test
    public void theRateQuestionsNoContinuesTheFlow() {
        winWithRateDue();
        click((DialogFragment) dialog(RateQuestionDialog.class), R.id.negativeButton);
        assertNotNull(dialog(NewGameDialog.class));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareLogsTheInviteAndGrantsItsAchievement() {
        startAfterRules();
        clickDrawer(R.id.ic_drawer_share);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // The share goes through a chooser started for result with code 114. A RESULT_OK with no
        // data counts as a successful invite.
        assertEquals(114, chooser.requestCode);
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertTrue(logged("invite_success"));
        assertTrue(Prefs.getBooleanPref(activity, id(R.string.achievement_share_with_friends), false));
    }

    @Test
    public void aPromotionIsAcceptedOrDismissedForThisRun() {
        // The display time is reset before every trigger, so the empty result of the third trigger
        // comes from the dismissal, not from the stored time.
        Prefs.putLongPref(app(), "com.example.chess_display_time", 1L);
        startAfterRules();
        // chessEnabled is set after start(), and onRemoteConfigUpdated() is then called directly
        // to show the promotion.
        RemoteConfigManager.chessEnabled = true;
        activity.onRemoteConfigUpdated();
        click((DialogFragment) dialog(CrossPromoDialog.class), R.id.positiveButton);
        assertEquals("market://details?id=com.example.chess", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(logged("chess_install"));

        Prefs.putLongPref(activity, "com.example.chess_display_time", 1L);
        activity.onRemoteConfigUpdated();
        click((DialogFragment) dialog(CrossPromoDialog.class), R.id.negativeButton);
        Prefs.putLongPref(activity, "com.example.chess_display_time", 1L);
        activity.onRemoteConfigUpdated();
        assertNull(dialog(CrossPromoDialog.class));
    }
}
