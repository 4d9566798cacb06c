/*
 * Signed-out behaviour: on entry it relabels the drawer item to login, creates a sign-in client
 * and, when auto sign-in is on, tries a silent sign-in. Achievement and leaderboard clicks
 * remember what was asked for and start the interactive sign-in. A successful account result on
 * either path moves the controller to SignedInState, which answers the remembered request. Syncs
 * check achievements locally only.
 */
package pl.evdetro.ult.achievement;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.i_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import pl.evdetro.ult.GameEngine;
import pl.evdetro.ult.R;
import pl.evdetro.ult.achievement2.AchievementManager;
import pl.evdetro.ult.achievement2.LeaderboardManager;
import pl.evdetro.ult.ui.GameActivity;
import pl.evdetro.ult.utils.AnalyticsTracker;

class SignedOutState implements SignInState {
    private final SignInController controller;

    SignedOutState(SignInController controller) {
        this.controller = controller;
    }

    @Override
    public void onConnected(GameActivity activity, SignInController controller) {
        this.controller.setPlayGamesIcon(activity, R.string.login);

        GoogleSignInOptions signInOptions =
                new GoogleSignInOptions.a_2(GoogleSignInOptions.g).c();

        // A new client is stored on every entry, before trySilentSignIn and startSignIn read it
        // back from the controller.
        controller.setSignInClient(com.google.android.gms.auth.api.signin.a_2.a(activity, signInOptions));

        if (controller.isAutoSignIn(activity))
            trySilentSignIn(activity);
    }

    @Override
    public void onAchievementsClicked(GameActivity activity) {
        // The flag is raised before the sign-in starts, so SignedInState.onConnected finds it and
        // opens the achievements screen.
        controller.setAchievementsRequested(true);
        startSignIn(activity);
    }

    /**
     * Records the request in leaderboardsRequested, which SignedInState answers with the
     * leaderboards screen.
     */
    @Override
    public void onLeaderboardsClicked(GameActivity activity) {
        controller.setLeaderboardsRequested(true);
        startSignIn(activity);
    }

    /**
     * A Play Games click here starts the interactive sign-in.
     */
    @Override
    public void onPlayGamesClicked(GameActivity activity) {
        // No flag is set, so signing in from here opens no screen.
        startSignIn(activity);
    }

    @Override
    public void syncAchievements(Context context, GameEngine engine, com.google.android.gms.games.a_2 client,
                                 AchievementManager achievementManager, AnalyticsTracker analytics) {

        achievementManager.checkAllWithoutGames(context, engine, analytics);
    }

    @Override
    public void syncLeaderboards(Context context, GameEngine engine, i_2 leaderboardsClient,
                                 LeaderboardManager leaderboardManager, AnalyticsTracker analytics) {}

    @Override
    public void onAccountResult(GameActivity activity, Task<GoogleSignInAccount> task) {
        try {
            // getResult throws the exception class passed to it when the task failed with that
            // class; it is caught below and the state stays signed out.
            GoogleSignInAccount account = task.getResult(com.google.android.gms.common.api.b.class);
            controller.setState(activity, new SignedInState(activity, controller, account));
        } catch (com.google.android.gms.common.api.b apiException) {
        }
    }

    public void startSignIn(GameActivity activity) {
        controller.enableAutoSignIn(activity);
        // Auto sign-in is stored as on before the result is known, so even a cancelled sign-in
        // leaves silent sign-in active the next time this state is entered.
        activity.startActivityForResult(controller.getSignInClient().a(), 9001);
    }

    /**
     * onAccountResult is called only when the task succeeds. Otherwise nothing happens and the
     * state stays signed out.
     */
    private void trySilentSignIn(final GameActivity activity) {
        controller.getSignInClient().b().addOnCompleteListener(
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) onAccountResult(activity, task);
                    }
                });
    }
}
