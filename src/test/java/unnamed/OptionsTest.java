/*
 * Turns effects off in the options, then sets sfxState back to 1 in memory so that load must
 * restore the stored 0, with music left on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OptionsTest {
    @Test
    public void theEffectsSwitchIsReadBackFromTheStore() throws Exception {
        Emulator.start();
        Engine game = Engine.getInstance();
        Emulator.press(Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.FIRE, Emulator.DOWN, Emulator.FIRE);
        assertEquals(0, game.sfxState);
        game.sfxState = 1;
        game.load();
        assertEquals(0, game.sfxState);
        assertEquals(1, game.musicState);
    }
}
