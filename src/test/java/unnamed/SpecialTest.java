/*
 * Drives the emulator through a game saved on day 5. It opens the one unlocked stage, steers left
 * and bowls twenty balls, then accepts the menu that follows. It checks that a new lane starts
 * with target 200 over 10 frames.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SpecialTest {
    @Test
    public void aMissedSpecialOffersToPlayItAgain() throws Exception {
        Emulator.start();
        Engine game = Engine.getInstance();
        game.day = 5;
        game.save();
        Emulator.press(Emulator.DOWN, Emulator.FIRE, Emulator.DOWN, Emulator.DOWN, Emulator.FIRE);
        assertEquals(1, StageMenu.unlockedLevels);
        Emulator.press(Emulator.DOWN, Emulator.FIRE);
        assertTrue(Emulator.screen() instanceof Lane);
        for (int i = 0; i < 40; i++) {
            Emulator.press(Emulator.LEFT);
        }
        for (int ball = 0; ball < 20; ball++) {
            Emulator.bowl();
        }
        // The cast below throws if any screen other than an ActionMenu is showing after these
        // frames.
        Emulator.frames(3);
        assertEquals(13, ((ActionMenu) Emulator.screen()).state);
        Emulator.press(Emulator.FIRE);
        Emulator.frames(3);
        assertTrue(Emulator.screen() instanceof Lane);
        assertEquals(200, game.target);
        assertEquals(10, game.frames);
    }
}
