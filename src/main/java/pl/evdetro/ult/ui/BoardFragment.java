/*
 * Turns game events into sounds and runs the computer's move search away from the calling thread.
 * a(Bundle) creates the SoundPlayer and a single-thread executor. f() subscribes to EventBus and
 * g() stops playback and unsubscribes. onDestroy shuts the executor down. startComputation hands a
 * MoveComputer a GameEngine built from the shared instance. That computer later posts its move as
 * a MoveEvent, which onEvent(MoveEvent) answers outside human turns by cancelling the tracked
 * task. computeTask is shared between startComputation and cancelComputation, which both touch it.
 */
package pl.evdetro.ult.ui;

import android.os.Bundle;
import android.support.v4.app.i;
import android.support.v4.app.n;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import pl.evdetro.ult.GameEngine;
import pl.evdetro.ult.rules.GameConfig;
import pl.evdetro.ult.events.CaptureEvent;
import pl.evdetro.ult.events.GameChangedEvent;
import pl.evdetro.ult.events.GameOverEvent;
import pl.evdetro.ult.events.MoveEvent;
import pl.evdetro.ult.events.MoveResultEvent;
import pl.evdetro.ult.events.PromotionEvent;
import pl.evdetro.ult.events.TurnStartEvent;
import pl.evdetro.ult.model.Move;
import pl.evdetro.ult.model.PieceModel;

public class BoardFragment extends i {
  private ExecutorService executor;
  /**
   * The pending search, kept so cancelComputation can interrupt it; null when none is tracked.
   */
  private Future computeTask;

  private SoundPlayer soundPlayer;

  public static BoardFragment newInstance() {
    return new BoardFragment();
  }

  public static BoardFragment find(n fm) {
    return (BoardFragment) fm.a(BoardFragment.class.getSimpleName());
  }

  public BoardFragment() {
    super();

    d(true);
  }

  @Override
  public void a(Bundle savedInstanceState) {
    super.a(savedInstanceState);

    soundPlayer = new SoundPlayer();
    soundPlayer.loadSounds(o());
    // One worker thread, so searches run one at a time and later submissions wait in the queue.
    executor = Executors.newSingleThreadExecutor();
  }

  @Override
  public void f() {
    super.f();
    EventBus.getDefault().register(this);
  }

  @Override
  public void g() {
    super.g();

    // Cancels the search and stops the engine before the fragment stops receiving events.
    stopPlayback();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Interrupts a running MoveComputer and drops queued ones; the executor accepts no tasks
    // afterwards.
    executor.shutdownNow();
  }

  public void stopPlayback() {
    // soundPlayer is null until a(Bundle) has run, and getGame() may return null before any game
    // was set.
    cancelComputation();
    if (soundPlayer != null) {
      soundPlayer.stopSound();
    }
    GameEngine g = getGame();
    if (g != null) {
      g.stop();
    }
  }

  public void onEvent(MoveEvent event) {
    Move move = event.getMove();
    // On a human turn only an invalid move gets a sound; otherwise the event ends any tracked
    // search.
    if (getGame().getCurrentPlayer().isHuman()) {
      if (!move.isValid()) {
        soundPlayer.playNegative();
      }
    } else {
      cancelComputation();
    }
  }

  public void onEvent(GameChangedEvent event) {
    if (getGame().isSelectable(event.getPosition())) {
      soundPlayer.playSelect();
    } else {
      soundPlayer.playNegative();
    }
  }

  public void onEvent(TurnStartEvent event) {
    if (getGame().getCurrentPlayer().isHuman()) {
      soundPlayer.playSelect();
    }
  }

  public void onEventMainThread(GameOverEvent event) {
    soundPlayer.stopSound();
  }

  public void onEvent(CaptureEvent event) {
    soundPlayer.playCapture();
  }

  public void onEvent(PromotionEvent event) {
    Move m = event.getMove();
    // Both conditions are needed: human turn and a move that is a promotion.
    if (getGame().getCurrentPlayer().isHuman() && m.isPromotion()) {
      soundPlayer.playQueen();
    }
  }

  public void onEventMainThread(MoveResultEvent event) {
    // Results 2 and 3 play the win sound, 4 the lost sound, and any other value stays silent.
    switch (event.getResult()) {
      case 2:
        soundPlayer.playWin();
        break;

      case 3:
        soundPlayer.playWin();
        break;

      case 4:
        soundPlayer.playLost();
        break;
    }
  }

  public void startComputation() {
    // The search works on a new GameEngine constructed from the current instance, not on the
    // instance itself.
    GameEngine gameCopy = new GameEngine(getGame());
    computeTask = executor.submit(new MoveComputer(gameCopy), null);
  }

  /**
   * Returns the engine singleton, which is null until setInstance has been called.
   */
  private synchronized GameEngine getGame() {
    return GameEngine.getInstance();
  }

  public void startGame(GameConfig config, PieceModel first, PieceModel second) {
    // Cancels a search for the previous game before the instance is replaced.
    stopPlayback();

    GameEngine g = new GameEngine.Builder()
            .setFirst(first)
            .setSecond(second)
            .setConfig(config)
            .build();

    GameEngine.setInstance(g);
    g.start();
  }

  /**
   * cancel(true) interrupts a running search, and the reference is cleared either way, so a second
   * call returns at once.
   */
  private synchronized void cancelComputation() {
    if (computeTask == null) {
      return;
    }

    if (!computeTask.isDone()) {
      computeTask.cancel(true);
    }
    computeTask = null;
  }

  private class MoveComputer implements Runnable {
    private GameEngine game;

    MoveComputer(GameEngine game) {
      super();

      this.game = game;
    }

    @Override
    public void run() {
      //compute move with highest priority
      Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

      long t1 = System.currentTimeMillis();
      Move m = game.computeMove();
      // The move found on the engine passed to the constructor is resolved against the live
      // instance; a null result is replaced by its fallback move.
      Move result = getGame().resolveMove(m);
      if (result == null) {
        result = getGame().getFallbackMove();
      }

      // Drops the engine reference so it can be collected while the Timer waits.
      game = null; // clear resources
      final Move gameMove = result;
      final long elapsed = System.currentTimeMillis() - t1;
      // the move is posted no sooner than 200 ms after computation started
      long delay = Math.max(0L, 200L - elapsed);
      // A new Timer per move posts the event on the Timer's thread, carrying the measured search
      // time.
      new Timer().schedule(new TimerTask() {
        @Override
        public void run() {
          EventBus.getDefault().post(new MoveEvent(gameMove, elapsed));
        }
      }, delay);
    }
  }
}
