package pl.evdetro.ult;

import android.graphics.Point;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import pl.evdetro.ult.board.Geometry;
import pl.evdetro.ult.entities.Entity;
import pl.evdetro.ult.entities.EntityFactory;
import pl.evdetro.ult.events.CaptureEvent;
import pl.evdetro.ult.events.MoveResultEvent;
import pl.evdetro.ult.events.PromotionEvent;
import pl.evdetro.ult.events.TurnStartEvent;
import pl.evdetro.ult.model.Move;
import pl.evdetro.ult.model.PieceModel;
import pl.evdetro.ult.model.PieceModel.PlayerColor;
import pl.evdetro.ult.rules.GameConfig;
import pl.evdetro.ult.utils.RemoteConfigManager;

/**
 * An 8x8 game between the human (first, WHITE, rows 5 to 7, moving up) and the computer (second,
 * BLACK, rows 0 to 2, moving down), under the rules of a GameConfig. Squares are Points (x column,
 * y row, row 0 at the top); the playable ones have x + y odd. Results are from the human's view:
 * 0 playing, 2 draw, 3 won, 4 lost.
 */
public class GameEngine {
    private static final int[][] DIRECTIONS = {{-1, -1}, {1, -1}, {-1, 1}, {1, 1}};
    private static final long INFINITY = 1L << 40;
    private static final long WIN = 1L << 30;
    private static final Random RANDOM = new Random();
    /** Half-moves with no capture and no draught moved after which the human is offered a draw. */
    private static final int DRAW_MOVES = 30;

    private static GameEngine instance;

    private final PieceModel first;
    private final PieceModel second;
    private final GameConfig config;
    /** A copy (the search's, or a position kept for undo) never posts events. */
    private final boolean copy;
    private final List<GameEngine> history = new ArrayList<>();
    private Entity[][] board = new Entity[Geometry.SIZE][Geometry.SIZE];
    private PieceModel current;
    private boolean stopped;
    private int result;
    private int quietMoves;
    private int undoCount;
    private int winCount;

    private GameEngine(PieceModel first, PieceModel second, GameConfig config) {
        this.first = first;
        this.second = second;
        this.config = config;
        copy = false;
    }

    /**
     * A deep copy of the position (EntityFactory.recreate) with no history, which never posts.
     */
    public GameEngine(GameEngine other) {
        first = other.first;
        second = other.second;
        config = other.config;
        copy = true;
        current = other.current;
        result = other.result;
        quietMoves = other.quietMoves;
        winCount = other.winCount;
        for (int y = 0; y < Geometry.SIZE; y++) {
            for (int x = 0; x < Geometry.SIZE; x++) {
                if (other.board[y][x] != null) {
                    board[y][x] = EntityFactory.recreate(other.board[y][x], 0);
                }
            }
        }
    }

    public static GameEngine getInstance() {
        return instance;
    }

    public static void setInstance(GameEngine engine) {
        instance = engine;
    }

    /**
     * Sets up 12 draughts a side; WHITE moves first when the rules say so.
     */
    public void start() {
        for (int y = 0; y < Geometry.SIZE; y++) {
            for (int x = 0; x < Geometry.SIZE; x++) {
                board[y][x] = null;
                if ((x + y) % 2 == 1 && (y < 3 || y > 4)) {
                    board[y][x] = draught(y < 3 ? PlayerColor.BLACK : PlayerColor.WHITE, x, y);
                }
            }
        }
        current = player(config.isWhitePlayerStarts() ? PlayerColor.WHITE : PlayerColor.BLACK);
        post(new TurnStartEvent());
    }

    public void stop() {
        stopped = true;
    }

    /**
     * Lets a halted game go on where it stopped; an unfinished one posts TurnStartEvent.
     */
    public void resume() {
        stopped = false;
        if (result == 0) {
            post(new TurnStartEvent());
        }
    }

    public PieceModel getCurrentPlayer() {
        return current;
    }

    /**
     * The computer.
     */
    public PieceModel getOpponent() {
        return second;
    }

    public PieceModel getHuman() {
        return first;
    }

    public List<Entity> getEntities() {
        List<Entity> entities = new ArrayList<>();
        for (Entity[] row : board) {
            for (Entity entity : row) {
                if (entity != null) {
                    entities.add(entity);
                }
            }
        }
        return entities;
    }

