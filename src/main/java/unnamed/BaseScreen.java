package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The base of every screen. Each frame it hands the screen its keys (raw to handleGameKey, then
 * as keypad codes to handleKey: 50/56 up and down, 52/54 left and right, 53 select, -8 back),
 * ticks it, and draws it: drawMenu below the heading, then the heading (drawHint) and the soft
 * keys (finishFrame). The screens name the same things differently, so several members here
 * answer to more than one name: the drawing context (canvas, graphics, painter, display), the
 * game (game, party, actions, session, gameState, host), the rows (items, itemIds, menuItems,
 * optionIds, labelIds, menuKeys) with the selection that goes with each.
 */
public class BaseScreen extends Game {
    public static Image titleImage;
    public static Image logoImage;
    public static Image footerImage;
    public static Image arrowImage;
    public static Image thumbImage;
    public static Image brandImage;
    /** A web page to open as the application closes; none in this version. */
    public static String pendingAction;
    public static String returnState;

    public String title = "";
    public String specialLabel = "";
    public boolean extendedMenu;
    public boolean exitPromptEnabled;
    public boolean mobileMode;

    public final Engine game = Engine.getInstance();
    public final Engine party = game;
    public final Engine actions = game;
    public final Engine session = game;
    public final Engine gameState = game;
    public final Engine host = game;
    public final TextMetrics canvas = game.display;
    public final TextMetrics graphics = canvas;
    public final TextMetrics painter = canvas;
    public final TextMetrics display = canvas;
    public final Feedback feedback = game.feedback;
    public final Feedback audio = feedback;
    public final Dialog navigator = game.dialog;
    public final Dialog dialogs = navigator;
    public final Atlas assets = game.assets;

    public int[] items = new int[0];
    public int[] itemIds = items;
    public int[] menuItems = items;
    public int[] optionIds = items;
    public int[] labelIds = items;
    public int[] menuKeys = items;
    public int selected;
    public int selectedIndex;
    public int selection;
    public int cursor;

    /** The bottom of the space above the soft keys. */
    public int bottomY = canvas.height - Layout.footerHeight;
    public int labelX = canvas.centerX;
    public int contentX = labelX;
    public int contentWidth = canvas.width - 20;
    public int valueX;
    public int hintX;

    private String leftLabel = Game.leftSoft;
    private String middleLabel = "";
    private String rightLabel = Game.rightSoft;

    // ---- the frame

    public boolean onKeyDown(int keyCode) {
        if (Config.paused) {
            Config.paused = false;
            return true;
        }
        return handleGameKey(keyCode);
    }

    public boolean handleGameKey(int keyCode) {
        return handleKey(mapKey(Display2.canvas.getGameAction(keyCode), keyCode));
    }

    public boolean handleKey(int key) {
        return onKey(key);
    }

    /** The handset's soft keys and game actions as keypad codes; other keys stay as they are. */
    public int mapKey(int action, int keyCode) {
        if (keyCode == Layout.keyLeft) {
            return 53;
        }
        if (keyCode == Layout.keyRight) {
            return -8;
        }
        switch (action) {
            case Canvas.UP:
                return 50;
            case Canvas.DOWN:
                return 56;
            case Canvas.LEFT:
                return 52;
            case Canvas.RIGHT:
                return 54;
            case Canvas.FIRE:
                return 53;
            default:
                return keyCode;
        }
    }

    public int mapAction(int action, int keyCode) {
        return mapKey(action, keyCode);
    }

    public int translateKey(int action, int keyCode) {
        return mapKey(action, keyCode);
    }

    public void onTick() {
        feedback.update();
    }

    public void onPause() {
        setPaused(true);
    }

    public void setPaused(boolean paused) {
        Config.paused = paused;
        if (paused) {
            audio.stop();
        }
    }

    public void onDraw() {
        canvas.clear(0xffffff);
        drawMenu(0, getListTop());
        drawHint();
        finishFrame();
    }

    /** The y under the heading, where a screen's rows begin. */
    public int getListTop() {
        return TextMetrics.fontHeight((byte) 1) + 6;
    }

    public int getHeaderHeight() {
        return getListTop();
    }

