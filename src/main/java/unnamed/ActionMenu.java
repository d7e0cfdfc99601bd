/*
 * Shows the result of a finished round as a screen with a message and a stats panel. onEnter
 * copies the game's phase into state. The first onTick resolves that phase into a result state by
 * points, strikes or cleared racks, sets messageId, queues awards through queueEvent and plays
 * feedback once through sendOnce. drawMenu then picks a panel layout by the result state, and
 * onKey maps the same state to the next view, a replay of phase 11 or 14, or an event. State,
 * messageId and sentFlag are shared by these paths, so onEnter must run before the first onTick.
 */
package unnamed;

// Action result screen
public final class ActionMenu extends BaseScreen {
  /**
   * Taken from game.player on each entry; its award slots, win count and best score are read and
   * written below.
   */
  private Unit unit;                      // player unit

	/**
	 * The values onTick handles (1, 4, 7, 11, 14, 20, 23) are replaced there by result states; 120
	 * comes from an exact tie and still fits in a byte.
	 */
	public byte state;                      // screen state
  public byte turns;                      // event argument for the queue
  public int messageId;                   // message string id
  public boolean sentFlag;                // feedback already played

  // Initialize instance
	public final void onEnter() {
    // Resets per visit: the state comes from the phase, the message id is zeroed and the feedback
    // guard is cleared, so each entry sounds at most once.
    setState(game.phase, game.turns);
    messageId = 0;
    title = StringTable.get(212);
    sentFlag = false;
  }

  // Set current state
  private void setState(byte a, int z) {
    unit = game.player;
    state = a; turns = (byte)z;
  }

  // Update screen
  public final void onTick() {
    int queued = 0;
    switch (state) {
      case 4:
        // Example: with 1 point nextState gives 5 and with 0 it gives 6. Any points value outside
        // 0, 1, 2, 10 and 11 leaves 4, so this case runs again on the next tick.
        state = nextState((byte)4, true);
        if (state == 5) {
          if (turns == 2) messageId = 215;
          else messageId = 51;
          // Turns is passed on as the event argument, and queueEvent stores it plus one.
          queueEvent(turns); sendOnce(true);
        } else {
          // messageId keeps its earlier value here, which is 0 on a fresh visit.
          sendOnce(false);
        }
        showText(StringTable.get(messageId));
        game.hud.refresh();
        break;
      case 11:
            // Points for index 0 must reach 200, the same value passed to game.spawn when onKey
            // replays this phase from state 13.
            if (game.getPoints((byte)0) >= 200) {
              queueEvent((byte)5);
              state = 12; messageId = 50;
              sendOnce(true);
            } else {
              state = 13;
              sendOnce(false);
            }
            showText(StringTable.get(messageId));
            break;
      case 14:
            // Same test as case 11 but with 180, matching the spawn value for the replay from
            // state 16; this success queues no award.
            if (game.getPoints((byte)0) >= 180) {
              state = 15; messageId = 184;
              sendOnce(true);
            } else {
              state = 16;
              sendOnce(false);
            }
            showText(StringTable.get(messageId));
            break;
      case 1:
            // Example: a third full clear raises wins from 2 to 3 and picks message 54; a failure
            // leaves messageId untouched.
            if (game.clearedEveryRack((byte)0)) {
              // The count is saved before the message is chosen. Past 3, the earlier message is
              // reused.
              state = 2; unit.wins++;
              game.save();
              if (unit.wins == 1) messageId = 52;
              else if (unit.wins == 2) messageId = 53;
              else if (unit.wins == 3) messageId = 54;
            } else {
              state = 3;
            }
            showText(StringTable.get(messageId));
            break;
      case 20:
            // Called with enemy false, so a tie in both points and strikes gives 120 instead of
            // 21. No message is set here, and the feedback is always the success one.
            state = nextState((byte)20, false);
            sendOnce(true);
            break;
      case 7:
            if (game.clearedEveryRack((byte)0)) {
              // Flag 11 belongs to the highest skill index; once it is set, a clear also queues
              // award 4, stored as kind 5.
              if (game.skillFlags[11] == 1) {
                queueEvent((byte)4);
                state = 9; messageId = 49;
              } else {
                state = 8; messageId = 48;
              }
              // unlock the next skill
              if ((game.skillIndex != 11) &&
                  (game.skillFlags[game.skillIndex + 1] == 0)) {
                // The index test keeps skillIndex + 1 at most 11. The zero test means skillIndex
                // and day only advance on the first clear of each skill.
                game.skillFlags[game.skillIndex + 1] = 1;
                game.skillIndex++; game.day++;
                game.markDirty();
              }
              sendOnce(true);
            } else {
              state = 10;
              sendOnce(false);
            }
            showText(StringTable.get(messageId));
            break;
      case 23:
            // Moves on without feedback or message; state 24 draws a panel with an empty title and
            // the unit stats.
            state = 24;
            break;
    }
    // count queued events
    for (int i = 0; i < unit.awards.length - 1; i++) {
      // Counts filled slots except the last one, and once six are found asks queueEvent for kind
      // 7. This runs on every tick, and queueEvent returns false without saving when it meets kind
      // 7 before an empty slot.
      if (unit.awards[i].kind != -1) queued++;
      if (queued == 6) {
        queueEvent((byte)6);
      }
    }
    super.onTick();
  }

