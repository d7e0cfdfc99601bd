package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The lane (screen 4): the bowler aims with 4 and 6 and throws with 5 or fire, or touches the
 * lane where the ball should go. The ball ({@link TrailSprite}) rolls up the lane, curving with
 * the bowler's spin, drops into a gutter past the edge, and knocks the pins it meets; a struck
 * pin knocks the pin behind it on the side it flies to, and that one the next, as far as the
 * bowler's power carries. Each frame starts with the game's rack; the rolls are scored by the
 * rules of bowling into place 0 of {@link Party#table}, a tenth frame with its extra balls.
 * After the last frame the bowler's records are saved and the result follows, or, outside a
 * game state (practice), the screen that opened the lane.
 */
public final class Lane extends MenuScreen {
    private static final int AIM = 0;
    private static final int ROLL = 1;
    private static final int SETTLE = 2;
    private static final int DONE = 3;
    /** Each pin's row (0 nearest) and column (-3..3, two apart in a row), pin n at n-1. */
    private static final int[] ROW = {0, 1, 1, 2, 2, 2, 3, 3, 3, 3};
    private static final int[] COLUMN = {0, -1, 1, -2, 0, 2, -3, -1, 1, 3};

    private final Party place = Party.table[0];
    private TrailSprite ball;
    private int state;
    private int frame;
    private int roll;
    private short standing;
    private short before;
    private int aim;
    private int rowsPassed;
    private int replay;

    public final void onEnter() {
        gameState.hud = this;
        ball = new TrailSprite();
        showPrompt(Game.leftSoft, "", "");
        refresh();
    }

    /** Starts the game from its first frame. */
    public final void refresh() {
        place.clear();
        frame = 0;
        roll = 0;
        standing = gameState.rack;
        state = AIM;
    }

    private int top() {
        return Config.screenBottom - Config.playfieldHeight;
    }

    /** The lane's width at a height, as the ball sees it. */
    private int widthAt(int y) {
        return Config.minSize + (y - top()) * (Config.maxSize - Config.minSize) / Config.playfieldHeight;
    }

    private int rowY(int row) {
        return top() + 12 + (3 - row) * 8;
    }

    public final boolean handleKey(int key) {
        if (state == AIM) {
            int edge = Config.maxSize >> 1;
            if (key == 52 && aim > -edge) {
                aim -= 2;
            } else if (key == 54 && aim < edge) {
                aim += 2;
            } else if (key == 53) {
                throwBall();
            }
        }
        return true;
    }

    private void throwBall() {
        int spin = gameState.player.third - 6;
        ball.start(canvas.centerX + aim, Config.screenBottom - 10, canvas.centerX + aim, rowY(0), 0, 1, (byte) 4, -spin, 0);
        before = standing;
        rowsPassed = 0;
        state = ROLL;
        feedback.play(2);
    }

    public final void onTick() {
        super.onTick();
        if (Config.paused) {
            return;
        }
        if (state == AIM) {
            if (GameCanvasScreen.touchedRegionId == 0) {
                aim = GameCanvasScreen.pointerX - canvas.centerX;
                throwBall();
            }
        } else if (state == ROLL) {
            Unit bowler = gameState.player;
            int steps = 1 + bowler.first / 4;
            for (int i = 0; i < steps && ball.active; i++) {
                ball.accelerate();
                ball.update();
                ball.recordPosition();
                knockPins(bowler.first);
            }
            if (!ball.active) {
                bowler.speed = steps * 9;
                replay = 0;
                state = SETTLE;
            }
        } else if (state == SETTLE) {
            replay += 3;
            if (!ball.draw(canvas, replay)) {
                endRoll();
            }
        }
    }

    /** Pins of each row the ball has just reached fall where it passes over them. */
    private void knockPins(int power) {
        while (rowsPassed < 4 && ball.posY <= rowY(rowsPassed)) {
            int row = rowsPassed++;
            if (ball.mode != 0) {
                continue;
            }
            int quarters = (ball.posX - canvas.centerX) * 32 / widthAt(rowY(row));
            for (int pin = 0; pin < 10; pin++) {
                int off = quarters - COLUMN[pin] * 4;
                if (ROW[pin] == row && (standing >> pin & 1) == 1 && off > -4 && off < 4) {
                    ball.select();
                    knock(pin, off, power - 6);
                }
            }
        }
    }

    /**
     * Knocks a pin; off is where the ball met it, in quarters of a column, so a pin struck on
     * its right flies left, one struck on its left flies right, one struck full on both ways.
     */
    private void knock(int pin, int off, int carry) {
        standing = Dice.setPin(standing, pin + 1, false);
        for (int next = 0; carry > 0 && next < 10; next++) {
            int side = COLUMN[next] - COLUMN[pin];
            if (ROW[next] == ROW[pin] + 1 && (standing >> next & 1) == 1 && ((off >= -1 && side == -1) || (off <= 1 && side == 1))) {
                knock(next, off, carry - 1);
            }
        }
    }

    /** Writes the roll and decides what comes next: another ball, a fresh rack, or the end. */
    private void endRoll() {
        int down = Dice.count((short) (before & ~standing));
        place.stats[frame][roll] = down;
        boolean tenth = frame == 9;
        boolean cleared = standing == 0;
        if (tenth && (roll == 0 || (roll == 1 && (cleared || place.stats[9][0] == 10)))) {
            if (cleared) {
                standing = gameState.rack;
            }
            roll++;
        } else if (!tenth && roll == 0 && !cleared) {
            roll = 1;
        } else {
            nextFrame();
        }
        if (state != DONE) {
            state = AIM;
        }
    }

    private void nextFrame() {
        roll = 0;
        standing = gameState.rack;
        if (++frame >= gameState.frames) {
            state = DONE;
            finish();
        }
    }

    /** The bowler's strikes and best score are kept, and the game hands on. */
    private void finish() {
        Unit bowler = gameState.player;
        int strikes = 0;
        // ten pins with a rack's first ball; after a ball that knocked none, ten are a spare
        for (int f = 0; f < 10; f++) {
            for (int r = 0; r < 3; r++) {
                if (place.stats[f][r] == 10 && (r == 0 || place.stats[f][r - 1] > 0)) {
                    strikes++;
                }
            }
        }
        bowler.strikes = strikes;
        bowler.bestScore = Math.max(bowler.bestScore, place.score());
        gameState.save();
        if (gameState.activeState == Engine.GAME) {
            gameState.sendEvent(Engine.RESULT);
        } else {
            gameState.back();
        }
    }

    public final void drawMenu(int x, int y) {
        GameCanvasScreen.resetTouch();
        Graphics g = canvas.graphics;
        int top = top();
        int bottom = Config.screenBottom;
        int farHalf = Config.minSize >> 1;
        int nearHalf = Config.maxSize >> 1;
        int cx = canvas.centerX;
        g.setColor(0x808080);
        g.fillTriangle(cx - farHalf - 8, top, cx + farHalf + 8, top, cx - nearHalf - 16, bottom);
        g.fillTriangle(cx + farHalf + 8, top, cx - nearHalf - 16, bottom, cx + nearHalf + 16, bottom);
        g.setColor(0xd9a066);
        g.fillTriangle(cx - farHalf, top, cx + farHalf, top, cx - nearHalf, bottom);
        g.fillTriangle(cx + farHalf, top, cx - nearHalf, bottom, cx + nearHalf, bottom);
        GameCanvasScreen.registerTouchRegion(0, cx - nearHalf, top, nearHalf << 1, bottom - top);
        for (int pin = 9; pin >= 0; pin--) {
            if ((standing >> pin & 1) == 1) {
                int py = rowY(ROW[pin]);
                int px = cx + COLUMN[pin] * widthAt(py) / 8;
                canvas.drawArc(px - 3, py - 3, 7, 7, 0, 360, 0xffffff);
                g.setColor(0);
                g.drawArc(px - 3, py - 3, 7, 7, 0, 360);
            }
        }
        if (state == AIM) {
            canvas.drawArc(cx + aim - 6, bottom - 16, 12, 12, 0, 360, 0x3040a0);
            g.setColor(0xe9025e);
            g.drawLine(cx + aim, bottom - 18, cx + aim * Config.minSize / Config.maxSize, top);
        } else {
            for (int i = 0; ball.draw(canvas, i); i++) {
                // the trail behind the ball
            }
            int size = 4 + 8 * widthAt(ball.posY) / Config.maxSize;
            canvas.drawArc(ball.posX - (size >> 1), ball.posY - (size >> 1), size, size, 0, 360, 0x3040a0);
        }
        canvas.drawString((Math.min(frame, gameState.frames - 1) + 1) + "/" + gameState.frames, 4, y, (byte) 1, Graphics.TOP | Graphics.LEFT);
        canvas.drawString(String.valueOf(place.score()), canvas.width - 4, y, (byte) 1, Graphics.TOP | Graphics.RIGHT);
    }

    public final void drawHint() {
        showInfo(false);
    }
}
