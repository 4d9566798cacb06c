/*
 * Signed-in behaviour: the constructor stores the games and leaderboards clients on the
 * controller. onConnected then loads Play Games data to reconcile local achievements, relabels the
 * drawer item to logout and opens whichever screen an earlier signed-out click asked for. Clicks
 * open the achievements or leaderboards screen directly, while the Play Games click hands over to
 * SignedOutState. Syncs go to both managers with the clients.
 */
package pl.evdetro.ult.achievement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.b_2;
import com.google.android.gms.games.e_2;
import com.google.android.gms.games.i_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import pl.evdetro.ult.GameEngine;
import pl.evdetro.ult.R;
import pl.evdetro.ult.achievement2.AchievementManager;
import pl.evdetro.ult.achievement2.LeaderboardManager;
import pl.evdetro.ult.ui.GameActivity;
import pl.evdetro.ult.utils.AnalyticsTracker;

public class SignedInState implements SignInState {
    private final SignInController controller;

    SignedInState(GameActivity activity, SignInController controller, GoogleSignInAccount account) {
        this.controller = controller;
        // The clients must be set here, before setState calls onConnected, because onConnected and
        // both show methods read them back from the controller.
        this.controller.setGamesClient(e_2.a(activity, account));
        this.controller.setLeaderboardsClient(e_2.b(activity, account));
    }

    @Override
    public void onConnected(final GameActivity activity, final SignInController controller) {
        // The load is asynchronous, so the relabel and any requested screen below run before the
        // sync in the listener finishes.
        controller.getGamesClient().a(true)
                .addOnCompleteListener(new OnCompleteListener<b_2<com.google.android.gms.games.a.b>>() {
                    @Override
                    public void onComplete(Task<b_2<com.google.android.gms.games.a.b>> task) {
                        // Nothing is synced unless the task succeeded with non-null data. The local
                        // map then stays as it was.
                        if (task.isSuccessful()) {
                            com.google.android.gms.games.a.b data = task.getResult().a();

                            if (data != null)
                                controller.syncFromGames(activity, data);
                        }
                    }
                });

        controller.onResume(activity);
        controller.setPlayGamesIcon(activity, R.string.logout);

        // Achievements win when both flags are set: only achievementsRequested is then cleared,
        // and leaderboardsRequested stays true for a later connection.
        if (this.controller.isAchievementsRequested())
            showAchievements(activity);
        else if (this.controller.isLeaderboardsRequested())
            showLeaderboards(activity);
    }

    @Override
    public void onAchievementsClicked(GameActivity activity) {
        showAchievements(activity);
    }

    @Override
    public void onLeaderboardsClicked(GameActivity activity) {
        showLeaderboards(activity);
    }

    @Override
    public void onPlayGamesClicked(GameActivity activity) {
        controller.getSignInClient().c();
        // Auto sign-in is turned off before the switch, so SignedOutState's onConnected, which
        // setState runs next, does not try a silent sign-in.
        controller.disableAutoSignIn(activity);
        controller.setState(activity, new SignedOutState(controller));
    }

    @Override
    public void syncAchievements(Context context, GameEngine engine, com.google.android.gms.games.a_2 client,
                                 AchievementManager achievementManager, AnalyticsTracker analytics) {

        // Unlike SignedOutState, this passes the games client on, so matching achievements are
        // unlocked through their reward rules with it.
        achievementManager.checkAll(context, engine, analytics, client);
    }

    @Override
    public void syncLeaderboards(Context context, GameEngine engine, i_2 leaderboardsClient,
                                 LeaderboardManager leaderboardManager, AnalyticsTracker analytics) {

        // Each matching leaderboard gets its score raised by one; see Leaderboard.
        leaderboardManager.submitAll(context, engine, leaderboardsClient);
    }

    /**
     * Account results that arrive while signed in are ignored.
     */
    @Override
    public void onAccountResult(GameActivity activity, Task<GoogleSignInAccount> task) {

    }

    /**
     * The achievements flag is cleared before the request, so a failure does not reopen the
     * screen on a later connection. Failures are ignored. Request code 9002 tags this screen's
     * result.
     */
    private void showAchievements(final Activity activity) {
        controller.setAchievementsRequested(false);
        controller.getGamesClient().a()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        activity.startActivityForResult(intent, 9002);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                    }
                });
    }

    /**
     * Same as showAchievements, but for leaderboards: it clears leaderboardsRequested and uses
     * request code 9004.
     */
    private void showLeaderboards(final Activity activity) {
        controller.setLeaderboardsRequested(false);
        controller.getLeaderboardsClient().a()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        activity.startActivityForResult(intent, 9004);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                    }
                });
    }
}
