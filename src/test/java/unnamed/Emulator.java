package unnamed;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.microemu.app.Headless;

/**
 * Starts the game once per test class in MicroEmulator without a window, and drives its canvas
 * the way the handset does: key and pointer events, then a wait for the frames that handle them.
 */
final class Emulator {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7, CLEAR = -8;

    /** Starts with the properties of the shipped JAD and the extra "Name: value" lines given. */
    static GameCanvas2 start(String... properties) throws Exception {
        if (GameCanvas2.instance == null) {
            File jad = File.createTempFile("test", ".jad");
            jad.deleteOnExit();
            StringBuffer text = new StringBuffer(new String(Files.readAllBytes(Paths.get("src/main/jad/bowling.jad")), "UTF-8"));
            for (int i = 0; i < properties.length; i++) {
                text.append(properties[i]).append('\n');
            }
            Files.write(jad.toPath(), text.toString().getBytes("UTF-8"));
            final String[] args = {"--rms", "memory", "--appclassloader", "system", "unnamed.BowlingMIDlet", "--propertiesjad", jad.getPath()};
            new Thread(new Runnable() {
                public void run() {
                    Headless.main(args);
                }
            }).start();
        }
        for (int i = 0; i < 200 && (GameCanvas2.instance == null || GameCanvas2.instance.currentScreen == null); i++) {
            Thread.sleep(50);
        }
        // every test begins on the main menu
        Engine.getInstance().setState(Engine.MENUS);
        frames(3);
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

    /** The balls rolled so far in the game on the lane. */
    static int rolls() {
        int n = 0;
        for (int f = 0; f < 10; f++) {
            for (int r = 0; r < 3; r++) {
                n += Party.table[0].stats[f][r] == -1 ? 0 : 1;
            }
        }
        return n;
    }

    /** Throws the ball and waits until it has been scored. */
    static void bowl() throws InterruptedException {
        int before = rolls();
        press(FIRE);
        for (int i = 0; i < 300 && rolls() == before; i++) {
            frames(1);
        }
        frames(2);
    }

    static void touch(int x, int y) throws InterruptedException {
        GameCanvas2.instance.pointerPressed(x, y);
        frames(1);
        GameCanvas2.instance.pointerReleased(x, y);
        frames(2);
    }
}
