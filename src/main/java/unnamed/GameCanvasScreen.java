/*
 * Provides a full-screen canvas that runs the game loop and feeds one current Screen. A thread
 * started by startGameLoop calls waitFrame every frameInterval milliseconds, which forces a paint.
 * Paint then checks orientation and idle time, resolves the last touch, delivers the buffered key
 * press and release, and calls the screen's onTick and onDraw. Touch works through shared static
 * state: screens register rectangles while drawing, pointer callbacks record the position, and
 * hitTestTouch turns them into touchedRegionId. Setting exitRequested makes the next paint clear
 * gameThread, which ends run; run then opens pendingAction and destroys the application.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import kr.co.mforma.me.framework.MMIDlet;

public class GameCanvasScreen extends GameCanvas implements Runnable {
    public MMIDlet midlet;
    public int width;
    public int height;
    public int halfWidth;
    public Screen currentScreen;
    private Thread gameThread;
    private int frameInterval;
    /**
     * These flags are set by the key callbacks and cleared once paint has passed the event on to
     * the screen.
     */
    private boolean keyPressedFlag;
    private boolean keyReleasedFlag;
    /**
     * Only the most recent translated key is kept, so several presses between two frames reach the
     * screen as the last one.
     */
    private int lastKey;
    public boolean exitRequested;
    public static int pointerX = 0;
    public static int pointerY = 0;
    /**
     * Holds up to 35 regions, each stored as id, left, top, right, bottom. Rows at or past
     * touchRegionCount are stale.
     */
    public static short[][] touchRegions = new short[35][5];
    public static int touchRegionCount;
    /**
     * Id of the region touched in this frame, or -10 when none was touched.
     */
    public static int touchedRegionId;
    /**
     * pointerDown marks a press that has not yet been hit-tested or released. pointerHeld stays
     * true until the release.
     */
    public static boolean pointerDown = false;
    public static boolean pointerHeld = false;
    public static int pointerStartY = 0;
    public static String titleText = null;
    public static String statusText = "";
    public long lastPaintTime;
    /**
     * Makes sure the current screen is paused only once while the orientation stays wrong.
     */
    public boolean orientationWarningShown = false;
    /** A page the platform opens as the application closes, copied here just before exit. */
    public static String pendingAction = null;

    public GameCanvasScreen() {
        super(false);
        setFullScreenMode(true);
    }

    public GameCanvasScreen(int frameInterval, int width, int height) {
        super(false);
        setFullScreenMode(true);
        Settings.init();
        this.frameInterval = frameInterval;
        // A fixed size from Settings takes precedence. Otherwise a negative width or height means
        // the canvas's own size. Example: (50, -1, 320) on a 240-wide canvas without a fixed size
        // gives width 240 and height 320.
        if (Settings.fixedSize) {
            width = Settings.fixedWidth;
            height = Settings.fixedHeight;
        } else {
            if (width < 0) {
                width = getWidth();
            }
            if (height < 0) {
                height = getHeight();
            }
        }
        this.width = width;
        this.height = height;
        this.halfWidth = width >> 1;
        this.keyPressedFlag = false;
        this.currentScreen = null;
        this.gameThread = null;
        this.exitRequested = false;
        // The first two key map rows are the handset's soft keys, and Layout takes them as keyLeft
        // and keyRight.
        if (Settings.hasKeyMap) {
            Layout.keyLeft = Settings.keyMap[0][0];
            Layout.keyRight = Settings.keyMap[1][0];
        }
    }

    public final void setScreen(Screen screen) {
        this.currentScreen = screen;
        this.currentScreen.onEnter();
        Layout.dirty = true;
    }

    public void resume() {
        if (this.currentScreen != null) {
            this.currentScreen.onResume();
        }
    }

    public void pause() {
        if (this.currentScreen != null) {
            this.currentScreen.onPause();
        }
    }

    public final void start(MMIDlet midlet) {
        this.midlet = midlet;
        Display.getDisplay(this.midlet).setCurrent(this);
        startGameLoop();
    }

    public final void startGameLoop() {
        synchronized (this) {
            // The lock and the null check stop a second call from starting another loop thread.
            // Resume still runs on every call.
            if (this.gameThread == null) {
                this.gameThread = new Thread(this);
                this.gameThread.start();
            }
        }
        resume();
    }

    public final void keyPressed(int keyCode) {
        Layout.dirty = true;
        this.keyPressedFlag = true;
        this.keyReleasedFlag = false;
        // translate the handset's own key codes into the standard ones
        if (Settings.hasKeyMap) {
            // Soft keys arrive as the negated map value and are made positive. Rows 2 to 6 become
            // the standard codes for fire and the four directions, rows 7 to 15 become '1' to '9',
            // row 17 becomes '0', and rows 16 and 18 become the Layout OK and back keys.
            if (keyCode == (-Settings.keyMap[0][0])) {
                keyCode = Settings.keyMap[0][0];
            } else if (keyCode == (-Settings.keyMap[1][0])) {
                keyCode = Settings.keyMap[1][0];
            } else if (keyCode == Settings.keyMap[2][0]) {
                keyCode = getKeyCode(Canvas.FIRE);
            } else if (keyCode == Settings.keyMap[3][0]) {
                keyCode = getKeyCode(Canvas.UP);
            } else if (keyCode == Settings.keyMap[4][0]) {
                keyCode = getKeyCode(Canvas.DOWN);
            } else if (keyCode == Settings.keyMap[5][0]) {
                keyCode = getKeyCode(Canvas.LEFT);
            } else if (keyCode == Settings.keyMap[6][0]) {
                keyCode = getKeyCode(Canvas.RIGHT);
            } else if (keyCode == Settings.keyMap[7][0]) {
                keyCode = 49;
            } else if (keyCode == Settings.keyMap[8][0]) {
                keyCode = 50;
            } else if (keyCode == Settings.keyMap[9][0]) {
                keyCode = 51;
            } else if (keyCode == Settings.keyMap[10][0]) {
                keyCode = 52;
            } else if (keyCode == Settings.keyMap[11][0]) {
                keyCode = 53;
            } else if (keyCode == Settings.keyMap[12][0]) {
                keyCode = 54;
            } else if (keyCode == Settings.keyMap[13][0]) {
                keyCode = 55;
            } else if (keyCode == Settings.keyMap[14][0]) {
                keyCode = 56;
            } else if (keyCode == Settings.keyMap[15][0]) {
                keyCode = 57;
            } else if (keyCode == Settings.keyMap[16][0]) {
                keyCode = Layout.keyOk;
            } else if (keyCode == Settings.keyMap[17][0]) {
                keyCode = 48;
            } else if (keyCode == Settings.keyMap[18][0]) {
                keyCode = Layout.keyBack;
            }
        }
        this.lastKey = keyCode;
    }

    public final void keyReleased(int keyCode) {
        this.keyReleasedFlag = true;
    }

    private static boolean isDigitKey(int keyCode) {
        return keyCode >= 48 && keyCode <= 57;
    }

    public final int getGameAction(int keyCode) {
        try {
            // Digit keys, '#' (35), '*' (42) and the soft keys never count as game actions, so
            // typing digits is never read as a direction. Codes the platform rejects also give -1.
            if (isDigitKey(keyCode) || keyCode == 35 || keyCode == 42 || keyCode == Layout.keyLeft || keyCode == Layout.keyRight) {
                return -1;
            }
            return super.getGameAction(keyCode);
        } catch (Exception e) {
            return -1;
        }
    }

    public final void hideNotify() {
        pause();
    }

    public final void showNotify() {
        resume();
    }

    public final void run() {
        while (this.gameThread != null) {
            waitFrame((long) this.frameInterval);
        }
        // The pending page is opened before destroyApp. A failure to open it is ignored, so the
        // application still closes.
        if (this.exitRequested) {
            try {
                if (pendingAction != null) {
                    this.midlet.platformRequest(pendingAction);
                }
            } catch (Exception e) {
            }
            this.midlet.destroyApp(false);
        }
    }

    public final void paint(Graphics graphics) {
        int width = getWidth();
        int height = getHeight();
        // When a required orientation is not met, the screen is paused once and the frame is
        // replaced by the warning. No input or screen code runs until the orientation is right
        // again.
        if (Settings.orientationCheck) {
            if ((Settings.requireLandscape && width < height) || (Settings.requirePortrait && width > height)) {
                if (!this.orientationWarningShown) {
                    if (this.currentScreen != null) {
                        this.currentScreen.onPause();
                    }
                    this.orientationWarningShown = true;
                }
                graphics.setColor(0);
                graphics.setClip(0, 0, width, height);
                graphics.fillRect(0, 0, width, height);
                graphics.setColor(16777215);
                // The six lines sit at 2/9 to 7/9 of the height.
                graphics.drawString("Please Reorientate Handset Screen", width >> 1, (height * 2) / 9, Graphics.TOP | Graphics.HCENTER);
                graphics.drawString("R\u00e9orientez l'\u00e9cran s'il vous pla\u00eet", width >> 1, (height * 3) / 9, Graphics.TOP | Graphics.HCENTER);
                graphics.drawString("Riposiziona Schermo", width >> 1, (height * 4) / 9, Graphics.TOP | Graphics.HCENTER);
                graphics.drawString("Bitte richte Display neu aus", width >> 1, (height * 5) / 9, Graphics.TOP | Graphics.HCENTER);
                graphics.drawString("Reorienta la pantalla del m\u00f3vil", width >> 1, (height * 6) / 9, Graphics.TOP | Graphics.HCENTER);
                graphics.drawString("Reorientar tela do m\u00f3vel", width >> 1, (height * 7) / 9, Graphics.TOP | Graphics.HCENTER);
                return;
            }
            this.orientationWarningShown = false;
        }
        // a long gap between frames means the application was in the background
        if (Settings.checkIdle && this.lastPaintTime != 0 && System.currentTimeMillis() - this.lastPaintTime > Settings.idleLimit && this.currentScreen != null) {
            this.currentScreen.onPause();
        }
        this.lastPaintTime = System.currentTimeMillis();
        // After an exit request the screen is dropped, and clearing gameThread ends the loop in
        // run.
        if (this.exitRequested) {
            this.currentScreen = null;
            this.gameThread = null;
            return;
        }
        // Soft key regions are added on every frame before the hit test. registerTouchRegion
        // reuses their slots, so they never add duplicates.
        registerSoftKeyRegions();
        // The hit test uses the regions registered while the previous frame was drawn. It runs
        // before onTick so the screen can read touchedRegionId there, before its drawing resets
        // the regions.
        hitTestTouch();
        // A tap on a soft key region is replayed as a full press and release of that key, so the
        // screen gets onKeyDown and onKeyUp in this same frame.
        if (touchedRegionId == -1) {
            touchedRegionId = -10;
            keyPressed(Layout.keyLeft);
            keyReleased(Layout.keyLeft);
        }
        if (touchedRegionId == -2) {
            touchedRegionId = -10;
            keyPressed(Layout.keyRight);
            keyReleased(Layout.keyRight);
        }
        graphics.setClip(0, 0, this.width, this.height);
        // renderScene draws before the screen and renderOverlay after it; both are empty here and
        // left for subclasses.
        renderScene(graphics);
        if (this.currentScreen != null) {
            if (this.keyPressedFlag) {
                this.currentScreen.onKeyDown(this.lastKey);
                this.keyPressedFlag = false;
            }
            if (this.keyReleasedFlag) {
                this.currentScreen.onKeyUp(this.lastKey);
                this.keyReleasedFlag = false;
            }
            this.currentScreen.onTick();
            this.currentScreen.onDraw();
        }
        renderOverlay();
    }

    public void renderScene(Graphics graphics) {
    }

    public void renderOverlay() {
    }

    private void flushFrame() {
        repaint();
        serviceRepaints();
    }

    private void waitFrame(long interval) {
        long currentTimeMillis = System.currentTimeMillis();
        flushFrame();
        // Time spent painting is subtracted from the interval. Example: with an interval of 50, a
        // 20 ms paint waits 30 ms, while a 60 ms paint only yields.
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        try {
            if (elapsed < interval) {
                synchronized (this) {
                    wait(interval - elapsed);
                }
                return;
            }
            Thread.yield();
        } catch (Exception e) {
        }
    }

    public static void resetTouch() {
        touchRegionCount = 0;
        touchedRegionId = -10;
        pointerDown = false;
    }

    // regions -1 and -2 cover the left and right soft keys at the bottom of the screen
    public final void registerSoftKeyRegions() {
        registerTouchRegion(-1, 0, getHeight() - Layout.touchSize, getWidth() >> 1, Layout.touchSize);
        registerTouchRegion(-2, getWidth() >> 1, getHeight() - Layout.touchSize, getWidth() >> 1, Layout.touchSize);
    }

    // reuses the slot of a region with the same id, else appends a new one
    public static void registerTouchRegion(int id, int x, int y, int width, int height) {
        // Right and bottom are stored as x + width and y + height, cast to short. Example: id 3 at
        // (0, 100) sized 240 by 20 is stored as {3, 0, 100, 240, 120}.
        int slot = touchRegionCount;
        int index = 0;
        while (true) {
            if (index >= touchRegionCount) {
                break;
            } else if (touchRegions[index][0] == id) {
                slot = index;
                break;
            } else {
                index++;
            }
        }
        touchRegions[slot][0] = (short) id;
        touchRegions[slot][1] = (short) x;
        touchRegions[slot][2] = (short) y;
        touchRegions[slot][3] = (short) (x + width);
        touchRegions[slot][4] = (short) (y + height);
        if (slot == touchRegionCount) {
            touchRegionCount++;
        }
    }

    public static void hitTestTouch() {
        // Only a pending press is tested, and it is consumed here. Edges count as inside, regions
        // with id -10 are skipped, and the first match in registration order wins.
        if (pointerDown) {
            pointerDown = false;
            Layout.dirty = true;
            int i = 0;
            while (i < touchRegionCount) {
                if (touchRegions[i][0] == -10 || pointerX < touchRegions[i][1] || pointerX > touchRegions[i][3] || pointerY < touchRegions[i][2] || pointerY > touchRegions[i][4]) {
                    i++;
                } else {
                    touchedRegionId = touchRegions[i][0];
                    return;
                }
            }
        }
        touchedRegionId = -10;
    }

    // a touched region selects that index; touching the already selected one also confirms it
    public static int resolveTouch(int current, Game screen, boolean confirm) {
        if (touchedRegionId != -10) {
            if (confirm && touchedRegionId == current) {
                screen.onKeyDown(53);
            }
            current = touchedRegionId;
        }
        return current;
    }

    public static int getPointerDelta() {
        // Positive when the pointer has moved down. Example: a press at y 100 dragged to 140 gives
        // 40.
        return pointerY - pointerStartY;
    }

    public static void resetPointerStart() {
        pointerStartY = pointerY;
    }

    public final void pointerPressed(int x, int y) {
        pointerDown = true;
        pointerX = x;
        pointerY = y;
        pointerHeld = true;
        pointerStartY = y;
    }

    public final void pointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    public final void pointerReleased(int x, int y) {
        pointerDown = false;
        pointerX = x;
        pointerY = y;
        pointerHeld = false;
    }
}