    /** The y of the soft-key bar for a label in the given font. */
    public int softKeyBarY(byte font) {
        return canvas.height - TextMetrics.fontHeight(font) - 6;
    }

    public void drawHint() {
        showInfo(true);
    }

    /** Draws the heading, or nothing where the screen covers it. */
    public void showInfo(boolean shown) {
        showInfoStyled(shown, (byte) 1);
    }

    public void showInfoStyled(boolean shown, byte font) {
        if (shown) {
            canvas.setClip(0, 0, canvas.width, canvas.height);
            canvas.drawString(title, canvas.centerX, 3, font, Graphics.TOP | Graphics.HCENTER);
        }
    }

    public void setHintShown(boolean shown) {
        showInfo(shown);
    }

    public void setHintShown(boolean shown, byte font) {
        showInfoStyled(shown, font);
    }

    /** The soft-key bar: its picture and the labels last set. */
    public void finishFrame() {
        canvas.setClip(0, 0, canvas.width, canvas.height);
        int top = canvas.height - Layout.footerHeight;
        if (footerImage != null) {
            canvas.fillRect(0, top, canvas.width, Layout.footerHeight, 0xe9025e);
            canvas.drawImage(footerImage, 0, top, Graphics.TOP | Graphics.LEFT);
        }
        int y = top + 3;
        canvas.drawString(leftLabel, 3, y, (byte) 1, Graphics.TOP | Graphics.LEFT);
        canvas.drawString(middleLabel.length() > 0 ? middleLabel : GameCanvasScreen.statusText, canvas.centerX, y, (byte) 1, Graphics.TOP | Graphics.HCENTER);
        canvas.drawString(rightLabel, canvas.width - 3, y, (byte) 1, Graphics.TOP | Graphics.RIGHT);
    }

    public void paintPrompt(String left, String middle, String right) {
        leftLabel = left;
        middleLabel = middle;
        rightLabel = right;
    }

    public void showDialog(String left, String middle, String right) {
        paintPrompt(left, middle, right);
    }

    public void showPrompt(String left, String middle, String right) {
        paintPrompt(left, middle, right);
    }

    public void setSoftKeys(String left, String middle, String right) {
        paintPrompt(left, middle, right);
    }

    public void drawHeader(String left, String middle, String right) {
        paintPrompt(left, middle, right);
    }

    public void clearPrompt() {
        paintPrompt("", "", "");
    }

    public void setStatus(String text) {
        GameCanvasScreen.statusText = text;
    }

    public void setMessage(String text) {
        setStatus(text);
    }

    public void setHint(String text) {
        setStatus(text);
    }

    // ---- moving through rows: 50 and 56 step up and down, wrapping at the ends

    private static int step(int key, int value, int count) {
        if (count > 0 && key == 50) {
            return (value + count - 1) % count;
        }
        if (count > 0 && key == 56) {
            return (value + 1) % count;
        }
        return value;
    }

    public void navigate(int key) {
        selected = step(key, selected, items.length);
    }

    public void moveSelection(int key, int first, int last) {
        selected = first + step(key, selected - first, last - first + 1);
    }

    public void moveSelection(int key) {
        selectedIndex = step(key, selectedIndex, menuItems.length);
    }

    public void moveCursor(int key, int first, int last) {
        selectedIndex = first + step(key, selectedIndex - first, last - first + 1);
    }

    public boolean onKeyAction(int key) {
        selectedIndex = step(key, selectedIndex, itemIds.length);
        return true;
    }

    public boolean onKey(int key) {
        selectedIndex = step(key, selectedIndex, optionIds.length);
        return true;
    }

    public void handleCommon(int key) {
        cursor = step(key, cursor, labelIds.length);
    }

    // ---- drawing rows

    /** The rows of itemIds, centred under the heading, each its own touch region. */
    public void drawMenu(int x, int y) {
        int rowY = ((display.height - Layout.rowHeight * itemIds.length) >> 1) + (host.canvas.getHeight() >> 1);
        for (int i = 0; i < itemIds.length; i++) {
            drawItem(Strings.get(itemIds[i]), host.canvas.getWidth() - Layout.sideMargin, rowY, i == selectedIndex, Graphics.TOP | Graphics.RIGHT, (byte) 0, false);
            GameCanvasScreen.registerTouchRegion(i, 0, rowY - (Layout.iconSize >> 1), display.width, Layout.iconSize);
            rowY += Layout.rowHeight;
        }
    }

