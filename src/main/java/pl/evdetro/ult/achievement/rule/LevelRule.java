/*
 * Matches when the game's opponent id equals the given level id; TextUtils.equals also treats two
 * nulls as equal.
 */
package pl.evdetro.ult.achievement.rule;

import android.text.TextUtils;

public class LevelRule implements AchievementRule {
    private final String levelId;

    public LevelRule(String levelId) {
        this.levelId = levelId;
    }

    @Override
    public boolean matches(PlayerStats stats) {
        return TextUtils.equals(levelId, stats.getOpponentId());
    }
}
