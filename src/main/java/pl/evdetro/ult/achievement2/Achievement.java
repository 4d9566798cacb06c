/*
 * One achievement: an id, rules that must all match a PlayerStats snapshot, and a reward rule that
 * does the granting. Its local state lives in preferences under three keys built from the id: the
 * id itself, "increment_" plus the id for progress, and "unlocked_" plus the id for the unlocked
 * flag, for example "increment_x" and "unlocked_x" for id "x".
 */
package pl.evdetro.ult.achievement2;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.evdetro.ult.reward.RewardRule;
import pl.evdetro.ult.achievement.rule.AchievementRule;
import pl.evdetro.ult.achievement.rule.PlayerStats;
import pl.evdetro.ult.utils.AnalyticsTracker;
import pl.evdetro.ult.utils.Prefs;

public class Achievement {

    private final String id;
    private final List<AchievementRule> rules;
    private final RewardRule rewardRule;

    public Achievement(String id, RewardRule rewardRule, AchievementRule... rules) {
        this.id = id;
        // The varargs array is copied into a new list, so later changes to the caller's array do
        // not affect the rules.
        this.rules = new ArrayList<>(Arrays.asList(rules));
        this.rewardRule = rewardRule;
    }

    public String getId() {
        return id;
    }

    public boolean isSaved(Context context) {
        return Prefs.getBooleanPref(context, id, false);
    }

    public void save(Context context) {
        Prefs.putBooleanPref(context, id, true);
    }

    public boolean matches(PlayerStats stats) {
        for (AchievementRule rule : rules) {
            if (!rule.matches(stats))
                return false;
        }

        // With no rules the loop is skipped and the achievement matches any snapshot.
        return true;
    }

    public void unlock(Context context, AnalyticsTracker analytics, com.google.android.gms.games.a_2 client) {
        rewardRule.grant(context, this, analytics, client);
    }

    public boolean unlockFromGames(Context context, com.google.android.gms.games.a.a_2 gamesAchievement,
                                   AnalyticsTracker analytics, com.google.android.gms.games.a_2 client) {

        // AchievementManager drops the achievement from its map when this returns true.
        return rewardRule.checkReward(context, this, gamesAchievement, analytics, client);
    }

    public int getProgress(Context context) {
        return Prefs.getIntPref(context, String.format("increment_%s", this.id), 0);
    }

    public void setProgress(Context context, int value) {
        Prefs.putIntPref(context, String.format("increment_%s", this.id), value);
    }

    public void markUnlocked(Context context) {
        Prefs.putBooleanPref(context, String.format("unlocked_%s", this.id), true);
    }

    public boolean isUnlocked(Context context) {
        return Prefs.getBooleanPref(context, String.format("unlocked_%s", this.id), false);
    }
}
