/*
 * Stores a move as a start square, the ordered landing squares and the squares of taken pieces.
 * The public constructor always marks a move valid, while invalid() builds a one-square path with
 * no captures. getTo returns the last landing square, so an empty path makes it throw. sameAs
 * compares start, path and captures with equals and ignores the valid and promotion flags.
 */
package pl.evdetro.ult.model;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * A piece's start square, the squares it lands on in order and the squares of the pieces it takes.
 */
public class Move {
    private final Point from;
    private final List<Point> path;
    private final List<Point> captured;
    private final boolean valid;
    /**
     * Not final: the engine sets it after construction when a draught ends on the far row.
     */
    private boolean promotion;

    public Move(Point from, List<Point> path, List<Point> captured) {
        this(from, path, captured, true);
    }

    private Move(Point from, List<Point> path, List<Point> captured, boolean valid) {
        this.from = from;
        this.path = path;
        this.captured = captured;
        this.valid = valid;
    }

    /**
     * A human's attempt that no rule allows.
     */
    public static Move invalid(Point from, Point to) {
        List<Point> path = new ArrayList<>();
        path.add(to);
        return new Move(from, path, new ArrayList<Point>(), false);
    }

    public Point getFrom() {
        return from;
    }

    public Point getTo() {
        return path.get(path.size() - 1);
    }

    public List<Point> getPath() {
        return path;
    }

    public List<Point> getCaptured() {
        return captured;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isPromotion() {
        return promotion;
    }

    public void setPromotion(boolean promotion) {
        this.promotion = promotion;
    }

    public boolean sameAs(Move other) {
        // Lists compare element by element, so the same landing squares or captures in a different
        // order do not match.
        return other != null && from.equals(other.from) && path.equals(other.path)
                && captured.equals(other.captured);
    }
}
