/*
 * Matches games whose undo count was not above zero.
 */
package pl.evdetro.ult.achievement.rule;

public class NoUndoRule implements AchievementRule {
    @Override
    public boolean matches(PlayerStats stats) {
        return !stats.hasUsedUndo();
    }
}
