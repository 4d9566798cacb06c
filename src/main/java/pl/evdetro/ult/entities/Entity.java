/*
 * Base class for board pieces, keeping the piece type, colour, board cell, on-screen world
 * position, a cached list of legal moves and a move counter. Subclasses only supply the weight.
 * The world position object is created once and updated in place, so a reference obtained from
 * getWorldPosition follows later position changes.
 */
package pl.evdetro.ult.entities;

import android.graphics.Point;
import android.graphics.PointF;
import android.support.annotation.Keep;

import java.util.List;

import pl.evdetro.ult.model.PieceModel.PlayerColor;
import pl.evdetro.ult.model.Move;
import pl.evdetro.ult.utils.Prefs;

public abstract class Entity {
    private final EntityType type;

    private final PlayerColor playerColor;
    private final int rotation;
    private final boolean black;
    /**
     * The object is never replaced, because setWorldPosition copies coordinates into it.
     */
    private PointF worldPosition = new PointF();
    private Point boardPosition;
    /**
     * Null until it is set, and null again after clearLegalMoves.
     */
    private List<Move> legalMoves;
    private int moveCount;
    private boolean enabled = true;

    // 3 for white pieces, 2 for the other color
    public int getDirectionCount() {
        return isWhite() ? 3 : 2;
    }

    Entity(EntityType type, PlayerColor playerColor, int rotation, boolean black) {
        this.type = type;
        this.playerColor = playerColor;
        this.rotation = rotation;
        this.black = black;
        moveCount = 0;
    }

    /**
     * Derives black from whether the colour is BLACK.
     */
    Entity(EntityType type, PlayerColor playerColor, Point position, PointF worldPosition, int rotation) {
        this(type, playerColor, position, worldPosition, rotation, PlayerColor.BLACK.equals(playerColor));
    }

    /**
     * The setters run after the base constructor, so worldPosition already exists when the
     * coordinates are copied into it.
     */
    Entity(EntityType type, PlayerColor playerColor, Point boardPosition, PointF worldPosition, int rotation, boolean black) {
        this(type, playerColor, rotation, black);
        setBoardPosition(boardPosition);
        setWorldPosition(worldPosition);
    }

    public void setBoardPosition(Point position) {
        this.boardPosition = position;
    }

    public Point getBoardPosition() {
        return boardPosition;
    }

    /**
     * Returns false when no board cell has been set, even if the argument is null.
     */
    public boolean isAt(Point position) {
        return boardPosition != null && boardPosition.equals(position);
    }

    public abstract long getWeight();

    public int getRotation() {
        return rotation;
    }

    public void clearLegalMoves() {
        legalMoves = null;
    }

    public boolean isWhite() {
        return PlayerColor.WHITE.equals(playerColor);
    }

    public boolean isDraught() {
        return EntityType.DRAUGHT.equals(type);
    }

    public boolean isQueen() {
        return EntityType.QUEEN.equals(type);
    }

    /**
     * Throws if this piece was built with a null colour.
     */
    public boolean hasColor(PlayerColor color) {
        return playerColor.equals(color);
    }

    public PlayerColor getPlayerColor() {
        return playerColor;
    }

    @Keep
    public void setWorldPosition(PointF position) {
        // Copies the values instead of storing the argument, so the caller can keep reusing its
        // PointF.
        this.worldPosition.x = position.x;
        this.worldPosition.y = position.y;
    }

    @Keep
    public PointF getWorldPosition() {
        return worldPosition;
    }

    public List<Move> getLegalMoves() {
        return legalMoves;
    }

    public void setLegalMoves(List<Move> legalMoves) {
        this.legalMoves = legalMoves;
    }

    public boolean isBlack() {
        return black;
    }

    @Override
    public String toString() {
        return "Entity{" +
                "mPlayerColor=" + playerColor +
                ", mBoardPosition=" + boardPosition +
                '}';
    }

    public int getMoveCount() {
        return moveCount;
    }

    public void incrementMoveCount() {
        moveCount++;
    }

    public void resetMoveCount() {
        this.moveCount = 0;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * A piece is active only while it is enabled and the capture animation preference is on.
     */
    public boolean isActive() {
        return enabled && Prefs.captureAnimation;
    }

    public enum EntityType {
        DRAUGHT,
        QUEEN
    }
}
