/*
 * A regular piece whose rotation is fixed at 180 and whose score weight comes from a remotely
 * configured value.
 */
package pl.evdetro.ult.entities;

import android.graphics.Point;
import android.graphics.PointF;

import pl.evdetro.ult.model.PieceModel.PlayerColor;
import pl.evdetro.ult.utils.RemoteConfigManager;

public class Draught extends Entity {

    public Draught(PlayerColor color, Point position, PointF worldPosition, boolean black) {
        // The black flag is passed through as given rather than derived from the colour.
        super(EntityType.DRAUGHT, color, position, worldPosition, 180, black);
    }

    @Override
    public long getWeight() {
        return RemoteConfigManager.draughtScore;
    }
}
