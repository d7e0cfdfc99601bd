package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Loads the art of the menus. Every picture is a blank placeholder; one that fails to load stays
 * null and is not drawn.
 */
public final class Assets {
    public static void load() {
        if (BaseScreen.titleImage == null) {
            BaseScreen.titleImage = image("/title.png");
            BaseScreen.logoImage = image("/logo.png");
            BaseScreen.footerImage = image("/footer.png");
            BaseScreen.arrowImage = image("/row.png");
            BaseScreen.thumbImage = image("/thumb.png");
        }
        if (BaseScreen.brandImage == null) {
            BaseScreen.brandImage = image("/brand.png");
        }
    }

    public static Image image(String name) {
        try {
            return Image.createImage(name);
        } catch (Exception e) {
            return null;
        }
    }
}
