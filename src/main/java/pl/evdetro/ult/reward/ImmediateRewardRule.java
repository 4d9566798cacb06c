/*
 * Handles single-step achievements. grant saves the achievement locally and submits it.
 * checkReward resubmits only achievements that are already saved and returns whether they were.
 * The local unlocked mark is set only when the submit task succeeds, so an unconfirmed submit is
 * sent again on a later grant or check.
 */
package pl.evdetro.ult.reward;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;

import pl.evdetro.ult.achievement2.Achievement;
import pl.evdetro.ult.utils.AnalyticsTracker;

public class ImmediateRewardRule implements RewardRule {

    /**
     * Saving comes before submitting, so checkReward returns true later even if the submit never
     * succeeds.
     */
    @Override
    public void grant(Context context, final Achievement achievement, AnalyticsTracker analyticsTracker, com.google.android.gms.games.a_2 achievementsClient) {
        markRewarded(context, achievement, analyticsTracker);
        submitProgress(context, achievement, analyticsTracker, achievementsClient);
    }

    /**
     * The counter is not read; the result depends only on the local saved flag.
     */
    @Override
    public boolean checkReward(Context context, final Achievement achievement, com.google.android.gms.games.a.a_2 counter, AnalyticsTracker analyticsTracker, com.google.android.gms.games.a_2 achievementsClient) {
        if (achievement.isSaved(context)) {
            submitProgress(context, achievement, analyticsTracker, achievementsClient);
            return true;
        }
        return false;
    }

    private void markRewarded(Context context, Achievement achievement, AnalyticsTracker analyticsTracker) {
        achievement.save(context);
    }

    /**
     * The unlock is logged when the request is sent rather than when it succeeds, so a repeated
     * submit before markUnlocked runs logs it again.
     */
    private void submitProgress(final Context context, final Achievement achievement, AnalyticsTracker analyticsTracker, com.google.android.gms.games.a_2 achievementsClient) {
        if (achievementsClient != null && !achievement.isUnlocked(context)) {
            achievementsClient.a(achievement.getId()).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    achievement.markUnlocked(context);
                }
            });
            analyticsTracker.logUnlockAchievement(achievement.getId());
        }
    }
}
