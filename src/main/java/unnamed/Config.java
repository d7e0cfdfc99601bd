package unnamed;

/**
 * Static settings of the layout, the keys, the lane's perspective and the multi-tap name entry.
 * {@link Layout} is the same class under its other name. Sizes are set once from the screen size.
 */
public class Config {
    /** Set when something changed on screen; cleared by nobody that needs it. */
    public static boolean dirty;
    public static boolean paused;
    public static boolean painted;

    // the handset's soft keys, and the codes a key map gives for '*' and '#'
    public static int keyLeft = -6;
    public static int keyRight = -7;
    public static int keyOk = 42;
    public static int keyBack = 35;
    // name entry: the left soft key submits, the right soft key leaves, fire is fire
    public static int submitKey = -6;
    public static int okKey = -6;
    public static int backspaceKey = -7;
    public static int backKey = -7;
    public static int fireKey = -5;

    // layout, in pixels
    public static int touchSize;
    public static int gap;
    public static int itemHeight;
    public static int itemSpacing;
    public static int rowHeight;
    public static int rowSpacing;
    public static int iconSize;
    public static int selectorHeight;
    public static int sidePadding;
    public static int sideMargin;
    public static int margin;
    public static int marginX;
    public static int marginY;
    public static int rightMargin;
    public static int headerGap;
    public static int footerGap;
    public static int footerHeight;
    public static int bottomGap;
    public static int itemCount = 18;
    public static boolean narrow;
    public static boolean compactLayout;
    public static boolean compact;
    public static boolean landscape;
    public static boolean wideLayout;
    public static boolean wide;

    // the lane: its width at the far end and at the near end, and the playfield it fills
    public static int minSize;
    public static int maxSize;
    public static int screenBottom;
    public static int playfieldHeight;
    public static int ampDivisor = 16;
    public static int speedBase = 160;
    public static int speedDivisor = 10;

    public static void init(int width, int height) {
        int line = TextMetrics.fontHeight((byte) 1);
        narrow = compactLayout = compact = height < 160;
        landscape = wideLayout = wide = width > height;
        touchSize = footerHeight = line + 6;
        gap = itemHeight = itemSpacing = rowSpacing = rowHeight = line + 8;
        iconSize = selectorHeight = line + 6;
        sidePadding = margin = marginX = 12;
        sideMargin = rightMargin = 8;
        headerGap = 4;
        footerGap = marginY = bottomGap = footerHeight + 4;
        screenBottom = height - footerHeight;
        playfieldHeight = screenBottom - (line + 6) * 2;
        minSize = width / 6;
        maxSize = (width * 3) >> 2;
    }

    /** Step along x from (x, y) toward (targetX, targetY) for a move to nextY. */
    public static int moveToward(int x, int y, int targetX, int targetY, int nextY) {
        return (targetX - x) * (y - nextY) / (y - targetY);
    }

    /** Keeps a trail point's distance from the lane's centre within the gutters. */
    public static int clampDelta(int delta) {
        int limit = (maxSize >> 1) + (maxSize >> 3);
        return delta < -limit ? -limit : delta > limit ? limit : delta;
    }

    /** Keeps a trail point's height above the screen's bottom within the playfield. */
    public static int clampHeight(int height) {
        return height < 0 ? 0 : height > playfieldHeight ? playfieldHeight : height;
    }

    /** A time in minutes, for the award queue. */
    public static int stamp(long millis) {
        return (int) (millis / 60000L);
    }

    // multi-tap text entry: the text, its length limit, and the key that is being tapped
    public static int lastKeyCode = -999;
    private static final String[] TAPS = {" 0", ".,?!1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9"};
    private static StringBuffer text = new StringBuffer();
    private static int maxLength = 8;
    private static int taps;
    private static long lastTapTime;

    public static void setPage(int page) {
        setMode(page);
    }

    /** Mode 1 is letters with multi-tap; the only mode the editors use. */
    public static void setMode(int mode) {
        lastKeyCode = -999;
    }

    /** Starts an empty text of at most maxLength characters. */
    public static void setRange(int start, int maxLength) {
        text.setLength(start);
        Config.maxLength = maxLength;
        lastKeyCode = -999;
    }

    /** Called every frame: a tapped letter is kept once its key rests for a second. */
    public static void expireTap(int unused) {
        if (lastKeyCode != -999 && System.currentTimeMillis() - lastTapTime > 1000) {
            lastKeyCode = -999;
        }
    }

    public static String keyToChar(int key, int unused) {
        return textForKey(key, unused);
    }

    /**
     * Applies one key to the text and returns the whole text. Digits tap through their letters,
     * letters and space from the touch keyboard are added as they are, code 2 and the clear key
     * (-8) delete the last character.
     */
    public static String textForKey(int key, int unused) {
        long now = System.currentTimeMillis();
        if (key == 2 || key == -8) {
            if (text.length() > 0) {
                text.setLength(text.length() - 1);
            }
            lastKeyCode = -999;
        } else if (key >= 48 && key <= 57) {
            String letters = TAPS[key - 48];
            if (key == lastKeyCode && now - lastTapTime <= 1000 && text.length() > 0) {
                taps = (taps + 1) % letters.length();
                text.setCharAt(text.length() - 1, letters.charAt(taps));
            } else if (text.length() < maxLength) {
                taps = 0;
                text.append(letters.charAt(0));
            }
            lastKeyCode = key;
        } else if ((key == 32 || (key >= 65 && key <= 90) || (key >= 97 && key <= 122)) && text.length() < maxLength) {
            text.append((char) key);
            lastKeyCode = -999;
        }
        lastTapTime = now;
        return text.toString();
    }
}
