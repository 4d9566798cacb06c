/*
 * Keeps the achievements still to be unlocked, keyed by the id string read from resources, and
 * checks them against each game. Registration skips any achievement already flagged unlocked in
 * preferences, and a Play Games sync removes entries unlocked there, so after construction the map
 * only shrinks. checkAll builds one PlayerStats and hands every matching achievement to its reward
 * rule, with or without a games client. The share achievement sits outside the map and is unlocked
 * by its own call.
 */
package pl.evdetro.ult.achievement2;

import android.content.Context;

import java.util.HashMap;

import pl.evdetro.ult.GameEngine;
import pl.evdetro.ult.R;
import pl.evdetro.ult.reward.CounterRewardRule;
import pl.evdetro.ult.reward.ImmediateRewardRule;
import pl.evdetro.ult.reward.RewardRule;
import pl.evdetro.ult.achievement.rule.AchievementRule;
import pl.evdetro.ult.achievement.rule.AlwaysRule;
import pl.evdetro.ult.achievement.rule.FlagRule;
import pl.evdetro.ult.achievement.rule.LevelRule;
import pl.evdetro.ult.achievement.rule.MinWinsRule;
import pl.evdetro.ult.achievement.rule.NoUndoRule;
import pl.evdetro.ult.achievement.rule.PlayerStats;
import pl.evdetro.ult.achievement.rule.WinStreakRule;
import pl.evdetro.ult.utils.AnalyticsTracker;

public class AchievementManager {
    private final HashMap<String, Achievement> achievements = new HashMap<>();

    public AchievementManager(Context context) {
        registerAchievements(context);
    }

    private void registerAchievements(Context context) {
        // These rule objects keep no state beyond their constructor arguments, so one instance is
        // shared among several achievements.
        FlagRule winRule = new FlagRule();
        LevelRule easyLevelRule = new LevelRule("computer_easy");
        LevelRule mediumLevelRule = new LevelRule("computer_medium");
        LevelRule hardLevelRule = new LevelRule("computer_hard");
        LevelRule expertLevelRule = new LevelRule("computer_expert");
        NoUndoRule noUndoRule = new NoUndoRule();
        ImmediateRewardRule immediateRewardRule = new ImmediateRewardRule();

        addAchievement(context, R.string.achievement_win_level_easy,
                immediateRewardRule, winRule, easyLevelRule);

        addAchievement(context, R.string.achievement_win_level_medium,
                immediateRewardRule, winRule, mediumLevelRule);

        addAchievement(context, R.string.achievement_win_level_hard,
                immediateRewardRule, winRule, hardLevelRule);

        addAchievement(context, R.string.achievement_win_level_expert,
                immediateRewardRule, winRule, expertLevelRule);

        addAchievement(context, R.string.achievement_win_level_easy_no_undo,
                immediateRewardRule, winRule, easyLevelRule, noUndoRule);

        addAchievement(context, R.string.achievement_win_level_medium_no_undo,
                immediateRewardRule, winRule, mediumLevelRule, noUndoRule);

        addAchievement(context, R.string.achievement_win_level_hard_no_undo,
                immediateRewardRule, winRule, hardLevelRule, noUndoRule);

        addAchievement(context, R.string.achievement_win_level_expert_no_undo,
                immediateRewardRule, winRule, expertLevelRule, noUndoRule);

        // The four win-count achievements differ only in the number given to CounterRewardRule;
        // winRule alone lets each won game reach that reward rule.
        addAchievement(context, R.string.achievement_win_5_times,
                new CounterRewardRule(5), winRule);

        addAchievement(context, R.string.achievement_win_15_times,
                new CounterRewardRule(15), winRule);

        addAchievement(context, R.string.achievement_win_25_times,
                new CounterRewardRule(25), winRule);

        addAchievement(context, R.string.achievement_win_50_times,
                new CounterRewardRule(50), winRule);

        addAchievement(context, R.string.achievement_win_3_days,
                immediateRewardRule, winRule, new WinStreakRule(3));

        // Without winRule this one can match a lost game too, once the engine's win count is 3 or
        // more.
        addAchievement(context, R.string.achievement_capture_3,
                immediateRewardRule, new MinWinsRule(3));
    }

    public void checkAll(Context context, GameEngine engine, AnalyticsTracker analytics,
                         com.google.android.gms.games.a_2 client) {

        // Built once, so the streak update it performs happens once per check rather than once per
        // achievement.
        PlayerStats playerStats = new PlayerStats(context, engine);

        for (Achievement achievement : achievements.values()) {
            if (achievement.matches(playerStats)) {
                try {
                    // An exception from one reward rule is swallowed, so the remaining
                    // achievements are still checked.
                    achievement.unlock(context, analytics, client);
                } catch (Exception ignored) {}
            }
        }
    }

    public void checkAllWithoutGames(Context context, GameEngine engine, AnalyticsTracker analytics) {
        // A null client is handed through to every reward rule.
        this.checkAll(context, engine, analytics, null);
    }

    public void syncFromGames(Context context, com.google.android.gms.games.a.b data,
                              AnalyticsTracker analytics, com.google.android.gms.games.a_2 client) {

        for (int i = 0; i < data.b(); i++) {
            com.google.android.gms.games.a.a_2 gamesAchievement = data.b(i);
            // Achievements not in the map, either already unlocked locally or never registered,
            // are skipped.
            Achievement achievement = find(gamesAchievement.b());

            if (achievement == null)
                continue;

            // state 0: already unlocked in Play Games, only mark it locally
            if (gamesAchievement.k() == 0) {
                unlockIfNeeded(context, achievement);
            } else {
                if (achievement.unlockFromGames(context, gamesAchievement, analytics, client)) {
                    // Removing here is safe inside the loop because the loop walks the Play Games
                    // data, not the map.
                    removeAchievement(achievement);
                }
            }
        }
    }

    private void removeAchievement(Achievement achievement) {
        achievements.remove(achievement.getId());
    }

    private void unlockIfNeeded(Context context, Achievement achievement) {
        // Removed first so later checks never grant it again, even when the local flag is already
        // set.
        removeAchievement(achievement);

        if (!achievement.isUnlocked(context))
            achievement.markUnlocked(context);
    }

    private void addAchievement(Context context, int id, RewardRule rule, AchievementRule... rules) {
        String achievementId = context.getString(id);
        Achievement achievement = new Achievement(achievementId, rule, rules);

        // Already-unlocked achievements are never added, so they are not checked again after a
        // restart.
        if (!achievement.isUnlocked(context)) {
            achievements.put(achievementId, achievement);
        }
    }

    public void unlockShareAchievement(Context context, AnalyticsTracker analytics,
                                       com.google.android.gms.games.a_2 client) {

        String achievementId = context.getString(R.string.achievement_share_with_friends);
        // Built fresh on each call and never added to the map; its AlwaysRule is not evaluated
        // here, and only the unlocked flag is checked.
        Achievement achievement = new Achievement(achievementId, new ImmediateRewardRule(), new AlwaysRule());
        if (!achievement.isUnlocked(context))
            achievement.unlock(context, analytics, client);
    }

    private Achievement find(String id) {
        // Returns null for an id that was never added or has been removed.
        return achievements.get(id);
    }
}
