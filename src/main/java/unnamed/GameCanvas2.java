package unnamed;

import javax.microedition.lcdui.Graphics;

import kr.co.mforma.me.framework.MMIDlet;

/**
 * Main game canvas; drives the {@link Engine} and forwards its messages.
 */
public final class GameCanvas2 extends GameCanvas {

    /** Singleton instance. */
    public static GameCanvas2 instance;
    private Engine engine;

    /** Override width/height when set (-1 = use the canvas's own size). */
    public static int overrideWidth = -1;
    public static int overrideHeight = -1;

    /**
     * Constructs GameCanvas2 and initializes the Engine.
     */
    public GameCanvas2() {
        super(70, -1, -1);
        instance = this;
        engine = Engine.getInstance();
        engine.setSize(super.width, super.height);
        engine.setState(2);
        Engine.init();
    }

    /**
     * Sets the graphics context on the Engine's display.
     */
    public final void renderScene(Graphics g) {
        engine.display.graphics = g;
    }

    /**
     * Polls the Engine for the next message and dispatches it.
     * A message for another state switches the engine to that state and shows its first screen.
     */
    public final void renderOverlay() {
        // Nothing is polled until the engine reports ready.
        if (engine.isReady()) {
            Message msg = engine.pollMessage();
            if (isForActiveState(msg))
                super.handleMessage(msg);
            else {
                // A message for another state switches to its target and applies its data. One
                // more message is then polled and dropped before that state's screen 1 is shown.
                engine.activeState = msg.target;
                engine.apply(msg.data);
                engine.pollMessage();
                super.setScreen(engine.createScreen(1));
            }
        }
    }

    /**
     * Returns true when the message targets no particular state or the engine's active state.
     */
    private boolean isForActiveState(Message msg) {
        // Target 0 addresses whichever state is active.
        if (msg.target == 0 || msg.target == engine.activeState)
            return true;
        return false;
    }

    /** Returns the MMIDlet application instance. */
    public static MMIDlet getMidlet() {
        return instance.midlet;
    }

    /** Returns the C2M-Demo application property. */
    public static String getDemoProperty() {
        return instance.midlet.getAppProperty("C2M-Demo");
    }

    /**
     * Sets the paused flag and notifies the current host.
     */
    public final void pause() {
        Config.paused = true;
        if (super.currentScreen != null)
            super.currentScreen.onPause();
    }

    /**
     * Notifies the current host on resume and, if Flags.musicStarted, sets the feedback timer to -2.
     */
    public final void resume() {
        if (super.currentScreen != null) {
            super.currentScreen.onResume();
            if (Flags.musicStarted)
                engine.feedback.timer = -2L;
        }
    }

    /** Returns override width when set, otherwise the base canvas width. */
    public final int getWidth() {
        // -1 means no override; any other value, including 0, replaces the real size.
        if (overrideWidth != -1)
            return overrideWidth;
        else
            return super.getWidth();
    }

    /** Returns override height when set, otherwise the base canvas height. */
    public final int getHeight() {
        if (overrideHeight != -1)
            return overrideHeight;
        else
            return super.getHeight();
    }
}
