/*
 * Runs character creation as a small state machine on editMode: a start menu, then name entry,
 * portrait choice, stat allocation, appearance and a final confirm screen. onKeyDown sends
 * name-entry keys to handleTextKey and every other key through handleKey to one handler per mode,
 * while drawMenu picks the painter the same way. setMode is the only method that changes editMode,
 * and it resets the selection, the typed text and the Config input mode on each switch. The Unit
 * in player is shared by every step and joins the party team only when the confirm prompt is
 * accepted; back keys walk the steps in reverse.
 */
package unnamed;

/**
 * Character creation screen.
 * Name entry, portrait selection, stat allocation, appearance
 * and roster confirmation.
 */
public final class CharacterEditor extends BaseScreen {

    /** Minimum allowed strength. */
    public byte minStrength = 8;

    /** Minimum allowed agility. */
    public byte minAgility = 7;

    /** Minimum allowed intellect. */
    public byte minIntellect = 7;

    /** Active sub-screen: 1 menu, 4 name entry, 5 portrait, 6 stats, 7 appearance, 8 confirm. */
    public byte editMode = 1;

    /** The unit being edited. Null in menu mode. */
    public Unit player;

    /** True while showing the yes/no confirmation prompt in the confirm screen. */
    public boolean confirming = false;

    /** True when the unit came from the roster factory rather than the step-by-step editor. */
    public boolean fromList = false;

    /** True when the name text box is displayed and accepting input. */
    public boolean showingInput = false;

    /** True when the user pressed OK without entering a valid name. */
    public boolean nameEmpty = false;

    /** Blinking cursor state — toggled on each paint frame. */
    public boolean cursorBlink = false;

    /** Accumulated name text from keypad input (null until first character typed). */
    public String nameText = null;

    /** True when the portrait grid is taller than the viewport and requires scrolling to show all cells. */
    public boolean scrolled = true;

    /** Resets the minimums and the unit's stats, leaving 5 points to spend. */
    private void resetPlayer() {
        // Restores the lower bounds before copying them into the unit, so each stat starts at its
        // minimum; stats plus points then total 8 + 7 + 7 + 5 = 27, and handleStatKey keeps that
        // sum while moving points around.
        minStrength = 8;
        minAgility = 7;
        minIntellect = 7;
        player.strength = minStrength;
        player.agility = minAgility;
        player.intellect = minIntellect;
        // handleStatKey checks against this budget of five: raising a stat needs points in 1..5,
        // and lowering one needs points below 5, meaning at least one point has been spent.
        player.points = 5;
    }

    public CharacterEditor() {
        // Indexes into StringTable: entries 0 and 1 are the two start-menu rows, 2 to 4 the stat
        // labels used by paintStats, and 5 and 6 the appearance labels used by paintAppearance.
        optionIds = new int[]{113, 114, 107, 108, 109, 110, 111};
    }

    public final void onEnter() {
        // Each visit starts on the start menu with no prompt and no roster unit; setMode(1) also
        // clears player.
        selectedIndex = 0;
        confirming = false;
        fromList = false;
        title = StringTable.get(106);
        setMode((byte) 1);
    }

    private void setMode(byte newMode) {
        // Every switch puts the highlight back on the first row and hides the text box.
        // Config.setMode(1) and setRange(0, 8) run for every mode, not only name entry.
        selectedIndex = 0;
        editMode = newMode;
        showingInput = false;
        setSoftKeys(StringTable.get(154), "", GameMenu.rightSoft);
        if (editMode == 1) {
            // The start menu owns no unit, so leaving a half-built unit and coming back to the
            // menu discards it.
            player = null;
        } else if (editMode == 4) {
            nameEmpty = false;
            showingInput = true;
        }
        // Clearing nameText here means that returning to name entry from the portrait grid starts
        // with an empty box, although player.name keeps the name already accepted.
        nameText = null;
        Config.setMode(1);
        Config.setRange(0, 8);
    }

