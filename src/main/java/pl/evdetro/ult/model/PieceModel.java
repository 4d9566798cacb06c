package pl.evdetro.ult.model;

/**
 * A player of the game: the human or one computer level, with the colour it plays.
 */
public class PieceModel {
    public enum PlayerColor {
        WHITE,
        BLACK
    }

    private final PlayerColor color;
    private final String id;

    public PieceModel(PlayerColor color, String id) {
        this.color = color;
        this.id = id;
    }

    public PlayerColor getColor() {
        return color;
    }

    public String getId() {
        return id;
    }

    public boolean isHuman() {
        return "human".equals(id);
    }
}