    public Entity getEntityAt(Point position) {
        return inside(position.x, position.y) ? board[position.y][position.x] : null;
    }

    /**
     * A piece of the player to move that has a legal move now.
     */
    public boolean isSelectable(Point position) {
        return !getLegalMoves(position).isEmpty();
    }

    public List<Move> getLegalMoves(Point position) {
        List<Move> moves = new ArrayList<>();
        for (Move move : legalMoves()) {
            if (move.getFrom().equals(position)) {
                moves.add(move);
            }
        }
        return moves;
    }

    /**
     * The same move among this game's legal moves, or null.
     */
    public Move resolveMove(Move move) {
        for (Move legal : legalMoves()) {
            if (legal.sameAs(move)) {
                return legal;
            }
        }
        return null;
    }

    /**
     * The first legal move of the player to move, or null when there is none.
     */
    public Move getFallbackMove() {
        List<Move> moves = legalMoves();
        return moves.isEmpty() ? null : moves.get(0);
    }

    /**
     * Applies a legal move, then posts CaptureEvent, PromotionEvent (the mover still to move) and
     * MoveResultEvent when the game is over, else TurnStartEvent.
     */
    public void makeMove(Move move) {
        if (stopped || result != 0) {
            return;
        }
        history.add(new GameEngine(this));
        if (current.isHuman()) {
            winCount = Math.max(winCount, move.getCaptured().size());
        }
        apply(move);
        if (!move.getCaptured().isEmpty()) {
            post(new CaptureEvent());
        }
        if (move.isPromotion()) {
            post(new PromotionEvent(move));
        }
        current = other();
        if (legalMoves().isEmpty()) {
            finish(current.isHuman() ? 4 : 3);
        } else {
            post(new TurnStartEvent());
        }
    }

    /**
     * The computer's move for the player to move: alpha-beta to the depth of the computer's level,
     * each root move with a random bonus; the best so far once the thread is interrupted.
     */
    public Move computeMove() {
        long depth = 1;
        long bonus = RemoteConfigManager.computerEasyBonus;
        switch (second.getId()) {
            case "computer_medium":
                depth = RemoteConfigManager.computerMediumLevel + 1;
                bonus = RemoteConfigManager.computerMediumBonus;
                break;
            case "computer_hard":
                depth = RemoteConfigManager.computerHardLevel + 1;
                bonus = RemoteConfigManager.computerHardBonus;
                break;
            case "computer_expert":
                depth = RemoteConfigManager.computerExpertLevel + 1;
                bonus = RemoteConfigManager.computerExpertBonus;
                break;
        }
        List<Move> moves = legalMoves();
        Move best = moves.isEmpty() ? null : moves.get(0);
        long bestValue = -INFINITY;
        for (Move move : moves) {
            long extra = RANDOM.nextInt((int) bonus + 1);
            // a move whose value plus its bonus cannot pass the best needs no exact value
            long value = extra - after(move).search((int) depth - 1, -INFINITY, extra - bestValue);
            if (Thread.currentThread().isInterrupted()) {
                break;
            }
            if (value > bestValue) {
                bestValue = value;
                best = move;
            }
        }
        return best;
    }

    /**
     * True when the human won.
     */
    public boolean isWon() {
        return result == 3;
    }

    public int getResult() {
        return result;
    }

    /**
     * Takes back the human's last move and the computer's reply, if any; false when the human
     * has made no move to take back.
     */
    public boolean undo() {
        int i = history.size() - 1;
        while (i >= 0 && !history.get(i).current.isHuman()) {
            i--;
        }
        if (i < 0) {
            return false;
        }
        GameEngine position = history.get(i);
        board = position.board;
        current = position.current;
        result = position.result;
        quietMoves = position.quietMoves;
        winCount = position.winCount;
        history.subList(i, history.size()).clear();
        undoCount++;
        return true;
    }

    public int getUndoCount() {
        return undoCount;
    }

    /**
     * The most pieces the human took in one move this game.
     */
    public int getWinCount() {
        return winCount;
    }

