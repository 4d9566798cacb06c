package pl.evdetro.ult.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import de.greenrobot.event.EventBus;

import pl.evdetro.ult.GameEngine;
import pl.evdetro.ult.R;
import pl.evdetro.ult.board.Geometry;
import pl.evdetro.ult.entities.Entity;
import pl.evdetro.ult.events.GameChangedEvent;
import pl.evdetro.ult.events.MoveEvent;
import pl.evdetro.ult.model.Move;
import pl.evdetro.ult.utils.Prefs;

/**
 * Draws the shared game and turns the human's touches into GameChangedEvents and MoveEvents.
 */
public class BoardView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Point selected;

    public BoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float cell() {
        return Math.min(getWidth(), getHeight()) / (float) Geometry.SIZE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        GameEngine game = GameEngine.getInstance();
        if (game == null) {
            return;
        }
        TypedArray colors = getContext().obtainStyledAttributes(Prefs.boardTheme, R.styleable.BoardTheme);
        float cell = cell();
        for (int y = 0; y < Geometry.SIZE; y++) {
            for (int x = 0; x < Geometry.SIZE; x++) {
                paint.setColor(colors.getColor((x + y) % 2 == 0
                        ? R.styleable.BoardTheme_boardLightColor : R.styleable.BoardTheme_boardDarkColor, 0));
                canvas.drawRect(x * cell, y * cell, (x + 1) * cell, (y + 1) * cell, paint);
            }
        }
        if (selected != null) {
            paint.setColor(colors.getColor(R.styleable.BoardTheme_boardSelectColor, 0));
            canvas.drawRect(selected.x * cell, selected.y * cell, (selected.x + 1) * cell, (selected.y + 1) * cell, paint);
            if (Prefs.helpEnabled) {
                paint.setColor(colors.getColor(R.styleable.BoardTheme_boardTargetColor, 0));
                for (Move move : game.getLegalMoves(selected)) {
                    PointF target = Geometry.toWorldPosition(move.getTo(), 0);
                    canvas.drawCircle(target.x * cell, target.y * cell, cell / 6, paint);
                }
            }
        }
        colors.recycle();
        for (Entity entity : game.getEntities()) {
            PointF position = entity.getWorldPosition();
            paint.setColor(entity.isWhite() ? Color.WHITE : Color.BLACK);
            canvas.drawCircle(position.x * cell, position.y * cell, cell * 0.4f, paint);
            if (entity.isQueen()) {
                paint.setColor(Color.rgb(230, 180, 0));
                canvas.drawCircle(position.x * cell, position.y * cell, cell * 0.2f, paint);
            }
        }
    }

    /**
     * Only the human's turn takes touches: a touch on the computer's turn would stop its search.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        GameEngine game = GameEngine.getInstance();
        if (event.getAction() != MotionEvent.ACTION_UP || game == null || game.getResult() != 0
                || !game.getCurrentPlayer().isHuman()) {
            return true;
        }
        Point square = new Point((int) (event.getX() / cell()), (int) (event.getY() / cell()));
        EventBus bus = EventBus.getDefault();
        if (selected != null) {
            for (Move move : game.getLegalMoves(selected)) {
                if (move.getTo().equals(square)) {
                    selected = null;
                    bus.post(new MoveEvent(move, 0));
                    return true;
                }
            }
        }
        boolean selectable = game.isSelectable(square);
        if (selectable || selected == null) {
            selected = selectable ? square : null;
            bus.post(new GameChangedEvent(square));
        } else {
            bus.post(new MoveEvent(Move.invalid(selected, square), 0));
        }
        invalidate();
        return true;
    }
}
