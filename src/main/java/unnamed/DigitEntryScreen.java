/*
 * Shows a menu with three entries. One leads straight to a count picker; another leads there
 * through a digit picker, where each of ten digits is toggled on or off. A byte state switches
 * between the menu (0), the digit picker (1) and the count picker (2), and setState resets the
 * data of the step it enters and redraws the title. Input arrives as key codes in onKeyDown, or as
 * touch regions that onTick turns into those same key codes; drawMenu registers the regions again
 * on each frame. Confirming the count opens a dialog with the count and either a rack from Dice or
 * the encoded digit slots, then navigates away.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class DigitEntryScreen extends MenuScreen {
    /**
     * Current step: 0 is the menu, 1 the digit picker and 2 the count picker. Change it only
     * through setState, so the step's data and title are reset.
     */
    private byte state = 0;
    /**
     * Records which menu entry led into the count picker: 0 for the direct entry, 1 for the one
     * through the digit picker. It decides where back returns to and what the dialog receives.
     */
    private byte selectedOption;
    /**
     * Holds one flag per slot, 1 when chosen and 0 when not. Slot i stands for digit i + 1, and
     * slot 9 stands for digit 0.
     */
    private int[] pinSlots = new int[10];
    private int frameCount;
    private int filledSlots;
    private int titleIndex;
    /**
     * True while the prompt about an empty digit choice is open. In that time it blocks all other
     * input and drawing.
     */
    private boolean confirming;

    public DigitEntryScreen() {
        this.itemIds = new int[]{85, 86, 66};
    }

    public final void onEnter() {
        this.title = Strings.get(72);
        setState((byte) 0);
        this.confirming = false;
    }

    public final void onTick() {
        super.onTick();
        if (this.state == 2) {
            // regions 10 and 11 are the two count selectors
            switch (GameCanvasScreen.touchedRegionId) {
                case 10:
                    onKeyDown(52);
                    return;
                case 11:
                    onKeyDown(54);
                    return;
                default:
                    return;
            }
        } else if (this.state == 1) {
            if (GameCanvasScreen.touchedRegionId != -10) {
                // Each slot region carries the slot index as its id, so id i becomes key 49 + i,
                // which selectDigit turns back into slot i; slot 9 uses key 48 ('0'). Example:
                // touching the slot labelled 3 (id 2) sends key 51, which toggles slot 2.
                if (GameCanvasScreen.touchedRegionId == 9) {
                    onKeyDown(48);
                } else {
                    onKeyDown(49 + GameCanvasScreen.touchedRegionId);
                }
            }
        } else {
            // In the menu a touched row's id is its index, so it becomes the selection directly,
            // and touching the row already selected also confirms it.
            this.selectedIndex = (byte) GameCanvasScreen.resolveTouch(this.selectedIndex, this, true);
        }
    }

    private void setState(byte newState) {
        this.state = newState;
        switch (this.state) {
            case 1:
                // Entering the digit picker clears every slot and the count, so a return here from
                // the count picker starts the choice over.
                this.filledSlots = 0;
                for (int i = 0; i < this.pinSlots.length; i++) {
                    this.pinSlots[i] = 0;
                }
                this.titleIndex = 58;
                break;
            case 2:
                this.frameCount = 1;
                this.titleIndex = 59;
                break;
        }
        this.display.drawTitle(Strings.get(this.titleIndex), this.display.width - 5, (byte) 1);
    }

    public final void drawMenu(int x, int y) {
        int length;
        // All touch regions are cleared here and registered again below, so only what this frame
        // draws can be touched on the next frame.
        GameCanvasScreen.resetTouch();
        if (this.confirming) {
            this.gameState.showDisplay(this.display);
            drawHeader(Strings.get(153), "", "");
            return;
        }
        setStatus("");
        int top = y + Layout.rowHeight;
        switch (this.state) {
            case 0:
                int offset = (this.display.height - (Layout.rowHeight * this.itemIds.length)) >> 1;
                int height = (this.host.canvas.getHeight() >> 1) + offset;
                int width = this.host.canvas.getWidth() - Layout.sideMargin;
                for (int i = 0; i < this.itemIds.length; i++) {
                    drawItem(Strings.get(this.itemIds[i]), width, height, i == this.selectedIndex, Graphics.TOP | Graphics.RIGHT, (byte) 0, false);
                    GameCanvasScreen.registerTouchRegion(i, 0, height - (Layout.iconSize >> 1), this.display.width, Layout.iconSize);
                    height += Layout.rowSpacing;
                }
                return;
            case 1:
                int slotTop = this.display.blockBottom + 5;
                this.display.drawPanel(this.display.centerX, top - 6, (byte) 1, Graphics.TOP | Graphics.HCENTER);
                for (int i = 0; i < this.pinSlots.length; i++) {
                    if (this.pinSlots[i] == 1) {
                        drawDigitSlot(slotTop, i, (byte) 1, 16775542);
                    } else if (this.pinSlots[i] == 0) {
                        drawDigitSlot(slotTop, i, (byte) 1, 4403494);
                    }
                }
                return;
            case 2:
                // The value box is as wide as the text "10" (the longest count) plus 12, or 27,
                // whichever is larger. Example: a text width of 14 gives 26, so 27 is used; a text
                // width of 20 gives 32.
                if (Metrics.textWidth((byte) 1, "10") + 12 > 27) {
                    length = Metrics.textWidth((byte) 1, "10") + 12;
                } else {
                    length = 27;
                }
                int labelX = length;
                int valueX = this.display.width - length;
                this.display.drawPanel(this.display.centerX, top, (byte) 1, Graphics.TOP | Graphics.HCENTER);
                int textHeight = Metrics.textHeight((byte) 1);
                int offsetY = 60;
                System.out.println(this.display.getLineHeight());
                if (this.display.getLineHeight() > 60) {
                    offsetY = this.display.getLineHeight();
                }
                int rowY = offsetY + top;
                this.display.drawFrame(0, rowY, this.display.width, textHeight, 16775542, 16777215);
                this.display.drawText(Strings.get(60), labelX, rowY, (byte) 1);
                this.display.drawText(new StringBuffer().append("").append(this.frameCount).toString(), valueX, rowY, (byte) 1, Graphics.TOP | Graphics.HCENTER);
                this.display.drawIndicator(valueX, rowY + (textHeight >> 1) + (-(Metrics.charHeight() >> 1)), length, 16739179, true);
                // The two selectors are drawn with ids 10 and 11, the region ids that onTick maps
                // to the step keys 52 and 54.
                Metrics.drawSelector(10, valueX, rowY - 1, length, true);
                Metrics.drawSelector(11, valueX, rowY - 1, length, false);
                return;
            default:
                return;
        }
    }

    // slots form a triangle: four on the first row, then three, two and one
    private void drawDigitSlot(int top, int digit, byte font, int color) {
        // Sizes follow the font. The pitch is 1.25 times the slot size, rows sit 7/8 of a pitch
        // apart, and left centres the four-slot row on centerX. Example: a font height of 20 gives
        // textHeight 18, pitch 22, halfPitch 11, rowStep 19 and left = centerX - 33.
        int textHeight = Metrics.textHeight(font) - 2;
        int half = textHeight >> 1;
        int pitch = textHeight + (textHeight >> 2);
        int halfPitch = pitch >> 1;
        int rowStep = (pitch * 7) >> 3;
        int left = this.display.centerX - ((pitch * 3) >> 1);
        // Slot i is labelled i + 1 and slot 9 is labelled 0, so the rows read 7 8 9 0, then 4 5 6,
        // then 2 3, then 1.
        String label = digit == 9 ? "0" : new StringBuffer().append("").append(digit + 1).toString();
        if (6 <= digit && digit < 10) {
            drawDigitLabel(label, ((digit - 6) * pitch) + left, top, font, color);
            GameCanvasScreen.registerTouchRegion(digit, (((digit - 6) * pitch) + left) - half, top - half, textHeight, textHeight);
        } else if (3 <= digit && digit < 6) {
            drawDigitLabel(label, ((digit - 3) * pitch) + left + halfPitch, top + rowStep, font, color);
            GameCanvasScreen.registerTouchRegion(digit, (((digit - 3) * pitch) + left + halfPitch) - half, (top + rowStep) - half, textHeight, textHeight);
        } else if (1 <= digit && digit < 3) {
            drawDigitLabel(label, ((digit - 1) * pitch) + left + pitch, top + (rowStep * 2), font, color);
            GameCanvasScreen.registerTouchRegion(digit, (((digit - 1) * pitch) + left + pitch) - half, (top + (rowStep * 2)) - half, textHeight, textHeight);
        } else if (digit <= 0) {
            // Each row is shifted half a pitch right of the row above, so this single slot lands
            // at left + 1.5 pitches, which is centerX.
            drawDigitLabel(label, left + pitch + halfPitch, top + (rowStep * 3), font, color);
            GameCanvasScreen.registerTouchRegion(digit, (left + pitch + halfPitch) - half, (top + (rowStep * 3)) - half, textHeight, textHeight);
        }
    }

    private void drawDigitLabel(String label, int x, int y, byte font, int color) {
        int textHeight = Metrics.textHeight(font) - 2;
        this.display.drawArc(x - (textHeight >> 1), y - (textHeight >> 1), textHeight, textHeight, 360, 360, color);
        this.display.drawText(label, x, y + 2, font, Graphics.VCENTER | Graphics.HCENTER);
    }

    public final boolean onKeyDown(int keyCode) {
        if (this.confirming) {
            // While the prompt is open every key is consumed, and only a key that maps to 53
            // closes it and restores the title.
            int mapAction = mapAction(Display2.canvas.getGameAction(keyCode), keyCode);
            if (mapAction == 53) {
                this.confirming = false;
                this.display.drawTitle(Strings.get(this.titleIndex), this.display.width - 5, (byte) 1);
            }
            return true;
        }
        int gameAction = Display2.canvas.getGameAction(keyCode);
        if (this.state == 1) {
            // In the digit picker, a key without a positive game action is passed on by its raw
            // code, so selectDigit can match digit and soft keys; keys that do have a game action
            // arrive as that action, such as Canvas.FIRE.
            if (gameAction <= 0) {
                gameAction = keyCode;
            }
            selectDigit(gameAction);
        } else {
            onAction(mapAction(gameAction, keyCode));
        }
        return true;
    }

    public final boolean onAction(int key) {
        switch (this.state) {
            case 0:
                super.onKeyAction(key);
                switch (key) {
                    case -8:
                        this.gameState.back();
                        break;
                    case 53:
                        switch (this.selectedIndex) {
                            case 0:
                                setState((byte) 2);
                                this.selectedOption = 0;
                                break;
                            case 1:
                                setState((byte) 1);
                                this.selectedOption = 1;
                                break;
                            case 2:
                                this.gameState.setOption(5);
                                this.gameState.navigate(14);
                                break;
                        }
                        break;
                }
                break;
            case 2:
                switch (key) {
                    case -8:
                        // Back returns to the step the count picker was reached from. Going back
                        // to the digit picker runs setState, which clears its slots.
                        if (this.selectedOption == 0) {
                            setState((byte) 0);
                            break;
                        } else {
                            setState((byte) 1);
                            break;
                        }
                    case 52:
                        // Stepping wraps around: down from 1 gives 10, and up from 10 gives 1.
                        this.frameCount--;
                        if (this.frameCount < 1) {
                            this.frameCount = 10;
                            break;
                        }
                        break;
                    case 53:
                        // The direct entry passes a rack from Dice.rack(true). The digit entry
                        // passes the chosen slots packed by encodeSlots, and only when at least
                        // one slot is set.
                        if (this.selectedOption == 0) {
                            this.gameState.openDialog(this.gameState.getSlot((byte) 0), null, 4, false, this.frameCount, Dice.rack(true), (byte) 3);
                            this.gameState.navigate(4);
                            break;
                        } else if (this.filledSlots != 0) {
                            short rack = this.gameState.encodeSlots(this.pinSlots);
                            this.gameState.openDialog(this.gameState.getSlot((byte) 0), null, 5, false, this.frameCount, rack, (byte) 3);
                            this.gameState.navigate(4);
                            break;
                        }
                        break;
                    case 54:
                        this.frameCount++;
                        if (this.frameCount > 10) {
                            this.frameCount = 1;
                            break;
                        }
                        break;
                }
                break;
        }
        return true;
    }

    private void selectDigit(int key) {
        // Key codes 48 to 57 are the characters '0' to '9'. Key '1' toggles slot 0 and so on up to
        // '9', and '0' toggles slot 9.
        switch (key) {
            case 48:
                toggleDigit(9);
                break;
            case 49:
                toggleDigit(0);
                break;
            case 50:
                toggleDigit(1);
                break;
            case 51:
                toggleDigit(2);
                break;
            case 52:
                toggleDigit(3);
                break;
            case 53:
                toggleDigit(4);
                break;
            case 54:
                toggleDigit(5);
                break;
            case 55:
                toggleDigit(6);
                break;
            case 56:
                toggleDigit(7);
                break;
            case 57:
                toggleDigit(8);
                break;
        }
        // Fire or the left soft key moves on to the count picker. With no slot chosen it opens a
        // prompt instead and stays on this step.
        if (key == Canvas.FIRE || key == Layout.keyLeft) {
            if (this.filledSlots == 0) {
                this.confirming = true;
                this.gameState.openPrompt(this, "", Strings.get(337), (byte) 0, (byte) 0);
                return;
            }
            setState((byte) 2);
        } else if (key == -8 || key == Layout.keyRight) {
            setState((byte) 0);
        }
    }

    private void toggleDigit(int index) {
        if (this.pinSlots[index] == 0) {
            this.pinSlots[index] = 1;
            this.filledSlots++;
        } else if (this.pinSlots[index] == 1) {
            this.pinSlots[index] = 0;
            this.filledSlots--;
        }
    }
}
