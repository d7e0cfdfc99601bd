package unnamed;

// Skill selection menu
public final class SkillMenu extends BaseScreen {
  /**
   * One row per skill index from 0 to 11. Element 0 goes to game.spawn. Element 1 is either 10,
   * giving a full Dice.rack(true), or the count of pins that follow from index 2. A row
   * must hold at least 2 + that count values; {1, 4, 2, 4, 5, 8} sets pins 2, 4, 5 and 8.
   */
  private final byte[][] skillTable = {
    {1, 2, 3, 10},
    {1, 2, 2, 8},
    {1, 4, 2, 4, 5, 8},
    {1, 2, 5, 10},
    {2, 10, 10},
    {3, 10, 10},
    {1, 5, 1, 2, 4, 7, 9},
    {1, 5, 1, 2, 4, 6, 9},
    {4, 10, 10},
    {1, 3, 5, 7, 9},
    {1, 3, 8, 6, 9},
    {1, 2, 8, 6},
  };
  public static int selected;

  private byte mode;                      // menu state

  /**
   * ActionMenu.showText also reads and raises this. It ranges 0 to 2 and is compared against the
   * entry index in drawMenu.
   */
  public static int unlocked;             // number of unlocked menu entries
  private int maxIndex;                   // highest selectable skill index

  // Initialize
  public SkillMenu() {
    // labels
    labelIds = new int[] { 79, 80, 81 };
    // Set once here. Later visits keep the last mode unless a save supplies one.
    mode = 1;
  }

  // Initialize instance
	public final void onEnter() {
    // Reset, then rebuilt from game.day using the same 5 and 9 thresholds as ActionMenu.showText.
    unlocked = 0;
    game.load();
    // copy save state
    if (game.hasSave) mode = (byte)game.getMode();
    setMode(mode);
    setStatus("");
    title = StringTable.get(71);
    if (game.day >= 5) unlocked = 1;
    if (game.day >= 9) unlocked = 2;
  }

  // Set menu mode
  private void setMode(byte a) {
    mode = a;
    selected = game.skillIndex;
    // The selection range is 0 to game.day inclusive.
    maxIndex = game.day;
    switch (mode) {
      case 1:
        canvas.showLine(StringTable.get(45 + cursor), canvas.width - 20, (byte)0); break;
      case 2:
        canvas.showLine(StringTable.get(29 + selected), canvas.width - 20, (byte)0); break;
    }
  }

  // Draw menu
  public final void drawMenu(int dx, int dy) {
    dy += Config.rowHeight;
    int right = host.logo.getWidth() - Config.marginX;
    switch (mode) {
      case 1: {
        for (int i = 0; i < labelIds.length; i++) {
          // Entries past the unlocked count stay listed but are drawn with the last flag set.
          if (i > unlocked) drawItem(StringTable.get(labelIds[i]), right,
                                    dy, i == cursor, 24, (byte)0, true);
          else drawItem(StringTable.get(labelIds[i]), right,
                        dy, i == cursor, 24, (byte)0, false);
          dy += Config.rowHeight;
        }
        // snap to bottom on compact devices
        int rowSpace = dy - Config.rowHeight + (Config.gap >> 1);
        int textY = canvas.height - Config.marginY - canvas.naturalHeight();
        if (textY <= rowSpace) {
          int oldSize = TextMetrics.getSize((byte)0), newSize = oldSize;
          // Shrinks the font until the label starts below the entry list, or down to the smallest
          // size, then restores the size. The first height comes from naturalHeight, later ones
          // from wrapHeight(true).
          while (textY <= rowSpace && newSize > 0) {
            newSize--;
            TextMetrics.setSize((byte)0, newSize);
            // reset draw position
            textY = canvas.height - Config.marginY - canvas.wrapHeight(true);
          }
          canvas.drawLabel(StringTable.get(labelIds[cursor]), dx,
                         textY);
          TextMetrics.setSize((byte)0, oldSize);
        } else {
          canvas.drawLabel(StringTable.get(labelIds[cursor]), dx,
                         textY);
        }
        break;
      }
      case 2: {
        if (selected >= 0) {
          canvas.drawString(StringTable.get(82), canvas.centerX,
                           dy, (byte)0, 17);
        }
        // level
        int rowHeight = TextMetrics.lineHeight((byte)0);
        dy += 36;
        canvas.drawBar(0, dy, canvas.width, rowHeight,
                       16775542, 0xffffff);
        canvas.drawString(StringTable.get(83), canvas.centerX - 30, dy,
                          (byte)0, 17);
        // Shown one-based, so index 0 reads as 1.
        canvas.drawString("" + (selected + 1), canvas.centerX + 30, dy,
                         (byte)0, 17);

        // badge behind the level number
        int badgeWidth = 27;
        // The badge is at least 27 pixels wide, or text width plus 12 if that is more. A 20-pixel
        // number gives 32.
        if (TextMetrics.measure((byte)0, "" + (selected + 1)) + 12 > badgeWidth) {
          badgeWidth = TextMetrics.measure((byte)0, "" + (selected + 1)) + 12;
        }
        int badgeColor = 12698049;
        boolean active = false;
        if (selected >= 0) {
          badgeColor = 16739179;
          active = true;
        }
        canvas.drawBadge(canvas.centerX + 30, dy + (rowHeight >> 1) - (TextMetrics.ascent() >> 1),
                         badgeWidth, badgeColor, active);
        // bottom instructions
        int textY = bottomY - canvas.naturalHeight();
        canvas.drawLabel(StringTable.get(83) + "  " + (selected+1), dx,
                       textY);
        break;
      }
    }
  }

