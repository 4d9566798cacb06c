/*
 * The promoted piece, which takes colour, cell and world position from its source piece, fixes its
 * rotation at 180 and reads its weight from remote configuration.
 */
package pl.evdetro.ult.entities;

import pl.evdetro.ult.utils.RemoteConfigManager;

public class Queen extends Entity {

    /**
     * Create queen from draught
     */
    public Queen(Draught draught) {
        // Uses the constructor that derives black from the colour, so the source piece's own black
        // flag is not carried over.
        super(EntityType.QUEEN, draught.getPlayerColor(), draught.getBoardPosition(),
                draught.getWorldPosition(), 180);
    }

    public Queen(Entity queen) {
        super(EntityType.QUEEN, queen.getPlayerColor(), queen.getBoardPosition(),
                queen.getWorldPosition(), 180);
    }

    @Override
    public long getWeight() {
        return RemoteConfigManager.queenScore;
    }
}
