/*
 * Sends the app's analytics events to Firebase Analytics. Each public method picks an event name
 * and builds a Bundle through one of a few private helpers: logEvent, logFlagEvent, logStringEvent
 * or logFloatEvent. Every helper ends in sendEvent, which asks the AdPolicy on each call whether
 * tracking is allowed, so a change of consent applies to the very next event. The only path that
 * skips sendEvent is logRulesSelectFirstTime, which calls Firebase directly.
 */
package pl.evdetro.ult.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Random;

import pl.evdetro.ult.ads.consent.AdPolicy;
import pl.evdetro.ult.ui.promo.game.CrossPromoGame;

public class AnalyticsTracker {

    private final FirebaseAnalytics analytics;
    private final Random random;
    private final AdPolicy consent;

    /**
     * Keeps the FirebaseAnalytics instance for the context and the consent policy that sendEvent
     * consults before every event it sends.
     */
    public AnalyticsTracker(Context context, AdPolicy consent) {
        analytics = FirebaseAnalytics.getInstance(context);
        random = new Random();
        this.consent = consent;
    }

    public void logEventByName(String event) {
        logEvent(event);
    }

    public void logRulesNotExists(String rulesType, String lang) {
        Bundle bundle = new Bundle();
        bundle.putString("lang", lang);
        bundle.putString("rules", rulesType);
        sendEvent("rules_not_exists", bundle);
    }

    public void logRemoveAdsStartRules() {
        logFlagEvent("remove_ads_start", "rules");
    }

    public void logRemoveAdsStartDrawer() {
        logFlagEvent("remove_ads_start", "drawer");
    }

    public void logRemoveAdsSuccess() {
        logEvent("remove_ads_success");
    }

    public void logRemoveAdsError(int errorCode) {
        logFloatEvent("remove_ads_error", "error_code", errorCode);
    }

    public void logShowRules() {
        logEvent("show_rules");
    }

    public void logShowSettings() {
        logEvent("show_settings");
    }

    public void logAchievementShow() {
        logEvent("achievement_show");
    }

    public void logLeaderboardShow() {
        logEvent("leaderboard_show");
    }

    public void logUnlockAchievement(String achievementId) {
        Bundle bundle = new Bundle();
        bundle.putString("achievement_id", achievementId);
        sendEvent("unlock_achievement", bundle);
    }

    public void logEventNamed(String event) {
        logEvent(event);
    }

    public void logAchievementUpdateDialog() {
        logEvent("achievement_update_dialog");
    }


    public void logAchievementUpdateVersion() {
        logEvent("achievement_update_version");
    }

    public void logConsentAccepted() {
        logEvent("consent_accepted");
    }

    public void logConsentNotNeeded() {
        logEvent("consent_not_needed");
    }

    public void logConsentRevoke() {
        logEvent("consent_revoke");
    }

    public void logEventKeyed(String event) {
        logEvent(event);
    }

    /**
     * Sends two events: the game's install key with the counter as a float, then the game's store
     * key with source "screener". The long is widened to float, so counters above 16,777,216
     * (2^24) are not always exact.
     */
    public void logGameCounted(CrossPromoGame game, long counter) {
        logFloatEvent(game.getInstallKey(), "counter", counter);
        logEventWithSource(game.getStoreKey(), "screener");

    }

    public void logEventWithSource(String event, String source) {
        logStringEvent(event, "source", source);
    }

    public void logNewGameSource(String event) {
        logEventWithSource(event, "new_game");
    }

    public void logSettingsSource(String event) {
        logEventWithSource(event, "settings");
    }

    // Sent without the consent check
    public void logRulesSelectFirstTime(String rulesType, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("value", position);
        bundle.putString("rules", rulesType);
        analytics.logEvent("rules_select_first_time", bundle);
    }

    public void logGameStart(String opponent) {
        logStringEvent("game_start", "opponent", opponent);
    }

    public void logGameOver(String opponent) {
        logStringEvent("game_over", "opponent", opponent);
    }

    /**
     * The code is mapped through outcomeName before logging; for example, 2 becomes "player_draw"
     * and 9 becomes "unknown".
     */
    public void logGameResult(String opponent, int result) {
        logGameOutcome(opponent, outcomeName(result));
        // result 3 is a player win, i.e. the expert computer lost
        if (TextUtils.equals(opponent, "computer_expert")) {
            if (result == 3) {
                logEvent("computer_expert_lost");
            }
        }
    }

