/*
 * Shows the sound settings as rows with a bar each, labelled with the current state from string 87
 * or 88. Keys 4, 5 and 6 all toggle the highlighted setting, then party.refresh runs; -8 goes
 * back. When GameMenu.hasSave is set at entry, the list is cut to the first row.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Options screen with two toggle settings.
 */
public final class OptionsMenu extends BaseScreen {

    public OptionsMenu() {
        optionIds = new int[]{89, 90};
    }

    public final void onEnter() {
        title = StringTable.get(65);
        setHint("");
        if (GameMenu.hasSave) {
            // Replaces the two-row array, so only the music row is drawn and only selectedIndex 0
            // can be toggled.
            optionIds = new int[]{89};
        }
    }

    public final void drawMenu(int x, int y) {
        // Centres the rows vertically: with canvas height 320, rowHeight 20 and two rows, (320 -
        // 40) / 2 = 140, plus half the host screen height.
        y = (canvas.height - Config.rowHeight * optionIds.length >> 1) + (host.screen.getHeight() >> 1);

        // 38 pixels, or 10 on a 128-pixel-wide screen, widened to the longer state label plus 12.
        int barWidth = canvas.width != 128 ? 38 : 10;
        if (TextMetrics.stringWidth((byte) 0, StringTable.get(87)) + 12 > barWidth)
            barWidth = TextMetrics.stringWidth((byte) 0, StringTable.get(87)) + 12;
        if (TextMetrics.stringWidth((byte) 0, StringTable.get(88)) + 12 > barWidth)
            barWidth = TextMetrics.stringWidth((byte) 0, StringTable.get(88)) + 12;
        x = host.screen.getWidth() - Config.rightMargin - barWidth;
        for (int h = 0; h < optionIds.length; h++) {
            drawOption(StringTable.get(optionIds[h]), x, y, h == selectedIndex, Graphics.TOP | Graphics.RIGHT, (byte) 0, false);
            int halfHeight = canvas.getTextHeight((byte) 0);
            int barOffset = (barWidth >> 1) + 5;
            canvas.drawBar(x + barOffset, y - (TextMetrics.getAscent() >> 1), barWidth, 0xe9025e, h == selectedIndex);
            // Row 0 shows the music state and row 1 the sfx state, each as an offset from string
            // 87.
            canvas.drawText(StringTable.get(87 + (h == 0 ? party.musicState : party.sfxState)), x + barOffset, y - halfHeight, (byte) 0, Graphics.TOP | Graphics.HCENTER);
            y += Config.rowSpacing;
        }
    }

    public final boolean handleKey(int key) {
        super.onKey(key);
        // Left, select and right all do the same toggle; there is no separate on or off key.
        if (key == 52 || key == 53 || key == 54) {
            switch (selectedIndex) {
            case 0:
                party.toggleMusic();
                // Resetting the feedback timer after a music change restarts its countdown.
                feedback.timer = 0L;
                break;

            case 1:
                party.sfxState ^= 1;
                break;
            }
            party.refresh();
        } else if (key == -8)
            party.back();
        return true;
    }
}
