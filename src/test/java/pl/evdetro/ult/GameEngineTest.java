/*
 * Exercises GameEngine directly, without the game screen: move generation under each preset,
 * compulsory and multi-step captures, promotion, win and loss, undo, the medium computer's choice,
 * a fragment posting a computed move, and achievements. Most tests build an engine through game(),
 * which also makes it the shared instance, then set a position from row strings. The test is
 * registered on the default EventBus around every test, so onEvent records all posted events in
 * order and last() finds the newest of a type.
 */
package pl.evdetro.ult;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.support.v4.app.j;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import pl.evdetro.ult.achievement2.Achievement;
import pl.evdetro.ult.achievement2.AchievementManager;
import pl.evdetro.ult.entities.Entity;
import pl.evdetro.ult.entities.EntityFactory;
import pl.evdetro.ult.events.CaptureEvent;
import pl.evdetro.ult.events.MoveEvent;
import pl.evdetro.ult.events.MoveResultEvent;
import pl.evdetro.ult.events.PromotionEvent;
import pl.evdetro.ult.events.TurnStartEvent;
import pl.evdetro.ult.model.Move;
import pl.evdetro.ult.model.PieceModel;
import pl.evdetro.ult.rules.RulesFactory;
import pl.evdetro.ult.ui.BoardFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static pl.evdetro.ult.model.PieceModel.PlayerColor.BLACK;
import static pl.evdetro.ult.model.PieceModel.PlayerColor.WHITE;

/**
 * Positions are drawn row 0 (the top, BLACK's side) first: w / b draughts, W / B queens.
 */
@RunWith(RobolectricTestRunner.class)
public class GameEngineTest {
    /**
     * Every event seen on the bus, oldest first, read by last() and by checks on the final event.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * Released by the first MoveEvent, so boardFragmentPostsALegalMove can block until the
     * computer's move is posted.
     */
    private final CountDownLatch moved = new CountDownLatch(1);