  private void showText(String text) {
    // Each prefix goes above the text built so far, so later tests put their lines higher.
    if (unit.bestScore >= 300) {
      text = StringTable.get(335) + "\n" + text;
    }
    // unlockedLevels only rises here, so each unlock notice shows once. With day at 9 or more and
    // unlockedLevels 0, both fire in one call and the line for string 81 ends up on top.
    if (game.day >= 5 && StageMenu.unlockedLevels == 0) {
      StageMenu.unlockedLevels = 1;
      text = StringTable.get(80) + " " + StringTable.get(339) + "\n" + text;
    }
    if (game.day >= 9 && StageMenu.unlockedLevels == 1) {
      StageMenu.unlockedLevels = 2;
      text = StringTable.get(81) + " " + StringTable.get(339) + "\n" + text;
    }
    // display screen message
    canvas.showMessage(text, canvas.width, (byte)0);
  }

  // Set next state
  private byte nextState(byte z, boolean enemy) {
    // Maps points for index 0 to an offset from z: 0 or 10 give z + 2, 1 or 11 give z + 1, and 2
    // falls through to the strike comparison.
    int a = z;
    int unitPoints;
    unitPoints = game.getPoints((byte)0);
    if (unitPoints == 0 || unitPoints == 10) a = z + 2;
    else if (unitPoints == 1 || unitPoints == 11) a = z + 1;
    else if (unitPoints == 2) {   // tie
      if (game.getUnit((byte)0).strikes >
          game.getUnit((byte)1).strikes) a = z + 1;
      else if (game.getUnit((byte)0).strikes <
          game.getUnit((byte)1).strikes) a = z + 2;
      else {
        // Example: strikes 5 against 5 gives z + 1 for state 4, so 5, but z + 100 for state 20, so
        // 120.
        if (enemy) a = z + 1;
        else a = z + 100;
      }
    }
    return (byte)a;
  }

  // Queue unit event
  private boolean queueEvent(byte event) {
    // Stored kinds are one above the argument, so queueEvent(5) stores kind 6.
    event++;
    // place event into queue
    for (int i = 0; i < unit.awards.length; i++) {
      // event already queued
      if (unit.awards[i].kind == event) return false;
      // find empty slot
      if (unit.awards[i].kind == -1) {
        // Slots are scanned in order, so a duplicate is only detected if it sits before the first
        // empty slot.
        unit.awards[i].kind = event;
        // store timestamp
        unit.awards[i].time = Config.stamp(System.currentTimeMillis());
        // save queue
        game.save(); return true;
      }
    }
    // Reached when every slot holds some other kind; nothing is saved then.
    return false;   // queue is full
  }

