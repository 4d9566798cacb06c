/*
 * Serves as the starting sign-in state. On connect it reads an error code and moves the controller
 * to a signed-out, resolver or unavailable state, depending on that code. Every other event does
 * nothing while this state is current.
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

public class SignInDispatcher implements SignInState {


    /**
     * Picks one next state per call: a zero code gives SignedOutState, and a nonzero code that
     * e.a(int) accepts gives SignInResolver. Any other code gives UnavailableState. This state
     * keeps no controller field, so the new states get the controller passed in here.
     */
    @Override
    public void onConnected(GameActivity activity, SignInController controller) {
        final com.google.android.gms.common.e googleApiAvailability = com.google.android.gms.common.e.a();
        int errorCode = googleApiAvailability.a(activity);
        // 0 means Google Play services are available
        if (errorCode == 0) {
            controller.setState(activity, new SignedOutState(controller));
        } else if (googleApiAvailability.a(errorCode)) {
            controller.setState(activity, new SignInResolver(controller));
        } else {
            controller.setState(activity, new UnavailableState(controller));
        }
    }

    /**
     * The sync and click callbacks below are no-ops, so input that arrives before onConnected
     * picks a new state has no effect.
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
    public void onAchievementsClicked(GameActivity activity) {
        // skip
    }

    @Override
    public void onAccountResult(GameActivity activity, Task<GoogleSignInAccount> task) {
        // skip
    }

    @Override
    public void onLeaderboardsClicked(GameActivity activity) {
        // skip
    }

    @Override
    public void onPlayGamesClicked(GameActivity activity) {
        // skip
    }
}
