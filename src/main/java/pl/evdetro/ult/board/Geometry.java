package pl.evdetro.ult.board;

import android.graphics.Point;
import android.graphics.PointF;

/**
 * Board squares (x column, y row, 0 to 7) to drawing positions in board units: square centres.
 */
public class Geometry {
    public static final int SIZE = 8;

    public static PointF toWorldPosition(Point position, int rotation) {
        float x = position.x + 0.5f;
        float y = position.y + 0.5f;
        if (rotation == 180) {
            return new PointF(SIZE - x, SIZE - y);
        }
        return new PointF(x, y);
    }
}
