package pl.evdetro.ult.ui;

import android.animation.ObjectAnimator;
import android.animation.PointFEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

import de.greenrobot.event.EventBus;

import pl.evdetro.ult.GameEngine;
import pl.evdetro.ult.board.Geometry;
import pl.evdetro.ult.entities.Entity;
import pl.evdetro.ult.events.MoveEvent;
import pl.evdetro.ult.events.MoveResultEvent;
import pl.evdetro.ult.events.TurnStartEvent;
import pl.evdetro.ult.model.Move;
import pl.evdetro.ult.ui.dialogs.DrawDialog;

/**
 * Joins the shared game to the screen: applies the moves of the player to move, starts the
 * computer's search on its turn, offers draws and hands the end of a game to the activity.
 */
public class GameController {
    private static final long CAPTURE_STEP_MILLIS = 250;

    private final GameActivity activity;
    private final BoardFragment boardFragment;
    private final View board;
    private int lastResult;

    public GameController(GameActivity activity, BoardFragment boardFragment, View board) {
        this.activity = activity;
        this.boardFragment = boardFragment;
        this.board = board;
        EventBus.getDefault().register(this);
    }

    public void release() {
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(MoveEvent event) {
        GameEngine game = GameEngine.getInstance();
        Move move = event.getMove().isValid() ? game.resolveMove(event.getMove()) : null;
        if (move != null) {
            game.makeMove(move);
            animateCapture(game.getEntityAt(move.getTo()), move);
        }
        board.invalidate();
    }

    /**
     * With the capture animation on, a capturing piece travels from its start square through each
     * landing square, the board redrawn on each frame.
     */
    private void animateCapture(Entity piece, Move move) {
        if (piece == null || move.getCaptured().isEmpty() || !piece.isActive()) {
            return;
        }
        Object[] positions = new Object[move.getPath().size() + 1];
        positions[0] = Geometry.toWorldPosition(move.getFrom(), 0);
        for (int i = 1; i < positions.length; i++) {
            positions[i] = Geometry.toWorldPosition(move.getPath().get(i - 1), 0);
        }
        ObjectAnimator animator = ObjectAnimator.ofObject(piece, "worldPosition", new PointFEvaluator(), positions);
        animator.setDuration(CAPTURE_STEP_MILLIS * move.getPath().size());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                board.invalidate();
            }
        });
        animator.start();
    }

    public void onEventMainThread(TurnStartEvent event) {
        board.invalidate();
        GameEngine game = GameEngine.getInstance();
        if (!game.getCurrentPlayer().isHuman()) {
            boardFragment.startComputation();
        } else if (game.isDrawOffered()) {
            activity.showDialog(new DrawDialog());
        }
    }

    public void onEventMainThread(MoveResultEvent event) {
        lastResult = event.getResult();
        board.invalidate();
        activity.onGameFinished(lastResult);
    }

    public void acceptDraw() {
        GameEngine.getInstance().acceptDraw();
    }

    public void declineDraw() {
        GameEngine.getInstance().declineDraw();
    }

    /**
     * True when the last finished game was won by the human.
     */
    public boolean isRateAppAllowed() {
        return lastResult == 3;
    }
}
