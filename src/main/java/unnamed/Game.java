package unnamed;

/**
 * A screen of the game, and the game-wide labels and flags every screen reads. The soft-key
 * labels go by several names: title, titleText, leftSoft and menuTitle are the left one, exitText,
 * messageText, rightSoft and softKeyLabel the right one. wideScreen, touchMode, small and advanced
 * are the demo's limits, on only when the application property C2M-Demo is "true".
 */
public abstract class Game extends Screen {
    public static String title;
    public static String titleText;
    public static String leftSoft;
    public static String menuTitle;
    public static String exitText;
    public static String messageText;
    public static String rightSoft;
    public static String softKeyLabel;
    public static boolean wideScreen;
    public static boolean touchMode;
    public static boolean small;
    public static boolean advanced;
    /** A game in progress is saved; this version saves none. */
    public static boolean hasSave;

    static {
        title = titleText = leftSoft = menuTitle = Strings.get(321);
        exitText = messageText = rightSoft = softKeyLabel = Strings.get(322);
    }

    public static void setDemo(boolean demo) {
        wideScreen = touchMode = small = advanced = demo;
    }
}
