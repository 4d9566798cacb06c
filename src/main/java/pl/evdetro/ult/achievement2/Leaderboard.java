/*
 * One leaderboard named by its id string, with rules that must all match a PlayerStats snapshot; a
 * matching game adds one to the player's score there.
 */
package pl.evdetro.ult.achievement2;

import com.google.android.gms.games.i_2;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.evdetro.ult.achievement.rule.AchievementRule;
import pl.evdetro.ult.achievement.rule.PlayerStats;

class Leaderboard {

    private final String name;
    private final List<AchievementRule> rules;

    Leaderboard(String name, AchievementRule[] rules) {
        this.name = name;
        // Copied as in Achievement; an empty rule list matches every game.
        this.rules = new ArrayList<>(Arrays.asList(rules));
    }

    public boolean matches(PlayerStats stats) {
        for (AchievementRule rule : rules) {
            if (!rule.matches(stats))
                return false;
        }

        return true;
    }

    public void submit(i_2 leaderboardsClient) {
        incrementScore(leaderboardsClient);
    }

    // loads the player's current score and submits it increased by one
    private void incrementScore(final i_2 leaderboardsClient) {
        // Only a success listener is registered, so if the load fails nothing is submitted.
        leaderboardsClient.a(name, 2, 0)
                .addOnSuccessListener(new OnSuccessListener<com.google.android.gms.games.b_2<com.google.android.gms.games.c.e>>() {
                    @Override
                    public void onSuccess(com.google.android.gms.games.b_2<com.google.android.gms.games.c.e> data) {
                        com.google.android.gms.games.c.e score = data.a();
                        // A null score counts as 0, so the first submission is 1; a loaded value
                        // of 7 is resubmitted as 8.
                        long currentScore = score != null ? score.e() : 0L;
                        leaderboardsClient.a(name, currentScore + 1L);
                    }
                });
    }
}
