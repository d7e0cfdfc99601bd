package kr.co.mforma.me.framework;

import javax.microedition.midlet.MIDlet;

/**
 * The framework's MIDlet base. The game's own MIDlet extends it; the game thread ends the
 * application through destroyApp, so it is public here.
 */
public abstract class MMIDlet extends MIDlet {
    public static MMIDlet instance;

    public MMIDlet() {
        instance = this;
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }
}
