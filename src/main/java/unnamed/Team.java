package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The bowlers the player has made, kept in the record store with the rest of the game.
 */
public final class Team {
    private final Engine game;
    private final Vector units = new Vector();

    public Team(Engine game) {
        this.game = game;
    }

    public void add(Unit unit) {
        units.addElement(unit);
        game.save();
    }

    public void save(Draft draft) {
        add(draft);
    }

    public int size() {
        return units.size();
    }

    public Unit elementAt(int i) {
        return (Unit) units.elementAt(i);
    }

    public int indexOf(Unit unit) {
        return unit == null ? -1 : units.indexOf(unit);
    }

    public void write(DataOutputStream out) throws IOException {
        out.writeShort(units.size());
        for (int i = 0; i < units.size(); i++) {
            elementAt(i).write(out);
        }
    }

    /** Reads the team into the bowlers already held, so a game in play keeps its bowler. */
    public void read(DataInputStream in) throws IOException {
        int n = in.readShort();
        units.setSize(n);
        for (int i = 0; i < n; i++) {
            if (units.elementAt(i) == null) {
                units.setElementAt(new Draft(), i);
            }
            elementAt(i).read(in);
        }
    }
}
