/*
 * State in which Play Games features are switched off. Entering it logs an analytics event and
 * hides the achievements, leaderboards and Play Games drawer items. Every other handler is empty,
 * so clicks, syncs and account results do nothing.
 */
package pl.evdetro.ult.achievement;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.i_2;
import com.google.android.gms.tasks.Task;

import pl.evdetro.ult.GameEngine;
import pl.evdetro.ult.R;
import pl.evdetro.ult.achievement2.AchievementManager;
import pl.evdetro.ult.achievement2.LeaderboardManager;
import pl.evdetro.ult.ui.GameActivity;
import pl.evdetro.ult.utils.AnalyticsTracker;

class UnavailableState implements SignInState {
    private final SignInController controller;

    UnavailableState(SignInController controller) {
        this.controller = controller;
    }

    @Override
    public void onConnected(GameActivity activity, SignInController controller) {
        // Logged on every entry into this state, since setState runs onConnected each time.
        this.controller.logEvent("achievement_not_available_state");

        activity.hideDrawerItem(R.id.ic_drawer_achievements);
        activity.hideDrawerItem(R.id.ic_drawer_leaderboards);
        activity.hideDrawerItem(R.id.ic_drawer_play_games);
    }

    @Override
    public void onAchievementsClicked(GameActivity activity) {}

    @Override
    public void onLeaderboardsClicked(GameActivity activity) {}

    @Override
    public void onPlayGamesClicked(GameActivity activity) {}

    @Override
    public void syncAchievements(Context context, GameEngine engine, com.google.android.gms.games.a_2 client,
                                 AchievementManager achievementManager, AnalyticsTracker analytics) {}

    @Override
    public void syncLeaderboards(Context context, GameEngine engine, i_2 leaderboardsClient,
                                 LeaderboardManager leaderboardManager, AnalyticsTracker analytics) {}

    @Override
    public void onAccountResult(GameActivity activity, Task<GoogleSignInAccount> task) {}
}