  public final void onDraw() {
    // getListTop gives the starting y, which drawMenu may cap on wide screens.
    drawMenu(0, getListTop());
    finishFrame();
  }

  public final void drawMenu(int dx, int dy) {
    // background
    canvas.clear(0);
    if (host.background != null)
      canvas.drawImage(host.background, canvas.centerX, canvas.centerY, 3);
    drawHeader(GameMenu.leftSoft, "", "");
    // On wide screens the panel top is capped at one line height plus 2, e.g. 18 for a 16-pixel
    // line.
    if (Config.wide) {
      if (dy > TextMetrics.lineHeight((byte)0)) {
        dy = TextMetrics.lineHeight((byte)0) + 2;
      }
    }
    int top = dy;
    // top marks the upper rule and dy the lower one; the panel body starts at dy.
    dy += (Config.compact ? host.cursor.getHeight() : 10);
    canvas.fillRect(0, top - 2, canvas.width, 2, 15270494);
    canvas.fillRect(0, dy, canvas.width, 2, 15270494);
    // States not listed, including the phase values, draw only the background, header and the two
    // rules.
    switch (state) {
      case 2:
            drawPanelText(top, dy, true, true, StringTable.get(184));
            break;
      case 5:
      case 12:
      case 15:
            drawPanelText(top, dy, true, true, StringTable.get(184));
            break;
      case 3:
      case 6:
            drawLabelPanel(top, dy, true);
            break;
      case 8:
            drawPanel(top, dy, true, false);
            break;
      case 9:
            drawPanel(top, dy, true, false);
            break;
      case 10:
            drawLabelPanel(top, dy, false);
            break;
      case 13:
      case 16:
            drawHeader(StringTable.get(95), "", StringTable.get(94));
            drawHint(top, dy, true);
            break;
      case 21:                            // compare, own unit first
      case 22:                            // compare, opponent first
      case 120:
            // With both flags off, this draws only the title and, on compact screens, the cursor
            // image.
            drawPanel(top, dy, false, false);
            int unitMorale = sumStats(0);
            int enemyMorale = sumStats(1);
            // State 21 uses style 0, state 22 style 1 and state 120 style 2 in drawCompare.
            if (state == 21) {
              drawCompare(unit, dy, 0, unitMorale, enemyMorale);
            } else if (state == 22) {
              drawCompare(unit, dy, 1, unitMorale, enemyMorale);
            } else drawCompare(unit, dy, 2, unitMorale, enemyMorale);
            break;
      case 24:
            drawPanelText(top, dy, false, true, "");
            break;
    }
  }

  // Draw panel text
  private void drawPanel(int top, int dy,
                         boolean help, boolean stats) {
    drawPanelText(top, dy, help, stats, StringTable.get(184));
  }

  // Draw panel text
  private void drawPanelText(int top, int dy, 
                             boolean help, boolean stats,
                             String title) {
    // title
    canvas.drawString(title, canvas.centerX, top >> 1,
                      (byte)0, 3);
    // compact title cursor
    if (Config.compact) {
      canvas.drawImage(host.cursor, 0, top, 20);
    }
    // show unit stats
    if (stats) {
      // sum unit's morale
      int morale = sumStats(0);
      // dy moves to the last stats row, so the text below starts one line under it.
      dy = drawUnitInfo(unit, dy, morale);
    }
    // show text
    if (help) {
      dy += TextMetrics.lineHeight((byte)0);
      // snap to bottom on compact devices
      if (Config.compact) {
        // calculate bottom region
        int rowSpace = canvas.height - dy;
        // Example: height 320, dy 200 and marginY 10 leave 110 pixels for the wrapped text.
        rowSpace -= Config.marginY;
        // adjust font size to fit paragraph
        if (canvas.wrapHeight() > rowSpace) {
          int oldSize = TextMetrics.getSize((byte)0), newSize = oldSize;
          // Shrinks the font one step at a time until the wrapped text fits above the bottom
          // margin, or down to the smallest size. The old size is then restored so later drawing
          // is unaffected.
          while (canvas.wrapHeight() > rowSpace && newSize > 0) {
            newSize--;
            TextMetrics.setSize((byte)0, newSize);
          }
          // drawTextAt takes no string; it draws text the canvas already holds, such as the text
          // given to showMessage in showText.
          canvas.drawTextAt(canvas.centerX, dy, (byte)0, 17);
          TextMetrics.setSize((byte)0, oldSize);
        } else {
          canvas.drawTextAt(canvas.centerX, dy, (byte)0, 17);
        }
      } else {
        // Off compact screens the text is centered on the screen, whatever dy is.
        canvas.drawTextAt(canvas.centerX, canvas.centerY, (byte)0, 17);
      }
    }
  }