    public final void drawMenu(int x, int y) {
        // Content starts one text line or one row below the given y, depending on the layout
        // flags, before the painter for the current mode runs.
        if (Config.compactLayout || Config.wideLayout)
            y += TextMetrics.getHeight((byte) 0);
        else
            y += Config.rowHeight;
        switch (editMode) {
        case 1:
            paintModeMenu(y);
            return;
        case 4:
            paintNameInput(y);
            return;
        case 5:
            paintIconGrid(x, y);
            return;
        case 6:
            paintStats(y);
            return;
        case 7:
            paintAppearance(x, y);
            return;
        case 8:
            paintConfirm(y);
            break;
        }
    }

    public final boolean onKeyDown(int keyCode) {
        int gameKey = keyCode;
        if (editMode == 4) {
            // The fire key, and any key whose game action is zero or less, reaches handleTextKey
            // as its raw key code; any other key is passed as its game action.
            if (keyCode != Config.fireKey && (gameKey = GameCanvas2.instance.getGameAction(keyCode)) <= 0)
                gameKey = keyCode;
            handleTextKey(gameKey);
            return true;
        } else {
            int action = GameCanvas2.instance.getGameAction(keyCode);
            // handleKey and its mode handlers compare this translated value with the constants 50,
            // 52, 53, 54, 56 and -8.
            action = translateKey(action, keyCode);
            return handleKey(action);
        }
    }

    public final boolean handleKey(int key) {
        switch (editMode) {
        // Mode 4 has no case here because onKeyDown sends name-entry keys to handleTextKey.
        case 1:
            handleMainKey(key);
            break;

        case 5:
            handleSelectKey(key);
            break;

        case 6:
            handleStatKey(key);
            break;

        case 7:
            handleToggleKey(key);
            break;

        case 8:
            handleConfirmKey(key);
            break;
        }
        // Reports every key as handled in these modes, including keys that no handler acts on.
        return true;
    }

    private void handleMainKey(int key) {
        switch (key) {
        default:
            break;

        case -8:
            // -8 is the back key on every step of this screen; from the start menu it leaves the
            // editor.
            party.back();
            break;

        case 50:
        case 56:
            // With only two rows, XOR with 1 flips between 0 and 1, so up and down do the same
            // thing.
            selectedIndex ^= 1;
            break;

        case 53:
            if (selectedIndex == 0) {
                // Row 0 takes a ready-made unit from the roster and goes straight to confirmation.
                // fromList later makes back return to this menu.
                player = createPlayer();
                player.kind = 1;
                fromList = true;
                confirmSave();
            } else if (selectedIndex == 1) {
                // Row 1 starts a blank unit and opens name entry; the stats are set later, by
                // resetPlayer, once a name is accepted.
                player = new Unit();
                fromList = false;
                setSoftKeys(StringTable.get(154), "", GameMenu.rightSoft);
                setMode((byte) 4);
            }
            break;
        }
    }

    /** Creates a new player unit through the roster. */
    private Unit createPlayer() {
        // Locks the engine before the roster builds a unit of kind 0; handleMainKey then sets kind
        // to 1 on the result.
        Engine.setLocked(true);
        return party.roster.create((byte) 0, false);
    }

    private void handleTextKey(int key) {
        // Accepting a name needs non-empty text: it stores the name, resets the stats and opens
        // the portrait grid. A null or empty name only sets nameEmpty, which paintNameInput turns
        // into a warning.
        if (key == Config.okKey) {
            if (nameText != null && nameText.length() > 0) {
                player.name = nameText;
                resetPlayer();
                setMode((byte) 5);
            } else {
                nameEmpty = true;
            }
        } else if (key == Config.backKey) {
            // The first back press only dismisses the empty-name warning; a second one drops the
            // text and returns to the start menu.
            if (nameEmpty) {
                nameEmpty = false;
            } else {
                nameText = null;
                setMode((byte) 1);
            }
        } else {
            // Any other key replaces nameText with what Config.keyToChar returns for it, trimmed;
            // a non-blank result also clears the warning.
            nameText = Config.keyToChar(key, 0);
            if (nameText != null) {
                nameText = nameText.trim();
                if (nameText.length() > 0)
                    nameEmpty = false;
            }
        }
    }

