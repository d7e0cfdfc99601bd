/*
 * Starts with the demo property and checks the screen flags it sets, and that the key path
 * reaching StageMenu in ChallengeTest opens MainMenuScreen here.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DemoTest {
    @Test
    public void theDemoKeepsItsRowsLocked() throws Exception {
        Emulator.start("C2M-Demo: true");
        assertTrue(Game.wideScreen && Game.touchMode && GameMenu.small);
        Emulator.press(Emulator.FIRE);
        assertTrue(Emulator.screen() instanceof GameMenu);
        Emulator.press(Emulator.DOWN, Emulator.FIRE, Emulator.DOWN, Emulator.DOWN, Emulator.FIRE);
        assertTrue(Emulator.screen() instanceof MainMenuScreen);
    }
}
