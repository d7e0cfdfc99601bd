/*
 * Keeps a question or notice for a screen and paints it as a centred box; show stores the text,
 * draw paints it each frame and sets the owner's soft-key labels to match, and handleKey turns
 * BaseScreen's keypad codes into an answer.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The box that asks a question over a screen. Type 1 asks yes or no; any other type only tells.
 * handleKey answers 1 for yes (select), 0 for no (back) and -1 for any other key.
 */
public final class Dialog {
    private BaseScreen owner;
    private String caption;
    private String text = "";
    private byte type;

    public void show(Game owner, String caption, String text, byte type, byte selected) {
        // The owner must be a BaseScreen or null, or this cast throws.
        this.owner = (BaseScreen) owner;
        this.caption = caption;
        this.text = text;
        this.type = type;
    }

    public void showAlert(Game owner, String caption, String text, byte type, byte selected) {
        show(owner, caption, text, type, selected);
    }

    /**
     * The type is not read here, so a notice answers keys just as a question does.
     */
    public byte handleKey(int key) {
        if (key == 53) {
            return 1;
        }
        if (key == -8) {
            return 0;
        }
        return -1;
    }

    public void draw(TextMetrics g) {
        String title = caption != null ? caption : owner != null ? owner.title : "";
        int width = g.width - 16;
        Vector lines = TextMetrics.wrap(text, width - 12, (byte) 0);
        int line = TextMetrics.fontHeight((byte) 0);
        // One row for the title plus one per wrapped line, and 20 pixels of padding: two lines in
        // a 10-pixel font give 50, placed at top 55 on a 160-pixel screen.
        int height = (lines.size() + 1) * line + 20;
        int top = (g.height - height) >> 1;
        g.fillBox(8, top, width, height, 0xe9025e, 0xffffff);
        g.drawString(title, g.centerX, top + 6, (byte) 1, Graphics.TOP | Graphics.HCENTER);
        for (int i = 0; i < lines.size(); i++) {
            g.drawString((String) lines.elementAt(i), g.centerX, top + 12 + (i + 1) * line, (byte) 0, Graphics.TOP | Graphics.HCENTER);
        }
        // The labels are only stored here; finishFrame draws them, so draw must come before it to
        // show them in the same frame.
        if (owner != null) {
            if (type == 1) {
                owner.paintPrompt(Strings.get(95), "", Strings.get(94));
            } else {
                owner.paintPrompt(Strings.get(153), "", "");
            }
        }
    }

    public void showScreen(TextMetrics g) {
        draw(g);
    }
}
