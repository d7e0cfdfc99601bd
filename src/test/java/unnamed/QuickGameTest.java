/*
 * Plays quick games from a fixed aim of four RIGHT presses: twelve strikes for a perfect game, and
 * a tenth frame of gutter, spare and strike.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class QuickGameTest {
    @Test
    public void twelveStrikesEndOnTheResultWithAPerfectGame() throws Exception {
        Emulator.start();
        Emulator.press(Emulator.DOWN, Emulator.FIRE, Emulator.FIRE);
        assertTrue(Emulator.screen() instanceof Lane);
        Emulator.press(Emulator.RIGHT, Emulator.RIGHT, Emulator.RIGHT, Emulator.RIGHT);
        // Ten frames of strikes need twelve balls, the last two being the tenth frame's extras.
        for (int ball = 0; ball < 12; ball++) {
            Emulator.bowl();
        }
        Emulator.frames(3);
        ActionMenu result = (ActionMenu) Emulator.screen();
        Engine game = Engine.getInstance();
        assertEquals(24, result.state);
        assertEquals(300, game.getPoints((byte) 0));
        assertEquals(12, game.player.strikes);
        assertEquals(300, game.player.bestScore);
        Emulator.press(Emulator.FIRE);
        assertTrue(Emulator.screen() instanceof MainMenuScreen);
    }

    @Test
    public void tenPinsAfterAGutterBallAreASpareNotAStrike() throws Exception {
        Emulator.start();
        Emulator.press(Emulator.DOWN, Emulator.FIRE, Emulator.FIRE);
        Emulator.press(Emulator.RIGHT, Emulator.RIGHT, Emulator.RIGHT, Emulator.RIGHT);
        for (int ball = 0; ball < 9; ball++) {
            Emulator.bowl();
        }
        // into the gutter in the tenth frame, then back to the aim that strikes
        for (int i = 0; i < 30; i++) {
            Emulator.press(Emulator.LEFT);
        }
        Emulator.bowl();
        for (int i = 0; i < 30; i++) {
            Emulator.press(Emulator.RIGHT);
        }
        Emulator.bowl();
        Emulator.bowl();
        Emulator.frames(3);
        // The tenth frame stores pins per ball: gutter 0, then 10 for the spare and 10 for the
        // strike.
        assertArrayEquals(new int[] {0, 10, 10}, Party.table[0].stats[9]);
        // Nine strikes before the tenth frame plus its third ball make 10; the ten pins of the
        // second ball count as a spare.
        assertEquals(9 + 1, Engine.getInstance().player.strikes);
    }
}
