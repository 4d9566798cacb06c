/*
 * Carries the move that promoted a piece; GameEngine posts it for that move.
 */
package pl.evdetro.ult.events;

import pl.evdetro.ult.model.Move;

public class PromotionEvent {
    private final Move move;

    public PromotionEvent(Move move) {
        this.move = move;
    }

    public Move getMove() {
        return move;
    }
}
