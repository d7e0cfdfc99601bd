package unnamed;

import java.util.Random;

/**
 * {@link Dice} under the names the menus use.
 */
public class Audio extends Dice {
    public static short encodeLevel(boolean full) {
        return roll(full);
    }

    public static short soundOn(boolean full) {
        return roll(full);
    }

    public static short mix(short rack, int pin, boolean on) {
        return bonus(rack, pin, on);
    }

    /** Locked, the random numbers repeat from a fixed start, so a ready-made bowler is always the same. */
    public static void setSound(boolean locked) {
        random = locked ? new Random(27) : new Random();
    }
}
