package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CanvasTest {
    @Test
    public void aKeyMapFromThePropertiesTurnsHandsetCodesIntoKeys() throws Exception {
        StringBuffer keys = new StringBuffer("Settings-Keys: 101");
        for (int code = 102; code <= 119; code++) {
            keys.append(',').append(code);
        }
        Emulator.start(keys.toString());
        Emulator.press(105, 105, 105, 103);
        assertTrue(Emulator.screen() instanceof OptionsMenu);
        Emulator.press(-102);
        assertTrue(Emulator.screen() instanceof GameMenu);
    }
}
