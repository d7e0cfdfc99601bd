/*
 * Plays the first challenge level through the emulator with two aimed balls and checks that the
 * unlock reaches the record store and the stage menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ChallengeTest {
    /**
     * Sends one key the given number of times, each as a full press, release and frame wait.
     */
    private static void press(int key, int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Emulator.press(key);
        }
    }

    @Test
    public void clearingLevelOneUnlocksLevelTwoInTheSave() throws Exception {
        Emulator.start();
        Emulator.press(Emulator.DOWN, Emulator.FIRE, Emulator.DOWN, Emulator.DOWN, Emulator.FIRE);
        assertTrue(Emulator.screen() instanceof StageMenu);
        Emulator.press(Emulator.FIRE, Emulator.FIRE);
        assertTrue(Emulator.screen() instanceof Lane);
        // pin 10 far on the right, then pin 3 nearer the middle
        press(Emulator.RIGHT, 13);
        Emulator.bowl();
        press(Emulator.LEFT, 5);
        Emulator.bowl();
        Emulator.frames(3);
        assertEquals(8, ((ActionMenu) Emulator.screen()).state);
        Engine game = Engine.getInstance();
        // Zeroing the flag in memory first shows that the 1 read back by load came from the store.
        game.skillFlags[1] = 0;
        game.load();
        assertEquals(1, game.skillFlags[1]);
        assertEquals(1, game.skillIndex);
        Emulator.press(Emulator.FIRE);
        assertTrue(Emulator.screen() instanceof StageMenu);
        assertEquals(1, StageMenu.currentLevel);
    }
}
