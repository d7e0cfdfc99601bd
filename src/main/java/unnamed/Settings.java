package unnamed;

import kr.co.mforma.me.framework.MMIDlet;

/**
 * Device settings from the application properties; with none set the canvas keeps its size and
 * the handset's own key codes.
 * <ul>
 * <li>Settings-Size: WIDTHxHEIGHT, a fixed size for the game.</li>
 * <li>Settings-Keys: 19 handset key codes, comma-separated, in the order left soft, right soft,
 * fire, up, down, left, right, 1 to 9, star, 0, pound.</li>
 * <li>Settings-Orientation: portrait or landscape, the way the game is held; held the other way,
 * a warning replaces the game.</li>
 * <li>Settings-Idle: milliseconds between two frames after which the screen pauses.</li>
 * </ul>
 */
public final class Settings {
    public static boolean fixedSize;
    public static int fixedWidth;
    public static int fixedHeight;
    public static boolean hasKeyMap;
    public static int[][] keyMap = new int[19][1];
    public static boolean orientationCheck;
    /** The warning shows while the screen is higher than wide. */
    public static boolean requireLandscape;
    /** The warning shows while the screen is wider than high. */
    public static boolean requirePortrait;
    public static boolean checkIdle;
    public static long idleLimit;

    public static void init() {
        String size = property("Settings-Size");
        if (size != null) {
            int x = size.indexOf('x');
            fixedWidth = Integer.parseInt(size.substring(0, x).trim());
            fixedHeight = Integer.parseInt(size.substring(x + 1).trim());
            fixedSize = true;
        }
        String keys = property("Settings-Keys");
        if (keys != null) {
            for (int row = 0, start = 0; row < 19; row++) {
                int comma = keys.indexOf(',', start);
                keyMap[row][0] = Integer.parseInt(keys.substring(start, comma < 0 ? keys.length() : comma).trim());
                start = comma + 1;
            }
            hasKeyMap = true;
        }
        String orientation = property("Settings-Orientation");
        if (orientation != null) {
            orientationCheck = true;
            requireLandscape = orientation.equals("landscape");
            requirePortrait = orientation.equals("portrait");
        }
        String idle = property("Settings-Idle");
        if (idle != null) {
            idleLimit = Long.parseLong(idle.trim());
            checkIdle = true;
        }
    }

    private static String property(String name) {
        return MMIDlet.instance == null ? null : MMIDlet.instance.getAppProperty(name);
    }
}
