/*
 * A single yes-or-no test on a PlayerStats snapshot; achievements and leaderboards require all of
 * their rules to pass.
 */
package pl.evdetro.ult.achievement.rule;

public interface AchievementRule {
    boolean matches(PlayerStats stats);
}
