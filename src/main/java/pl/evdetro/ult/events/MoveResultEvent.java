package pl.evdetro.ult.events;

/**
 * The end of a game: 2 draw, 3 the human won, 4 the human lost.
 */
public class MoveResultEvent {
    private final int result;

    public MoveResultEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
