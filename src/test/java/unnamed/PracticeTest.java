/*
 * Opens the practice screen and checks that a spare drill with pins 7 and 10 sets up the lane, and
 * that the help row shows its page.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PracticeTest {
    private void openPractice() throws Exception {
        Emulator.start();
        Emulator.press(Emulator.DOWN, Emulator.FIRE, Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.FIRE);
        assertTrue(Emulator.screen() instanceof DigitEntryScreen);
    }

    @Test
    public void sparePracticeWithPinsSevenAndTenStandsExactlyThose() throws Exception {
        openPractice();
        // Digit 0 enters pin 10; pin n is bit n - 1 of rack, so 7 and 10 give bits 6 and 9, 64 +
        // 512 = 576.
        Emulator.press(Emulator.DOWN, Emulator.FIRE, '7', '0', Emulator.FIRE, Emulator.FIRE);
        assertTrue(Emulator.screen() instanceof Lane);
        assertEquals((1 << 6) | (1 << 9), Engine.getInstance().rack);
        assertEquals(5, Engine.getInstance().difficulty);
        Emulator.bowl();
        Emulator.bowl();
        assertTrue(Emulator.screen() instanceof DigitEntryScreen);
    }

    @Test
    public void theHelpRowShowsPageFive() throws Exception {
        openPractice();
        Emulator.press(Emulator.DOWN, Emulator.DOWN, Emulator.FIRE);
        assertTrue(Emulator.screen() instanceof HelpScreen);
        TextMetrics display = Engine.getInstance().display;
        // The help text's wrapped height must match string 365 wrapped 10 pixels narrower than the
        // display.
        assertEquals(TextMetrics.wrappedHeight(Strings.get(365), display.width - 10, (byte) 0), display.wrapHeight());
        Emulator.press(Emulator.CLEAR);
        assertTrue(Emulator.screen() instanceof DigitEntryScreen);
    }
}