    private void handleSelectKey(int key) {
        // The grid is three columns wide: 4 and 6 move by one cell, and 2 and 8 move by a row of
        // three. Past either end the selection jumps to the other end, not to the same column;
        // with itemCount 12, pressing 2 on cell 1 gives -2, which becomes 11.
        switch (key) {
        case 52: // '4'
            selectedIndex--;
            if (selectedIndex < 0)
                selectedIndex = Config.itemCount - 1;
            break;

        case 54: // '6'
            selectedIndex++;
            if (selectedIndex > Config.itemCount - 1)
                selectedIndex = 0;
            break;

        case 50: // '2'
            selectedIndex -= 3;
            if (selectedIndex < 0)
                selectedIndex = Config.itemCount - 1;
            break;

        case 56: // '8'
            selectedIndex += 3;
            if (selectedIndex > Config.itemCount - 1)
                selectedIndex = 0;
            break;

        case 53: // '5'
            // Takes the highlighted cell as the portrait and moves on to the stats step.
            player.portrait = (byte) selectedIndex;
            setMode((byte) 6);
            break;

        case -8:
            setMode((byte) 4);
            break;

        case 48: // '0'
        default:
            // Key 0 stores the portrait as well but stays on the grid.
            if (key == 48)
                player.portrait = (byte) selectedIndex;
            break;
        }
    }

    private void handleStatKey(int key) {
        // Key 5 moves on to appearance however many points are left unspent.
        if (key == 53) {
            setMode((byte) 7);
        } else {
            switch (key) {
            case 54: // '6'
                // A stat already at 10 is pushed to 11, set back to 10 and marked unchanged, so no
                // point is spent; with strength 10 and 3 points, pressing 6 leaves both as they
                // were.
                if (player.points > 0 && player.points <= 5) {
                    boolean changed = true;
                    if (selectedIndex == 0) {
                        player.strength++;
                        if (player.strength > 10) {
                            player.strength = 10;
                            changed = false;
                        }
                    } else if (selectedIndex == 1) {
                        player.agility++;
                        if (player.agility > 10) {
                            player.agility = 10;
                            changed = false;
                        }
                    } else if (selectedIndex == 2) {
                        player.intellect++;
                        if (player.intellect > 10) {
                            player.intellect = 10;
                            changed = false;
                        }
                    }
                    if (changed)
                        player.points--;
                }
                break;

            case 52: // '4'
                // The minimums set by resetPlayer are the floor here; a stat at its floor is
                // clamped back and refunds nothing, which keeps points from exceeding 5.
                if (player.points >= 0 && player.points < 5) {
                    boolean changed = true;
                    if (selectedIndex == 0) {
                        player.strength--;
                        if (player.strength < minStrength) {
                            player.strength = minStrength;
                            changed = false;
                        }
                    } else if (selectedIndex == 1) {
                        player.agility--;
                        if (player.agility < minAgility) {
                            player.agility = minAgility;
                            changed = false;
                        }
                    } else if (selectedIndex == 2) {
                        player.intellect--;
                        if (player.intellect < minIntellect) {
                            player.intellect = minIntellect;
                            changed = false;
                        }
                    }
                    if (changed)
                        player.points++;
                }
                break;

            case 50: // '2'
                // The three stat rows wrap, so moving up from row 0 goes to row 2.
                selectedIndex--;
                if (selectedIndex < 0)
                    selectedIndex = 2;
                break;

            case 56: // '8'
                selectedIndex++;
                if (selectedIndex > 2)
                    selectedIndex = 0;
                break;

            case -8:
                // Back returns to the portrait grid, keeping the stats already chosen.
                setMode((byte) 5);
                break;

            case 55: // '7'
            default:
                break;
            }
        }
    }