    public void logPlayerCancel(String opponent) {
        logGameOutcome(opponent, "player_cancel");
    }

    public void logInviteStart(String from) {
        logStringEvent("invite_start", "source", from);
    }

    public void logRateAppStart() {
        logEvent("rate_app_start");
    }

    public void logRateAppQuestionStart() {
        logEvent("rate_app_question_start");
    }

    public void logRateAppLike() {
        logEvent("rate_app_like");
    }

    public void logInviteSuccess() {
        logEvent("invite_success");
    }

    public void logRateAppFromSettings() {
        logRateAppSource("settings");
    }

    public void logRateAppFromDrawer() {
        logRateAppSource("drawer");
    }

    public void logRateAppStore() {
        logEvent("rate_app_store");
        logRateAppSource("screener");
    }

    public void logRateAppSource(String source) {
        logStringEvent("rate_app", "source", source);
    }

    /**
     * The opponent string is used as a parameter key in game_result and as the event name of the
     * second event, where the result is a flag key. For example, "computer_expert" and
     * "player_win" send game_result {computer_expert: "player_win"} and computer_expert
     * {player_win: 1}.
     */
    private void logGameOutcome(String opponent, String result) {
        logStringEvent("game_result", opponent, result);
        logFlagEvent(opponent, result);
    }

    /**
     * Only the listed milestones send an event; counts such as 0, 6 or 101 log nothing.
     */
    public void logGameStartCount(int gameCount) {
        switch (gameCount) {
            case 1:
                logEvent("game_start_1");
                break;
            case 2:
                logEvent("game_start_2");
                break;
            case 3:
                logEvent("game_start_3");
                break;
            case 4:
                logEvent("game_start_4");
                break;
            case 5:
                logEvent("game_start_5");
                break;
            case 10:
                logEvent("game_start_10");
                break;
            case 15:
                logEvent("game_start_15");
                break;
            case 25:
                logEvent("game_start_25");
                break;
            case 50:
                logEvent("game_start_50");
                break;
            case 100:
                logEvent("game_start_100");
                break;
        }
    }

    /**
     * ad_click_any goes with each specific click event, so it counts clicks of every kind.
     */
    public void logOwnAdClick(String adSource) {
        logStringEvent("ad_click_own", "ad_source", adSource);
        logEvent("ad_click_any");
    }

    public void logAdClickBanner() {
        logEvent("ad_click_any");
        logEvent("ad_click_banner");
    }

    /**
     * Only days 1 to 3 send an event; other values are ignored.
     */
    public void logRetention(int days) {
        switch (days) {
            case 1:
                logEvent("retention_d1");
                break;
            case 2:
                logEvent("retention_d2");
                break;
            case 3:
                logEvent("retention_d3");
                break;
        }
    }

    /**
     * Callers that pass an int, such as the error code in logRemoveAdsError, reach Bundle.putFloat
     * through this float parameter.
     */
    private void logFloatEvent(String key, String valueKey, float value) {
        Bundle bundle = new Bundle();
        bundle.putFloat(valueKey, value);
        sendEvent(key, bundle);
    }

    /**
     * A null or empty value sends the event with no parameter instead of dropping it.
     */
    private void logStringEvent(String key, String valueKey, String value) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(value)) {
            bundle.putString(valueKey, value);
        }
        sendEvent(key, bundle);
    }

    /**
     * The empty flag makes logFlagEvent send the event with an empty Bundle.
     */
    private void logEvent(String event) {
        logFlagEvent(event, "");
    }

    /**
     * The value becomes the parameter key and 1 is its long value. For example,
     * ("remove_ads_start", "drawer") sends remove_ads_start {drawer: 1}. An empty value adds no
     * parameter.
     */
    private void logFlagEvent(String event, String value) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(value)) {
            bundle.putLong(value, 1);
        }
        sendEvent(event, bundle);
    }

    /**
     * Consent is read at send time, not cached, so an event built while tracking is disallowed is
     * dropped, not queued.
     */
    private void sendEvent(String key, Bundle bundle) {
        if (consent.isTrackingAllowed()) {
            analytics.logEvent(key, bundle);
        }
    }

    /**
     * Codes 2 to 4 have names; every other code, including 0 and 1, maps to "unknown".
     */
    private String outcomeName(int result) {
        switch (result) {
            case 2:
                return "player_draw";
            case 3:
                return "player_win";
            case 4:
                return "player_lost";
            default:
                return "unknown";
        }
    }
}