    /**
     * True on the human's turn after DRAW_MOVES half-moves with no capture and no draught moved.
     */
    public boolean isDrawOffered() {
        return result == 0 && current.isHuman() && quietMoves >= DRAW_MOVES;
    }

    public void acceptDraw() {
        finish(2);
    }

    public void declineDraw() {
        quietMoves = 0;
    }

    /**
     * Test seam: clears the board and places pieces from rows drawn top to bottom ('w' / 'b'
     * draughts, 'W' / 'B' queens, anything else empty); the colour given moves next.
     */
    void setPosition(PlayerColor toMove, String... rows) {
        for (int y = 0; y < Geometry.SIZE; y++) {
            for (int x = 0; x < Geometry.SIZE; x++) {
                char c = rows[y].charAt(x);
                char lower = Character.toLowerCase(c);
                board[y][x] = lower == 'w' || lower == 'b'
                        ? draught(lower == 'w' ? PlayerColor.WHITE : PlayerColor.BLACK, x, y) : null;
                if (board[y][x] != null && Character.isUpperCase(c)) {
                    board[y][x] = EntityFactory.promoteToQueen(board[y][x]);
                }
            }
        }
        current = player(toMove);
    }

    private static Entity draught(PlayerColor color, int x, int y) {
        return EntityFactory.createDraught(color, new Point(x, y), 0, color == PlayerColor.BLACK);
    }

    private PieceModel player(PlayerColor color) {
        return first.getColor() == color ? first : second;
    }

    private PieceModel other() {
        return current == first ? second : first;
    }

    private void post(Object event) {
        if (!copy && !stopped) {
            EventBus.getDefault().post(event);
        }
    }

    private void finish(int result) {
        this.result = result;
        post(new MoveResultEvent(result));
    }

    private static boolean inside(int x, int y) {
        return x >= 0 && y >= 0 && x < Geometry.SIZE && y < Geometry.SIZE;
    }

    private static int forward(Entity piece) {
        return piece.isWhite() ? -1 : 1;
    }

    private boolean far(Entity piece) {
        return piece.isQueen() && "long".equals(config.getQueenMovesType());
    }

    /**
     * Moves the piece, removes the captured ones and promotes a draught ending on the far row;
     * the turn does not change.
     */
    private void apply(Move move) {
        Point from = move.getFrom();
        Point to = move.getTo();
        Entity piece = board[from.y][from.x];
        board[from.y][from.x] = null;
        for (Point p : move.getCaptured()) {
            board[p.y][p.x] = null;
        }
        quietMoves = move.getCaptured().isEmpty() && piece.isQueen() ? quietMoves + 1 : 0;
        piece.setBoardPosition(new Point(to));
        piece.setWorldPosition(Geometry.toWorldPosition(to, 0));
        if (piece.isDraught() && to.y == (piece.isWhite() ? 0 : Geometry.SIZE - 1)) {
            piece = EntityFactory.promoteToQueen(piece);
            move.setPromotion(true);
        }
        board[to.y][to.x] = piece;
    }

    /**
     * The legal moves of the player to move: captures when there are any (queen captures first
     * with queenCapturePriority, the longest only with captureType 1), else steps.
     */
    private List<Move> legalMoves() {
        List<Move> captures = new ArrayList<>();
        List<Move> steps = new ArrayList<>();
        for (int y = 0; y < Geometry.SIZE; y++) {
            for (int x = 0; x < Geometry.SIZE; x++) {
                Entity piece = board[y][x];
                if (piece == null || !piece.hasColor(current.getColor())) {
                    continue;
                }
                Point from = new Point(x, y);
                // the piece leaves its square while it captures
                board[y][x] = null;
                addCaptures(piece, from, from, new ArrayList<Point>(), new ArrayList<Point>(), captures);
                board[y][x] = piece;
                if (captures.isEmpty()) {
                    addSteps(piece, from, steps);
                }
            }
        }
        if (captures.isEmpty()) {
            return steps;
        }
        if (config.isQueenCapturePriority()) {
            List<Move> queenCaptures = new ArrayList<>();
            for (Move move : captures) {
                if (getEntityAt(move.getFrom()).isQueen()) {
                    queenCaptures.add(move);
                }
            }
            if (!queenCaptures.isEmpty()) {
                captures = queenCaptures;
            }
        }
        if (config.getCaptureType() == 1) {
            int most = 0;
            for (Move move : captures) {
                most = Math.max(most, move.getCaptured().size());
            }
            List<Move> longest = new ArrayList<>();
            for (Move move : captures) {
                if (move.getCaptured().size() == most) {
                    longest.add(move);
                }
            }
            captures = longest;
        }
        return captures;
    }