  // Draw label panel
  private void drawLabelPanel(int top, int dy, boolean stats) {
    // title
    canvas.drawString(StringTable.get(129),
                     canvas.centerX, top >> 1,
                     (byte)0, 3);
    // compact title image
    if (Config.compact) {
      canvas.drawImage(host.hint, 0, top, 20);
    }
    // show unit stats
    if (stats) {
      // sum unit's morale
      int morale = sumStats(0);
      // The returned y is not needed, since nothing is drawn below the stats.
      drawUnitInfo(unit, dy, morale);
    }
  }


    // Draw hint
  private void drawHint(int top, int dy, boolean stats) {
    // title
    canvas.drawString(StringTable.get(129),
                     canvas.centerX, top >> 1,
                     (byte)0, 3);
    // compact title image
    if (Config.compact) {
      canvas.drawImage(host.hint, 0, top, 20);
    }
    // show unit stats
    if (stats) {
      // sum unit's morale
      int morale = sumStats(0);
      dy = drawUnitInfo(unit, dy, morale);
    }
    // hint
    int hintY = dy + (TextMetrics.lineHeight((byte)0) + 3);
    int hintWidth = canvas.width - 20;
    canvas.drawWrapped(StringTable.get(327), canvas.centerX, hintY,
                      hintWidth, (byte)0, 17);
  }

  // Sum unit's morale
  private int sumStats(int i) {
    // get unit's stats array
    int[][] stats = Party.table[i].stats;
    // Each row starts at 10 and loses its first two values, where -1 counts as nothing.
    int base = 10, morale = 0;
    int count = 10;
    // Difficulty 8 drops row 9, so the last-row bonus below never applies then.
    if (game.difficulty == 8) count = 9;
    for (int z = 0; z < count; z++) {
      morale += base;
      // subtract individual stats
      if (stats[z][0] != -1) morale -= stats[z][0];
      if (stats[z][1] != -1) morale -= stats[z][1];
      // bonus for the last row
      if (z == 9 && stats[z][0] == 10) {
        // Example: row 9 {10, 10, 5} gives 10 - 10 - 10 + 10 + 10 - 5 = 5. A row {3, 4} gives 3,
        // and {-1, -1} gives 10.
        morale += base;
        if (stats[z][1] == 10) morale += base;
        if (stats[z][2] != -1) morale -= stats[z][2];
      }
    }
    return morale;
  }

