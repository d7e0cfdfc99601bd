package unnamed;

import javax.microedition.midlet.MIDlet;

import kr.co.mforma.me.framework.MMIDlet;

/**
 * Where screens find the canvas and the MIDlet.
 */
public final class Display2 {
    public static GameCanvasScreen canvas;

    public static MIDlet getMidlet() {
        return MMIDlet.instance;
    }
}
