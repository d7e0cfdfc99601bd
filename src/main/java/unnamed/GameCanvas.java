package unnamed;

/**
 * The framework canvas ({@link GameCanvasScreen}) under the name the game's canvas extends; it
 * shows the screen a message names.
 */
public class GameCanvas extends GameCanvasScreen {
    public GameCanvas(int frameInterval, int width, int height) {
        super(frameInterval, width, height);
        Display2.canvas = this;
    }

    public void handleMessage(Message msg) {
        Screen screen = Engine.getInstance().createScreen(msg.data);
        if (screen != null) {
            setScreen(screen);
        }
    }
}