  // Handle user input
	public final boolean onKey(int a) {
    // Always returns true, for handled and unhandled keys alike.
    switch (a) {
      case -8                : {      // back
        switch (state) {
          case 13:
          case 16:
                // Back only acts on the two failure states from cases 11 and 14.
                game.setView(1); game.endTurn();
                break;
        }
        break;
      }
      case 53                : {      // action
        switch (state) {
          case 2:
                game.setView(0); game.endTurn();
                break;
          case 3:
                game.setView(1); game.endTurn();
                break;
          case 5:
          case 6:
                game.sendEvent(103);
                break;
          case 8: case 9: case 10:
                game.setView(2); game.endTurn();
                break;
          case 12: case 15:
                game.setView(1); game.endTurn();
                break;
          case 13:
                game.setView(1); game.endTurn();
                // Replays the challenge with the same spawn arguments that SkillMenu uses, ending
                // in phase 11, so this screen checks the 200 threshold again.
                game.spawnAll();
                game.spawn(game.getUnit((byte)0), null, 7, false, 10, Dice.rack(true),
                           (byte)2, 200);
                game.setPhase((byte)11);
                game.setPanel(5, 4);
                break;
          case 16:
                game.setView(1); game.endTurn();
                game.spawnAll();
                // Same replay for phase 14, with 9 and 180.
                game.spawn(game.getUnit((byte)0), null, 8, false, 9, Dice.rack(true),
                           (byte)2, 180);
                game.setPhase((byte)14);
                game.setPanel(5, 4);
                break;
          case 21:
          case 22:
          case 120:
                game.endTurn();
                break;
          case 24:
                // Small screens raise event 113 instead of ending the turn.
                if (!GameMenu.small) game.endTurn();
                else {
                  game.triggerEvent(113);
                }
                break;
        }
        break;
      }
    }
    return true;
  }

  // Draw line separator
  private void drawSeparator(int dy) {
    int rowHeight = TextMetrics.lineHeight((byte)0);
    // The rule sits 2 pixels plus one line below dy, under the header row.
    canvas.fillRect(0, dy + 2 + rowHeight, canvas.width, 2, 15270494);
  }

  // Build unit information wrapper
  private int drawUnitInfo(Unit unit, int dy, int morale) {
    int hwidth = canvas.width - 4;
    // Centers a row width 4 pixels narrower than the screen, so left comes out at about 2.
    int left = canvas.centerX - hwidth / 2;
    // get row height
    int rowHeight = TextMetrics.lineHeight((byte)0);
    // get game stats
    int skill = game.difficulty;
    drawSeparator(dy);
    // The rule is drawn even without a unit, and dy comes back unchanged.
    if (unit == null) return dy;  // nothing to draw
    int maxStats = 12;
    if (GameMenu.small) maxStats = 4;
    // Checked after GameMenu.small, so difficulty 8 gives 9 even on small screens.
    if (game.difficulty == 8) maxStats = 9;
    // header
    canvas.drawString(StringTable.get(195),
                     2, dy + 2 + (rowHeight >> 1), (byte)0,
                     6);
    // Example: line height 16 gives step 14. From dy 40, rows sit at 61, 75 and 89, and a fourth
    // row at 103, which is returned.
    int step = rowHeight - 2;
    dy += 7;
    // row 1
    int rowTextY = dy + step;
    drawLabel(StringTable.get(159),
              unit.strikes + " " + StringTable.get(340) + " " + maxStats,
              left, rowTextY, hwidth, (byte)0);
    // row 2 (morale)
    rowTextY += step;
    drawLabel(StringTable.get(196),
              morale + "",
              left, rowTextY, hwidth, (byte)0);
    // row 3 (gold)
    dy = rowTextY + step;
    drawLabel(StringTable.get(334), unit.bestScore + "",
              left, dy, hwidth, (byte)0);
    // row 4
    if (skill == 7) {
      // Skills 7 and 8 share label 150 but show speed or second; other skills draw three rows and
      // return the third row's y.
      int speed = unit.speed;
      dy += step;
      drawLabel(StringTable.get(150), speed + "", left, dy, hwidth, (byte)0);
    } else if (skill == 8) {
      int agility = unit.second;
      dy += step;
      drawLabel(StringTable.get(150), agility + "", left, dy, hwidth, (byte)0);
    }
    return dy;
  }

