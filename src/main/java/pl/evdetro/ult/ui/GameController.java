package pl.evdetro.ult.ui;

import android.view.View;

import pl.evdetro.ult.GameEngine;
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
    private final GameActivity activity;
    private final BoardFragment boardFragment;
    private final View board;
    private int lastResult;

    public GameController(GameActivity activity, BoardFragment boardFragment, View board) {
        this.activity = activity;
        this.boardFragment = boardFragment;
        this.board = board;
        a.a.a.c.a().a(this);
    }

    public void release() {
        a.a.a.c.a().c(this);
    }

    public void onEventMainThread(MoveEvent event) {
        GameEngine game = GameEngine.getInstance();
        Move move = event.getMove().isValid() ? game.resolveMove(event.getMove()) : null;
        if (move != null) {
            game.makeMove(move);
        }
        board.invalidate();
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
