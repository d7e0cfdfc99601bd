/*
 * Starts the emulator and checks that the first screen is a GameMenu whose items array holds
 * exactly these seven values in this order.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
    @Test
    public void theMidletStartsOnTheMainMenuWithItsRows() throws Exception {
        Emulator.start();
        assertTrue(Emulator.screen() instanceof GameMenu);
        assertArrayEquals(new int[] {63, 62, 64, 65, 66, 67, 68}, ((GameMenu) Emulator.screen()).items);
    }
}
