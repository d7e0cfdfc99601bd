/*
 * A two-mode stage menu. Mode 1 lists three rows: the first opens a level picker, and the other
 * two start fixed games once session.day is high enough. Mode 2 steps a level index between 0 and
 * maxLevel and starts that level from a row of levelData. onEnter loads the session, restores the
 * saved mode and derives unlockedLevels from the day. setMode copies skillIndex and day into
 * currentLevel and maxLevel, and handleLevelKey writes them back when a level starts.
 */
package unnamed;

public final class StageMenu extends MenuScreen
{
    /**
     * One row per level: [0] is passed to startLevel, and [1] is either 10, meaning a full rack,
     * or a count of pins set on an empty rack from the indices that follow. Example: {1, 4, 2, 4,
     * 5, 8} sets pins 2, 4, 5 and 8. Every row with a count is exactly count + 2 long.
     */
    private final byte[][] levelData = new byte[][]
    {
        new byte[]
        {
            1, 2, 3, 10
        }, new byte[]
        {
            1, 2, 2, 8
        }, new byte[]
        {
            1, 4, 2, 4, 5, 8
        }, new byte[]
        {
            1, 2, 5, 10
        }, new byte[]
        {
            2, 10, 10
        }, new byte[]
        {
            3, 10, 10
        }, new byte[]
        {
            1, 5, 1, 2, 4, 7, 9
        }, new byte[]
        {
            1, 5, 1, 2, 4, 6, 9
        }, new byte[]
        {
            4, 10, 10
        }, new byte[]
        {
            1, 3, 5, 7, 9
        }, new byte[]
        {
            1, 3, 8, 6, 9
        }, new byte[]
        {
            1, 2, 8, 6
        }
    };

    /**
     * Level shown in mode 2; the left and right keys wrap it within 0 to maxLevel.
     */
    public static int currentLevel;

    /**
     * 1 for the list, 2 for the level picker; it starts at 1 and is replaced by the saved mode
     * when a save exists.
     */
    private byte mode;

    /**
     * Highest list row that can be activated: 0 before day 5, 1 from day 5, 2 from day 9. Rows
     * above it are painted with the last flag true.
     */
    public static int unlockedLevels;

    private int maxLevel;

    public StageMenu()
    {
        items = new int[]
        {
            79, 80, 81
        };
        mode = 1;
    }

    /**
     * Example: day 7 passes the first threshold only, so unlockedLevels is 1 and row 2 stays
     * locked.
     */
    public final void onEnter()
    {
        unlockedLevels = 0;
        session.load();
        if (session.hasSave)
        {
            mode = (byte)session.readMode();
        }
        setMode(mode);
        setMessage("");
        title = Strings.text(71);
        if (session.day >= 5)
        {
            unlockedLevels = 1;
        }
        if (session.day >= 9)
        {
            unlockedLevels = 2;
        }
    }

    /**
     * Mode 1 wraps the description text 45 + selected and mode 2 the level text 29 + currentLevel,
     * each 20 pixels narrower than the screen.
     */
    private void setMode(byte i)
    {
        mode = i;
        currentLevel = session.skillIndex;
        maxLevel = session.day;
        switch (mode)
        {
            case 1:
                graphics.drawWrapped(Strings.text(45 + selected), graphics.width - 20, (byte) 1);
                return;
            case 2:
                graphics.drawWrapped(Strings.text(29 + currentLevel), graphics.width - 20, (byte) 1);
                break;
            default:
                break;
        }
    }

    /**
     * In mode 2, touch regions 4 and 5 act as keys 52 and 54. In mode 1 the touch selection is
     * resolved and the description rewrapped on every tick.
     */
    public final void onTick()
    {
        super.onTick();
        if (mode == 2)
        {
            switch (GameCanvasScreen.touchedRegionId)
            {
                case 4:
                    handleGameKey(52);
                    return;
                case 5:
                    handleGameKey(54);
                    return;
                default:
                    selected = (byte)GameCanvasScreen.resolveTouch(selected, this, false);
                    return;
            }
        }
        selected = (byte) GameCanvasScreen.resolveTouch(selected, this, true);
        graphics.drawWrapped(Strings.text(45 + selected), graphics.width - 20, (byte) 1);
    }

