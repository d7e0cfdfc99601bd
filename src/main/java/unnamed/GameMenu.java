/*
 * The main menu screen. It lays out a list of string ids between a logo and title header and a
 * footer, and lets the player pick a row by key or by touch, with drag scrolling when the rows are
 * taller than the space left. Four flags, infoShown, quitConfirm, promptShown and creditsShown,
 * switch drawMenu, drawHint, getListTop and handleKey over to overlays: the about text, the quit
 * alert, the alert for the extra row, and a credits page that exits the app after a number of
 * ticks. onEnter must run before drawing, because it sets listTop, listHeight and scrollable.
 * onTick then keeps scrollOffset so that the selected row stays in view.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

public final class GameMenu extends MenuScreen
{
    /**
     * Y of the first row, set in onEnter from the title and logo image heights plus Layout.gap.
     */
    private int listTop;

    /**
     * Pixels left for rows between listTop and the footer; it is compared with items.length *
     * Layout.itemHeight to decide whether the list scrolls.
     */
    private int listHeight;

    /**
     * Pixels the rows are shifted up; the drag code holds it between 0 and items.length *
     * itemHeight - listHeight.
     */
    private int scrollOffset;

    /**
     * True only when the rows don't fit in listHeight; it gates scrolling, the clipped fill and
     * the scroll thumb.
     */
    private boolean scrollable;

    /**
     * Id of the extra row added when extendedMenu is set; rows holding it are drawn with
     * specialLabel instead of a Strings lookup.
     */
    public static int specialItemId;

    // 0: font 1, 1: font 2, 2: font 2 one step smaller
    private int infoMode;

    /**
     * Set when row 6 of the extended menu opens its alert; while it is set, keys go to navigator
     * and action 1 exits.
     */
    public boolean promptShown;

    /**
     * Counts drawHint calls on wide screens: values run 1 to 21, text 329 is drawn from 11 on, and
     * 21 resets the count, so it is hidden for 10 calls and shown for 11.
     */
    private int blinkTimer;

    public boolean quitConfirm;

    public boolean infoShown;

    public  boolean creditsShown;

    /**
     * Ticks counted by onTick; reset by resetState and when credits start, and checked by
     * checkIdleExit.
     */
    private byte idleTicks;

    /**
     * Makes the extended item list get built only once per instance, while the layout is
     * recomputed on every onEnter.
     */
    private boolean initialized;

    /**
     * Seven default rows; the last one, id 68, is the row whose selection opens the quit prompt
     * (handleKey case 6).
     */
    public GameMenu()
    {
        promptShown = false;
        initialized = false;
        blinkTimer = 0;
        infoMode = 0;
        items = new int[]
        {
            63, 62, 64, 65, 66, 67, 68
        };
    }

    /**
     * With extendedMenu set, specialItemId is inserted before the last row, which moves the quit
     * row to index 7 to match handleKey case 7.
     */
    public final void onEnter()
    {
        if (!initialized)
        {
            if (extendedMenu)
            {
                GameMenu.specialItemId = 355;
                items = new int[]
                {
                    63, 62, 64, 65, 66, 67, GameMenu.specialItemId, 68
                };
            }
            initialized = true;
        }
        // Example: title height 40, logo height 30 and gap 10 give listTop 80.
        listTop = titleImage.getHeight() + logoImage.getHeight() + Layout.gap;
        listHeight = graphics.height - listTop - footerImage.getHeight();
        scrollOffset = 0;
        // Example: listHeight 200, itemHeight 30 and 8 rows need 240 pixels, so the list scrolls
        // with a maximum offset of 40.
        if (listHeight < items.length * Layout.itemHeight)
        {
            scrollable = true;
        } else {
            scrollable = false;
        }
        resetState();
    }

    /**
     * Returns to the plain list state, with the menu title back and the info, quit and credits
     * overlays off; promptShown is left as it is.
     */
    private void resetState()
    {
        creditsShown = false;
        idleTicks = 0;
        title = Strings.text(61);
        quitConfirm = false;
        infoShown = false;
    }

    /**
     * The touch selection is resolved first. With the pointer up, the list scrolls just enough to
     * show the selected row and sets Layout.dirty; with it held inside the list band, the drag
     * delta moves the list instead.
     */
    public final void onTick()
    {
        super.onTick();
        selected = GameCanvasScreen.resolveTouch(selected, this, true);
        if (scrollable)
        {
            if (!GameCanvasScreen.pointerHeld)
            {
                // Example: itemHeight 30, selected 1 and offset 40: the row top 30 is above the
                // view, so the offset becomes 30.
                if (selected * Layout.itemHeight < scrollOffset)
                {
                    scrollOffset = selected * Layout.itemHeight;
                    Layout.dirty = true;
                }
                // Example: selected 7 and listHeight 200: the row bottom 240 is past 0 + 200, so
                // the offset becomes 40 and the row sits at the bottom edge.
                if ((selected + 1) * Layout.itemHeight > scrollOffset + listHeight)
                {
                    scrollOffset = (selected + 1) * Layout.itemHeight - listHeight;
                    Layout.dirty = true;
                }
            } else {
                // A drag only counts from half a gap above listTop down to the bottom of the list
                // area.
                if (GameCanvasScreen.pointerY > listTop - (Layout.gap>>1) && GameCanvasScreen.pointerY < listTop + listHeight)
                {
                    int i = GameCanvasScreen.getPointerDelta();
                    if (i != 0)
                    {
                        scrollOffset -= i;
                        // The lower clamp runs before the upper one; scrollable ensures that the
                        // upper bound is positive, so the two can't conflict.
                        if (scrollOffset < 0)
                        {
                            scrollOffset = 0;
                        }
                        if (scrollOffset > items.length * Layout.itemHeight - listHeight)
                        {
                            scrollOffset = items.length * Layout.itemHeight - listHeight;
                        }
                        GameCanvasScreen.resetPointerStart();
                        Layout.dirty = true;
                    }
                }
            }
        }
        // The idle check runs before the increment, so credits exit on the tick after idleTicks
        // reaches 31.
        if (creditsShown)
        {
            checkIdleExit();
        }
        idleTicks += 1;
    }

    /**
     * Each overlay draws itself and returns early; only the plain list state paints the header,
     * the rows, the touch strips and the scroll thumb.
     */
    public final void drawMenu(int x, int y)
    {
        GameCanvasScreen.resetTouch();
        if (infoShown)
        {
            paintPrompt("", "", Game.rightSoft);
            drawInfo();
            return;
        }
        if (quitConfirm)
        {
            // The quit and prompt alerts are painted by navigator; getListTop also runs the
            // superclass version while these overlays are up.
            navigator.showScreen(graphics);
            getListTop();
            return;
        }
        if (promptShown)
        {
            navigator.showScreen(graphics);
            getListTop();
            return;
        }
        if (creditsShown)
        {
            // Credits soft keys show texts 330 and 68 only on narrow screens with
            // exitPromptEnabled; otherwise the prompt is cleared.
            if (exitPromptEnabled)
            {
                if (!Game.wideScreen)
                {
                    paintPrompt(Strings.text(330), "", Strings.text(68));
                } else {
                    clearPrompt();
                }
            } else {
                clearPrompt();
            }
            drawCredits();
            return;
        }
        paintPrompt(Game.leftSoft, "", Strings.text(68));
        // The logo's left edge is derived from the title width, so the two images share a centre
        // line.
        graphics.drawImage(logoImage, (graphics.width >> 1) - (titleImage.getWidth() >> 1), 5, 20);
        graphics.drawImage(titleImage, graphics.width >> 1, logoImage.getHeight() + 5, 17);
        int itemY = listTop;
        if (scrollable)
        {
            // Limits drawing to the list area from half an arrow height above listTop, where rows
            // are drawn shifted up by scrollOffset; the whole-screen call below lifts the limit.
            graphics.fillRect(0, itemY - (arrowImage.getHeight() >> 1), graphics.width, graphics.height - itemY);
            itemY -= scrollOffset;
        }
        int right = arrowImage.getWidth() - Layout.sidePadding;
        if (Game.wideScreen)
        {
            for (int i = 0; i < items.length; i++)
            {
                // On wide screens rows 0 and 2 are painted with the last flag true; these are the
                // rows whose selection does nothing in handleKey on wide screens.
                if (i == 0 || i == 2)
                {
                    paintItem(Strings.text(items[i]), right, itemY, i == selected, 24, (byte) 0, true);
                } else {
                    if (items[i] == GameMenu.specialItemId)
                    {
                        paintItem(specialLabel, right, itemY, i == selected, 24, (byte) 0, false);
                    } else {
                        paintItem(Strings.text(items[i]), right, itemY, i == selected, 24,  (byte) 0, false);
                    }
                }
                // The touch strip is a gap-tall band centred on the row, cut at the list top.
                // Example: listTop 80 and gap 20 give a limit of 70; with itemY 75 the strip
                // starts at 65 and is cut to 15 pixels from 70. With itemY 60 it would be 0 pixels
                // and is skipped.
                int i4 = listTop - (Layout.gap >> 1);
                int i5 = itemY - (Layout.gap >> 1);
                int i6 = Layout.gap;
                if (i5 < i4)
                {
                    i6 -= i4 - i5;
                    i5 = i4;
                }
                // Bottom cut: with a list bottom of 280 and a strip starting at 270, only 10
                // pixels are registered.
                if (i5 + Layout.gap > listTop + listHeight)
                {
                    i6 = listTop + listHeight - i5;
                }
                if (i6 > 0)
                {
                    GameCanvasScreen.registerTouchRegion(i, 0, i5, graphics.width, i6);
                }
                itemY += Layout.itemHeight;
            }
        } else {
            for (int i = 0; i < items.length; i++)
            {
                if (items[i] == GameMenu.specialItemId)
                {
                    paintItem(specialLabel, right, itemY, i == selected, 24, (byte) 0, false);
                } else {
                    paintItem(Strings.text(items[i]), right, itemY, i == selected, 24, (byte) 0, false);
                }
                int i4 = listTop - (Layout.gap >> 1);
                int i5 = itemY - (Layout.gap >> 1);
                int i6 = Layout.gap;
                if (i5 < i4)
                {
                    i6 -= i4 - i5;
                    i5 = i4;
                }
                if (i5 + Layout.gap > listTop + listHeight)
                {
                    i6 = listTop + listHeight - i5;
                }
                if (i6 > 0)
                {
                    GameCanvasScreen.registerTouchRegion(i, 0, i5, graphics.width, i6);
                }
                itemY += Layout.itemHeight;
            }
        }
        if (scrollable)
        {
            graphics.fillRect(0, 0, graphics.width, graphics.height);
            // The thumb moves in proportion to the offset. Example: listHeight 200, thumb 20,
            // offset 40 and maximum 40 put it at listTop + 180.
            int thumbY = listTop + scrollOffset * (listHeight - thumbImage.getHeight()) / (items.length * Layout.itemHeight - listHeight);
            graphics.drawImage(thumbImage, arrowImage.getWidth() + 10, thumbY - (arrowImage.getHeight() >> 1), 20);
        }
    }

    /**
     * Always returns listTop; the superclass call only happens while an overlay is up, and its
     * result is discarded.
     */
    public final int getListTop()
    {
        if (infoShown || quitConfirm || promptShown)
        {
            super.getListTop();
        }
        return listTop;
    }

    /**
     * In the plain list state on wide screens, text 329 blinks at the top right, and its area is
     * filled every call so the hidden phase erases it.
     */
    public final void drawHint()
    {
        if (creditsShown)
        {
            if (exitPromptEnabled)
            {
                showInfoStyled(false, (byte) 1);
                return;
            }
            showInfo(false);
        } else if (quitConfirm || infoShown || promptShown) {
            showInfo(false);
        } else {
            showInfo(true);
            if (Game.wideScreen)
            {
                String text = Strings.text(329);
                int width = Metrics.stringWidth((byte) 1, text);
                blinkTimer += 1;
                graphics.fillRect(graphics.width - width - 1, 1, width, Metrics.fontHeight((byte) 1), 16777215);
                if (blinkTimer > 10)
                {
                    graphics.drawString(text, graphics.width - 1, 1, (byte) 1, 24);
                }
                if (blinkTimer > 20)
                {
                    blinkTimer = 0;
                }
            }
        }
    }

    /**
     * Maps the raw key code through the canvas game action and mapKey, then treats the result like
     * any other key.
     */
    public final boolean handleGameKey(int i)
    {
        return handleKey(mapKey(Display2.canvas.getGameAction(i), i));
    }

    /**
     * States are checked in a fixed order: credits, info, prompt, quit, then the list. Overlays
     * return true to consume the key, while the list path returns false.
     */
    public final boolean handleKey(int i)
    {
        if (creditsShown)
        {
            if (exitPromptEnabled)
            {
                // On the credits page navigator actions 0 and 1 both end the app; action 1 also
                // hands MenuScreen.pendingAction to the canvas.
                byte action = navigator.handleKey(i);
                if (action == 0)
                {
                    Display2.canvas.exitRequested = true;
                    return true;
                }
                if (action == 1)
                {
                    GameCanvasScreen.pendingAction = MenuScreen.pendingAction;
                    Display2.canvas.exitRequested = true;
                }
                return true;
            }
            return false;
        }
        if (infoShown)
        {
            // Only key -8 closes the about text; every other key is swallowed.
            if (i == -8)
            {
                resetState();
                infoShown = false;
            }
            return true;
        }
        if (promptShown)
        {
            byte action = navigator.handleKey(i);
            if (action == 0)
            {
                promptShown = false;
                return true;
            }
            if (action == 1)
            {
                GameCanvasScreen.pendingAction = MenuScreen.pendingAction;
                Display2.canvas.exitRequested = true;
                return true;
            }
            return true;
        }
        if (quitConfirm)
        {
            byte action = navigator.handleKey(i);
            if (action == 0)
            {
                quitConfirm = false;
                return true;
            }
            if (action == 1)
            {
                // Confirming quit stops audio and music. Wide screens then open screen 113; narrow
                // ones switch to credits with the idle count at 0.
                audio.stop();
                session.stopMusic(false);
                if (Game.wideScreen)
                {
                    session.openScreen(113);
                } else {
                    quitConfirm = false;
                    idleTicks = 0;
                    creditsShown = true;
                }
            }
            return true;
        }

        // The extended menu moves the selection within 0 to items.length - 1 through
        // moveSelection, and the default menu uses navigate.
        if (extendedMenu)
        {
            super.moveSelection(i, 0, items.length - 1);
        } else {
            super.navigate(i);
        }

        // Same keep-visible rule as in onTick, applied right after a key moves the selection.
        if (scrollable)
        {
            if (selected * Layout.itemHeight < scrollOffset)
            {
                scrollOffset = selected * Layout.itemHeight;
            }
            if ((selected + 1) * Layout.itemHeight > scrollOffset + listHeight)
            {
                scrollOffset = (selected + 1) * Layout.itemHeight - listHeight;
            }
        }
        // Key -8 opens the quit prompt from the list; key 53 activates the selected row by index.
        if (i == -8)
        {
            showQuitPrompt();
        } else if (i == 53) {
            switch (selected)
            {
                // Rows 0 and 2 do nothing on wide screens.
                case 0:
                    if (!Game.wideScreen) {
                        session.openScreen(10);
                    }
                    break;
                case 1:
                    session.openScreen(11);
                    break;
                case 2:
                    if (!Game.wideScreen) {
                        session.setOption(4, 1);
                        session.openScreen(110);
                    }
                    break;
                case 3:
                    session.openScreen(13);
                    break;
                case 4:
                    session.setFlag(0);
                    session.openScreen(14);
                    break;
                case 5:
                    showAbout();
                    break;
                // In the extended menu row 6 is the extra entry: wide screens show texts 319 and
                // 320 joined with style 5, others text 318 with style 1. Without it, row 6 is
                // quit.
                case 6:
                    if (extendedMenu)
                    {
                        promptShown = true;
                        title = specialLabel;
                        if (Game.wideScreen) {
                            navigator.showAlert(this, null, new StringBuffer().append(Strings.text(319)).append(Strings.text(320)).toString(), (byte) 5, (byte) 0);
                            break;
                        }
                        navigator.showAlert(this, null, Strings.text(318), (byte) 1, (byte) 0);
                        break;
                    }
                    showQuitPrompt();
                    break;
                case 7:
                    if (extendedMenu)
                    {
                        showQuitPrompt();
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Shared by key -8 and the quit row; handleKey then routes keys to navigator until action 0 or
     * 1.
     */
    private void showQuitPrompt()
    {
        quitConfirm = true;
        title = Strings.text(68);
        navigator.showAlert(this, null, Strings.text(124), (byte) 1, (byte) 0);
    }

    /**
     * Builds the about text from Strings and the app descriptor properties, then tries to fit it
     * above the footer. infoMode records the font choice so that drawInfo repeats it.
     */
    private void showAbout()
    {
        title = Strings.text(67);
        MIDlet midlet = Display2.getMidlet();
        String developerLabel = Strings.text(323);
        String thanksText = Strings.text(324);
        String closingText = Strings.text(325);
        String gameName = "365 Bowling";
        String vendor = midlet.getAppProperty("MIDlet-Vendor");
        String developerName = Strings.text(317);
        String copyrightText = Strings.text(128);
        // The closing line is swapped for text 326 when it is as wide as the screen or wider in
        // font 1.
        if (Metrics.stringWidth((byte) 1, closingText) >= graphics.width) {
            closingText = Strings.text(326);
        }
        String info = new StringBuffer().append(gameName).append("\n").append(Strings.text(204)).append(" ").append(Display2.canvas.midlet.getAppProperty("MIDlet-Version")).append("\n\n").append(copyrightText).append("\n\n").append(developerLabel).append('\n').append(vendor).append('\n').append(developerName).append("\n\n").append(thanksText).append("\n").append(closingText).toString();
        // If the text is too tall, it is rebuilt with single line breaks in place of the blank
        // lines.
        if (Metrics.wrappedHeight(info, graphics.width, (byte) 1) > graphics.height - footerImage.getHeight() - Layout.footerGap)
        {
            info = new StringBuffer().append(gameName).append("\n").append(Strings.text(204)).append(" ").append(Display2.canvas.midlet.getAppProperty("MIDlet-Version")).append("\n").append(copyrightText).append("\n").append(developerLabel).append('\n').append(vendor).append('\n').append(developerName).append("\n").append(thanksText).append("\n").append(closingText).toString();
            infoMode = 0;
        }
        // Fitting steps from font 1, to font 2 (mode 1), to font 2 with its setting lowered by one
        // (mode 2); the setting is restored right after wrapping.
        if (Metrics.wrappedHeight(info, graphics.width, (byte) 1) > graphics.height - footerImage.getHeight() - Layout.footerGap)
        {
            infoMode = 1;
            if (Metrics.wrappedHeight(info, graphics.width, (byte) 2) > graphics.height - footerImage.getHeight() - Layout.footerGap)
            {
                infoMode = 2;
                int old = Metrics.getSetting((byte) 2);
                Metrics.setSetting((byte) 2, old - 1);
                graphics.drawWrapped(info, graphics.width, (byte) 2);
                Metrics.setSetting((byte) 2, old);
            } else {
                graphics.drawWrapped(info, graphics.width, (byte) 2);
            }
        } else {
            graphics.drawWrapped(info, graphics.width, (byte) 1);
        }
        infoShown = true;
    }

    /**
     * Repeats the font and setting chosen in showAbout, keyed by infoMode, so the framed text
     * matches the wrapping.
     */
    private void drawInfo()
    {
        if (infoMode == 0)
        {
            graphics.drawFrame(graphics.centerX, graphics.centerY, (byte) 1, 3);
        } else if (infoMode == 1) {
            graphics.drawFrame(graphics.centerX, graphics.centerY, (byte) 2, 3);
        } else {
            int old = Metrics.getSetting((byte) 2);
            Metrics.setSetting((byte) 2, old - 1);
            graphics.drawFrame(graphics.centerX, graphics.centerY, (byte) 2, 3);
            Metrics.setSetting((byte) 2, old);
        }
    }

    private void drawCredits()
    {
        if (brandImage == null)
        {
            try
            {
                Assets.load();
            } catch (Exception e) {
            }
        }
        footerImage = null;
        graphics.clear(16777215);
        int copyrightY = softKeyBarY((byte) 1) - Metrics.fontHeight((byte) 1);
        int lineHeight = Metrics.fontHeight((byte) 1);
        // Centre of the space between the first line and copyrightY. Example: lineHeight 16, copyrightY
        // 100 gives (84/2)+16 = 58.
        int imageY = ((copyrightY - lineHeight) / 2) + lineHeight;
        graphics.drawString(Strings.text(317), graphics.centerX, lineHeight , (byte) 1, 33);
        if (graphics.width > 132) {
            graphics.drawString(new StringBuffer().append("(C)2011 ").append(Strings.text(316)).toString(), graphics.centerX, copyrightY, (byte) 1, 17);
        } else {
            graphics.drawString("(C)2011 ", graphics.centerX, copyrightY - Metrics.fontHeight((byte) 1), (byte) 1, 17);
            graphics.drawString(Strings.text(316), graphics.centerX, copyrightY, (byte) 1, 17);
            imageY -= Metrics.fontHeight((byte) 1);
        }
        graphics.drawImage(brandImage, graphics.centerX, imageY, 3);
    }

    /**
     * Ends the app once more than 30 ticks have passed on the credits page.
     */
    private void checkIdleExit()
    {
        if (idleTicks > 30)
        {
            Display2.canvas.exitRequested = true;
        }
    }
}