  // Handle user input
	public final boolean onKey(int a) {
    switch (mode) {
      case 1:                     // main menu
        handleMenuKey(a);
        break;
      case 2:                     // skill selection
        handleLevelKey(a);
        break;
    }
    return true;
	}

  // Handle primary commands
  private void handleMenuKey(int a) {
    // Common handling runs before the description is refreshed, so any cursor change it makes is
    // reflected.
    super.handleCommon(a);
    switch (a) {
      case 50                :
      case 56                : {
        // show description of the current entry
        canvas.showLine(StringTable.get(45 + cursor),
                      canvas.width - 20, (byte)0);
        break;
      }
    }
    if (a == 53) {              // action
      switch (cursor) {
        case 0: setMode((byte)2);
                break;
        case 1:
                // Matches ActionMenu state 13 on action; keep the spawn arguments and phase in
                // step.
                if (unlocked >= 1) {
                  game.spawn(game.getUnit((byte)0), null, 7, false, 10, Dice.rack(true),
                             (byte)2, 200);
                  game.setPhase((byte)11);
                  game.setPanel(5, 4);
                }
                break;
        case 2:
                if (unlocked >= 2) {
                  game.spawn(game.getUnit((byte)0), null, 8, false, 9, Dice.rack(true),
                             (byte)2, 180);
                  game.setPhase((byte)14);
                  game.setPanel(5, 4);
                }
                break;
      }
    } else if (a == -8) {       // back
      game.setView(2);
      game.endTurn();
    }
  }

  // Handle user input
  private void handleLevelKey(int a) {
    switch (a) {
      case 52                : {
        selected--;
        // Wraps around: with maxIndex 3, going below 0 lands on 3, and going above 3 lands on 0.
        if (selected < 0) selected = maxIndex;
        canvas.showLine(StringTable.get(29 + selected),
                      canvas.width - 20, (byte)0);
        break;
      }
      case 54                : {
        selected++;
        if (selected > maxIndex) selected = 0;
        canvas.showLine(StringTable.get(29 + selected),
                      canvas.width - 20, (byte)0);
        break;
      }
    }
    if (a == 53) {
      // Only skills whose flag is 1 can be started; otherwise the key does nothing.
      if (game.skillFlags[selected] == 1) {
        short encoded = 0;
        if (skillTable[selected][1] == 10) {
          encoded = Dice.rack(true);
        // set the listed pins
        } else if (skillTable[selected][1] != 10){
          encoded = Dice.rack(false);
          // The listed pins are set, in order, in the empty Dice.rack(false).
          for (int z = 0; z < skillTable[selected][1]; z++) {
            encoded = Dice.setPin(encoded, skillTable[selected][2 + z], true);
          }
        }
        // create player unit
        game.spawn(game.getUnit((byte)0), null, 6, false, skillTable[selected][0], encoded,
                   (byte)3, encoded);
        game.skillIndex = selected;
        game.day = maxIndex;
        // Phase 7 is the state ActionMenu.update handles to unlock the next skill.
        game.setPhase((byte)7);
        game.setPanel(5, 4);
      }
    } else if (a == -8) {
      setMode((byte)1);
    }
  }
}
