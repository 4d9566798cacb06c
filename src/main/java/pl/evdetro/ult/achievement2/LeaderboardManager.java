/*
 * Registers five leaderboards, one for total wins and one for wins per computer level, and on each
 * submitAll adds one to every leaderboard whose rules match. Unlike achievements, none are skipped
 * at registration or removed later, so all five are checked every time.
 */
package pl.evdetro.ult.achievement2;

import android.content.Context;

import com.google.android.gms.games.i_2;

import java.util.HashMap;

import pl.evdetro.ult.GameEngine;
import pl.evdetro.ult.R;
import pl.evdetro.ult.achievement.rule.AchievementRule;
import pl.evdetro.ult.achievement.rule.FlagRule;
import pl.evdetro.ult.achievement.rule.LevelRule;
import pl.evdetro.ult.achievement.rule.PlayerStats;

public class LeaderboardManager {
    private final HashMap<String, Leaderboard> leaderboards = new HashMap<>();

    public LeaderboardManager(Context context) {
        registerLeaderboards(context);
    }

    private void registerLeaderboards(Context context) {
        FlagRule winRule = new FlagRule();
        LevelRule easyLevelRule = new LevelRule("computer_easy");
        LevelRule mediumLevelRule = new LevelRule("computer_medium");
        LevelRule hardLevelRule = new LevelRule("computer_hard");
        LevelRule expertLevelRule = new LevelRule("computer_expert");

        addLeaderboard(context, R.string.leaderbaord_wins_total, winRule);
        addLeaderboard(context, R.string.leaderbaord_wins_level_easy, winRule, easyLevelRule);
        addLeaderboard(context, R.string.leaderbaord_wins_level_medium, winRule, mediumLevelRule);
        addLeaderboard(context, R.string.leaderbaord_wins_level_hard, winRule, hardLevelRule);
        addLeaderboard(context, R.string.leaderbaord_wins_level_expert, winRule, expertLevelRule);
    }

    public void submitAll(Context context, GameEngine engine, i_2 leaderboardsClient) {
        // When called from SignedInState right after checkAll, this is a second PlayerStats for
        // the same game, so its streak update runs again.
        PlayerStats playerStats = new PlayerStats(context, engine);

        for (Leaderboard leaderboard : leaderboards.values()) {
            // A win against "computer_hard" matches both the total and the hard leaderboards, so
            // two scores are raised by one.
            if (leaderboard.matches(playerStats)) {
                try {
                    // An exception from one submission is swallowed, so the remaining leaderboards
                    // are still tried.
                    leaderboard.submit(leaderboardsClient);
                } catch (Exception ignored) {}
            }
        }
    }

    private void addLeaderboard(Context context, int id, AchievementRule... rules) {
        String leaderboardId = context.getString(id);
        Leaderboard leaderboard = new Leaderboard(leaderboardId, rules);
        // put replaces any earlier leaderboard registered with the same id.
        this.leaderboards.put(leaderboardId, leaderboard);
    }
}