    /**
     * One row centred on y, placed across by the anchor's LEFT, RIGHT or HCENTER; the selected
     * row on a bar, a locked one in grey.
     */
    public void paintItem(String text, int x, int y, boolean chosen, int anchor, byte font, boolean locked) {
        int height = TextMetrics.fontHeight(font);
        if (chosen) {
            canvas.fillBox(4, y - (height >> 1) - 3, canvas.width - 8, height + 6, 0xe9025e, 0xfffa76);
        }
        int across = anchor & (Graphics.LEFT | Graphics.RIGHT | Graphics.HCENTER);
        canvas.drawString(text, x, y - (height >> 1), font, Graphics.TOP | (across == 0 ? Graphics.HCENTER : across));
        if (locked) {
            int width = TextMetrics.stringWidth(font, text);
            int left = (across & Graphics.RIGHT) != 0 ? x - width : (across & Graphics.LEFT) != 0 ? x : x - (width >> 1);
            canvas.fillRect(left, y, width, 1, 0x808080);
        }
    }

    public void drawItem(String text, int x, int y, boolean chosen, int anchor, byte font, boolean locked) {
        paintItem(text, x, y, chosen, anchor, font, locked);
    }

    public void drawOption(String text, int x, int y, boolean chosen, int anchor, byte font, boolean locked) {
        paintItem(text, x, y, chosen, anchor, font, locked);
    }

    public void drawOptionEx(String text, int x, int y, boolean chosen, int anchor, byte font, boolean locked) {
        paintItem(text, x, y, chosen, anchor, font, locked);
    }

    public void drawItem(String text, int x, int y, boolean chosen) {
        paintItem(text, x, y, chosen, Graphics.HCENTER, (byte) 1, false);
    }

    public void drawOption(String text, int x, int y, boolean chosen) {
        drawItem(text, x, y, chosen);
    }

    /** A label at the left and its value at the right of a row width wide. */
    public void drawLabel(String label, String value, int x, int y, int width, byte font) {
        canvas.drawString(label, x + 2, y, font, Graphics.TOP | Graphics.LEFT);
        canvas.drawString(value, x + width - 2, y, font, Graphics.TOP | Graphics.RIGHT);
    }

    /** Ball number index of the atlas in a box at (x, y). */
    public void drawBox(int x, int y, int index) {
        Frame frame = assets.frames[index];
        canvas.draw(assets.image, x, y, Graphics.TOP | Graphics.LEFT, frame.srcX, frame.srcY, frame.srcW, frame.srcH);
        canvas.graphics.setColor(0x808080);
        canvas.graphics.drawRect(x, y, frame.srcW, frame.srcH);
        canvas.drawString(String.valueOf(index + 1), x + (frame.srcW >> 1), y + (frame.srcH >> 1), (byte) 0, Graphics.VCENTER | Graphics.HCENTER);
    }

    public void drawIcon(int x, int y, int index) {
        drawBox(x, y, index);
    }

    /** A bowler's card: name, ball, stats, gender and colour, from y down. */
    public void drawDraft(Unit unit, int y, boolean compact) {
        int line = TextMetrics.fontHeight((byte) 1) + 2;
        canvas.drawString(unit.name, canvas.centerX, y, (byte) 1, Graphics.TOP | Graphics.HCENTER);
        y += line;
        drawBox(canvas.centerX - 9, y, unit.selected);
        y += assets.frames[0].getHeight() + 4;
        int[] stats = {unit.first, unit.second, unit.third};
        for (int i = 0; i < 3; i++) {
            drawLabel(Strings.get(107 + i), String.valueOf(stats[i]), 10, y, canvas.width - 20, (byte) 0);
            y += line;
        }
        drawLabel(Strings.get(110), Strings.get(134 + unit.gender), 10, y, canvas.width - 20, (byte) 0);
        drawLabel(Strings.get(111), host.colourNames[unit.portrait], 10, y + line, canvas.width - 20, (byte) 0);
    }

    public void drawPlayer(Unit unit, int y, boolean compact) {
        drawDraft(unit, y, compact);
    }
}
