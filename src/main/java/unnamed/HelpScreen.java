package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Help (screen 14): the text of the page the opening screen set, 360 plus the page in the strings;
 * back returns to that screen.
 */
public final class HelpScreen extends MenuScreen {
    public final void onEnter() {
        title = Strings.get(66);
        showPrompt("", "", Game.rightSoft);
        display.drawWrapped(Strings.get(360 + gameState.mode), display.width - 10, (byte) 0);
    }

    public final void drawMenu(int x, int y) {
        display.drawPanel(display.centerX, y + 4, (byte) 0, Graphics.TOP | Graphics.HCENTER);
    }

    public final boolean handleKey(int key) {
        if (key == -8) {
            gameState.back();
        }
        return true;
    }
}