    /**
     * This EventBus finds onEvent methods by name and delivers each event to those whose parameter
     * type matches; Object matches every event.
     */
    public void onEvent(Object event) {
        events.add(event);
        if (event instanceof MoveEvent) {
            moved.countDown();
        }
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * A human WHITE against a BLACK computer with the given id under the named preset, installed
     * as the shared instance so code calling GameEngine.getInstance() sees it.
     */
    private static GameEngine game(String rules, String computer) {
        GameEngine game = new GameEngine.Builder()
                .setFirst(new PieceModel(WHITE, "human"))
                .setSecond(new PieceModel(BLACK, computer))
                .setConfig(RulesFactory.create(rules))
                .build();
        GameEngine.setInstance(game);
        return game;
    }

    /**
     * Same engine against computer_easy, with the board replaced by the given rows and side to
     * move.
     */
    private static GameEngine game(String rules, PieceModel.PlayerColor toMove, String... rows) {
        GameEngine game = game(rules, "computer_easy");
        game.setPosition(toMove, rows);
        return game;
    }

    /**
     * Scans all 64 squares row by row from the top, so moves.get(0) belongs to the topmost,
     * leftmost piece that has a move.
     */
    private static List<Move> moves(GameEngine game) {
        List<Move> moves = new ArrayList<>();
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                moves.addAll(game.getLegalMoves(new Point(x, y)));
            }
        }
        return moves;
    }

    /**
     * Flattens the board into 64 characters with queens upper-cased, so unlike GameActivityTest's
     * board text it shows promotions.
     */
    private static String board(GameEngine game) {
        StringBuilder board = new StringBuilder();
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                Entity e = game.getEntityAt(new Point(x, y));
                char c = e == null ? '.' : e.isWhite() ? 'w' : 'b';
                board.append(e != null && e.isQueen() ? Character.toUpperCase(c) : c);
            }
        }
        return board.toString();
    }

    /**
     * Searches from the newest end; null when no event of that type was posted.
     */
    private <T> T last(Class<T> type) {
        for (int i = events.size() - 1; i >= 0; i--) {
            if (type.isInstance(events.get(i))) {
                return type.cast(events.get(i));
            }
        }
        return null;
    }

    @Test
    public void aRecreatedQueenStandsWhereTheNewRotationPutsIt() {
        Entity queen = EntityFactory.promoteToQueen(
                EntityFactory.createDraught(WHITE, new Point(1, 2), 0, false));
        // (6.5, 5.5) is the centre of square (6,5), which is (1,2) seen from the other side: 7 - 1
        // = 6 and 7 - 2 = 5.
        assertEquals(new PointF(6.5f, 5.5f), EntityFactory.recreate(queen, 180).getWorldPosition());
    }

    @Test
    public void captureIsCompulsoryAndGoesOn() {
        // The white draught on (0,7) can jump (1,6) and then (3,4). Capture is compulsory, so the
        // quiet step of the draught on (6,7) is neither selectable nor resolvable.
        GameEngine game = game("russian", WHITE, ".......b", "........", "........", "........",
                "...b....", "........", ".b......", "w.....w.");
        assertFalse(game.isSelectable(new Point(6, 7)));
        assertNull(game.resolveMove(new Move(new Point(6, 7), list(new Point(5, 6)), list())));
        List<Move> moves = moves(game);
        assertEquals(1, moves.size());
        Move capture = new Move(new Point(0, 7), list(new Point(2, 5), new Point(4, 3)),
                list(new Point(1, 6), new Point(3, 4)));
        // A hand-built move, given its landing squares and captured squares, must resolve to the
        // one generated move.
        assertTrue(moves.get(0).sameAs(game.resolveMove(capture)));

        game.makeMove(moves.get(0));
        // Both jumped black draughts are removed, leaving 3 of the 5 pieces.
        assertEquals(3, game.getEntities().size());
        assertTrue(game.getEntityAt(new Point(4, 3)).isWhite());
        assertNotNull(last(CaptureEvent.class));
        // Passing the turn is the last event posted, and the opponent then moves.
        assertTrue(events.get(events.size() - 1) instanceof TurnStartEvent);
        assertSame(game.getOpponent(), game.getCurrentPlayer());
        assertEquals(2, game.getWinCount());
    }

    @Test
    public void captureTypeOneKeepsTheLongest() {
        // White on (4,5) can take (5,4) alone, or (3,4) and then (1,2). Capture type 1 keeps only
        // the two-piece capture; type 0 keeps both.
        String[] rows = {"........", "........", ".b......", "........", "...b.b..", "....w...", "........", "........"};
        assertEquals(2, moves(game("russian", WHITE, rows)).size());
        List<Move> moves = moves(game("brazilian", WHITE, rows));
        assertEquals(1, moves.size());
        assertEquals(2, moves.get(0).getCaptured().size());
    }

    @Test
    public void draughtsCaptureBackwardOnlyWhenAllowed() {
        // Black on (4,5) stands behind the white draught on (3,4). With backward capture the jump
        // to (5,6) is the only move; english lacks it, leaving two forward quiet steps.
        String[] rows = {"........", "........", "........", "........", "...w....", "....b...", "........", "........"};
        List<Move> moves = moves(game("russian", WHITE, rows));
        assertEquals(1, moves.size());
        assertEquals(new Point(5, 6), moves.get(0).getTo());
        moves = moves(game("english", WHITE, rows));
        assertEquals(2, moves.size());
        assertTrue(moves.get(0).getCaptured().isEmpty());
    }

    @Test
    public void longQueensGoAnyDistanceShortOnesOneSquare() {
        // The queen on (2,5) takes (3,4): a long queen may land on any of the 4 empty squares
        // beyond, a short one only right behind. On the open diagonal from (0,7) a long queen has
        // 7 steps, a short one 1.
        String[] capture = {"........", "........", "........", "........", "...b....", "..W.....", "........", "........"};
        String[] step = {"......b.", "........", "........", "........", "........", "........", "........", "W......."};
        assertEquals(4, moves(game("russian", WHITE, capture)).size());
        assertEquals(7, moves(game("russian", WHITE, step)).size());
        List<Move> moves = moves(game("english", WHITE, capture));
        assertEquals(1, moves.size());
        assertEquals(new Point(4, 3), moves.get(0).getTo());
        assertEquals(1, moves(game("english", WHITE, step)).size());
    }

    @Test
    public void queenCapturePriority() {
        // The queen on (7,0) can take (6,1) and land on 6 squares, and the draught on (6,7) can
        // take (5,6). Russian offers all 7; czech's queen priority keeps only the queen's 6.
        String[] rows = {".......W", "......b.", "........", "........", "........", "........", ".....b..", "......w."};
        assertEquals(7, moves(game("russian", WHITE, rows)).size());
        GameEngine game = game("czech", WHITE, rows);
        assertEquals(6, moves(game).size());
        assertFalse(game.isSelectable(new Point(6, 7)));
    }

    @Test
    public void promotionPostsEvent() {
        // Every move of the draught on (2,1) reaches row 0, and the PromotionEvent must carry the
        // very Move object that was made.
        GameEngine game = game("russian", WHITE, "........", "..w.....", "........", "........",
                "........", "........", ".......b", "........");
        Move move = game.getLegalMoves(new Point(2, 1)).get(0);
        game.makeMove(move);
        assertTrue(game.getEntityAt(move.getTo()).isQueen());
        assertSame(move, last(PromotionEvent.class).getMove());
        assertTrue(move.isPromotion());
    }

    @Test
    public void sideWithNoMoveLoses() {
        // black is blocked after any white move
        GameEngine game = game("russian", WHITE, "........", "........", "........", "........",
                "........", "b.......", ".w......", "..w...w.");
        // Any move by the draught on (6,7) leaves black blocked, and result 3 comes with isWon
        // true for the human WHITE.
        game.makeMove(game.getLegalMoves(new Point(6, 7)).get(0));
        assertEquals(3, last(MoveResultEvent.class).getResult());
        assertTrue(game.isWon());

        // Black on (3,2) must take the only white piece, leaving WHITE with nothing: result 4 and
        // isWon false.
        game = game("russian", BLACK, "........", "........", "...b....", "....w...",
                "........", "........", "........", "........");
        game.makeMove(game.getLegalMoves(new Point(3, 2)).get(0));
        assertEquals(4, last(MoveResultEvent.class).getResult());
        assertEquals(4, game.getResult());
        assertFalse(game.isWon());
    }

    @Test
    public void undoTakesBackTheHumansMoveAndTheReply() {
        GameEngine game = game("russian", "computer_easy");
        game.start();
        // Before any move there is nothing to undo.
        String start = board(game);
        assertFalse(game.undo());
        game.makeMove(game.getFallbackMove());
        String afterHuman = board(game);
        // The reply is computed by a second engine built from this one, then resolved to the live
        // engine's own Move before being made.
        game.makeMove(game.resolveMove(new GameEngine(game).computeMove()));
        assertTrue(game.undo());
        assertEquals(start, board(game));
        // One undo takes back both half-moves, so the human is to move again.
        assertSame(game.getHuman(), game.getCurrentPlayer());
        assertEquals(1, game.getUndoCount());

        // Replaying the same fallback move gives the earlier position again; a second undo
        // succeeds and a third finds nothing.
        game.makeMove(game.getFallbackMove());
        assertEquals(afterHuman, board(game));
        assertTrue(game.undo());
        assertEquals(start, board(game));
        assertFalse(game.undo());
        assertEquals(2, game.getUndoCount());

        // the computer's first move alone is not taken back
        game = game("pool", "computer_easy");
        game.start();
        game.makeMove(game.getFallbackMove());
        assertFalse(game.undo());
    }

    @Test
    public void mediumComputerTakesThePieceLeftHanging() {
        // taking on (2, 3) first in order, loses two draughts to the reply; taking on (6, 5) is free
        GameEngine game = game("english", "computer_medium");
        game.setPosition(BLACK, "........", "b.......", ".b...b..", "..w.....",
                ".......b", "..w...w.", ".w......", "........");
        // Black can take (2,3) with the draught on (1,2) or (6,5) with the one on (7,4); no other
        // move exists.
        assertEquals(2, moves(game).size());
        // Checked five times, each from a new engine built from this one: every choice must start
        // on (7,4) and resolve on the live engine.
        for (int i = 0; i < 5; i++) {
            Move move = new GameEngine(game).computeMove();
            assertEquals(new Point(7, 4), move.getFrom());
            assertNotNull(game.resolveMove(move));
        }
    }

    @Test
    public void boardFragmentPostsALegalMove() throws InterruptedException {
        ActivityController<j> activity = Robolectric.buildActivity(j.class).setup();
        BoardFragment fragment = BoardFragment.newInstance();
        // commitNow adds the fragment at once, before the engine is created.
        activity.get().getFragmentManager().beginTransaction().add(fragment, "board").commitNow();
        GameEngine game = game("pool", "computer_hard");
        game.start();
        // Under pool, the computer, BLACK, is to move right after start().
        assertSame(game.getOpponent(), game.getCurrentPlayer());

        fragment.startComputation();
        // Waits up to ten seconds for the posted MoveEvent before failing.
        assertTrue(moved.await(10, TimeUnit.SECONDS));
        Move move = last(MoveEvent.class).getMove();
        assertNotNull(game.resolveMove(move));
        assertTrue(game.getEntityAt(move.getFrom()).isBlack());
        // Pauses, stops and destroys the host activity at the end of the test.
        activity.pause().stop().destroy();
    }

    @Test
    public void easyWinWithoutUndoSavesAchievements() {
        Context context = RuntimeEnvironment.getApplication();
        GameEngine game = game("russian", "computer_easy");
        game.setPosition(WHITE, "........", "........", "........", "........",
                "........", "b.......", ".w......", "..w...w.");
        // The same blocking win as in sideWithNoMoveLoses, against computer_easy with no undo, so
        // the easy and no-undo achievements must be saved but not the medium one.
        game.makeMove(game.getLegalMoves(new Point(6, 7)).get(0));
        new AchievementManager(context).checkAllWithoutGames(context, game, null);

        assertTrue(saved(context, R.string.achievement_win_level_easy));
        assertTrue(saved(context, R.string.achievement_win_level_easy_no_undo));
        assertFalse(saved(context, R.string.achievement_win_level_medium));
    }

    /**
     * Whether the achievement named by the string resource is stored for this context.
     */
    private static boolean saved(Context context, int id) {
        return new Achievement(context.getString(id), null).isSaved(context);
    }

    /**
     * A mutable list in the given order, used for a Move's landing and captured squares.
     */
    private static List<Point> list(Point... points) {
        List<Point> list = new ArrayList<>();
        for (Point point : points) {
            list.add(point);
        }
        return list;
    }
}
