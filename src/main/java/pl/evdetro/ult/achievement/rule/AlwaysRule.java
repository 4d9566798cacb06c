/*
 * Matches every snapshot, so it never blocks an achievement or leaderboard.
 */
package pl.evdetro.ult.achievement.rule;

public class AlwaysRule implements AchievementRule {
    @Override
    public boolean matches(PlayerStats stats) {
        return true;
    }
}
