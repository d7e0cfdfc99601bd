package unnamed;

import kr.co.mforma.me.framework.MMIDlet;

/**
 * The application's start: creates the game canvas once and hands it this MIDlet.
 */
public final class BowlingMIDlet extends MMIDlet {
    private GameCanvas2 canvas;

    public void startApp() {
        if (canvas == null) {
            canvas = new GameCanvas2();
            canvas.start(this);
        }
    }
}
