/*
 * Pairs a Move with an elapsed long; both fields are final and set once in the constructor.
 */
package pl.evdetro.ult.events;

import pl.evdetro.ult.model.Move;

public class MoveEvent {
    private final Move move;
    private final long elapsed;

    public MoveEvent(Move move, long elapsed) {
        this.move = move;
        this.elapsed = elapsed;
    }

    public Move getMove() {
        return move;
    }
}
