/*
 * Builds pieces for the board. Geometry computes world coordinates from the cell and the board
 * rotation, and a queen is made from a draught, either an existing one or one built fresh.
 */
package pl.evdetro.ult.entities;

import android.graphics.Point;
import android.graphics.PointF;

import pl.evdetro.ult.board.Geometry;
import pl.evdetro.ult.model.PieceModel.PlayerColor;

public class EntityFactory {
    public static Draught createDraught(PlayerColor color, Point position, int rotation, boolean black) {
        PointF worldPosition = Geometry.toWorldPosition(position, rotation);
        return new Draught(color, position, worldPosition, black);
    }

    /**
     * Anything other than a draught is rejected, so a queen cannot be promoted a second time.
     */
    public static Queen promoteToQueen(Entity draught) {
        if (!draught.isDraught()) {
            throw new IllegalArgumentException("You can create queen only from draught");
        }
        return new Queen((Draught) draught);
    }

    /**
     * Rebuilds a piece at its current cell for a new board rotation, and a queen is rebuilt by
     * first creating a draught and then making a queen from it. Colour and black flag carry over,
     * while the move count and legal moves start fresh.
     */
    public static Entity recreate(Entity entity, int rotation) {
        if (entity.isDraught()) {
            return createDraught(entity.getPlayerColor(), entity.getBoardPosition(), rotation, entity.isBlack());
        } else {
            return new Queen(createDraught(entity.getPlayerColor(), entity.getBoardPosition(), rotation, entity.isBlack()));
        }
    }
}
