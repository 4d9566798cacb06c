package pl.evdetro.ult.achievement;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.i_2;
import com.google.android.gms.tasks.Task;

import pl.evdetro.ult.GameEngine;
import pl.evdetro.ult.achievement2.AchievementManager;
import pl.evdetro.ult.achievement2.LeaderboardManager;
import pl.evdetro.ult.ui.GameActivity;
import pl.evdetro.ult.utils.AnalyticsTracker;

/**
 * One implementation per Play Games situation: signed in, signed out, or unavailable. The
 * controller calls onConnected right after switching to a state and sends its drawer clicks to the
 * click handlers.
 */
public interface SignInState {
    void onConnected(GameActivity activity, SignInController controller);

    void onAchievementsClicked(GameActivity activity);

    void onLeaderboardsClicked(GameActivity activity);

    void onPlayGamesClicked(GameActivity activity);

    void syncAchievements(Context context, GameEngine engine, com.google.android.gms.games.a_2 client,
                          AchievementManager achievementManager, AnalyticsTracker analytics);

    void syncLeaderboards(Context context, GameEngine engine, i_2 leaderboardsClient,
                          LeaderboardManager leaderboardManager, AnalyticsTracker analytics);

    void onAccountResult(GameActivity activity, Task<GoogleSignInAccount> task);
}
