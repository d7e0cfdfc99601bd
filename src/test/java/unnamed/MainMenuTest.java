/*
 * Checks the main menu by keys and by touch: opening and leaving the options, refusing the quit
 * question, and selecting then opening a row.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MainMenuTest {
    @Test
    public void keysOpenTheOptionsAndBackReturnsToTheMenu() throws Exception {
        Emulator.start();
        Emulator.press(Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.FIRE);
        assertTrue(Emulator.screen() instanceof OptionsMenu);
        Emulator.press(Emulator.SOFT_RIGHT);
        assertTrue(Emulator.screen() instanceof GameMenu);
    }

    @Test
    public void theQuitQuestionAnsweredNoReturnsToTheList() throws Exception {
        Emulator.start();
        GameMenu menu = (GameMenu) Emulator.screen();
        Emulator.press(Emulator.CLEAR);
        assertTrue(menu.quitConfirm);
        Emulator.press(Emulator.SOFT_RIGHT);
        assertFalse(menu.quitConfirm);
        assertFalse(menu.creditsShown);
    }

    @Test
    public void aTouchOnTheSelectedRowOpensIt() throws Exception {
        Emulator.start();
        GameMenu menu = (GameMenu) Emulator.screen();
        int region = 0;
        // Finds the first touch region whose first entry is 1; entry 2 is used as its top, and the
        // touch lands 2 pixels below it at x 20.
        while (GameCanvasScreen.touchRegions[region][0] != 1) {
            region++;
        }
        int row = GameCanvasScreen.touchRegions[region][2] + 2;
        Emulator.touch(20, row);
        assertEquals(1, menu.selected);
        // A touch on the row already selected opens it instead of selecting it again.
        Emulator.touch(20, row);
        assertTrue(Emulator.screen() instanceof MainMenuScreen);
        Emulator.press(Emulator.CLEAR);
    }
}
