/*
 * Keeps a source rectangle as four shorts; the getters widen its width and height back to int.
 */
package unnamed;

/**
 * One picture's place in an {@link Atlas} image.
 */
public final class Frame {
    public short srcX;
    public short srcY;
    public short srcW;
    public short srcH;

    public Frame(int x, int y, int w, int h) {
        // Each cast keeps only the low 16 bits, so a value of 40000 would be stored as -25536.
        srcX = (short) x;
        srcY = (short) y;
        srcW = (short) w;
        srcH = (short) h;
    }

    public int getWidth() {
        return srcW;
    }

    public int getHeight() {
        return srcH;
    }
}
