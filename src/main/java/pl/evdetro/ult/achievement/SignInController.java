/*
 * Routes Play Games features for the game activity: clicks, activity results and syncs come in
 * here and go to the active SignInState, which decides whether to open a screen, start a sign-in
 * or do nothing. States replace each other through setState, which immediately runs the new
 * state's onConnected with this controller. A click made while signed out raises a requested flag,
 * and SignedInState reads and clears that flag after it connects. Preferences store the auto
 * sign-in switch and the version the update dialog was last shown for.
 */
package pl.evdetro.ult.achievement;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.games.i_2;

import pl.evdetro.ult.GameEngine;
import pl.evdetro.ult.R;
import pl.evdetro.ult.achievement2.AchievementManager;
import pl.evdetro.ult.achievement2.LeaderboardManager;
import pl.evdetro.ult.dialog.AchievementUpdateDialog;
import pl.evdetro.ult.ads.consent.AdPolicy;
import pl.evdetro.ult.ui.GameActivity;
import pl.evdetro.ult.utils.AchievementSync;
import pl.evdetro.ult.utils.AnalyticsTracker;
import pl.evdetro.ult.utils.Prefs;
import pl.evdetro.ult.utils.RemoteConfigManager;

/**
 * Holds the current state and the Play Games clients, and forwards calls to whichever state is
 * active. gamesClient and leaderboardsClient stay null until SignedInState sets them.
 */
public class SignInController {
    private final AnalyticsTracker analytics;
    private final AdPolicy adPolicy;

    private final AchievementManager achievementManager;
    private final LeaderboardManager leaderboardManager;

    private com.google.android.gms.auth.api.signin.c signInClient;
    private com.google.android.gms.games.a_2 gamesClient;
    private i_2 leaderboardsClient;

    private SignInState state;
    /**
     * Raised by SignedOutState when achievements are clicked before sign-in and cleared by
     * SignedInState when it opens the screen; leaderboardsRequested works the same way and starts
     * false.
     */
    private boolean achievementsRequested = false;
    private boolean leaderboardsRequested;

    public SignInController(GameActivity activity, AnalyticsTracker analytics, AdPolicy adPolicy) {
        this.analytics = analytics;
        this.adPolicy = adPolicy;

        achievementManager = new AchievementManager(activity);
        leaderboardManager = new LeaderboardManager(activity);

        // The fields above are assigned first, so any controller method that the first state's
        // onConnected calls already finds the analytics tracker and both managers.
        setState(activity, new SignInDispatcher());
    }

    public void showAchievements(GameActivity activity) {
        // When the dialog is shown, the click is not forwarded to the state, so no sign-in and no
        // achievements screen follows it.
        if (shouldShowUpdateDialog(activity)) {
            this.analytics.logAchievementUpdateDialog();
            activity.showDialog(new AchievementUpdateDialog());
        } else {
            this.analytics.logAchievementShow();
            state.onAchievementsClicked(activity);
        }
    }

    public void showLeaderboards(GameActivity activity) {
        this.analytics.logLeaderboardShow();
        state.onLeaderboardsClicked(activity);
    }

    // true once per newer version when the installed version is older than the latest one
    private boolean shouldShowUpdateDialog(Context context) {
        int version = AchievementSync.getInstalledVersion(context);

        // An installed version of 0 never shows the dialog and leaves the preference untouched.
        if (version == 0)
            return false;

        // The preference holds the latest version already announced; once it reaches
        // achievementsLatestVersion, later calls return false until the remote value grows.
        if (Prefs.getLongPref(context, "update_dialog_for_version", 0L) >= RemoteConfigManager.achievementsLatestVersion)
            return false;

        // Example: installed 3, latest 5, stored 0 gives 0 < 5, so 5 is stored and true is
        // returned; the next call sees 5 >= 5 and returns false.
        if (RemoteConfigManager.achievementsLatestVersion > version) {
            Prefs.putLongPref(context, "update_dialog_for_version", RemoteConfigManager.achievementsLatestVersion);
            return true;
        }

        return false;
    }

    public void onPlayGamesClicked(GameActivity activity) {
        state.onPlayGamesClicked(activity);
    }

    public void onActivityResult(GameActivity activity, Intent data) {
        // Only SignedOutState acts on the account task; the signed-in and unavailable states
        // ignore it, so a result that arrives in those states is dropped.
        state.onAccountResult(activity, com.google.android.gms.auth.api.signin.a_2.a(data));
    }

    public void syncAll(Context context, GameEngine engine) {
        // SignedOutState ignores the clients passed here: it checks achievements with a null
        // client and skips leaderboards.
        state.syncAchievements(context, engine, this.gamesClient, achievementManager, analytics);
        state.syncLeaderboards(context, engine, this.leaderboardsClient, leaderboardManager, analytics);
    }

    public void setState(GameActivity activity, SignInState state) {
        // The field is replaced before onConnected runs, so any call forwarded during or after
        // onConnected reaches the new state.
        this.state = state;
        this.state.onConnected(activity, this);
    }

    public void onResume(GameActivity activity) {
    }

    void disableAutoSignIn(Context context) {
        Prefs.putBooleanPref(context, "automatically_sign_in_key", false);
    }

    void enableAutoSignIn(Context context) {
        Prefs.putBooleanPref(context, "automatically_sign_in_key", true);
    }

    public boolean isAutoSignIn(Context context) {
        // Defaults to false when never written, so no silent sign-in is tried until startSignIn
        // has stored true.
        return Prefs.getBooleanPref(context, "automatically_sign_in_key", false);
    }

    /**
     * Signs the client out; the current state stays until the next sign-in result.
     */
    public void disconnect() {
        if (signInClient != null) {
            signInClient.c();
        }
    }

    public void setSignInClient(com.google.android.gms.auth.api.signin.c client) {
        this.signInClient = client;
    }

    public com.google.android.gms.auth.api.signin.c getSignInClient() {
        return signInClient;
    }

    public boolean isAchievementsRequested() {
        return achievementsRequested;
    }

    public void setAchievementsRequested(boolean achievementsRequested) {
        this.achievementsRequested = achievementsRequested;
    }

    public com.google.android.gms.games.a_2 getGamesClient() {
        return gamesClient;
    }

    public void setGamesClient(com.google.android.gms.games.a_2 client) {
        this.gamesClient = client;
    }

    public i_2 getLeaderboardsClient() {
        return leaderboardsClient;
    }

    public void setLeaderboardsClient(i_2 leaderboardsClient) {
        this.leaderboardsClient = leaderboardsClient;
    }

    public void setPlayGamesIcon(GameActivity activity, int text) {
        activity.setDrawerItemTitle(R.id.ic_drawer_play_games, text);
    }

    public void logEvent(String event) {
        analytics.logEventNamed(event);
    }

    public void syncFromGames(Context context, com.google.android.gms.games.a.b data) {
        achievementManager.syncFromGames(context, data, analytics, gamesClient);
    }

    public void setLeaderboardsRequested(boolean leaderboardsRequested) {
        this.leaderboardsRequested = leaderboardsRequested;
    }

    public boolean isLeaderboardsRequested() {
        return leaderboardsRequested;
    }

    public void checkAchievements(Context context) {
        achievementManager.unlockShareAchievement(context, analytics, gamesClient);
    }
}
