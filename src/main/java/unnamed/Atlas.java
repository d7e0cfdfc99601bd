package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The balls: one image of 18 pictures in rows of 6, 18 by 18 pixels each, and the editor's icon.
 */
public final class Atlas {
    public Image image;
    public Image icon;
    public Frame[] frames = new Frame[18];

    public Atlas() {
        for (int i = 0; i < frames.length; i++) {
            frames[i] = new Frame((i % 6) * 18, (i / 6) * 18, 18, 18);
        }
        image = Assets.image("/balls.png");
        icon = Assets.image("/icon.png");
    }
}
