package unnamed;

/**
 * What the canvas drives each frame: keys first, then a tick, then drawing.
 */
public abstract class Screen {
    public void onEnter() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public boolean onKeyDown(int keyCode) {
        return false;
    }

    public void onKeyUp(int keyCode) {
    }

    public void onTick() {
    }

    public void onDraw() {
    }
}
