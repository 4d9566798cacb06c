/*
 * Maps a rules tag to a preset that sets five rule values through a single helper; the look fields
 * keep GameConfig's initializers. A tag with no case of its own, "russian" for example, gets the
 * default: backward captures, any capture allowed, long queens, no queen priority and white first.
 */
package pl.evdetro.ult.rules;

/**
 * The national rule sets by tag (the array rules_tags), and "own" rules starting from the russian
 * values.
 */
public class RulesFactory {

    public static GameConfig create(String type) {
        // Switching on a null type throws NullPointerException.
        switch (type) {
            case "brazilian":
                // Differs from the default only in captureType 1, so only the captures that take
                // the most pieces are legal.
                return config(type, true, 1, "long", false, true);
            case "pool":
                // Same as the default except that black moves first.
                return config(type, true, 0, "long", false, false);
            case "english":
                return config(type, false, 0, "short", false, false);
            case "italian":
                return config(type, false, 1, "short", true, true);
            case "spanish":
                return config(type, false, 1, "long", false, true);
            case "czech":
                return config(type, false, 0, "long", true, true);
            default:
                return config(type, true, 0, "long", false, true);
        }
    }

    private static GameConfig config(String type, boolean captureBackward, int captureType,
                                     String queenMovesType, boolean queenCapturePriority,
                                     boolean whitePlayerStarts) {
        GameConfig config = new GameConfig();
        config.rulesType = type;
        config.captureBackward = captureBackward;
        config.captureType = captureType;
        config.queenMovesType = queenMovesType;
        config.queenCapturePriority = queenCapturePriority;
        config.whitePlayerStarts = whitePlayerStarts;
        return config;
    }
}
