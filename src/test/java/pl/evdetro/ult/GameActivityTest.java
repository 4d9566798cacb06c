/*
 * Drives the whole game screen under Robolectric: picking rules at first start, human moves by
 * touch, the computer's replies, undo, draw offers, results and statistics, win streaks, retention
 * logging and the new-game dialog. Most tests start the activity and pick row 0 of the rules
 * dialog. They then act through the UI or post MoveEvents on the default EventBus to the shared
 * GameEngine instance. The private helpers build fixed positions, click dialog buttons and read
 * the board back as text, so two moments can be compared as plain strings.
 */
package pl.evdetro.ult;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Looper;
import android.view.View;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import pl.evdetro.ult.entities.Entity;
import pl.evdetro.ult.events.MoveEvent;
import pl.evdetro.ult.model.PieceModel.PlayerColor;
import pl.evdetro.ult.rules.GameConfig;
import pl.evdetro.ult.ui.dialogs.DrawDialog;
import pl.evdetro.ult.ui.dialogs.NewGameDialog;
import pl.evdetro.ult.ui.dialogs.RulesDialog;
import pl.evdetro.ult.utils.Prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GameActivityTest extends AppTestBase {

    @Test
    public void firstStartShowsTheBoardAndStoresThePickedRules() throws Exception {
        start();
        // 24 entities are already on the board as soon as the activity starts, before the rules
        // dialog is answered.
        assertEquals(24, GameEngine.getInstance().getEntities().size());
        clickRow(dialog(RulesDialog.class), 2);
        assertEquals("pool", GameConfig.getRulesType(activity));
        // pool: black, the computer, moves first in the new game
        assertFalse(GameEngine.getInstance().getCurrentPlayer().isHuman());
        waitForHumanTurn();
        assertTrue(GameEngine.getInstance().getCurrentPlayer().isHuman());
    }

    /**
     * The README's start command: prints the board and writes target/screen.png.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void humanMoveGetsTheComputersAnswer() throws Exception {
        start();
        clickRow(dialog(RulesDialog.class), 0);
        String before = board();
        // The first touch selects the white draught on (0,5), the second moves it one diagonal
        // step to (1,4).
        touch(new Point(0, 5));
        touch(new Point(1, 4));
        assertEquals(PlayerColor.WHITE, GameEngine.getInstance().getEntityAt(new Point(1, 4)).getPlayerColor());
        waitForHumanTurn();
        String after = board();
        System.out.println(before + "\n" + after);
        // Only 'b' marks are compared. One black move, capture or not, clears its start square and
        // fills its end square, so the reply changes exactly 2 positions.
        assertEquals(2, countChanged(before, after, 'b'));

        // Draws the decor view into an ARGB bitmap the size of the window and writes it as a
        // full-quality PNG; the NATIVE graphics mode on this test lets the canvas render real
        // pixels, and the target directory must exist or the stream throws.
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void anUnfinishedGameGoesOnWhenTheScreenComesBack() throws Exception {
        start();
        clickRow(dialog(RulesDialog.class), 0);
        GameEngine game = GameEngine.getInstance();
        // The engine's fallback move is posted as the human's move, the same event path the board
        // view uses.
        EventBus.getDefault().post(new MoveEvent(game.getFallbackMove(), 0));
        waitForHumanTurn();
        String position = board();
        // Runs the activity through a full stop and restart. The board text must be unchanged, and
        // the game must still accept a move and answer it.
        controller.pause().stop().restart().start().resume();
        assertEquals(position, board());
        EventBus.getDefault().post(new MoveEvent(game.getFallbackMove(), 0));
        // Right after the posted move the turn belongs to the computer, before any waiting.
        assertFalse(game.getCurrentPlayer().isHuman());
        waitForHumanTurn();
        assertTrue(game.getCurrentPlayer().isHuman());
    }

    /**
     * The animation is on by default; a capture still travelling is not yet on its last square.
     */
    @Test
    public void aCaptureTravelsItsPathOnlyWithTheAnimationOn() throws Exception {
        start();
        clickRow(dialog(RulesDialog.class), 0);
        // (4.5, 1.5) is the centre of square (4,1), where capture() lands the draught.
        PointF landed = new PointF(4.5f, 1.5f);
        PointF position = capture();
        assertNotEquals(landed, position);
        // One second of main-looper time lets the capture animation run out; the PointF read
        // before that is expected to show the landing square afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(landed, position);

        waitForHumanTurn();
        // The animation preference is switched off and the activity paused and resumed; the next
        // capture is then expected on its final square with no looper time at all.
        Prefs.putBooleanPref(activity, "capture_animation", false);
        controller.pause().resume();
        assertEquals(landed, capture());
    }

    @Test
    public void undoTakesBackTheMoveAndTheReply() throws Exception {
        start();
        clickRow(dialog(RulesDialog.class), 0);
        String before = board();
        GameEngine game = GameEngine.getInstance();
        // The human's move is made straight on the engine: the first legal move of the draught on
        // (0,5).
        game.makeMove(game.getLegalMoves(new Point(0, 5)).get(0));
        waitForHumanTurn();
        // The undo menu item must revert both the human move and the computer's reply, returning
        // the exact starting board with one undo counted.
        shadowOf(activity).clickMenuItem(R.id.action_undo);
        assertEquals(before, board());
        assertEquals(1, game.getUndoCount());
    }

    @Test
    public void drawOfferAcceptedEndsTheGameAsADraw() throws Exception {
        click(offerDraw(), R.id.positiveButton);
        // The statistics key ends in the result code, so the accepted offer bumps the
        // computer_easy counter for result 2.
        assertEquals(2, GameEngine.getInstance().getResult());
        assertEquals(1, Prefs.getIntPref(activity, "statistics_computer_easy_2", 0));
    }

    @Test
    public void drawOfferDeclinedPlaysOn() throws Exception {
        click(offerDraw(), R.id.negativeButton);
        // Declining leaves the result at 0 and also clears the engine's offer flag.
        assertEquals(0, GameEngine.getInstance().getResult());
        assertFalse(GameEngine.getInstance().isDrawOffered());
    }

    @Test
    public void aFinishedGameIsCountedAndOpensTheNewGameDialog() {
        start();
        clickRow(dialog(RulesDialog.class), 0);
        winGame();
        // Result 3 is the code StatisticsActivity.countGame is given for a counted win in
        // ScreensTest. Here it becomes the suffix of the per-opponent counter key, while
        // Prefs.gameCounter counts the finished game once.
        assertEquals(3, GameEngine.getInstance().getResult());
        assertEquals(1, Prefs.gameCounter);
        assertEquals(1, Prefs.getIntPref(activity, "statistics_computer_easy_3", 0));
        assertNotNull(dialog(NewGameDialog.class));
    }

    /**
     * A win yesterday extends the streak; one on the same day of the month a year earlier doesn't.
     */
    @Test
    public void aWinStreakGrowsOnlyOnTheDayAfterTheLastWin() {
        start();
        clickRow(dialog(RulesDialog.class), 0);
        Calendar lastWin = Calendar.getInstance();
        // The last win is set one calendar day back with a streak of 2, so the next win must make
        // it 3.
        lastWin.add(Calendar.DAY_OF_YEAR, -1);
        Prefs.putIntPref(activity, "win_days_in_row", 2);
        Prefs.putLongPref(activity, "last_win_timestamp", lastWin.getTimeInMillis());
        winGame();
        assertEquals(3, Prefs.getIntPref(activity, "win_days_in_row", 0));
        // A further year back keeps the same day and month but not the year, so the streak only
        // grows if the year is compared too; here it must restart at 1.
        lastWin.add(Calendar.YEAR, -1);
        Prefs.putLongPref(activity, "last_win_timestamp", lastWin.getTimeInMillis());
        // Row 0 of the new-game dialog starts the second game to win.
        clickRow(dialog(NewGameDialog.class), 0);
        winGame();
        assertEquals(1, Prefs.getIntPref(activity, "win_days_in_row", 0));
    }

    /**
     * Clocks go forward at noon yesterday; the app was installed the day before.
     */
    @Test
    public void theStartLogsCalendarDaysSinceInstallAcrossAClockChange() {
        // Builds a zone at UTC offset zero whose daylight saving starts at noon yesterday and ends
        // at noon tomorrow (43200000 ms is twelve hours). The start and end dates come from a
        // calendar moved one day back, then two forward.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -1);
        int month = day.get(Calendar.MONTH), date = day.get(Calendar.DAY_OF_MONTH);
        day.add(Calendar.DAY_OF_YEAR, 2);
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(new SimpleTimeZone(0, "Spring", month, date, 0, 43200000,
                day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 0, 43200000));
        try {
            // Install time is two calendar days back. Because the clocks jump forward in between,
            // only 47 hours have passed, yet the start must still log the day-2 retention event.
            Calendar install = Calendar.getInstance();
            install.add(Calendar.DAY_OF_YEAR, -2);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .getInternalMutablePackageInfo("pl.evdetro.ult").firstInstallTime = install.getTimeInMillis();
            // Clearing the log first makes the match below come from this start alone.
            ShadowLog.clear();
            start();
            assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                    .anyMatch(item -> item.msg.startsWith("retention_d2 ")));
        } finally {
            // The default zone is JVM-wide, so it is put back even when an assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void theNewGameDialogStartsAGameAgainstThePickedLevel() {
        start();
        clickRow(dialog(RulesDialog.class), 0);
        // Row 2 of the new-game dialog switches the opponent to computer_hard and resets the board
        // to 24 pieces, and the dialog closes.
        clickDrawer(R.id.ic_drawer_new_game);
        clickRow(dialog(NewGameDialog.class), 2);
        assertEquals("computer_hard", GameEngine.getInstance().getOpponent().getId());
        assertEquals(24, GameEngine.getInstance().getEntities().size());
        assertNull(dialog(NewGameDialog.class));
    }

    /**
     * Queens only, 28 quiet half-moves behind: the human's quiet move and the reply make 30.
     */
    private Fragment offerDraw() throws Exception {
        start();
        clickRow(dialog(RulesDialog.class), 0);
        GameEngine game = GameEngine.getInstance();
        game.setPosition(PlayerColor.WHITE, ".B......", "........", "........", "........",
                "........", "........", "........", "W.......");
        // The quiet-move counter is not public, so reflection forces it to 28 before the human's
        // queen move.
        Field quiet = GameEngine.class.getDeclaredField("quietMoves");
        quiet.setAccessible(true);
        quiet.setInt(game, 28);
        // Posts only the move ending on (1,6); if no legal move ends there, nothing is posted and
        // the turn never passes.
        for (pl.evdetro.ult.model.Move move : game.getLegalMoves(new Point(0, 7))) {
            if (move.getTo().equals(new Point(1, 6))) {
                EventBus.getDefault().post(new MoveEvent(move, 0));
            }
        }
        // After the computer's reply the draw dialog is expected, and its fragment is handed to
        // the caller to click.
        waitForHumanTurn();
        return dialog(DrawDialog.class);
    }

    /**
     * A white draught on (4,5) takes (3,4) and (3,2) and lands on (4,1); a black one stays.
     */
    private static PointF capture() {
        GameEngine game = GameEngine.getInstance();
        game.setPosition(PlayerColor.WHITE, "........", "b.......", "...b....", "........",
                "...b....", "....w...", "........", "........");
        // The position is read straight after the move is posted, before any main-looper time
        // passes.
        EventBus.getDefault().post(new MoveEvent(game.getLegalMoves(new Point(4, 5)).get(0), 0));
        return game.getEntityAt(new Point(4, 1)).getWorldPosition();
    }

    private static void click(Fragment dialog, int button) {
        // Clicks a button inside the dialog fragment's own view, then idles so the click's effects
        // settle before assertions.
        dialog.getView().findViewById(button).performClick();
        idle();
    }

    /**
     * Eight lines of eight characters from the top row: '.' empty, 'w' white, 'b' black, with
     * queens not told apart. This is the text the screenshot test prints.
     */
    private static String board() {
        StringBuilder text = new StringBuilder();
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                Entity entity = GameEngine.getInstance().getEntityAt(new Point(x, y));
                text.append(entity == null ? '.' : entity.isWhite() ? 'w' : 'b');
            }
            text.append('\n');
        }
        return text.toString();
    }

    /**
     * Counts squares where the piece letter is in one string but not the other; both strings must
     * have the same length, as board() output always does. Example: a black draught going from
     * (1,2) to (0,3) gives 2.
     */
    private static int countChanged(String before, String after, char piece) {
        int changed = 0;
        for (int i = 0; i < before.length(); i++) {
            if ((before.charAt(i) == piece) != (after.charAt(i) == piece)) {
                changed++;
            }
        }
        return changed;
    }
}
