/*
 * Holds one game's rule values and board-look settings. load builds the preset named by the stored
 * rules_type and then overrides each field from its stored pref, falling back to the preset's
 * value when the key is missing. The fields are package-private, which lets RulesFactory set the
 * six rule values directly. The four look fields keep their initializers, which load then uses as
 * their fallbacks.
 */
package pl.evdetro.ult.rules;

import android.content.Context;

import pl.evdetro.ult.utils.Prefs;

/**
 * The rules of a game, as Prefs.saveGameSettings stores them.
 */
public class GameConfig {
    String rulesType;
    boolean captureBackward;
    /**
     * Read by GameEngine: 1 keeps only the captures that take the most pieces, and any other value
     * allows any capture.
     */
    int captureType;
    /**
     * GameEngine lets a queen slide any distance only for "long"; any other value limits it to one
     * square.
     */
    String queenMovesType;
    boolean queenCapturePriority;
    boolean whitePlayerStarts;
    String playerType = "white";
    boolean firstFieldLight = true;
    String playableFieldColor = "dark";
    boolean diagonalMoves = true;

    public static String getRulesType(Context context) {
        // The fallback "russian" has no case of its own in RulesFactory, so it gets the default
        // preset.
        return Prefs.getStringPref(context, "rules_type", "russian");
    }

    /**
     * The stored settings, the stored preset's values where a key is missing.
     */
    public static GameConfig load(Context context) {
        GameConfig config = RulesFactory.create(getRulesType(context));
        config.captureBackward = Prefs.getBooleanPref(context, "capture_backward", config.captureBackward);
        // The value is stored as a string, so a non-numeric stored value makes parseInt throw
        // NumberFormatException.
        config.captureType = Integer.parseInt(Prefs.getStringPref(context, "capture_type",
                String.valueOf(config.captureType)));
        config.queenMovesType = Prefs.getStringPref(context, "queen_moves_type", config.queenMovesType);
        config.queenCapturePriority = Prefs.getBooleanPref(context, "queen_capture_priority",
                config.queenCapturePriority);
        config.whitePlayerStarts = Prefs.getBooleanPref(context, "white_player_starts", config.whitePlayerStarts);
        config.playerType = Prefs.getStringPref(context, "player_type", config.playerType);
        config.firstFieldLight = Prefs.getBooleanPref(context, "first_field_light", config.firstFieldLight);
        config.playableFieldColor = Prefs.getStringPref(context, "playable_field_color", config.playableFieldColor);
        config.diagonalMoves = Prefs.getBooleanPref(context, "diagonal_moves", config.diagonalMoves);
        return config;
    }

    public String getRulesType() {
        return rulesType;
    }

    public boolean isCaptureBackward() {
        return captureBackward;
    }

    public int getCaptureType() {
        return captureType;
    }

    public String getQueenMovesType() {
        return queenMovesType;
    }

    public boolean isQueenCapturePriority() {
        return queenCapturePriority;
    }

    public boolean isWhitePlayerStarts() {
        return whitePlayerStarts;
    }

    public String getPlayerType() {
        return playerType;
    }

    public boolean isFirstFieldLight() {
        return firstFieldLight;
    }

    public String getPlayableFieldColor() {
        return playableFieldColor;
    }

    public boolean isDiagonalMoves() {
        return diagonalMoves;
    }
}
