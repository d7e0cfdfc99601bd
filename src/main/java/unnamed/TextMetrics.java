package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The drawing context every screen draws through (its canvas, graphics, painter or display), and
 * the static metrics of the game's three fonts. A text block is prepared with its width and font
 * (drawWrapped, showLine, drawTitle, ...) and drawn later, wrapped with the font size in force at
 * that moment, alone (drawFrame, drawTextAt, drawPanel, ...) or under a caption (drawCaption, ...).
 */
public class TextMetrics {
    private static final int[] SIZES = {Font.SIZE_SMALL, Font.SIZE_MEDIUM, Font.SIZE_LARGE};
    /** Size step of fonts 0, 1 and 2: 0 small, 1 medium, 2 large. */
    private static final int[] settings = {1, 1, 0};

    public Graphics graphics;
    public int width;
    public int height;
    public int centerX;
    public int centerY;
    public int midY;
    public int bottom;
    /** The bottom of the text block drawn last. */
    public int blockBottom;

    private String blockText = "";
    private int blockWidth;
    private byte blockFont;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = bottom = height;
        centerX = width >> 1;
        centerY = midY = height >> 1;
    }

    // ---- fonts

    public static Font font(byte font) {
        int step = settings[font];
        return Font.getFont(Font.FACE_SYSTEM, font == 1 ? Font.STYLE_BOLD : Font.STYLE_PLAIN, SIZES[step < 0 ? 0 : step > 2 ? 2 : step]);
    }

    public static int getSetting(byte font) {
        return settings[font];
    }

    public static void setSetting(byte font, int step) {
        settings[font] = step;
    }

    public static int fontSize(byte font) {
        return getSetting(font);
    }

    public static void setFontSize(byte font, int step) {
        setSetting(font, step);
    }

    public static int getSize(byte font) {
        return getSetting(font);
    }

    public static void setSize(byte font, int step) {
        setSetting(font, step);
    }

    public static int stringWidth(byte font, String text) {
        return font(font).stringWidth(text);
    }

    public static int measure(byte font, String text) {
        return stringWidth(font, text);
    }

    public static int textWidth(byte font, String text) {
        return stringWidth(font, text);
    }

    public static int fontHeight(byte font) {
        return font(font).getHeight();
    }

    public static int lineHeight(byte font) {
        return fontHeight(font);
    }

    public static int getHeight(byte font) {
        return fontHeight(font);
    }

    public static int textHeight(byte font) {
        return fontHeight(font);
    }

    public static int spacing(byte font) {
        return fontHeight(font);
    }

    /** Height of font 1, the one most rows are written in. */
    public static int fontHeight() {
        return fontHeight((byte) 1);
    }

    public static int lineHeight() {
        return fontHeight();
    }

    public static int charHeight() {
        return fontHeight();
    }

    public static int getAscent() {
        return fontHeight();
    }

    public static int ascent() {
        return fontHeight();
    }

    /** Half the font's height: taken from a row's centre, the top of one line centred on it. */
    public int getTextHeight(byte font) {
        return fontHeight(font) >> 1;
    }

    public int lineSize(byte font) {
        return getTextHeight(font);
    }

    /** Splits text into lines no wider than width, breaking at spaces and at '\n'. */
    public static Vector wrap(String text, int width, byte font) {
        Font f = font(font);
        Vector lines = new Vector();
        int start = 0;
        while (start <= text.length()) {
            int newline = text.indexOf('\n', start);
            String paragraph = text.substring(start, newline < 0 ? text.length() : newline);
            while (f.stringWidth(paragraph) > width && paragraph.length() > 1) {
                int cut = paragraph.length() - 1;
                while (cut > 0 && f.stringWidth(paragraph.substring(0, cut)) > width) {
                    cut--;
                }
                int space = paragraph.lastIndexOf(' ', cut);
                if (space > 0) {
                    cut = space;
                }
                lines.addElement(paragraph.substring(0, cut < 1 ? 1 : cut));
                paragraph = paragraph.substring(cut < 1 ? 1 : cut).trim();
            }
            lines.addElement(paragraph);
            if (newline < 0) {
                break;
            }
            start = newline + 1;
        }
        return lines;
    }

    public static int wrappedHeight(String text, int width, byte font) {
        return wrap(text, width, font).size() * fontHeight(font);
    }

    // ---- the prepared text block

    public void drawWrapped(String text, int width, byte font) {
        blockText = text;
        blockWidth = width;
        blockFont = font;
    }

    public void showLine(String text, int width, byte font) {
        drawWrapped(text, width, font);
    }

    public void showMessage(String text, int width, byte font) {
        drawWrapped(text, width, font);
    }

    public void drawTitle(String text, int width, byte font) {
        drawWrapped(text, width, font);
    }

    public void drawHeader(String text, int width, byte font) {
        drawWrapped(text, width, font);
    }

    public void drawSubtitle(String text, int width, byte font) {
        drawWrapped(text, width, font);
    }

    public void drawTextTop(String text, int width, byte font) {
        drawWrapped(text, width, font);
    }

    /** Height of the prepared block. */
    public int wrapHeight() {
        return wrappedHeight(blockText, blockWidth, blockFont);
    }

    /** Height of the prepared block under a one-line caption. */
    public int wrapHeight(boolean withCaption) {
        return wrapHeight() + (withCaption ? fontHeight(blockFont) : 0);
    }

    public int getWrappedHeight(boolean withCaption) {
        return wrapHeight(withCaption);
    }

    public int naturalHeight() {
        return wrapHeight(true);
    }

    public int getBottom() {
        return wrapHeight(true);
    }

    public int getLineHeight() {
        return wrapHeight(true);
    }

    /** Draws the prepared block at (x, y), placed by the anchor as one box; lines are centred. */
    public void drawFrame(int x, int y, byte font, int anchor) {
        Vector lines = wrap(blockText, blockWidth, font);
        int line = fontHeight(font);
        int top = (anchor & Graphics.VCENTER) != 0 ? y - (lines.size() * line >> 1) : (anchor & Graphics.BOTTOM) != 0 ? y - lines.size() * line : y;
        int across = anchor & (Graphics.LEFT | Graphics.RIGHT | Graphics.HCENTER);
        for (int i = 0; i < lines.size(); i++) {
            drawString((String) lines.elementAt(i), x, top + i * line, font, Graphics.TOP | (across == 0 ? Graphics.HCENTER : across));
        }
        blockBottom = top + lines.size() * line;
    }

    public void drawMark(int x, int y, byte font, int anchor) {
        drawFrame(x, y, font, anchor);
    }

    public void drawTextAt(int x, int y, byte font, int anchor) {
        drawFrame(x, y, font, anchor);
    }

    public void drawPanel(int x, int y, byte font, int anchor) {
        drawFrame(x, y, font, anchor);
    }

    public void drawLabel(int x, int y, byte font, int anchor) {
        drawFrame(x, y, font, anchor);
    }

    public void drawAnchored(int x, int y, byte font, int anchor) {
        drawFrame(x, y, font, anchor);
    }

    /** Prepares and draws at once. */
    public void drawWrapped(String text, int x, int y, int width, byte font, int anchor) {
        drawWrapped(text, width, font);
        drawFrame(x, y, font, anchor);
    }

    /** Draws a caption line at y, centred x from the middle, and the prepared block under it. */
    public void drawCaption(String caption, int x, int y) {
        drawString(caption, centerX + x, y, blockFont, Graphics.TOP | Graphics.HCENTER);
        drawFrame(centerX + x, y + fontHeight(blockFont), blockFont, Graphics.TOP | Graphics.HCENTER);
    }

    public void drawLabel(String caption, int x, int y) {
        drawCaption(caption, x, y);
    }

    public void drawTextAt(String caption, int x, int y) {
        drawCaption(caption, x, y);
    }

    /** Draws the prepared block so that it ends at y, and the caption line from y down. */
    public void drawValue(String caption, int x, int y) {
        drawFrame(centerX + x, y, blockFont, Graphics.BOTTOM | Graphics.HCENTER);
        drawString(caption, centerX + x, y, blockFont, Graphics.TOP | Graphics.HCENTER);
    }

    // ---- plain drawing

    public void setColor(int color) {
        graphics.setColor(color);
    }

    public void setClip(int x, int y, int width, int height) {
        graphics.setClip(x, y, width, height);
    }

    /** Without a colour: limits drawing to the rectangle (the whole screen lifts the limit). */
    public void fillRect(int x, int y, int width, int height) {
        setClip(x, y, width, height);
    }

    public void fillRect(int x, int y, int width, int height, int color) {
        graphics.setColor(color);
        graphics.fillRect(x, y, width, height);
    }

    public void clear(int color) {
        graphics.setClip(0, 0, width, height);
        fillRect(0, 0, width, height, color);
    }

    public void drawImage(Image image, int x, int y, int anchor) {
        if (image != null) {
            graphics.drawImage(image, x, y, anchor);
        }
    }

    /** Draws the part (srcX, srcY, srcW, srcH) of an image. */
    public void draw(Image image, int x, int y, int anchor, int srcX, int srcY, int srcW, int srcH) {
        if (image != null) {
            graphics.drawRegion(image, srcX, srcY, srcW, srcH, Sprite.TRANS_NONE, x, y, anchor);
        }
    }

    /** Text in black; anchor VCENTER, which MIDP refuses for text, centres it on y. */
    public void drawString(String text, int x, int y, byte font, int anchor) {
        graphics.setFont(font(font));
        graphics.setColor(0);
        if ((anchor & Graphics.VCENTER) != 0) {
            y -= fontHeight(font) >> 1;
            anchor = (anchor & ~Graphics.VCENTER) | Graphics.TOP;
        }
        if ((anchor & (Graphics.LEFT | Graphics.RIGHT | Graphics.HCENTER)) == 0) {
            anchor |= Graphics.LEFT;
        }
        if ((anchor & (Graphics.TOP | Graphics.BOTTOM | Graphics.BASELINE)) == 0) {
            anchor |= Graphics.TOP;
        }
        graphics.drawString(text, x, y, anchor);
    }

    public void drawText(String text, int x, int y, byte font, int anchor) {
        drawString(text, x, y, font, anchor);
    }

    public void drawText(String text, int x, int y, byte font) {
        drawString(text, x, y, font, Graphics.TOP | Graphics.LEFT);
    }

    /** A filled circle or arc. */
    public void drawArc(int x, int y, int width, int height, int start, int arc, int color) {
        graphics.setColor(color);
        graphics.fillArc(x, y, width, height, start, arc);
    }

    /** A band from top colour to bottom colour. */
    public void fillGradient(int x, int y, int width, int height, int top, int bottom) {
        for (int i = 0; i < height; i++) {
            int color = 0;
            for (int shift = 0; shift <= 16; shift += 8) {
                int a = (top >> shift) & 255;
                int b = (bottom >> shift) & 255;
                color |= (a + (b - a) * i / height) << shift;
            }
            fillRect(x, y + i, width, 1, color);
        }
    }

    public void drawBar(int x, int y, int width, int height, int top, int bottom) {
        fillGradient(x, y, width, height, top, bottom);
    }

    public void drawFrame(int x, int y, int width, int height, int top, int bottom) {
        fillGradient(x, y, width, height, top, bottom);
    }

    /** A box in the first colour with the second inside it. */
    public void fillBox(int x, int y, int width, int height, int outer, int inner) {
        fillRect(x, y, width, height, outer);
        fillRect(x + 2, y + 2, width - 4, height - 4, inner);
    }

    public void drawPanel(int x, int y, int width, int height, int outer, int inner) {
        fillBox(x, y, width, height, outer, inner);
    }

    /** A rounded bar of the given width centred on x, its top at y; lighter unless selected. */
    public void drawBar(int x, int y, int width, int color, boolean selected) {
        int height = fontHeight() + 2;
        graphics.setColor(selected ? color : 0xd8d8d8);
        graphics.fillRoundRect(x - (width >> 1), y, width, height, 8, 8);
    }

    /**
     * A frame around a value, centred on x, its top at y, with a mark inside each end where the
     * value can still move that way.
     */
    public void drawField(int x, int y, int width, int color, boolean selected, boolean lower, boolean higher) {
        int height = fontHeight() + 2;
        graphics.setColor(selected ? color : 0xa0a0a0);
        graphics.drawRoundRect(x - (width >> 1), y, width, height, 8, 8);
        if (lower) {
            graphics.drawString("-", x - (width >> 1) + 3, y + 1, Graphics.TOP | Graphics.LEFT);
        }
        if (higher) {
            graphics.drawString("+", x + (width >> 1) - 3, y + 1, Graphics.TOP | Graphics.RIGHT);
        }
    }

    public void drawValueBar(int x, int y, int width, int color, boolean selected, boolean lower, boolean higher) {
        drawField(x, y, width, color, selected, lower, higher);
    }

    /** The frame around a number: width wide, centred on x, its top at y; doubled when active. */
    public void drawBadge(int x, int y, int width, int color, boolean active) {
        graphics.setColor(color);
        graphics.drawRoundRect(x - (width >> 1), y, width, fontHeight(), 8, 8);
        if (active) {
            graphics.drawRoundRect(x - (width >> 1) + 1, y + 1, width - 2, fontHeight() - 2, 8, 8);
        }
    }

    public void drawIndicator(int x, int y, int width, int color, boolean active) {
        drawBadge(x, y, width, color, active);
    }

    /**
     * An arrow beside a box of the given width centred on x, pointing left or right, that is also
     * the touch region id.
     */
    public static void drawArrow(int id, int x, int y, int width, boolean left) {
        TextMetrics g = Engine.getInstance().display;
        int size = fontHeight();
        int tip = left ? x - (width >> 1) - size : x + (width >> 1) + size;
        int base = left ? tip + (size >> 1) : tip - (size >> 1);
        g.graphics.setColor(0xe9025e);
        g.graphics.fillTriangle(tip, y + (size >> 1), base, y, base, y + size);
        GameCanvasScreen.registerTouchRegion(id, left ? tip - 4 : base - 4, y - 4, (size >> 1) + 8, size + 8);
    }

    public static void drawFrame(int id, int x, int y, int width, boolean left) {
        drawArrow(id, x, y, width, left);
    }

    public static void drawSelector(int id, int x, int y, int width, boolean left) {
        drawArrow(id, x, y, width, left);
    }
}
