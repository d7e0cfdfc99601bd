package unnamed;

/**
 * A screen of the game, and the game-wide labels and flags every screen reads: leftSoft and
 * rightSoft are the usual soft-key labels. wideScreen, touchMode, small and advanced are the
 * demo's limits, on only when the application property C2M-Demo is "true".
 */
public abstract class Game extends Screen {
    public static String leftSoft;
    public static String rightSoft;
    public static boolean wideScreen;
    public static boolean touchMode;
    public static boolean small;
    public static boolean advanced;
    /** A game in progress is saved; this version saves none. */
    public static boolean hasSave;

    static {
        leftSoft = Strings.get(321);
        rightSoft = Strings.get(322);
    }

    public static void setDemo(boolean demo) {
        wideScreen = touchMode = small = advanced = demo;
    }
}
