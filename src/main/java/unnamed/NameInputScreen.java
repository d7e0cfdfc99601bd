/*
 * Drives a step-by-step creation flow for a Draft record, tracked in the byte field state: a
 * two-option start menu (1), an on-screen letter keyboard for the name (4), a grid pick (5), a
 * three-value point allocation (6), two appearance settings (7) and a preview with a two-press
 * save (8). onKeyDown sends state 4 keys to handleTextKey and sends all other states through
 * dispatchKey, which calls one handler per state. onTick turns touch hits into the same key codes.
 * drawMenu paints the active state, and each painter registers the touch regions that onTick later
 * reads. Every transition goes through setState, which clears the selection, typed text and touch
 * data, so each handler starts from selection 0.
 */
package unnamed;

public final class NameInputScreen
extends MenuScreen
{

    /**
     * Lower bounds for the three allocated values; resetDraftLimits restores them, and paintStat
     * compares against them to flag a value sitting at its floor.
     */
    public byte minFirst = 8;
    public byte minSecond = 7;
    public byte minThird = 7;

    /**
     * Called only when a name is accepted, so the values start at 8/7/7 with 5 spare points, and
     * re-entering the name from the grid discards any earlier allocation.
     */
    private void resetDraftLimits()
    {
        minFirst = 8;
        minSecond = 7;
        minThird = 7;
        draft.first = minFirst;
        draft.second = minSecond;
        draft.third = minThird;
        // With every value capped at 10 there is room for all five points, for example first 8 to
        // 10 plus second 7 to 10.
        draft.pointsLeft = 5;
    }

    /**
     * Current step: 1 start menu, 4 keyboard, 5 grid, 6 stats, 7 appearance, 8 preview; states 2
     * and 3 are neither painted nor handled.
     */
    public byte state = 1;
    public Draft draft;
    /**
     * Set by the first fire press in state 8; a second fire saves, and the -8 action clears it.
     */
    public boolean confirming = false;
    /**
     * Set when the draft came from the start menu's first option, so backing out of the preview
     * returns to the menu instead of the appearance step.
     */
    public boolean fromList = false;
    /**
     * Set by setState on entering state 4; while it is set, each keyboard paint calls
     * Layout.expireTap(0).
     */
    public boolean clearOnPaint = false;
    /**
     * Set when an empty name is submitted; the text box then shows a prompt, and the next
     * backspace only clears this flag instead of leaving the keyboard.
     */
    public boolean awaitingText = false;
    /**
     * Flipped on every keyboard paint so the caret colour alternates.
     */
    public boolean blink = false;
    public String text = null;
    /**
     * Recomputed on every grid paint: true when six rows do not fit, so one page is shown with a
     * scrollbar.
     */
    public boolean compact = true;
    /**
     * Ten columns by three rows of character codes; 4 is drawn as a backspace arrow, 201 as the
     * case toggle, 32 as space and 1 as OK, and each code becomes its cell's touch region id.
     */
    public int[] keyGrid = {
        113, 119, 101, 114, 116, 121, 117, 105, 111, 112,
        97, 115, 100, 102, 103, 104, 106, 107, 108, 4,
        201, 122, 120, 99, 118, 98, 110, 109, 32, 1
    };
    /**
     * When true, letter cells are drawn and registered 32 lower, so 113 becomes 81.
     */
    public boolean uppercase;

    public NameInputScreen()
    {
        // String ids by position: entries 0 and 1 label the start menu, 2 to 4 the three stats, 5
        // and 6 the appearance rows.
        menuKeys = (new int[] {
            113, 114, 107, 108, 109, 110, 111
        });
    }

    public final void onEnter()
    {
        selection = 0;
        confirming = false;
        fromList = false;
        title = Strings.get(106);
        // Entering state 1 also drops any draft left from an earlier visit.
        setState((byte)1);
    }

    public final void onTick()
    {
        super.onTick();
        // In the stats and appearance steps, touch regions 4 and 5 act as the '4' and '6' keys;
        // any other hit becomes a row selection clamped to 0..2.
        if(state == 6 || state == 7)
        {
            switch(GameCanvasScreen.touchedRegionId)
            {
            case 4: // '\004'
                onKeyDown(52);
                return;

            case 5: // '\005'
                onKeyDown(54);
                return;

            default:
                selection = (byte)GameCanvasScreen.resolveTouch(selection, this, false);
                break;
            }
            if(selection < 0)
                selection = 0;
            if(selection > 2)
                selection = 2;
            return;
        }
        // On the keyboard, region 1 is sent through onKeyDown as key 8 and region 4 as key 2,
        // while 201 flips the case without any key event.
        if(state == 4)
        {
            switch(GameCanvasScreen.touchedRegionId)
            {
            case 1: // '\001'
                onKeyDown(8);
                return;

            case 4: // '\004'
                onKeyDown(2);
                return;

            case 201:
                uppercase = !uppercase;
                return;

            default:
                // Both letter ranges are accepted because letter cells register uppercase codes 65
                // to 90 while uppercase is on.
                if(GameCanvasScreen.touchedRegionId == 32 || (GameCanvasScreen.touchedRegionId >= 97 && GameCanvasScreen.touchedRegionId <= 122) || (GameCanvasScreen.touchedRegionId >= 65 && GameCanvasScreen.touchedRegionId <= 90))
                    onKeyDown(GameCanvasScreen.touchedRegionId);
                break;
            }
            return;
        } else
        {
            // In the other states resolveTouch sets the selection directly.
            selection = (byte)GameCanvasScreen.resolveTouch(selection, this, true);
            return;
        }
    }

    /**
     * Central transition: resets the selection, prompt, typed text and touch regions, and puts the
     * layout back on page 1 with range 0..8.
     */
    private void setState(byte newState)
    {
        selection = 0;
        state = newState;
        clearOnPaint = false;
        showPrompt(Strings.get(154), "", Game.rightSoft);
        // Returning to the start menu throws away the draft being built.
        if(state == 1)
            draft = null;
        else
        if(state == 4)
        {
            // The keyboard opens without the empty-name prompt and with per-paint tap expiry
            // switched on.
            awaitingText = false;
            clearOnPaint = true;
        }
        // Because text is cleared here, going back to the keyboard from the grid starts with an
        // empty name.
        text = null;
        Layout.setPage(1);
        Layout.setRange(0, 8);
        GameCanvasScreen.resetTouch();
    }

    public final void drawMenu(int x, int y)
    {
        // Moves content below the title: a full row on normal portrait screens, a smaller spacing
        // on narrow or landscape ones.
        if(!Layout.narrow && !Layout.landscape)
            y += Layout.rowHeight;
        else
            y += Metrics.spacing((byte)1);
        // Touch regions are rebuilt on every paint, so only what the current state draws can be
        // touched.
        GameCanvasScreen.resetTouch();
        switch(state)
        {
        case 1: // '\001'
            paintMenu(y);
            return;

        case 4: // '\004'
            paintKeyboard(y);
            return;

        case 5: // '\005'
            paintBoxes(x, y);
            return;

        case 6: // '\006'
            paintStats(y);
            return;

        case 7: // '\007'
            paintAppearance(x, y);
            return;

        case 8: // '\b'
            paintPreview(y);
            return;

        case 2: // '\002'
        case 3: // '\003'
        default:
            return;
        }
    }

    public final boolean onKeyDown(int key)
    {
        // On the keyboard, codes below 65 other than space are translated through the MIDP canvas
        // game action unless the key equals Layout.lastKeyCode; a result of 0 or less keeps the
        // raw code, and letters always pass through unchanged.
        int gameKey = key;
        if(state == 4)
        {
            if(key != Layout.lastKeyCode)
            {
                if(key < 65 && key != 32)
                    gameKey = Display2.canvas.getGameAction(key);
                if(gameKey <= 0)
                    gameKey = key;
            }
            handleTextKey(gameKey);
            return true;
        } else
        {
            // Other states work on actions: the game action and raw code go through mapKey, and
            // dispatchKey routes the result.
            return dispatchKey(mapKey(Display2.canvas.getGameAction(key), key));
        }
    }

    /**
     * Hands the action to the current state's handler; it reports the key as consumed in every
     * state, even those without a handler.
     */
    public final boolean dispatchKey(int action)
    {
        switch(state)
        {
        case 1: // '\001'
            handleStartKey(action);
            break;

        case 5: // '\005'
            handleEditKey(action);
            break;

        case 6: // '\006'
            handleStatKey(action);
            break;

        case 7: // '\007'
            handleToggleKey(action);
            break;

        case 8: // '\b'
            handleConfirmKey(action);
            break;

        case 2: // '\002'
        case 3: // '\003'
        case 4: // '\004'
        default:
            break;
        }
        return true;
    }

    /**
     * Fire on option 0 builds a draft through createDraft and goes straight to the preview; option
     * 1 starts an empty Draft and opens the keyboard. Up and down flip between the two rows with
     * xor 1.
     */
    private void handleStartKey(int key)
    {
        switch(key)
        {
        case -8:
            host.back();
            break;

        case 53: // '5'
            if(selection == 0)
            {
                draft = createDraft();
                draft.kind = 1;
                fromList = true;
                confirm();
            } else
            if(selection == 1)
            {
                draft = new Draft();
                fromList = false;
                showPrompt(Strings.get(154), "", Game.rightSoft);
                setState((byte)4);
            }
            break;

        case 50: // '2'
        case 56: // '8'
            selection ^= 1;
            break;
        }
    }

    /**
     * Locks the engine before asking the host's draft collection for a new draft.
     */
    private Draft createDraft()
    {
        Engine.setLocked(true);
        return host.drafts.create((byte)0, false);
    }

    /**
     * Submit with a non-empty name copies it into the draft, resets the limits and moves to the
     * grid; submit with nothing typed only raises awaitingText.
     */
    private void handleTextKey(int key)
    {
        if(key == Layout.submitKey || key == 8)
        {
            if(text != null && text.length() > 0)
            {
                draft.name = text;
                resetDraftLimits();
                setState((byte)5);
            } else
            {
                awaitingText = true;
            }
            return;
        }
        // Backspace first dismisses the empty-name prompt; otherwise it leaves the keyboard for
        // the start menu, where setState discards the draft.
        if(key == Layout.backspaceKey)
        {
            if(awaitingText)
            {
                awaitingText = false;
            } else
            {
                text = null;
                setState((byte)1);
            }
            return;
        }
        // Any other key replaces text with Layout.textForKey's result, trimmed, so a name of only
        // spaces counts as empty on submit; a non-empty result hides the prompt.
        text = Layout.textForKey(key, 0);
        if(text != null)
        {
            text = text.trim();
            if(text.length() > 0)
                awaitingText = false;
        }
    }

    /**
     * Grid of Layout.itemCount items, three per row: left and right step by one with wrap-around.
     * Up and down step by three but wrap to the last item or to 0. For example, with 14 items, up
     * from 1 gives -2 and so 13, and down from 12 gives 15 and so 0.
     */
    private void handleEditKey(int key)
    {
        switch(key)
        {
        case -8:
            setState((byte)4);
            break;

        case 52: // '4'
            if(--selection < 0)
                selection = Layout.itemCount - 1;
            break;

        case 54: // '6'
            if(++selection > Layout.itemCount - 1)
                selection = 0;
            break;

        case 50: // '2'
            selection -= 3;
            if(selection < 0)
                selection = Layout.itemCount - 1;
            break;

        case 56: // '8'
            selection += 3;
            if(selection > Layout.itemCount - 1)
                selection = 0;
            break;

        // Fire stores the chosen index and moves to the stats; key 48 below stores it without
        // leaving the grid.
        case 53: // '5'
            draft.selected = (byte)selection;
            setState((byte)6);
            break;
        }
        if(key == 48)
            draft.selected = (byte)selection;
    }

    /**
     * Left takes a point back from the selected value and right spends one on it, each clamped to
     * that value's bounds; pointsLeft changes only when the value really moved.
     */
    private void handleStatKey(int key)
    {
        boolean changed = true;
        if(key == 53)
        {
            setState((byte)7);
            return;
        }
        switch(key)
        {
        case 52: // '4'
            // A refund needs at least one point spent. Example: first at 9 with 4 left drops to 8
            // and leaves 5; at 8 it would fall to 7, be clamped back to minFirst and refund
            // nothing.
            if(draft.pointsLeft >= 0 && draft.pointsLeft < 5)
            {
                changed = true;
                if(selection == 0)
                {
                    if(--draft.first < minFirst)
                    {
                        draft.first = minFirst;
                        changed = false;
                    }
                } else
                if(selection == 1)
                {
                    if(--draft.second < minSecond)
                    {
                        draft.second = minSecond;
                        changed = false;
                    }
                } else
                if(selection == 2 && --draft.third < minThird)
                {
                    draft.third = minThird;
                    changed = false;
                }
                if(changed)
                    draft.pointsLeft++;
            }
            break;

        case 56: // '8'
            // Up and down cycle through the three rows with wrap-around.
            if(++selection > 2)
                selection = 0;
            break;

        case 50: // '2'
            if(--selection < 0)
                selection = 2;
            break;

        case -8:
            setState((byte)5);
            break;
        }
        // Spending needs 1 to 5 points in hand, and each value stops at 10: second at 10 stays 10
        // and pointsLeft is unchanged.
        if(key == 54)
        {
            if(draft.pointsLeft <= 0 || draft.pointsLeft > 5)
                return;
            changed = true;
            if(selection == 0)
            {
                if(++draft.first > 10)
                {
                    draft.first = 10;
                    changed = false;
                }
            } else
            if(selection == 1)
            {
                if(++draft.second > 10)
                {
                    draft.second = 10;
                    changed = false;
                }
            } else
            if(selection == 2 && ++draft.third > 10)
            {
                draft.third = 10;
                changed = false;
            }
            if(changed)
                draft.pointsLeft--;
        }
    }

    /**
     * Enters the preview with the save question closed.
     */
    private void confirm()
    {
        confirming = false;
        setState((byte)8);
    }

    /**
     * Up and down switch rows. On row 0, left and right flip the gender's low bit; on row 1 they
     * cycle the portrait through 0..6 with wrap-around. The -8 action returns to the stats.
     */
    private void handleToggleKey(int key)
    {
        switch(key)
        {
        case -8:
            setState((byte)6);
            break;

        case 50: // '2'
        case 56: // '8'
            selection ^= 1;
            break;

        case 53: // '5'
            confirm();
            break;

        case 52: // '4'
            if(selection == 0)
            {
                draft.gender ^= 1;
            } else
            if(selection == 1)
                if(--draft.portrait < 0)
                    draft.portrait = 6;
            break;

        case 54: // '6'
            if(selection == 0)
            {
                draft.gender ^= 1;
            } else
            if(selection == 1)
                if(++draft.portrait > 6)
                    draft.portrait = 0;
            break;
        }
    }

    /**
     * The first fire opens a confirmation; while it is open, fire saves through the host store,
     * shows host.focus and steps back, and -8 closes it. Otherwise -8 returns to the start menu
     * for a menu-made draft, or to the appearance step.
     */
    private void handleConfirmKey(int key)
    {
        if(confirming)
        {
            switch(key)
            {
            case 53: // '5'
                host.store().save(draft);
                host.showScreen(host.focus, 1);
                host.back();
                break;

            case -8:
                confirming = false;
                break;
            }
            return;
        }
        if(key == 53)
        {
            confirming = true;
            return;
        }
        if(key == -8)
        {
            if(fromList)
            {
                setState((byte)1);
                return;
            }
            setState((byte)7);
        }
    }

    /**
     * Each option gets a full-width touch region as tall as the icon, centred on its row.
     */
    private void paintMenu(int y)
    {
        showPrompt(selection != 0 ? leftSoft : leftSoft, "", Game.rightSoft);
        painter.drawString(Strings.get(112), painter.centerX, y, (byte)0, 17);
        y += Metrics.spacing((byte)0) + (Layout.rowHeight >> 1);
        for(int i = 0; i < 2; i++)
        {
            drawOption(Strings.get(menuKeys[i]), labelX, y, i == selection);
            GameCanvasScreen.registerTouchRegion(i, 0, y - (assets.icon.getHeight() >> 1), painter.width, assets.icon.getHeight());
            y += Layout.rowHeight;
        }

    }

    /**
     * Draws the name box, a hint line and the 10 by 3 touch keyboard, registering every cell under
     * its character code.
     */
    private void paintKeyboard(int y)
    {
        // Box width is the larger of 150 and centerX.
        int boxW = 150;
        if(painter.centerX > 150)
            boxW = painter.centerX;
        if(clearOnPaint)
            Layout.expireTap(0);
        painter.drawString(Strings.get(115), painter.centerX, y, (byte)1, 17);
        y += Layout.rowHeight;
        painter.drawString(Strings.get(116), painter.centerX, y, (byte)1, 17);
        int boxH = Metrics.spacing((byte)1) + 1 + 1;
        int boxY = y + Metrics.spacing((byte)1);
        int textY = boxY + boxH / 2 - painter.lineSize((byte)1) + 1;
        painter.fillBox(painter.centerX - boxW / 2, boxY, boxW, boxH, 0xd1bf92, 0xffffff);
        // With the empty-name prompt up, soft keys are blanked and the box shows the prompt
        // instead of the name and caret.
        if(awaitingText)
        {
            showPrompt("", "", Game.rightSoft);
            painter.drawString(Strings.get(115), painter.centerX, textY, (byte)1, 17);
            return;
        }
        showPrompt(Strings.get(154), "", Game.rightSoft);
        if(blink)
        {
            blink = false;
        } else
        {
            blink = true;
        }
        // The name is centred at centerX + 6, so its right edge is centerX + 6 + w/2; caretWidth
        // becomes w + 12, putting the caret at that same point. Example: w = 40 ends the text and
        // starts the caret at centerX + 26. With no text the caret sits at centerX.
        int caretWidth = 0;
        if(text != null && text.length() > 0)
        {
            painter.drawString(text, painter.centerX + 6, textY, (byte)1, 17);
            if((caretWidth = Metrics.stringWidth((byte)1, text)) > 0)
                caretWidth += 12;
            else
                caretWidth = -6;
        }
        // Alternates between this colour and black as blink flips.
        int caretColor = 8708583;
        if(blink)
            caretColor = 0;
        caretWidth = painter.centerX + (caretWidth >> 1);
        int caretY = textY + Metrics.spacing((byte)1) - 4;
        painter.fillRect(caretWidth, caretY, 6, 2, caretColor);
        painter.drawString((new StringBuffer()).append(Strings.get(199)).append(" ").append(8).append(" ").append(Strings.get(200)).toString(), painter.centerX, boxY + boxH + 20, (byte)1, 17);
        // Cells are square at a tenth of the width, with the remainder split on both sides; width
        // 245 gives 24-pixel cells and a 2-pixel left margin.
        int cellSize = painter.width / 10;
        // Center the keyboard horizontally within the canvas.
        int boardX = (painter.width - cellSize * 10) >> 1;
        int boardY = boxY + boxH + 20 + Metrics.spacing((byte)1);
        int availableH = painter.height - Layout.footerHeight - boardY - cellSize * 3;
        // Center the three key rows vertically in the remaining space.
        boardY += availableH >> 1;
        painter.graphics.setColor(15270494);
        for(int i = 0; i < keyGrid.length; i++)
        {
            int kx = boardX + (i % 10) * cellSize;
            int ky = boardY + (i / 10) * cellSize;
            int key = keyGrid[i];
            painter.graphics.drawRect(kx, ky, cellSize - 1, cellSize - 1);
            switch(keyGrid[i])
            {
            case 32: // ' '
                // Space is a bar a quarter cell wide, three eighths in and three quarters down.
                painter.graphics.fillRect(kx + ((cellSize * 3) >> 3), ky + ((cellSize * 3) >> 2), cellSize >> 2, 3);
                break;

            case 1: // '\001'
                painter.drawString("OK", kx + (cellSize >> 1), ky + (cellSize >> 1), (byte)1, 3);
                break;

            case 201:
                // The toggle cell shows the case it switches to.
                if(uppercase)
                    painter.drawString("abc", kx + (cellSize >> 1), ky + (cellSize >> 1), (byte)1, 3);
                else
                    painter.drawString("ABC", kx + (cellSize >> 1), ky + (cellSize >> 1), (byte)1, 3);
                break;

            case 4: // '\004'
                // Draw backspace arrow
                {
                    // Seven segments run from the tip at (x1, y3) around a left-pointing head
                    // spanning y1..y5 and a shaft spanning y2..y4; a 24-pixel cell gives x1=6,
                    // x2=9, x3=18 and y1 to y5 = 9 to 13.
                    int x1 = cellSize >> 2;
                    int x2 = x1 + (cellSize >> 3);
                    int x3 = x1 + (cellSize >> 1);
                    int y1 = (cellSize * 3) >> 3;
                    int y2 = y1 + (cellSize >> 4);
                    int y3 = y2 + (cellSize >> 4);
                    int y4 = y3 + (cellSize >> 4);
                    int y5 = y4 + (cellSize >> 4);
                    painter.graphics.drawLine(kx + x1, ky + y3, kx + x2, ky + y1);
                    painter.graphics.drawLine(kx + x2, ky + y1, kx + x2, ky + y2);
                    painter.graphics.drawLine(kx + x2, ky + y2, kx + x3, ky + y2);
                    painter.graphics.drawLine(kx + x3, ky + y2, kx + x3, ky + y4);
                    painter.graphics.drawLine(kx + x3, ky + y4, kx + x2, ky + y4);
                    painter.graphics.drawLine(kx + x2, ky + y4, kx + x2, ky + y5);
                    painter.graphics.drawLine(kx + x2, ky + y5, kx + x1, ky + y3);
                }
                break;

            default:
                // key is reused for the touch region below, so shifted letters also register their
                // uppercase code.
                if(uppercase)
                    key = key - 32;
                painter.drawString((new StringBuffer()).append("").append((char) key).toString(), kx + (cellSize >> 1), ky + (cellSize >> 1), (byte)1, 3);
                break;
            }
            GameCanvasScreen.registerTouchRegion(key, kx, ky, cellSize, cellSize);
        }

    }

    /**
     * Columns are iconW + 15 apart and rows iconH + 12 apart, centred horizontally; all six rows
     * show when they fit, otherwise compact mode shows one page with a scrollbar.
     */
    private void paintBoxes(int x, int y)
    {
        int iconW = assets.frames[0].getWidth();
        int iconH = assets.frames[0].getHeight();
        int cellH = iconH + 15;
        int offset = 0;
        int cellPitch = iconW + 15;
        int boardX = painter.centerX - (cellPitch + cellPitch + iconW) / 2;
        painter.drawString(Strings.get(117), painter.centerX, y - Metrics.spacing((byte)1), (byte)1, 17);
        int visibleRange = painter.height - y - Layout.footerHeight;
        // Six row steps less 11 pixels; compact mode uses the same formula with three.
        int boxesBlockH = (cellH - 3) * 6 - 15 + 4;
        System.out.println((new StringBuffer()).append("ys ").append(visibleRange).append(" iS ").append(boxesBlockH).append(" y ").append(y).toString());
        if(visibleRange < boxesBlockH)
        {
            compact = true;
            boxesBlockH = (cellH - 3) * 3 - 15 + 4;
        } else
        {
            compact = false;
        }
        // Centres the block between y and the footer.
        int boardY = y + (visibleRange - boxesBlockH >> 1);
        int pageSelection;
        // In compact mode the grid shows a page of 9 items (6 when narrow) holding the selection.
        // The highlight row is measured from the start of that page.
        int pageSize = Layout.narrow ? 6 : 9;
        // Example: selection 13 with pages of 9 gives offset 9 and page selection 4, so the
        // highlight is row 1, column 1; the column can use the raw selection because every offset
        // is a multiple of 3.
        if(selection >= pageSize && compact)
        {
            offset = selection / pageSize * pageSize;
            pageSelection = selection - offset;
        } else
        {
            pageSelection = selection;
        }
        painter.fillBox(boardX - 5 + (selection % 3) * cellPitch, boardY - 5 + (pageSelection / 3) * (cellH - 3), iconW + 9, iconH + 9, 0xfffa76, 0xffffff);
        int shift = 0;
        // Narrow screens draw two rows, compact ones three, otherwise six.
        int visRows = 3;
        if(Layout.narrow)
            visRows = 2;
        else
            if(!compact)
                visRows = 6;
        for(int row = 0; row < visRows; row++)
            for(int col = 0; col < 3; col++)
            {
                // Cells past itemCount stay blank; each drawn cell registers its absolute item
                // index as its touch id.
                int index = row * 3 + col + offset;
                if(index >= Layout.itemCount)
                    continue;
                drawBox(boardX + col * cellPitch, boardY + row * (cellH - 3), index);
                GameCanvasScreen.registerTouchRegion(index, boardX + col * cellPitch, boardY + row * (cellH - 3), cellPitch, cellH - 3);
            }

        if(compact)
            paintScrollbar((boardY + 10) - 19, (bottomY - 10) - 2);
        Layout.painted = true;
    }

    /**
     * The track sits at the right edge; the thumb is half the track, or a third when narrow, and
     * moves one thumb height per page of 9, or 6 when narrow. Example: track 100, selection 10,
     * not narrow, puts the thumb at top + 50.
     */
    private void paintScrollbar(int top, int bottom)
    {
        int drawH = bottom - top - 22;
        if(Layout.narrow)
            drawH = bottom - top - 2;
        int thumbH = drawH >> 1;
        if(Layout.narrow)
            thumbH = drawH / 3;
        int page = selection / (Layout.narrow ? 6 : 9);
        painter.fillRect(painter.width - 6, top, 4, drawH, 0);
        painter.fillRect(painter.width - 6 + 1, top + page * thumbH, 2, thumbH - 2, 0xd1bf92);
    }

    /**
     * Draws three stat rows with arrows beside the selected one and full-width touch regions, then
     * the values and a remaining-points line.
     */
    private void paintStats(int y)
    {
        painter.drawString(Strings.get(118), painter.centerX, y, (byte)1, 17);
        y += Metrics.spacing((byte)1) + (Layout.rowHeight >> 1);
        int x = assets.icon.getWidth() - Layout.sideMargin - 24;
        for(int i = 0; i < 3; i++)
        {
            drawOptionEx(Strings.get(menuKeys[2 + i]), 10, y + i * Layout.rowHeight, i == selection, 20, (byte)1, false);
            if(i == selection)
            {
                painter.lineSize((byte)1);
                Metrics.drawArrow(4, x, y + i * Layout.rowHeight - (Layout.selectorHeight >> 1), 46, true);
                Metrics.drawArrow(5, x, y + i * Layout.rowHeight - (Layout.selectorHeight >> 1), 46, false);
            }
            GameCanvasScreen.registerTouchRegion(i, 0, y + i * Layout.rowHeight - (Layout.selectorHeight >> 1), painter.width, Layout.selectorHeight);
        }

        paintStat(x, y, draft.first, 0);
        paintStat(x, y, draft.second, 1);
        paintStat(x, y, draft.third, 2);
        int statusY = y + Layout.rowHeight * 3;
        // On narrow screens the status line goes above the rows instead of below.
        if(Layout.narrow)
            statusY = y - Metrics.spacing((byte)1) * 3;
        String statusText = (new StringBuffer()).append(Strings.get(120)).append(" '").append(draft.pointsLeft).append("' ").append(Strings.get(121)).toString();
        // Once every point is spent, string 119 replaces 120 in the status line.
        if(draft.pointsLeft <= 0)
        {
            statusText = (new StringBuffer()).append(Strings.get(119)).append(" '").append(draft.pointsLeft).append("' ").append(Strings.get(121)).toString();
        }
        painter.drawHeader(statusText, contentWidth, (byte)1);
        painter.drawLabel(painter.centerX, statusY, (byte)1, 17);
    }

    /**
     * The last two flags passed to drawField are false when the value sits at its lower bound or
     * at 10.
     */
    private void paintStat(int x, int y, byte value, int index)
    {
        int fh = painter.lineSize((byte)1);
        byte minVal = 0;
        int maxVal = 0;
        if(index == 0)
        {
            minVal = minFirst;
            maxVal = 10;
        }
        if(index == 1)
        {
            minVal = minSecond;
            maxVal = 10;
        }
        if(index == 2)
        {
            minVal = minThird;
            maxVal = 10;
        }
        y += Layout.rowHeight * index;
        painter.drawString((new StringBuffer()).append("").append(value).toString(), x, y - fh, (byte)1, 17);
        painter.drawField(x, y - (Metrics.fontHeight() >> 1), 36, 15270494, index == selection, value != minVal, value != maxVal);
    }

    /**
     * The gender box is at least 70 wide, widened to fit either gender label plus 12; the portrait
     * box is at least 46, widened to fit "16F" plus 12. Both rows' arrows use the gender width.
     */
    private void paintAppearance(int x, int y)
    {
        int rowY = y + Metrics.spacing((byte)1) + (Layout.rowHeight >> 1);
        x += painter.centerX;
        int cellW = 46;
        if(Metrics.stringWidth((byte)1, "16F") + 12 > cellW)
            cellW = Metrics.stringWidth((byte)1, "16F") + 12;
        int genderW = 70;
        if(Metrics.stringWidth((byte)1, Strings.get(134)) + 12 > genderW)
            genderW = Metrics.stringWidth((byte)1, Strings.get(134)) + 12;
        if(Metrics.stringWidth((byte)1, Strings.get(135)) + 12 > genderW)
            genderW = Metrics.stringWidth((byte)1, Strings.get(135)) + 12;
        painter.drawString(Strings.get(122), painter.centerX, y, (byte)1, 17);
        int labelH = painter.lineSize((byte)1);
        for(int i = 0; i < 2; i++)
        {
            drawOptionEx(Strings.get(menuKeys[5 + i]), 10, rowY + i * Layout.rowHeight, i == selection, 20, (byte)1, false);
            painter.drawBar(x, rowY + i * Layout.rowHeight - (Metrics.fontHeight() >> 1), i != 0 ? cellW : genderW, 15270494, i == selection);
            if(i == selection)
            {
                Metrics.drawArrow(4, x, rowY + i * Layout.rowHeight - (Layout.selectorHeight >> 1), genderW, true);
                Metrics.drawArrow(5, x, rowY + i * Layout.rowHeight - (Layout.selectorHeight >> 1), genderW, false);
            }
            GameCanvasScreen.registerTouchRegion(i, 0, rowY + i * Layout.rowHeight - (Layout.selectorHeight >> 1), painter.width, Layout.selectorHeight);
        }

        // Labels are string 134 + gender and host.colourNames[portrait], so colourNames needs an
        // entry for each portrait from 0 to 6.
        painter.drawString(Strings.get(134 + draft.gender), x, rowY - labelH, (byte)1, 17);
        painter.drawString(host.colourNames[draft.portrait], x, rowY + Layout.rowHeight - labelH, (byte)1, 17);
        // With the gender row selected, string 209 + gender and the gender value are also shown
        // near the bottom.
        if(selection == 0)
        {
            painter.drawSubtitle(Strings.get(209 + draft.gender), contentWidth, (byte)1);
            painter.drawValue(Strings.get(134 + draft.gender), valueX, bottomY - painter.lineHeight());
        }
    }

    /**
     * Shows the save question while confirming, otherwise the draft, lowered 13 pixels on normal
     * portrait screens.
     */
    private void paintPreview(int y)
    {
        if(confirming)
        {
            showPrompt(Strings.get(95), "", Strings.get(94));
            painter.drawString(Strings.get(123), painter.centerX, painter.midY - 10, (byte)0, 17);
            return;
        } else
        {
            showPrompt(Strings.get(157), "", Game.rightSoft);
            drawDraft(draft, !Layout.narrow && !Layout.landscape ? y + 13 : y, false);
            return;
        }
    }
}