  private void drawCompare(Unit unit, int dy, int style, int unitMorale, int enemyMorale) {
    // draw panel fill
    int hwidth = canvas.width - 4;
    int left = canvas.centerX - hwidth / 2;
    drawSeparator(dy);
    if (unit == null) return;  // nothing to draw
    if (style == 0) {
      // categories
      canvas.drawString(unit.name + " - " + StringTable.get(147),
                        left, dy + 2 + (TextMetrics.lineHeight((byte)0) >> 1), (byte)0,
                        6);
      // Each style draws a header line and then two blocks of four rows split by a 1-pixel rule;
      // the blocks share the space above the mini image.
      int center = TextMetrics.lineHeight((byte)0) + 5;
      center += dy;
      // Example: height 320, center 60 and mini height 20 give (320 - 60 - 20 - 3) >> 1 = 118 per
      // block.
      int rowHeight = (canvas.height - center - host.mini.getHeight() - 3) >> 1;
      int rowY = drawUnitRows(unit, left, hwidth, center, unitMorale, rowHeight);
      // panel divider
      canvas.fillRect(0, rowY + 2, canvas.width, 1, 15270494);
      rowY += 2;
      // The second block starts 2 pixels below the end of the first, on the divider.
      drawUnitRows(Dice.opponent().unit, left, hwidth, rowY, enemyMorale, rowHeight);
    } else if (style == 1) {
      // categories
      canvas.drawString(Dice.opponent().unit.name + " - " + StringTable.get(147),
                        left, dy + 2 + (TextMetrics.lineHeight((byte)0) >> 1), (byte)0,
                        6);
      int center = TextMetrics.lineHeight((byte)0) + 5;
      center += dy;
      int rowHeight = (canvas.height - center - host.mini.getHeight() - 3) >> 1;
      // Style 1 puts the opponent from Dice.opponent() first, and the morale values swap with it.
      int rowY = drawUnitRows(Dice.opponent().unit, left, hwidth, center, enemyMorale, rowHeight);
      // panel divider
      canvas.fillRect(0, rowY + 2, canvas.width, 1, 15270494);
      rowY += 2;
      drawUnitRows(unit, left, hwidth, rowY, unitMorale, rowHeight);
    } else {
      // categories
      canvas.drawString(StringTable.get(332),
                        left, dy + 2 + (TextMetrics.lineHeight((byte)0) >> 1), (byte)0,
                        6);
      int center = TextMetrics.lineHeight((byte)0) + 5;
      center += dy;
      int rowHeight = (canvas.height - center - host.mini.getHeight() - 3) >> 1;
      // Style 2 keeps style 0's order but uses the fixed header string 332.
      int rowY = drawUnitRows(unit, left, hwidth, center, unitMorale, rowHeight);
      // panel divider
      canvas.fillRect(0, rowY + 2, canvas.width, 1, 15270494);
      rowY += 2;
      drawUnitRows(Dice.opponent().unit, left, hwidth, rowY, enemyMorale, rowHeight);
    }
  }

  // Box information in rows, up to 4
  private int drawUnitRows(Unit unit, int left, int hwidth, int dy, int morale,
                            int rowSpace) {
    // get row height
    int rowHeight = rowSpace >> 2;
    // cap row height
    if (rowSpace >> 2 > TextMetrics.lineHeight((byte)0) - 1) {
      // Example: rowSpace 118 gives 29, which is capped to 15 for a 16-pixel line.
      rowHeight = TextMetrics.lineHeight((byte)0) - 1;
    }
    // row 0 (name)
    int textY = dy;
    drawLabel(StringTable.get(116), unit.name + "", left, textY,
              hwidth, (byte)0);
    // row 1
    textY += rowHeight;
    drawLabel(StringTable.get(159),
              unit.strikes + "", left, textY, hwidth, (byte)0);
    // row 2 (morale)
    textY += rowHeight;
    drawLabel(StringTable.get(196),
              morale + "", left, textY, hwidth, (byte)0);
    // row 3 (gold)
    textY += rowHeight;
    drawLabel(StringTable.get(334), unit.bestScore + "",
              left, textY, hwidth, (byte)0);
    textY += rowHeight;
    // Returns dy plus four row heights, the y just below the last row.
    return textY;
  }

  // Play feedback once
  private void sendOnce(boolean success) {
    // Stays true until onEnter clears it, so later calls in the same visit play nothing.
    if (!sentFlag) {
      if (success) feedback.play(5);
      else feedback.play(6);
      sentFlag = true;
    }
  }
}