    /**
     * Clears the confirmation prompt and opens the confirm screen.
     */
    private void confirmSave() {
        // Both the roster path and the appearance step enter the confirm screen through here, so
        // the yes/no prompt always starts hidden.
        confirming = false;
        setMode((byte) 8);
    }

    private void handleToggleKey(int key) {
        switch (key) {
        case 50: // '2'
        case 56: // '8'
            // Two rows, gender and colour, toggled the same way as the start menu.
            selectedIndex ^= 1;
            break;

        case 52: // '4'
            if (selectedIndex == 0) {
                // Gender flips between 0 and 1 on either key, because paintAppearance uses it as
                // an offset to strings 134 and 135. Colour cycles through 0..6, so pressing 4 on 0
                // gives 6.
                player.gender ^= 1;
            } else if (selectedIndex == 1) {
                player.colorIndex--;
                if (player.colorIndex < 0)
                    player.colorIndex = 6;
            }
            break;

        case 54: // '6'
            if (selectedIndex == 0) {
                player.gender ^= 1;
            } else if (selectedIndex == 1) {
                player.colorIndex++;
                if (player.colorIndex > 6)
                    player.colorIndex = 0;
            }
            break;

        case -8:
            setMode((byte) 6);
            break;

        case 53: // '5'
            confirmSave();
            break;

        case 51: // '3'
        case 55: // '7'
        case 57: // '9'
        default:
            break;
        }
    }

    private void handleConfirmKey(int key) {
        // Confirmation takes two steps. The first 5 shows the prompt; a second 5 adds the unit to
        // the team, calls party.assign for party.slot and leaves the editor. -8 while the prompt
        // is up only hides it.
        if (confirming) {
            switch (key) {
            case 53: // '5'
                party.getTeam().add(player);
                party.assign(party.slot, 1);
                party.back();
                break;

            case -8:
                confirming = false;
                break;
            }
        } else if (key == 53) {
            confirming = true;
        } else if (key == -8) {
            // A roster unit skipped the editing steps, so back takes it to the start menu; an
            // edited unit goes back to appearance.
            if (fromList)
                setMode((byte) 1);
            else
                setMode((byte) 7);
        }
    }

    private void paintModeMenu(int y) {
        setSoftKeys(selectedIndex != 0 ? GameMenu.leftSoft : GameMenu.leftSoft, "", GameMenu.rightSoft);
        // Title first, then the two rows from optionIds 0 and 1, with the row at selectedIndex
        // highlighted.
        canvas.drawText(StringTable.get(112), canvas.centerX, y, (byte) 0, 17);
        y += TextMetrics.getHeight((byte) 0) + (Config.rowHeight >> 1);
        for (int i = 0; i < 2; i++) {
            drawItem(StringTable.get(optionIds[i]), contentX, y, i == selectedIndex);
            y += Config.rowHeight;
        }

    }

