package unnamed;

/**
 * Play menu with five entries. In touch mode each row is registered as a touch region whose id is
 * the row index, so a touched id can be stored directly as selectedIndex.
 */
public final class MainMenuScreen extends MenuScreen {
    public MainMenuScreen() {
        this.itemIds = new int[]{69, 70, 71, 72, 66};
    }

    public final void onEnter() {
        this.title = Strings.get(62);
        this.gameState.pendingTarget = null;
        this.gameState.pendingSource = null;
        setStatus("");
    }

    public final void onTick() {
        super.onTick();
        // Touching a row selects it. Touching the row that is already selected also sends key 53,
        // which handleKey treats as the confirm key.
        this.selectedIndex = (byte) GameCanvasScreen.resolveTouch(this.selectedIndex, this, true);
    }

    public final void drawMenu(int x, int y) {
        int current;
        // This is half the vertical space left over after the rows. Example: display height 200,
        // rowHeight 30 and five rows give (200 - 150) >> 1 = 25, which is then added to half the
        // canvas height.
        int spare = (this.display.height - (Layout.rowHeight * this.itemIds.length)) >> 1;
        int firstRowY = spare + (this.host.canvas.getHeight() >> 1);
        GameCanvasScreen.resetTouch();
        int right = this.host.canvas.getWidth() - Layout.sideMargin;
        if (!Game.touchMode) {
            super.drawMenu(x, y);
            return;
        }
        int index = 0;
        int rowY = firstRowY;
        while (index < this.itemIds.length) {
            // entries 1 to 3 do nothing in touch mode (see handleKey), so they are drawn with the flag set
            if (index == 1 || index == 2 || index == 3) {
                current = index;
                drawItem(Strings.get(this.itemIds[index]), right, rowY, index == this.selectedIndex, 24, (byte) 0, true);
            } else {
                current = index;
                drawItem(Strings.get(this.itemIds[index]), right, rowY, index == this.selectedIndex, 24, (byte) 0, false);
            }
            // The region is iconSize tall and centred on rowY, and spans the full display width.
            GameCanvasScreen.registerTouchRegion(current, 0, rowY - (Layout.iconSize >> 1), this.display.width, Layout.iconSize);
            rowY += Layout.rowHeight;
            index = current + 1;
        }
    }

    public final void onPause() {
        setPaused(true);
    }

    public final boolean handleKey(int key) {
        super.onKeyAction(key);
        // Keys other than 53 only get the base handling. -8 also steps back.
        if (key != 53) {
            if (key == -8) {
                this.gameState.back();
            }
            return true;
        }
        switch (this.selectedIndex) {
            case 0:
                this.gameState.selectedSlot = -1;
                // Reuses the existing item 0 if there is one; otherwise the cursor is stored in
                // its place.
                if (this.gameState.getItem(0) == null) {
                    this.gameState.setItem((byte) 0, this.gameState.player);
                } else {
                    this.gameState.setItem((byte) 0, this.gameState.getItem(0));
                }
                this.gameState.openDialog(this.gameState.getSlot((byte) 0), null, 1, false, 10);
                this.gameState.setFlag((byte) 23);
                this.gameState.setCursor(5, 4);
                break;
            case 1:
                if (!Game.touchMode) {
                    this.gameState.setOption(1, 1);
                    this.gameState.navigate(110);
                    break;
                }
                break;
            case 2:
                if (!Game.touchMode) {
                    this.gameState.setOption(2, 1);
                    this.gameState.navigate(110);
                    break;
                }
                break;
            case 3:
                if (!Game.touchMode) {
                    this.gameState.setOption(5, 1);
                    this.gameState.navigate(110);
                    break;
                }
                break;
            case 4:
                this.gameState.setOption(0);
                this.gameState.navigate(14);
                break;
        }
        return true;
    }
}
