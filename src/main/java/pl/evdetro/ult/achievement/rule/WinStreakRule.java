package pl.evdetro.ult.achievement.rule;

/**
 * The check is inclusive: a three-day streak satisfies minWinDays 3.
 */
public class WinStreakRule implements AchievementRule {
    private final int minWinDays;

    public WinStreakRule(int minWinDays) {
        this.minWinDays = minWinDays;
    }

    @Override
    public boolean matches(PlayerStats stats) {
        return stats.getWinDaysInRow() >= minWinDays;
    }
}
