/*
 * Matches when the engine's win count is at least minWins; for example, 3 wins pass MinWinsRule(3)
 * and 2 do not.
 */
package pl.evdetro.ult.achievement.rule;

public class MinWinsRule implements AchievementRule {
    private final int minWins;

    public MinWinsRule(int minWins) {
        this.minWins = minWins;
    }

    @Override
    public boolean matches(PlayerStats stats) {
        return stats.getWinCount() >= minWins;
    }

}
