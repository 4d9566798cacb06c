/*
 * Static in-memory settings for the whole process, backed by the default SharedPreferences.
 * loadPrefs copies stored values into the fields; until it runs, they hold their initializers. The
 * mutators (incrementGameCounters, markRateAppSuccess, saveGameSettings) first update a field and
 * then persist it with Editor.apply. The get/put helpers read and write storage directly and do
 * not touch the fields.
 */
package pl.evdetro.ult.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.preference.PreferenceManager;

import pl.evdetro.ult.R;
import pl.evdetro.ult.rules.GameConfig;

public class Prefs {

    public static int boardTheme = R.style.BoardBrown;
    public static boolean soundEnabled = true;
    public static boolean helpEnabled = true;
    public static boolean captureAnimation = true;
    public static boolean showRulesDialog = true;
    public static long adsLastShown;
    public static int adsGameCounter;
    public static int gameCounter;
    private static boolean rateAppSuccess;
    private static int boardPicker;
    /**
     * Set once, when the Prefs class is first initialized, and never changed afterwards.
     */
    public static final long appStartTime = System.currentTimeMillis();

    public static void loadPrefs(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        soundEnabled = prefs.getBoolean("sound", true);
        helpEnabled = prefs.getBoolean("help", true);
        captureAnimation = prefs.getBoolean("capture_animation", true);
        adsLastShown = prefs.getLong("ads_last_shown", 0);
        adsGameCounter = prefs.getInt("ads_game_counter", 0);
        gameCounter = prefs.getInt("game_counter", 0);
        showRulesDialog = prefs.getBoolean("show_rules_dialog", true);
        rateAppSuccess = prefs.getBoolean("rate_app_success", false);
        // Called only to refresh the boardPicker field; the returned value is not used.
        getBoardPicker(context);
    }

    /**
     * The current field value is the fallback, so a missing key keeps whatever was last read, and
     * 0 before any read.
     */
    public static int getBoardPicker(Context context) {
        boardPicker = getIntPref(context, "pref_board_picker", boardPicker);
        return boardPicker;
    }

    /**
     * Clears showRulesDialog both in memory and on disk, so the next loadPrefs also reads false.
     * The capture type is stored as a string, for example 2 becomes "2".
     */
    public static void saveGameSettings(Context context, GameConfig config) {
        showRulesDialog = false;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("capture_type", String.valueOf(config.getCaptureType()));
        editor.putBoolean("capture_backward", config.isCaptureBackward());
        editor.putString("queen_moves_type", config.getQueenMovesType());
        editor.putString("player_type", config.getPlayerType());
        editor.putBoolean("white_player_starts", config.isWhitePlayerStarts());
        editor.putBoolean("first_field_light", config.isFirstFieldLight());
        editor.putString("playable_field_color", config.getPlayableFieldColor());
        editor.putBoolean("show_rules_dialog", showRulesDialog);
        editor.putBoolean("diagonal_moves", config.isDiagonalMoves());
        editor.putBoolean("queen_capture_priority", config.isQueenCapturePriority());
        editor.putString("rules_type", config.getRulesType());
        editor.apply();
    }

    /**
     * Each put helper opens its own editor and calls apply, so the value is in the in-memory
     * preferences at once and is written to disk in the background.
     */
    public static void putLongPref(Context context, String key, long value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void putIntPref(Context context, String key, int value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putBooleanPref(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putStringPref(Context context, String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Both counters grow in memory and then both are persisted; for example, 4 and 9 become 5 and
     * 10.
     */
    public static void incrementGameCounters(Context context) {
        adsGameCounter++;
        gameCounter++;
        putIntPref(context, "ads_game_counter", adsGameCounter);
        putIntPref(context, "game_counter", gameCounter);
    }

    public static int getIntPref(Context context, String key, int def) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(key, def);
    }

    public static long getLongPref(Context context, String key, long def) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getLong(key, def);
    }

    public static String getStringPref(Context context, String key, String def) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(key, def);
    }

    public static boolean getBooleanPref(Context context, String key, boolean def) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(key, def);
    }

    public static boolean isRateAppSuccess() {
        return rateAppSuccess;
    }

    /**
     * Sets the flag in memory and in storage together, so isRateAppSuccess and a later loadPrefs
     * agree.
     */
    public static void markRateAppSuccess(Context context) {
        rateAppSuccess = true;
        putBooleanPref(context, "rate_app_success", true);
    }

}
