/*
 * Robolectric base for UI tests: a subclass calls start(), then drives the game through helpers
 * that click, touch or post events and then run the main looper so the results show before
 * asserting. Shared static state is reset before each test and the activity is torn down after it.
 */
package pl.evdetro.ult;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import pl.evdetro.ult.events.MoveEvent;
import pl.evdetro.ult.model.PieceModel.PlayerColor;
import pl.evdetro.ult.ui.GameActivity;
import pl.evdetro.ult.utils.Prefs;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts GameActivity as Robolectric does and stops it after each test, so that no subscriber or
 * stand-in state outlives a test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<GameActivity> controller;
    protected GameActivity activity;

    @Before
    public void resetStandIns() {
        // These static fields would otherwise carry one test's values into the next.
        BillingClient.clearForTest();
        com.google.android.gms.games.e_2.clearForTest();
        com.google.android.gms.common.e.availability = 0;
        Prefs.showRulesDialog = true;
    }

    protected GameActivity start() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        // Runs tasks posted to the main looper during startup so the first screen is complete.
        idle();
        return activity;
    }

    @After
    public void stop() {
        // Null when the test never called start().
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the computer's move has come back and it is the human's turn.
     */
    protected static void waitForHumanTurn() throws InterruptedException {
        // At most 200 rounds of 50 ms, about 10 seconds; it also stops once the game has a nonzero
        // result, and returns without failing if time runs out.
        for (int i = 0; i < 200 && (GameEngine.getInstance().getResult() == 0
                && !GameEngine.getInstance().getCurrentPlayer().isHuman()); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    protected Fragment dialog(Class<?> type) {
        // Pending fragment transactions are run first; a dialog is found only if it was added
        // under its class's simple name, else null.
        idle();
        return activity.getFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    /**
     * Clicks row number index of a list dialog's RecyclerView.
     */
    protected static void clickRow(Fragment dialog, int index) {
        // The first RecyclerView found is used, and the rows are the children of its first child,
        // so index counts those.
        ViewGroup rows = (ViewGroup) find((ViewGroup) dialog.getView(), RecyclerView.class).getChildAt(0);
        rows.getChildAt(index).performClick();
        idle();
    }

    /**
     * Depth-first in child order; the root itself is never tested, and null means no match.
     */
    protected static <T extends View> T find(ViewGroup root, Class<T> type) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            T found = child instanceof ViewGroup ? find((ViewGroup) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Opens the drawer and clicks the row of that menu item.
     */
    protected void clickDrawer(int itemId) {
        NavigationView navigation = (NavigationView) activity.findViewById(R.id.navigation);
        navigation.setVisibility(View.VISIBLE);
        String title = navigation.getMenu().findItem(itemId).getTitle().toString();
        ViewGroup rows = (ViewGroup) navigation.getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Every row is taken to be a TextView, and every row with a matching title is clicked.
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(title)) {
                rows.getChildAt(i).performClick();
            }
        }
        idle();
    }

    /**
     * Clicks that drawer item and starts the activity it asked for, with its intent.
     */
    protected Activity openFromDrawer(int itemId) throws ClassNotFoundException {
        clickDrawer(itemId);
        // The intent is taken from Robolectric's queue of started activities; the drawer click
        // must have started one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * The human takes the computer's last piece: the game ends won (3).
     */
    protected static void winGame() {
        GameEngine game = GameEngine.getInstance();
        game.setPosition(PlayerColor.WHITE, "........", "........", "........", "........",
                ".b......", "w.......", "........", "........");
        // Row strings run top to bottom, so "w......." in row 5 puts the white piece at x 0, y 5,
        // with the lone black one beside it at x 1, y 4; its first legal move is posted.
        EventBus.getDefault().post(new MoveEvent(game.getLegalMoves(new Point(0, 5)).get(0), 0));
        idle();
    }

    protected void touch(Point square) {
        View board = activity.findViewById(R.id.board);
        // A cell is the shorter side over 8: an 800 by 1000 board gives 100 px, so square (2, 3)
        // is touched at (250, 350).
        float cell = Math.min(board.getWidth(), board.getHeight()) / 8f;
        // Only an ACTION_UP is sent, with no ACTION_DOWN before it.
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                (square.x + 0.5f) * cell, (square.y + 0.5f) * cell, 0));
    }
}
