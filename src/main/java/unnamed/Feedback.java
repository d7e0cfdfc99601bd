package unnamed;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Sound: a short tone for each effect while effects are on, and the music loop while music is on.
 * The music restarts on the frame after timer is set to 0 (or to -2, on a resume). A handset
 * that cannot play is silent.
 */
public final class Feedback {
    public static long timer = 0L;
    private static Player music;

    public static void play(int effect) {
        if (Engine.getInstance().sfxState == 1) {
            try {
                Manager.playTone(64 + effect * 3, 120, 70);
            } catch (Exception e) {
                // no tone generator
            }
        }
    }

    /** Called every frame. */
    public void update() {
        if (timer == 0L || timer == -2L) {
            timer = -1L;
            stop();
            if (Engine.getInstance().musicState == 1) {
                try {
                    InputStream in = getClass().getResourceAsStream("/music.mid");
                    music = Manager.createPlayer(in, "audio/midi");
                    music.setLoopCount(-1);
                    music.start();
                    Flags.musicStarted = true;
                } catch (Exception e) {
                    music = null;
                }
            }
        }
    }

    public void stop() {
        if (music != null) {
            try {
                music.close();
            } catch (Exception e) {
                // already gone
            }
            music = null;
        }
    }
}