    public final void drawMenu(int i, int j)
    {
        j += Layout.itemHeight;
        GameCanvasScreen.resetTouch();
        int right = arrowImage.getWidth() - Layout.sidePadding;
        switch (mode)
        {
            case 1:
                for (int l = 0; l < items.length; l++)
                {
                    // Rows beyond unlockedLevels are drawn with the last flag set, and
                    // handleMenuKey ignores their selection.
                    if (l > unlockedLevels)
                    {
                        paintItem(Strings.text(items[l]), right, j, l == selected, 24, (byte) 0, true);
                    } else {
                        paintItem(Strings.text(items[l]), right, j, l == selected, 24, (byte) 0, false);
                    }
                    GameCanvasScreen.registerTouchRegion(l, 0, j - (Layout.gap >> 1), graphics.width, Layout.gap);
                    j += Layout.itemSpacing;
                }

                int textY;
                // If the caption area would reach the list (textY <= j), it is drawn with the setting
                // lowered by 2 and positioned by its wrapped height. The setting is restored
                // afterwards.
                if ((textY = bottomY - graphics.getBottom()) <= j)
                {
                    int old = Metrics.getSetting((byte) 1);
                    Metrics.setSetting((byte) 1, old - 2);
                    textY = bottomY - graphics.getWrappedHeight(true);
                    graphics.drawCaption(Strings.text(items[selected]), i, textY);
                    Metrics.setSetting((byte) 1, old);
                    break;
                } else {
                    graphics.drawCaption(Strings.text(items[selected]), i, textY);
                    break;
                }
            // The level picker: a heading, a banded row 36 pixels lower with the level number and
            // a badge, then a caption at the bottom.
            case 2:
                if (currentLevel >= 0)
                {
                    graphics.drawString(Strings.text(82), graphics.centerX, j, (byte) 1, 17);
                }
                int rowHeight = Metrics.fontHeight((byte) 1);
                j += 36;
                graphics.fillGradient(0, j, graphics.width, rowHeight, 16775542, 16777215);
                graphics.drawString(Strings.text(83), graphics.centerX - 30, j, (byte) 1, 17);
                graphics.drawString(new StringBuffer().append("").append(currentLevel + 1).toString(), graphics.centerX + 30, j, (byte) 1, 17);
                // The badge is at least 27 wide and grows to the text width plus 12. Example: text
                // width 14 gives 26, so 27 is kept; width 20 gives 32.
                int badgeWidth = 27;
                if (Metrics.stringWidth((byte) 1, new StringBuffer().append("").append(currentLevel + 1).toString()) + 12 > badgeWidth)
                {
                    badgeWidth = Metrics.stringWidth((byte) 1, new StringBuffer().append("").append(currentLevel + 1).toString()) + 12;
                }
                int badgeColor = 12698049;
                boolean active = false;
                // The badge colour and its active flag change only when currentLevel is
                // non-negative.
                if (currentLevel >= 0)
                {
                    badgeColor = 16739179;
                    active = true;
                }
                graphics.drawBadge(graphics.centerX + 30, j + (rowHeight >> 1) - (Metrics.lineHeight() >> 1), badgeWidth, badgeColor, active);
                Metrics.drawFrame(4, graphics.centerX + 30, j, badgeWidth << 1, true);
                Metrics.drawFrame(5, graphics.centerX + 30, j, badgeWidth << 1, false);

                int captionY = bottomY - graphics.getBottom();
                graphics.drawCaption(new StringBuffer().append(Strings.text(83)).append("  ").append(currentLevel + 1).toString(), i, captionY);
                break;
            default:
                break;
        }
    }

    /**
     * Always reports the key as handled, whichever mode is active.
     */
    public final boolean handleKey(int i)
    {
        switch (mode)
        {
            case 1:
                handleMenuKey(i);
                break;
            case 2:
                handleLevelKey(i);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Keys 50 and 56 rewrap the description for the new selection. Key 53 activates the row, and
     * key -8 sets flag 2 and returns to the menu.
     */
    private void handleMenuKey(int i)
    {
        super.navigate(i);
        switch (i)
        {
            default:
                break;
            case 56:
            case 50:
                graphics.drawWrapped(Strings.text(45 + selected), graphics.width - 20, (byte) 1);
                break;
        }
        if (i == 53)
        {
            switch (selected)
            {
                case 0:
                    setMode((byte)2);
                    break;
                case 1:
                    if (unlockedLevels >= 1)
                    {
                        // Rows 1 and 2 both start with a full rack, but pass different values (7,
                        // 10, 200 versus 8, 9, 180) and different phases (11 versus 14).
                        session.startLevel(session.newRecord((byte) 0), null, 7, false, 10, Dice.rack(true), (byte) 2, 200);
                        session.setPhase((byte) 11);
                        session.setAnimation(5, 4);
                    }
                    break;
                case 2:
                    if (unlockedLevels >= 2)
                    {
                        session.startLevel(session.newRecord((byte) 0), null, 8, false, 9, Dice.rack(true), (byte) 2, 180);
                        session.setPhase((byte) 14);
                        session.setAnimation(5, 4);
                    }
                    break;
                default:
                    break;
            }
            return;
        }
        if (i == -8)
        {
            session.setFlag(2);
            session.showMenu();
        }
    }

    /**
     * Keys 52 and 54 step the level with wraparound. Example: with maxLevel 3, level 0 and key 52
     * give 3, and level 3 and key 54 give 0.
     */
    private void handleLevelKey(int i)
    {
        switch (i)
        {
            default:
                break;
            case 52:
                if (--currentLevel < 0)
                {
                    currentLevel = maxLevel;
                }
                graphics.drawWrapped(Strings.text(29 + currentLevel), graphics.width - 20, (byte) 1);
                break;
            case 54:
                if (++currentLevel > maxLevel)
                {
                    currentLevel = 0;
                }
                graphics.drawWrapped(Strings.text(29 + currentLevel), graphics.width - 20, (byte) 1);
                break;
        }
        if (i == 53)
        {
            // A level starts only when session.unlocked marks it 1. skillIndex and day are saved
            // back so that setMode restores the same level next time.
            if (session.unlocked[currentLevel] == 1)
            {
                short encoded = 0;
                // A count of 10 uses a full rack; otherwise the listed pins are set one by one on
                // an empty rack.
                if (levelData[currentLevel][1] == 10)
                {
                    encoded = Dice.rack(true);
                } else if (levelData[currentLevel][1] != 10) {
                    encoded = Dice.rack(false);
                    for (int i1 = 0; i1 < levelData[currentLevel][1]; i1++)
                    {
                        encoded = Dice.setPin(encoded, levelData[currentLevel][i1 + 2], true);
                    }
                }
                session.startLevel(session.newRecord((byte) 0), null, 6, false, levelData[currentLevel][0], encoded, (byte) 3, encoded);
                session.skillIndex = currentLevel;
                session.day = maxLevel;
                session.setPhase((byte) 7);
                session.setAnimation(5, 4);
            }
            return;
        }
        if (i == -8)
        {
            // Key -8 goes back to the list mode without starting a game.
            setMode((byte)1);
        }
    }
}
