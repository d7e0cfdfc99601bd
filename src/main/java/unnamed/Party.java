package unnamed;

/**
 * A bowler's place in the game being played: the bowler and the pins of each roll, 10 frames of
 * up to 3 rolls, -1 where no ball was rolled. Place 0 is the player's, place 1 an opponent's.
 */
public final class Party {
    public static Party[] table = {new Party(), new Party()};
    public Unit unit;
    public int[][] stats = new int[10][3];

    public Party() {
        clear();
    }

    public void clear() {
        for (int f = 0; f < 10; f++) {
            stats[f][0] = stats[f][1] = stats[f][2] = -1;
        }
    }

    /** The score by the rules of bowling; a ball not yet rolled counts nothing. */
    public int score() {
        int[] rolls = new int[21];
        int n = 0;
        for (int f = 0; f < 10; f++) {
            for (int r = 0; r < 3; r++) {
                if (stats[f][r] != -1) {
                    rolls[n++] = stats[f][r];
                }
            }
        }
        int total = 0;
        int i = 0;
        for (int f = 0; f < 10 && stats[f][0] != -1; f++) {
            if (f == 9) {
                total += rolls[i] + rolls[i + 1] + rolls[i + 2];
            } else if (rolls[i] == 10) {
                total += 10 + rolls[i + 1] + rolls[i + 2];
                i++;
            } else {
                total += rolls[i] + rolls[i + 1];
                if (rolls[i] + rolls[i + 1] == 10) {
                    total += rolls[i + 2];
                }
                i += 2;
            }
        }
        return total;
    }
}
