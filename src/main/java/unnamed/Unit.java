package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A bowler. The editor fills name, ball (selected), stats (first, second, third with pointsLeft
 * to spend), gender and colour (portrait); games add strikes, best score, ball speed, wins and
 * awards. The other editor's names for stats and colour are kept for it alone.
 */
public class Unit {
    public String name = "";
    public byte kind;
    public byte gender;
    public byte first;
    public byte second;
    public byte third;
    public byte pointsLeft;
    public byte selected;
    public byte portrait;
    public byte strength;
    public byte agility;
    public byte intellect;
    public byte points;
    public byte colorIndex;
    public int strikes;
    public int bestScore;
    public int speed;
    public int wins;
    public Award[] awards = new Award[7];

    public Unit() {
        for (int i = 0; i < awards.length; i++) {
            awards[i] = new Award();
        }
    }

    public void write(DataOutputStream out) throws IOException {
        out.writeUTF(name);
        out.write(new byte[] {kind, gender, first, second, third, pointsLeft, selected, portrait});
        out.writeInt(strikes);
        out.writeInt(bestScore);
        out.writeInt(speed);
        out.writeInt(wins);
        for (int i = 0; i < awards.length; i++) {
            out.writeByte(awards[i].kind);
            out.writeInt(awards[i].time);
        }
    }

    /** Reads what write wrote into this bowler. */
    public void read(DataInputStream in) throws IOException {
        name = in.readUTF();
        byte[] b = new byte[8];
        in.readFully(b);
        kind = b[0];
        gender = b[1];
        first = b[2];
        second = b[3];
        third = b[4];
        pointsLeft = b[5];
        selected = b[6];
        portrait = b[7];
        strikes = in.readInt();
        bestScore = in.readInt();
        speed = in.readInt();
        wins = in.readInt();
        for (int i = 0; i < awards.length; i++) {
            awards[i].kind = in.readByte();
            awards[i].time = in.readInt();
        }
    }
}
