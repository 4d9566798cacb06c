/*
 * Decides when to prompt for a rating and records the user's answers. It keeps a prompt count, the
 * time of the last prompt and an answer status in memory, writes each change to Prefs, and loads
 * all three in the constructor. A flow step calls shouldShowRateDialog and then onRateStart, which
 * raises the count and opens RateQuestionDialog. A yes there leads to RateAppDialog, and each
 * answer stores a status that decides whether later prompts are allowed.
 */
package pl.evdetro.ult.ui.rate;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import pl.evdetro.ult.ui.GameActivity;
import pl.evdetro.ult.utils.AchievementSync;
import pl.evdetro.ult.utils.AnalyticsTracker;
import pl.evdetro.ult.utils.Prefs;
import pl.evdetro.ult.utils.RemoteConfigManager;

public class RateAppManager {
    private static final String RATE_APP_DIALOG = "rate_app_dialog";
    private static final String RATE_APP_DIALOG_SHOW_TIME = "rate_app_dialog_show_time";
    private static final String RATE_APP_DIALOG_STATUS = "rate_app_dialog_status";
    /**
     * Once the count reaches 5, counting both prompts and manual rate actions, automatic prompting
     * stops for good.
     */
    private static final int RATE_APP_ENOUGH = 5;

    private static final int RATE_APP_STATUS_UNKNOWN = 0;
    private static final int RATE_APP_STATUS_LATER = 1;
    private static final int RATE_APP_STATUS_YES = 2;
    private static final int RATE_APP_STATUS_DONE = 3;
    private static final int RATE_APP_STATUS_NO = 4;

    /**
     * rateCount rises on each prompt and on each rate from the drawer or settings; showTime is
     * when it last rose.
     */
    private int rateCount = 0;
    private long showTime = 0;
    private int status = RATE_APP_STATUS_UNKNOWN;

    public RateAppManager(Context context) {
        loadState(context);
    }

    private void loadState(Context context) {
        rateCount = Prefs.getIntPref(context, RATE_APP_DIALOG, rateCount);
        long defaultTime = System.currentTimeMillis();
        // When no time is stored yet, the current time is used and written back, so the first
        // delay runs from the first launch rather than from zero.
        showTime = Prefs.getLongPref(context, RATE_APP_DIALOG_SHOW_TIME, defaultTime);
        status = Prefs.getIntPref(context, RATE_APP_DIALOG_STATUS, RATE_APP_STATUS_UNKNOWN);
        if (showTime == defaultTime) {
            saveRateState(context, rateCount, defaultTime);
        }
    }

    public boolean shouldShowRateDialog(int gameCounter, long currentTime) {
        // A recorded success, the prompt cap or a blocking status each ends the check early with
        // false.
        if (Prefs.isRateAppSuccess() ||
                rateCount >= RATE_APP_ENOUGH ||
                !isStatusAllowed()) {
            return false;
        }

        // For example, with rateCount 0 the dialog needs 3 games and rateAppFirstTime minutes
        // since showTime; with rateCount 2 it needs 9 games and rateAppNextTime hours.
        long timeInterval = delayMillis(rateCount);
        return gameCounter >= getNextThreshold() &&
                currentTime - showTime >= timeInterval;
    }

    /**
     * The first delay is in minutes and every later one in hours, both read from
     * RemoteConfigManager.
     */
    public long delayMillis(long rateCount) {
        if (rateCount == 0) {
            return TimeUnit.MINUTES.toMillis(RemoteConfigManager.rateAppFirstTime);
        } else {
            return TimeUnit.HOURS.toMillis(RemoteConfigManager.rateAppNextTime);
        }
    }

    /**
     * If user agreed to rate we will show rate app dialog
     */
    public void onRateClicked(GameActivity activity, AnalyticsTracker analytics) {
        analytics.logRateAppLike();
        saveStatus(activity, RATE_APP_STATUS_YES);
        showRateDialog(activity);
    }

    /**
     * A no to the question stores LATER, which isStatusAllowed rejects, so no further automatic
     * prompts follow; the activity is then told.
     */
    public void onRateDismissed(GameActivity activity, AnalyticsTracker analytics) {
        saveStatus(activity, RATE_APP_STATUS_LATER);
        activity.onRateQuestionDeclined();
    }

    /**
     * Stores NO, which isStatusAllowed rejects, so no automatic prompt follows after acceptance.
     */
    void onRateAccepted(Context context, AnalyticsTracker analytics) {
        analytics.logRateAppStore();
        Prefs.markRateAppSuccess(context);
        saveStatus(context, RATE_APP_STATUS_NO);
        AchievementSync.sync(context);
    }

    /**
     * DONE keeps prompts allowed, and continueFlow(true) lets the activity go on with its flow.
     */
    void onRatePostponed(GameActivity activity) {
        saveStatus(activity, RATE_APP_STATUS_DONE);
        activity.continueFlow(true);
    }

    /**
     * The fields are updated before both prefs are written, so the state in memory matches what is
     * saved.
     */
    void saveRateState(Context context, int rateCount, long time) {
        this.rateCount = rateCount;
        this.showTime = time;
        Prefs.putIntPref(context, RATE_APP_DIALOG, this.rateCount);
        Prefs.putLongPref(context, RATE_APP_DIALOG_SHOW_TIME, this.showTime);
    }

    void incrementRateCount(Context context, int increment, long time) {
        // Every increment also moves showTime to the given time, which restarts the delay.
        saveRateState(context, rateCount + increment, time);
    }

    /**
     * The required game count grows by 3 per recorded prompt: 3, 6, 9, 12 and 15 for counts 0 to
     * 4.
     */
    int getNextThreshold() {
        return (rateCount + 1) * 3;
    }

    /**
     * UNKNOWN, YES and DONE allow prompting; LATER, NO and any unrecognised stored value block it.
     */
    boolean isStatusAllowed() {
        switch (status) {
            case RATE_APP_STATUS_UNKNOWN:
            case RATE_APP_STATUS_YES:
            case RATE_APP_STATUS_DONE:
                return true;

            case RATE_APP_STATUS_LATER:
            case RATE_APP_STATUS_NO:
            default:
                return false;
        }
    }

    /**
     * Rating from settings, like rating from the drawer, counts as a prompt, so it also pushes
     * back automatic prompts and eventually stops them.
     */
    public void rateFromSettings(Context context, AnalyticsTracker analytics) {
        incrementRateCount(context, 1, System.currentTimeMillis());
        analytics.logRateAppFromSettings();
        AchievementSync.sync(context);
    }

    public void rateFromDrawer(GameActivity activity) {
        incrementRateCount(activity, 1, System.currentTimeMillis());
        activity.getAnalytics().logRateAppFromDrawer();
        AchievementSync.sync(activity);
    }

    public void onRateStart(GameActivity activity) {
        // The count and time are saved before the dialog opens, so a prompt counts even if the
        // user leaves without answering.
        incrementRateCount(activity, 1, System.currentTimeMillis());
        showRateQuestion(activity);
    }

    void showRateQuestion(GameActivity activity) {
        activity.getAnalytics().logRateAppStart();
        activity.showDialog(new RateQuestionDialog());
        activity.getAnalytics().logRateAppQuestionStart();
    }

    void showRateDialog(GameActivity activity) {
        activity.showDialog(new RateAppDialog());
    }

    private void saveStatus(Context context, int status) {
        this.status = status;
        Prefs.putIntPref(context, RATE_APP_DIALOG_STATUS, status);
    }
}
