/*
 * Checks, through the emulator, that a JAD key map reaches the menus and that hiding the canvas
 * pauses the lane until a key.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CanvasTest {
    /** Starts with a key map that gives the handset's keys the codes 101 to 119. */
    private static GameCanvas2 start() throws Exception {
        StringBuffer keys = new StringBuffer("Settings-Keys: 101");
        for (int code = 102; code <= 119; code++) {
            keys.append(',').append(code);
        }
        // Emulator.start uses these lines only on its first launch, so this map holds for both
        // tests.
        return Emulator.start(keys.toString());
    }

    @Test
    public void aKeyMapFromThePropertiesTurnsHandsetCodesIntoKeys() throws Exception {
        start();
        // 105 three times then 103 reach the options, as DOWN three times then FIRE do in
        // MainMenuTest.
        Emulator.press(105, 105, 105, 103);
        assertTrue(Emulator.screen() instanceof OptionsMenu);
        Emulator.press(-102);
        assertTrue(Emulator.screen() instanceof GameMenu);
    }

    @Test
    public void leavingTheApplicationHoldsTheLaneUntilAKey() throws Exception {
        GameCanvas2 canvas = start();
        Emulator.press(Emulator.DOWN, Emulator.FIRE, Emulator.FIRE);
        canvas.hideNotify();
        canvas.showNotify();
        assertTrue(Config.paused);
        Emulator.press(Emulator.FIRE);
        assertFalse(Config.paused);
        // Sixty quiet frames with no roll show that the FIRE which resumed did not also throw the
        // ball.
        Emulator.frames(60);
        assertEquals(0, Emulator.rolls());
        Emulator.bowl();
        assertEquals(1, Emulator.rolls());
    }
}
