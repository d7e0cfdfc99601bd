package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Sprite that moves along the road and records its path for later drawing.
 */
public final class TrailSprite {

    private Engine game;
    private Atlas assets;
    public Image image;
    public Frame frame;
    public int frameIndex;
    public int posX;
    public int posY;
    public int width;
    public int height;
    public int prevX;
    public int prevY;
    public int prevWidth;
    public int prevHeight;
    private int step;
    private int offset;
    private int limit;
    public byte segmentGap;
    public int span;
    public int mode;
    private int amplitude;
    private int curve;
    private int duration;
    private int elapsed;
    public int selected;
    public int cursor;
    public boolean active;
    private int count;
    private int[] trailX = new int[50];
    private int[] trailY = new int[50];

    /**
     * Constructs a TrailSprite and initializes asset references.
     */
    public TrailSprite() {
        game = Engine.getInstance();
        assets = game.assets;
    }

    /**
     * Initializes position, movement parameters and the sprite frame.
     * The gap is at least 4.
     */
    public final void start(int positionX, int positionY, int targetX, int targetY, int splitDelta, int splitDenom, byte spacing, int spin, int startMode) {
        posX = positionX;
        posY = positionY;
        offset = targetX;
        limit = targetY;
        // The gap has a floor of 4. It is also the downward jump applied when the sprite leaves
        // the road.
        if (spacing < 4)
            spacing = 4;
        segmentGap = spacing;
        span = spin;
        mode = startMode;
        frameIndex = 3;
        image = assets.image;
        frame = assets.frames[frameIndex];
        width = 18;
        height = 18;
        step = 2;
        amplitude = Config.minSize * spin / Config.ampDivisor;
        curve = 0;
        // This is the number of ticks in the curve ramp. Example: if
        // speedBase*minSize/speedDivisor is 80, with step 2 this gives 80/8 = 10.
        duration = Config.speedBase * Config.minSize / Config.speedDivisor / (step * 4);
        // The ramp starts part-way through, at splitDelta/splitDenom of duration, so splitDenom
        // must not be 0. E.g. duration 10 with 1/2 starts at 5.
        elapsed = duration * splitDelta / splitDenom;
        cursor = 0;
        selected = -1;
        active = true;
        resetCount();
        saveState();
    }

    public final void accelerate() {
        if (elapsed < duration) {
            elapsed++;
            // Quadratic ease: curve reaches 2*amplitude when elapsed equals duration. E.g.
            // amplitude 10, duration 10, elapsed 5 gives 5. It stops changing after that.
            curve = (2 * amplitude * (elapsed * elapsed)) / (duration * duration);
        }
    }

    public final void shift(int val) {
        offset += val;
    }

    /**
     * Moves the sprite up by one step.
     * In mode 0 it steers toward its target and switches to mode 1 or 2 once it
     * leaves the road's width at its height; modes 1 and 2 then follow the left
     * or right road edge.
     */
    public final void update() {
        if (mode == 0) {
            // The sprite steers only while the target row is still above the next position; after
            // that it moves straight up.
            if (limit < posY - step)
                posX += Config.moveToward(posX, posY, offset + curve, limit, posY - step);
            posY -= step;
            int half = scaleForY(posY) >> 1;
            // Off the left edge, it drops by gap+2 and is parked fully outside the edge, width+2
            // px to its left.
            if (posX + 1 < game.display.centerX - half) {
                posY += segmentGap + 2;
                mode = 1;
                posX = (game.display.centerX - half) - width - 2;
            } else if (posX - 1 > game.display.centerX + half) {
                posY += segmentGap + 2;
                mode = 2;
                posX = game.display.centerX + half + 2;
            }
        } else if (mode == 1) {
            posY -= step;
            // The edge modes hug the road with an extra margin of one eighth of the bottom road
            // width.
            posX = game.display.centerX - (scaleForY(posY) >> 1) - (scaleForY(Config.screenBottom) >> 3);
        } else if (mode == 2) {
            posY -= step;
            posX = game.display.centerX + (scaleForY(posY) >> 1) + (scaleForY(Config.screenBottom) >> 3);
        }
        clampToTop();
        saveState();
    }

    /**
     * Checks if the sprite has passed the top of the playfield.
     * If so, clamps it back and sets active=false.
     */
    private void clampToTop() {
        // Once the whole sprite is above the playfield top, it is pinned there and deactivated.
        if (posY + height < Config.screenBottom - Config.playfieldHeight) {
            posY = (Config.screenBottom - Config.playfieldHeight) - height;
            active = false;
        }
    }

    /** Copies the current bounds into the previous-frame fields. */
    private void saveState() {
        prevX = posX;
        prevY = posY;
        prevWidth = width;
        prevHeight = height;
    }

    /** Returns the road width at the given y, interpolated between minSize and maxSize. */
    private static int scaleForY(int y) {
        int range = Config.maxSize - Config.minSize;
        int dy = y - (Config.screenBottom - Config.playfieldHeight);
        // Linear: minSize at the playfield top, maxSize at screenBottom; y outside that range
        // extrapolates. E.g. min 40, max 120, height 100, dy 50 gives 80.
        return Config.minSize + dy * range / Config.playfieldHeight;
    }

    private void resetCount() {
        count = 0;
    }

    public final boolean isSelected(int index) {
        if (selected == index)
            return true;
        else
            return false;
    }

    public final void select() {
        if (selected == -1)
            selected = count;
    }

    /** Records the current position in the trail, keeping at most 49 entries. */
    public final void recordPosition() {
        // Slot 49 is never filled. Once the trail is full, further positions are dropped silently.
        if (count + 1 >= 50)
            return;
        trailX[count] = posX;
        trailY[count] = posY;
        count++;
    }

    public final boolean draw(TextMetrics g, int index) {
        if (index >= 0 && index < count) {
            short x = frame.srcX;
            short y = frame.srcY;
            short fw = frame.srcW;
            short fh = frame.srcH;
            int dx = game.display.centerX + Config.clampDelta(trailX[index] - game.display.centerX);
            int dy = Config.screenBottom - Config.clampHeight(Config.screenBottom - trailY[index]);
            g.draw(image, dx - (fw >> 1), dy - (fh >> 1), Graphics.TOP | Graphics.LEFT, x, y, fw, fh);
            return true;
        } else if (index >= count + 15)
            return false;
        else
            return true;
    }
}
