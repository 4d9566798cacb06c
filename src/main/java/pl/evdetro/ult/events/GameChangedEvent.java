/*
 * Carries one board Point, set once when built and read through getPosition.
 */
package pl.evdetro.ult.events;

import android.graphics.Point;

public class GameChangedEvent {
    private final Point position;

    public GameChangedEvent(Point position) {
        this.position = position;
    }

    public Point getPosition() {
        return position;
    }
}
