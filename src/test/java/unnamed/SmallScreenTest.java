package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The layouts of a screen lower than 160 pixels. */
public class SmallScreenTest {
    private static boolean drawn(int region) {
        for (int i = 0; i < GameCanvasScreen.touchRegionCount; i++) {
            if (GameCanvasScreen.touchRegions[i][0] == region) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theBallGridPagesSixAtATimeSoTheSelectedBallIsDrawn() throws Exception {
        Emulator.start("Settings-Size: 176x150");
        assertTrue(Layout.narrow);
        Emulator.press(Emulator.FIRE, Emulator.DOWN, Emulator.FIRE);
        Emulator.press('2', '3', Emulator.SOFT_LEFT);
        NameInputScreen editor = (NameInputScreen) Emulator.screen();
        assertEquals(5, editor.state);
        Emulator.press(Emulator.DOWN, Emulator.DOWN);
        // the regions are registered while a frame draws, so a read can fall mid-frame: read a few
        for (int frame = 0; frame < 10 && !(drawn(6) && drawn(11) && !drawn(5)); frame++) {
            Emulator.frames(1);
        }
        assertTrue(drawn(6) && drawn(11) && !drawn(5));
    }
}
