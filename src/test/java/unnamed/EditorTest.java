/*
 * Walks the bowler editor with keys: one test builds and saves a bowler, the other submits an
 * empty name and backs out of the warning.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EditorTest {
    @Test
    public void aBowlerBuiltStepByStepIsSavedInTheTeamAndSlot() throws Exception {
        Emulator.start();
        Emulator.press(Emulator.FIRE, Emulator.DOWN, Emulator.FIRE);
        assertTrue(Emulator.screen() instanceof NameInputScreen);
        // Keys 2, 3 and 6 give the name "adm", one letter per key, and SOFT_LEFT accepts it.
        Emulator.press('2', '3', '6', Emulator.SOFT_LEFT);
        Emulator.press(Emulator.FIRE, Emulator.RIGHT, Emulator.RIGHT, Emulator.DOWN, Emulator.RIGHT, Emulator.FIRE);
        Emulator.press(Emulator.FIRE, Emulator.FIRE, Emulator.FIRE);
        assertTrue(Emulator.screen() instanceof GameMenu);
        Engine game = Engine.getInstance();
        // load reads the saved team back, and the new bowler is expected last in it and also in
        // slot 0.
        game.load();
        Unit bowler = game.getTeam().elementAt(game.getTeam().size() - 1);
        assertEquals("adm", bowler.name);
        assertEquals(10, bowler.first);
        assertEquals(8, bowler.second);
        assertEquals(7, bowler.third);
        assertEquals(2, bowler.pointsLeft);
        assertSame(bowler, game.getUnit((byte) 0));
    }

    @Test
    public void anEmptyNameIsRefusedAndBackFirstDismissesTheWarning() throws Exception {
        Emulator.start();
        Emulator.press(Emulator.FIRE, Emulator.DOWN, Emulator.FIRE);
        NameInputScreen editor = (NameInputScreen) Emulator.screen();
        Emulator.press(Emulator.SOFT_LEFT);
        assertEquals(4, editor.state);
        assertTrue(editor.awaitingText);
        // The first SOFT_RIGHT only closes the warning, leaving state 4; the second goes back to
        // state 1.
        Emulator.press(Emulator.SOFT_RIGHT);
        assertEquals(4, editor.state);
        Emulator.press(Emulator.SOFT_RIGHT);
        assertEquals(1, editor.state);
    }
}