    private void paintNameInput(int y) {
        // The text box is the larger of 150 pixels and canvas.centerX wide; with centerX 120 it
        // stays 150.
        int w = 150;
        if (canvas.centerX > 150)
            w = canvas.centerX;
        if (showingInput)
            Config.expireTap(0);
        canvas.drawText(StringTable.get(115), canvas.centerX, y, (byte) 0, 17);
        y += Config.rowHeight;
        canvas.drawText(StringTable.get(116), canvas.centerX, y, (byte) 0, 17);
        // h is one text line plus 2 pixels, j is the box top one text line below the second
        // prompt, and k places the text from the middle of the box.
        int h = TextMetrics.getHeight((byte) 0) + 2;
        int j = y + TextMetrics.getHeight((byte) 0);
        int k = (j + h / 2) - canvas.getTextHeight((byte) 0) + 1;
        canvas.drawPanel(canvas.centerX - w / 2, j, w, h, 0xd1bf92, 0xffffff);
        // While the warning is up, the box shows string 115 instead of the typed text, the left
        // soft key is blank and no caret is drawn.
        if (nameEmpty) {
            setSoftKeys("", "", GameMenu.rightSoft);
            canvas.drawText(StringTable.get(115), canvas.centerX, k, (byte) 0, 17);
            return;
        }
        setSoftKeys(StringTable.get(154), "", GameMenu.rightSoft);
        // Flips on each paint, so the caret colour alternates from one frame to the next.
        if (cursorBlink)
            cursorBlink = false;
        else
            cursorBlink = true;
        int i2 = 0;
        if (nameText != null && nameText.length() > 0) {
            canvas.drawText(nameText, canvas.centerX + 6, k, (byte) 0, 17);
            // The text is centred at centerX + 6, and the caret is drawn at centerX + i2 / 2,
            // which is the text's right edge. For a 40-pixel name, i2 is 52, the caret sits at
            // centerX + 26, and the text spans centerX - 14 to centerX + 26.
            i2 = TextMetrics.stringWidth((byte) 0, nameText);
            if (i2 > 0)
                i2 += 12;
            else
                i2 = -6;
        }
        int l1 = 8708583; // caret colour, black while blinking
        if (cursorBlink)
            l1 = 0;
        int caretY = k + TextMetrics.getHeight((byte) 0) - 4;
        canvas.fillRect(canvas.centerX + i2 / 2, caretY, 6, 2, l1);
        String s = StringTable.get(199) + " 8 " + StringTable.get(200);
        canvas.drawText(s, canvas.centerX, j + h + 20, (byte) 0, 17);
    }

    private void paintIconGrid(int x, int y) {
        // i and j are the icon size. i1 is the column pitch (width + 15) and l - 3 the row pitch
        // (height + 12). j1 centres the span of two pitches plus one icon: for 24-pixel icons the
        // pitch is 39, the span 102, and the grid starts at centerX - 51.
        int i = host.icons[0].getWidth();
        int j = host.icons[0].getHeight();
        int k = i;
        int l = j + 15;
        int i1 = k + 15;
        int j1 = canvas.centerX - (i1 + i1 + i) / 2; // 그리드 시작 X 좌표 (중앙 정렬 기준)
        canvas.drawText(StringTable.get(117), canvas.centerX, y - TextMetrics.getHeight((byte) 0), (byte) 0, 17);
        int k1 = canvas.height - y - Config.bottomGap; // 그리드가 들어갈 수 있는 가용 높이
        int l1 = (l - 3) * 6 - 15 + 4; // 6행 전체를 렌더링하는 데 필요한 높이
        // With 24-pixel icons the row pitch is 36, so all six rows need 205 pixels and three rows
        // need 97; a shorter space switches to scroll mode.
        if (k1 < l1) {
            scrolled = true;
            l1 = (l - 3) * 3 - 15 + 4; // 3행만 렌더링하는 스크롤 모드에서의 필요 높이
        } else {
            scrolled = false;
        }
        int i2 = y + (k1 - l1 >> 1); // 그리드의 첫 번째 행 y 시작 좌표 (세로 중앙 정렬 기준)
        int j2 = 0; // 스크롤 모드에서 현재 화면에 표시할 첫 번째 아이콘 인덱스 (페이지 시작)
        int k2 = selectedIndex; // 현재 화면 안에서의 선택 항목 인덱스
        // In scroll mode, the page of 9 icons (6 in compact layout) holding the selection is
        // shown, and the highlight row is counted from the page start.
        int page = Config.compactLayout ? 6 : 9;
        if (selectedIndex >= page && scrolled) {
            // With pages of 9 and selectedIndex 13, the page starts at 9 and k2 is 4, so the
            // highlight goes on row 1, column 13 % 3 = 1.
            j2 = selectedIndex / page * page;
            k2 = selectedIndex - j2;
        }
        // selectedIndex % 3 gives the column on any page because the page starts are multiples
        // of 3.
        canvas.drawPanel((j1 - 5) + (selectedIndex % 3) * i1, (i2 - 5) + (k2 / 3) * (l - 3), i + 9, j + 9, 0xfffa76, 0xffffff); // 선택 테두리: 아이콘 크기보다 9px 크게
        int i3 = 3; // 표시 행 수 (compactLayout=2, 스크롤=3, 풀 그리드=6)
        if (Config.compactLayout)
            i3 = 2;
        else if (!scrolled)
            i3 = 6;
        // Cells at or past itemCount are skipped, so the last page can be partly empty.
        for (int j3 = 0; j3 < i3; j3++) {
            for (int k3 = 0; k3 < 3; k3++) {
                int l3 = (j3 * 3 + k3) + j2; // 현재 그릴 아이콘의 전역 인덱스 (행 * 3 + 열 + 시작 인덱스)
                if (l3 < Config.itemCount)
                    drawIcon(j1 + k3 * i1, i2 + j3 * (l - 3), l3);
            }

        }

        if (scrolled) {
            k1 = i2 + 10 - 19; // 스크롤 바 상단 Y 좌표
            k2 = (bottomY - 10) - 2; // 스크롤 바 하단 Y 좌표
            paintScrollbar(k1, k2);
        }
    }

