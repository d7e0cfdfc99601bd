package unnamed;

import java.util.Random;

/**
 * Pin racks as 10-bit masks, bit n-1 for pin n, and the game's random numbers.
 */
public class Dice {
    public static Random random = new Random();

    /** A full rack, or none. */
    public static short rack(boolean full) {
        return (short) (full ? 0x3ff : 0);
    }

    /** Sets (or clears) pin n in a rack. */
    public static short setPin(short rack, int pin, boolean on) {
        return (short) (on ? rack | (1 << (pin - 1)) : rack & ~(1 << (pin - 1)));
    }

    /** How many pins stand in a rack. */
    public static int count(short rack) {
        int n = 0;
        for (int pin = 0; pin < 10; pin++) {
            n += rack >> pin & 1;
        }
        return n;
    }

    /** The opponent's place in the game. */
    public static Party opponent() {
        return Party.table[1];
    }
}
