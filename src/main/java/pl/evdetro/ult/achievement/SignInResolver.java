/*
 * Sign-in state entered from SignInDispatcher for a nonzero code that passed its second check. On
 * connect it only logs. A click on achievements, leaderboards or Play Games checks availability
 * again, then either moves to SignedOutState or shows the error dialog. The controller is fixed at
 * construction, and the methods use that field rather than the controller parameter of
 * onConnected.
 */
package pl.evdetro.ult.achievement;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import pl.evdetro.ult.GameEngine;
import pl.evdetro.ult.achievement2.AchievementManager;
import pl.evdetro.ult.achievement2.LeaderboardManager;
import pl.evdetro.ult.ui.GameActivity;
import pl.evdetro.ult.utils.AnalyticsTracker;

public class SignInResolver implements SignInState {
    /**
     * Captured once; used for both logging and state changes in place of any controller passed to
     * the callbacks.
     */
    private final SignInController controller;

    /**
     * Package-private, so only classes in this package, such as SignInDispatcher, create this
     * state.
     */
    SignInResolver(SignInController controller) {
        this.controller = controller;
    }

    @Override
    public void onConnected(final GameActivity activity, SignInController controller) {
        // Only logs and keeps this state, so leaving it depends on an achievements, leaderboards
        // or Play Games click.
        this.controller.logEvent("achievement_resolvable_state");
    }

    @Override
    public void onAchievementsClicked(GameActivity activity) {
        startSignIn(activity);
    }

    @Override
    public void onLeaderboardsClicked(GameActivity activity) {
        startSignIn(activity);
    }

    @Override
    public void onPlayGamesClicked(GameActivity activity) {
        startSignIn(activity);
    }

    /**
     * Checks again on every click instead of reusing the code that led here, so a user whose Play
     * services became available meanwhile goes straight to SignedOutState.
     */
    private void startSignIn(GameActivity activity) {
        final com.google.android.gms.common.e googleApiAvailability = com.google.android.gms.common.e.a();
        int errorCode = googleApiAvailability.a(activity);
        // 0 means Google Play services are available
        if (errorCode == 0) {
            controller.setState(activity, new SignedOutState(controller));
        } else {
            // 9003 is the request code of the error dialog
            googleApiAvailability.a(activity, errorCode, 9003);
        }
    }

    /**
     * Sync and account results are ignored while waiting for the user to resolve the error.
     */
    @Override
    public void syncAchievements(Context context, GameEngine engine, com.google.android.gms.games.a_2 achievements, AchievementManager achievementManager, AnalyticsTracker analyticsTracker) {
        // skip
    }

    @Override
    public void syncLeaderboards(Context context, GameEngine engine, com.google.android.gms.games.i_2 leaderboard, LeaderboardManager leaderboardManager, AnalyticsTracker analyticsTracker) {
        // skip
    }

    @Override
    public void onAccountResult(GameActivity activity, Task<GoogleSignInAccount> task) {
        // skip
    }
}