    private void paintScrollbar(int top, int bottom) {
        // The track is the span less 22 pixels (less 2 in compact layout). The thumb is half the
        // track (a third in compact) and moves one thumb length per page of 9 (6). With top 40 and
        // bottom 200 the track is 138 and the thumb 69, and selectedIndex 10 puts the thumb at
        // 109.
        int i = bottom - top - 22;
        if (Config.compactLayout)
            i = bottom - top - 2;
        int j = i >> 1;
        if (Config.compactLayout)
            j = i / 3;
        int k = selectedIndex / 9;
        if (Config.compactLayout)
            k = selectedIndex / 6;
        canvas.fillRect(canvas.width - 6, top, 4, i, 0);
        canvas.fillRect((canvas.width - 6) + 1, top + k * j, 2, j - 2, 0xd1bf92);
    }

    private void paintStats(int y) {
        canvas.drawText(StringTable.get(118), canvas.centerX, y, (byte) 0, 17);
        y += TextMetrics.getHeight((byte) 0) + (Config.rowHeight >> 1);
        // Values go in a column 24 pixels left of the right margin; labels from optionIds 2 to 4
        // are drawn at x 10.
        int i = host.screen.getWidth() - Config.rightMargin - 24;
        for (int j = 0; j < 3; j++)
            drawOption(StringTable.get(optionIds[2 + j]), 10, y + j * Config.rowHeight, j == selectedIndex, 20, (byte) 0, false);

        paintStatRow(i, y, player.strength, 0);
        paintStatRow(i, y, player.agility, 1);
        paintStatRow(i, y, player.intellect, 2);
        if (Config.compactLayout)
            y -= TextMetrics.getHeight((byte) 0) * 3;
        else
            y += Config.rowHeight * 3;
        // String 120 frames the count while points remain; string 119 replaces it once all are
        // spent.
        String s = StringTable.get(120) + " '" + player.points + "' " + StringTable.get(121);
        if (player.points <= 0)
            s = StringTable.get(119) + " '" + player.points + "' " + StringTable.get(121);
        canvas.drawWrapped(s, contentWidth, (byte) 0);
        canvas.drawAnchored(canvas.centerX, y, (byte) 0, 17);
    }

