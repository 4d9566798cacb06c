/*
 * Handles counted achievements. grant adds 1 to the locally stored progress; once the progress
 * reaches the threshold, it saves the achievement and logs the unlock. It also reports a step of 1
 * to the achievements client. checkReward reports only the difference between local progress and
 * counter.l() and says whether the threshold is met.
 */
package pl.evdetro.ult.reward;

import android.content.Context;

import pl.evdetro.ult.achievement2.Achievement;
import pl.evdetro.ult.utils.AnalyticsTracker;

public class CounterRewardRule implements RewardRule {

    /**
     * Progress at which the achievement counts as earned; both paths compare with >=.
     */
    private final int threshold;

    public CounterRewardRule(int threshold) {
        this.threshold = threshold;
    }

    /**
     * The local update runs first. reportProgress then sends the fixed step of 1 even when
     * addCounter skipped an already saved achievement, since it checks isUnlocked rather than
     * isSaved.
     */
    @Override
    public void grant(Context context, Achievement achievement, AnalyticsTracker analyticsTracker, com.google.android.gms.games.a_2 achievementsClient) {
        addCounter(context, achievement, analyticsTracker, 1);
        reportProgress(context, achievement, analyticsTracker, achievementsClient, 1);
    }

    /**
     * Example: local progress 7 and counter.l() 4 give diff 3, so 3 is reported; with threshold 10
     * the result is false. A diff of 0 or below sends nothing.
     */
    @Override
    public boolean checkReward(Context context, Achievement achievement, com.google.android.gms.games.a.a_2 counter, AnalyticsTracker analyticsTracker, com.google.android.gms.games.a_2 achievementsClient) {
        int value = achievement.getProgress(context);
        int diff = value - counter.l();
        if (diff > 0) {
            reportProgress(context, achievement, analyticsTracker, achievementsClient, diff);
        }
        return value >= threshold;
    }

    /**
     * Skips saved achievements; the unlock is logged only on the call that brings unsaved progress
     * to the threshold or past it.
     */
    private void addCounter(Context context, Achievement achievement, AnalyticsTracker analyticsTracker, int value) {
        if (!achievement.isSaved(context)) {
            final int newValue = achievement.getProgress(context) + value;
            achievement.setProgress(context, newValue);
            if (newValue >= threshold) {
                achievement.save(context);
                analyticsTracker.logUnlockAchievement(achievement.getId());
            }
        }
    }

    /**
     * Nothing is sent without a client or once the achievement is marked unlocked locally.
     */
    private void reportProgress(Context context, Achievement achievement, AnalyticsTracker analyticsTracker, com.google.android.gms.games.a_2 achievementsClient, final int value) {
        if (achievementsClient != null && !achievement.isUnlocked(context)) {
            achievementsClient.a(achievement.getId(), value);
        }
    }

}