    private void addSteps(Entity piece, Point from, List<Move> out) {
        for (int[] d : DIRECTIONS) {
            if (piece.isDraught() && d[1] != forward(piece)) {
                continue;
            }
            for (int x = from.x + d[0], y = from.y + d[1]; inside(x, y) && board[y][x] == null;
                 x += d[0], y += d[1]) {
                out.add(new Move(from, Collections.singletonList(new Point(x, y)), new ArrayList<Point>()));
                if (!far(piece)) {
                    break;
                }
            }
        }
    }

    /**
     * Adds every capture sequence of the piece from square at, which it reached by path taking
     * the pieces taken. Taken pieces stay on the board until the move ends and cannot be jumped
     * again. A sequence goes on while it can: of a long queen's landing squares, only those that
     * go on capturing count when there are any.
     */
    private void addCaptures(Entity piece, Point from, Point at, List<Point> path, List<Point> taken,
                             List<Move> out) {
        for (int[] d : DIRECTIONS) {
            if (piece.isDraught() && !config.isCaptureBackward() && d[1] != forward(piece)) {
                continue;
            }
            int x = at.x + d[0];
            int y = at.y + d[1];
            while (far(piece) && inside(x, y) && board[y][x] == null) {
                x += d[0];
                y += d[1];
            }
            Point victim = new Point(x, y);
            if (!inside(x, y) || board[y][x] == null || board[y][x].hasColor(piece.getPlayerColor())
                    || taken.contains(victim)) {
                continue;
            }
            List<Move> ends = new ArrayList<>();
            boolean goesOn = false;
            for (x += d[0], y += d[1]; inside(x, y) && board[y][x] == null; x += d[0], y += d[1]) {
                path.add(new Point(x, y));
                taken.add(victim);
                int count = out.size();
                addCaptures(piece, from, path.get(path.size() - 1), path, taken, out);
                if (out.size() > count) {
                    goesOn = true;
                } else {
                    ends.add(new Move(from, new ArrayList<>(path), new ArrayList<>(taken)));
                }
                path.remove(path.size() - 1);
                taken.remove(taken.size() - 1);
                if (!far(piece)) {
                    break;
                }
            }
            if (!goesOn) {
                out.addAll(ends);
            }
        }
    }

    /**
     * A copy after the move, with the other player to move.
     */
    private GameEngine after(Move move) {
        GameEngine next = new GameEngine(this);
        next.apply(move);
        next.current = next.other();
        return next;
    }

    /**
     * Negamax with alpha-beta: the value for the player to move, who loses with no move.
     */
    private long search(int depth, long alpha, long beta) {
        List<Move> moves = legalMoves();
        if (moves.isEmpty()) {
            return -WIN - depth;
        }
        if (depth <= 0 || Thread.currentThread().isInterrupted()) {
            return evaluate();
        }
        for (Move move : moves) {
            alpha = Math.max(alpha, -after(move).search(depth - 1, -beta, -alpha));
            if (alpha >= beta) {
                break;
            }
        }
        return alpha;
    }

    /**
     * Own minus the opponent's sum of piece weights, for the player to move.
     */
    private long evaluate() {
        long value = 0;
        for (Entity entity : getEntities()) {
            value += entity.hasColor(current.getColor()) ? entity.getWeight() : -entity.getWeight();
        }
        return value;
    }

    public static class Builder {
        private PieceModel first;
        private PieceModel second;
        private GameConfig config;

        public Builder setFirst(PieceModel first) {
            this.first = first;
            return this;
        }

        public Builder setSecond(PieceModel second) {
            this.second = second;
            return this;
        }

        public Builder setConfig(GameConfig config) {
            this.config = config;
            return this;
        }

        public GameEngine build() {
            return new GameEngine(first, second, config);
        }
    }
}