    private void paintConfirm(int y) {
        if (confirming) {
            // In prompt mode the soft keys read strings 95 and 94 and the question sits near the
            // bottom; otherwise the full unit is previewed with drawPlayer.
            setSoftKeys(StringTable.get(95), "", StringTable.get(94));
            canvas.drawText(StringTable.get(123), canvas.centerX, canvas.bottom - 10, (byte) 0, 17);
        } else {
            setSoftKeys(StringTable.get(157), "", GameMenu.rightSoft);
            if (!Config.compactLayout && !Config.wideLayout)
                y += 13;
            drawPlayer(player, y, false);
        }
    }

    private void paintAppearance(int x, int y) {
        int rowY = y + TextMetrics.getHeight((byte) 0) + (Config.rowHeight >> 1);
        int i = x + canvas.centerX;
        // j is the colour bar width and k the gender bar width: 46 and 70 by default, or 10 each,
        // shifted 20 pixels right, on a 128-pixel-wide screen. Each is then widened to its widest
        // label plus 12.
        int j = 46;
        int k = 70;
        if (canvas.width == 128) {
            j = 10;
            k = 10;
            i += 20;
        }
        if (TextMetrics.stringWidth((byte) 0, "16F") + 12 > j)
            j = TextMetrics.stringWidth((byte) 0, "16F") + 12;
        if (TextMetrics.stringWidth((byte) 0, StringTable.get(134)) + 12 > k)
            k = TextMetrics.stringWidth((byte) 0, StringTable.get(134)) + 12;
        if (TextMetrics.stringWidth((byte) 0, StringTable.get(135)) + 12 > k)
            k = TextMetrics.stringWidth((byte) 0, StringTable.get(135)) + 12;
        canvas.drawText(StringTable.get(122), canvas.centerX, y, (byte) 0, 17);
        int l = canvas.getTextHeight((byte) 0);
        for (int i1 = 0; i1 < 2; i1++) {
            drawOption(StringTable.get(optionIds[5 + i1]), 10, rowY + i1 * Config.rowHeight, i1 == selectedIndex, 20, (byte) 0, false);
            // Row 0 gets the gender width k and row 1 the colour width j.
            canvas.drawBar(i, (rowY + i1 * Config.rowHeight) - (TextMetrics.getAscent() >> 1), i1 != 0 ? j : k, 0xe9025e, i1 == selectedIndex);
        }

        // Gender indexes string 134 or 135 directly, so it must stay 0 or 1.
        canvas.drawText(StringTable.get(134 + player.gender), i, rowY - l, (byte) 0, 17);
        // colourNames needs at least 7 entries to cover colour indices 0..6.
        canvas.drawText(party.colourNames[player.colorIndex], i, rowY + Config.rowHeight - l, (byte) 0, 17);
        // Only the gender row shows the extra text from strings 209/210 and the hint line at the
        // bottom.
        if (selectedIndex == 0) {
            canvas.drawTextTop(StringTable.get(209 + player.gender), contentWidth, (byte) 0);
            canvas.drawTextAt(StringTable.get(134 + player.gender), hintX, bottomY - canvas.getLineHeight());
        }
    }

    private void paintStatRow(int x, int y, byte value, int index) {
        int fh = canvas.getTextHeight((byte) 0);
        byte minVal = 0;
        int maxVal = 0;
        // Every stat has the same maximum of 10 but its own minimum, so the two flags passed to
        // drawValueBar are false exactly at those limits.
        if (index == 0) {
            minVal = minStrength;
            maxVal = 10;
        }
        if (index == 1) {
            minVal = minAgility;
            maxVal = 10;
        }
        if (index == 2) {
            minVal = minIntellect;
            maxVal = 10;
        }
        int rowY = y + Config.rowHeight * index;
        // The number is drawn one text height above the row, with the bar at the row itself.
        canvas.drawText("" + value, x, rowY - fh, (byte) 0, 17);
        canvas.drawValueBar(x, rowY - (TextMetrics.getAscent() >> 1), 36, 0xe9025e, index == selectedIndex, value != minVal, value != maxVal);
    }
}
