/*
 * Matches only snapshots of a won game.
 */
package pl.evdetro.ult.achievement.rule;

public class FlagRule implements AchievementRule {
    @Override
    public boolean matches(PlayerStats stats) {
        return stats.isWon();
    }
}
