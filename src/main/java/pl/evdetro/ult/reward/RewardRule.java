/*
 * Contract for achievement rules: grant records and reports a new reward, and checkReward
 * reconciles local state with the games client and returns whether the reward is earned.
 */
package pl.evdetro.ult.reward;

import android.content.Context;

import pl.evdetro.ult.achievement2.Achievement;
import pl.evdetro.ult.utils.AnalyticsTracker;

public interface RewardRule {

    void grant(Context context, Achievement achievement, AnalyticsTracker analyticsTracker, com.google.android.gms.games.a_2 achievementsClient);

    boolean checkReward(Context context, Achievement achievement, com.google.android.gms.games.a.a_2 counter, AnalyticsTracker analyticsTracker, com.google.android.gms.games.a_2 achievementsClient);

}
