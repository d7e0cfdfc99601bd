package unnamed;

import org.microemu.app.Headless;

/**
 * Starts the game once per test class in MicroEmulator without a window, and drives its canvas
 * the way the handset does: key and pointer events, then a wait for the frames that handle them.
 */
final class Emulator {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7, CLEAR = -8;

    static GameCanvas2 start() throws Exception {
        if (GameCanvas2.instance == null) {
            new Thread(new Runnable() {
                public void run() {
                    Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "unnamed.BowlingMIDlet"});
                }
            }).start();
        }
        for (int i = 0; i < 200 && (GameCanvas2.instance == null || GameCanvas2.instance.currentScreen == null); i++) {
            Thread.sleep(50);
        }
        frames(2);
        return GameCanvas2.instance;
    }

    static Screen screen() {
        return GameCanvas2.instance.currentScreen;
    }

    /** Waits until the canvas has painted n more frames. */
    static void frames(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            long last = GameCanvas2.instance.lastPaintTime;
            for (int t = 0; t < 100 && GameCanvas2.instance.lastPaintTime == last; t++) {
                Thread.sleep(10);
            }
        }
    }

    static void press(int... keys) throws InterruptedException {
        for (int i = 0; i < keys.length; i++) {
            GameCanvas2.instance.keyPressed(keys[i]);
            frames(1);
            GameCanvas2.instance.keyReleased(keys[i]);
            frames(2);
        }
    }

    static void touch(int x, int y) throws InterruptedException {
        GameCanvas2.instance.pointerPressed(x, y);
        frames(1);
        GameCanvas2.instance.pointerReleased(x, y);
        frames(2);
    }
}
