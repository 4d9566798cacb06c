/*
 * Checks each rules preset twice. RulesFactory must build it with the expected six options, and
 * after those options are saved through Prefs, GameConfig.load must give back the same six.
 */
package pl.evdetro.ult;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.evdetro.ult.rules.GameConfig;
import pl.evdetro.ult.rules.RulesFactory;
import pl.evdetro.ult.utils.Prefs;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RulesFactoryTest {
    /**
     * type, captureBackward, captureType, queenMovesType, queenCapturePriority, whitePlayerStarts.
     */
    private static final String[] PRESETS = {
            "russian true 0 long false true",
            "brazilian true 1 long false true",
            "pool true 0 long false false",
            "english false 0 short false false",
            "italian false 1 short true true",
            "spanish false 1 long false true",
            "czech false 0 long true true",
            "own true 0 long false true",
    };

    /**
     * Joins the six options with single spaces in PRESETS' order, booleans printed as true or
     * false.
     */
    private static String describe(GameConfig config) {
        return config.getRulesType() + " " + config.isCaptureBackward() + " " + config.getCaptureType()
                + " " + config.getQueenMovesType() + " " + config.isQueenCapturePriority() + " "
                + config.isWhitePlayerStarts();
    }

    @Test
    public void presetsHaveTheirOptionsAndComeBackFromTheStoredSettings() {
        Context context = RuntimeEnvironment.getApplication();
        for (String preset : PRESETS) {
            // The first word of each line is the name passed to RulesFactory.create, and the whole
            // line must equal describe() of the result, so the order and format of both must
            // match.
            GameConfig config = RulesFactory.create(preset.split(" ")[0]);
            assertEquals(preset, describe(config));
            // Each preset overwrites the stored settings of the one before, so every load reflects
            // only the current preset.
            Prefs.saveGameSettings(context, config);
            assertEquals(preset, describe(GameConfig.load(context)));
        }
    }
}
