/*
 * Drives a scrollable main-menu screen: it holds a list of string-table ids, lays out a header, a
 * clipped list window and a scroll marker, and routes keys through a set of modal states. The
 * flags infoShown, quitPending, confirmDialog and showingSplash are tested first by drawMenu,
 * drawHint, getHeaderHeight and handleKey, which fall back to the plain list only when none of
 * them is set. onEnter must run before drawing, since it computes headerHeight, viewHeight and
 * scrollable. onTick keeps the selection inside the window and counts ticks, and the splash uses
 * that count to set exitRequested.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

public final class MainMenu extends BaseScreen {
	public boolean quitPending;
	public boolean infoShown;
	public boolean showingSplash;
	/**
	 * Incremented on every onTick; zeroed by resetState and when the splash starts, so
	 * checkTimeout measures ticks since the splash began.
	 */
	private byte ticks;
	public boolean confirmDialog = false;
	/**
	 * Stays 0 until a touch-mode onEnter sets it, so in other modes no listed id matches it.
	 */
	public static int specialItemId;
	/**
	 * Lets the list be rebuilt only on the first entry, so later entries keep the eight-item touch
	 * list.
	 */
	private boolean initialized = false;
	private int headerHeight;
	private int viewHeight;
	private int scrollOffset;
	private boolean scrollable;
	private int blinkTimer = 0;
	/**
	 * Set by showAbout to 0, 1 or 2; drawFooter draws one font size smaller only for 2.
	 */
	private int layoutMode = 0;

	public MainMenu() {
		// The index order here is what the switch in handleKey relies on.
		menuItems = (new int[] { 63, 62, 64, 65, 66, 67, 68 });
	}

	public final void onEnter() {
		if (!initialized) {
			if (touchMode) {
				specialItemId = 353;
				// Inserting the special id before 68 moves 68 to index 7, which is why handleKey
				// case 7 acts only in touch mode.
				menuItems = (new int[] { 63, 62, 64, 65, 66, 67, specialItemId, 68 });
			}

			initialized = true;
		}
		headerHeight = host.logo.getHeight() + host.banner.getHeight()
				+ Config.headerGap;
		// Example: height 320, header 120, footer 30 gives 170; with itemHeight 30 and seven items
		// (210) the list becomes scrollable.
		viewHeight = canvas.height - headerHeight
				- host.footer.getHeight();
		scrollOffset = 0;
		if (viewHeight < menuItems.length * Config.itemHeight) {
			scrollable = true;
		} else {
			scrollable = false;
		}
		resetState();
	}

	private void resetState() {
		showingSplash = false;
		ticks = 0;
		title = StringTable.get(61);
		quitPending = false;
		infoShown = false;
	}

	public final void onTick() {
		super.onTick();
		if (scrollable) {
			// Keeps the selected row inside the window. If the row's top is above the offset, the
			// top is snapped to it; if its bottom is past the window, the bottom is aligned.
			// Example: itemHeight 30, viewHeight 170, selectedIndex 6 gives bottom 210 > 170, so
			// the offset becomes 40. Config.dirty is set only when the offset changes.
			if (selectedIndex * Config.itemHeight < scrollOffset) {
				scrollOffset = selectedIndex * Config.itemHeight;
				Config.dirty = true;
			}
			if ((selectedIndex + 1) * Config.itemHeight > scrollOffset
					+ viewHeight) {
				scrollOffset = (selectedIndex + 1) * Config.itemHeight
						- viewHeight;
				Config.dirty = true;
			}
		}
		if (showingSplash) {
			checkTimeout();
		}
		ticks++;
	}

	public final void drawMenu(int x, int y) {
		// Each dialog mode draws its own content and returns before any list drawing.
		if (infoShown) {
			showDialog("", "", GameMenu.rightSoft);
			drawFooter();
			return;
		} else if (quitPending) {
			dialogs.draw(canvas);
			// Called for the super.getHeaderHeight call it makes in dialog modes; the returned
			// value is ignored.
			getHeaderHeight();
			return;
		} else if (confirmDialog) {
			dialogs.draw(canvas);
			getHeaderHeight();
			return;
		} else {
			// The splash sets soft keys by mobileMode and advanced, draws, and returns without
			// drawing the list.
			if (showingSplash) {
				if (mobileMode) {
					if (!advanced) {
						showDialog(StringTable.get(330), "",
								StringTable.get(68));
					} else {
						clearPrompt();
					}

				} else {
					clearPrompt();
				}
				drawSplash();

				return;
			}
			showDialog(GameMenu.leftSoft, "", StringTable.get(68));
			// Anchor 20 is TOP|LEFT and 17 is TOP|HCENTER in MIDP Graphics terms. The banner's x
			// is offset by half the logo width.
			canvas.drawImage(host.banner,
					(canvas.width >> 1)
							- (host.logo.getWidth() >> 1), 5, 20);
			canvas.drawImage(host.logo, canvas.width >> 1,
					host.banner.getHeight() + 5, 17);
		}
		int itemY = headerHeight;
		int right;
		int thumbY;
		if (scrollable) {
			// restrict drawing to the list area below the header
			canvas.setClip(0, itemY
					- (host.scrollThumb.getHeight() >> 1), canvas.width,
					canvas.height - itemY);
			// Shifting rows up by the offset lets the clip above hide rows scrolled past the
			// header.
			itemY -= scrollOffset;
		}
		right = host.scrollThumb.getWidth() - Config.margin;
		if (advanced) {
			for (int index = 0; index < menuItems.length; index++) {
				// Indices 0 and 2 get true as the last argument in advanced mode, and these are
				// the same indices handleKey ignores when advanced.
				if (index == 0 || index == 2) {
					drawItem(StringTable.get(menuItems[index]), right, itemY,
							(index == selectedIndex), 24, (byte) 0, true);
				} else if (menuItems[index] == specialItemId) {
					drawItem(specialLabel, right, itemY,
							(index == selectedIndex), 24, (byte) 0, false);
				} else {
					drawItem(StringTable.get(menuItems[index]), right, itemY,
							(index == selectedIndex), 24, (byte) 0, false);
				}
				itemY += Config.itemHeight;
			}
		} else {
			for (int index = 0; index < menuItems.length; index++) {
				if (menuItems[index] == specialItemId) {

					drawItem(specialLabel, right, itemY,
							(index == selectedIndex), 24, (byte) 0, false);
				} else {
					drawItem(StringTable.get(menuItems[index]), right, itemY,
							(index == selectedIndex), 24, (byte) 0, false);
				}
				itemY += Config.itemHeight;
			}
		}
		if (scrollable) {
			// The clip is restored first so the marker can be drawn beside the list.
			canvas.setClip(0, 0, canvas.width, canvas.height);
			// Maps the offset linearly: 0 puts the marker at headerHeight, and the maximum offset
			// puts it at headerHeight + viewHeight minus the marker height. Example: total 210,
			// view 170, mark 10 and offset 40 give headerHeight + 40*160/40 = headerHeight + 160.
			// The divisor is positive because scrollable requires total > viewHeight.
			thumbY = headerHeight + scrollOffset
					* (viewHeight - host.scrollMark.getHeight())
					/ (menuItems.length * Config.itemHeight - viewHeight);
			canvas.drawImage(host.scrollMark, 10
					+ host.scrollThumb.getWidth(), thumbY
					- (host.scrollThumb.getHeight() >> 1), 20);
		}
	}

	/**
	 * Delegates to super only in dialog modes and always returns this screen's own headerHeight.
	 */
	public final int getHeaderHeight() {
		if (infoShown || quitPending || confirmDialog) {
			super.getHeaderHeight();
		}
		return headerHeight;
	}

	public final void drawHint() {
		if (showingSplash) {
			if (mobileMode) {
				setHintShown(false, (byte) 0);
			} else {
				setHintShown(false);
			}
			return;
		}
		if (infoShown || quitPending || confirmDialog) {
			setHintShown(false);
			return;
		} else {
			setHintShown(true);
			if (advanced) {
				String text = StringTable.get(329);
				int width = TextMetrics.stringWidth((byte) 0, text);
				// The area is whitened on each call. The text shows while blinkTimer is 11 to 21
				// and hidden while it is 1 to 10, then the timer restarts.
				blinkTimer++;
				canvas.fillRect(canvas.width - width - 1, 1, width,
						TextMetrics.fontHeight((byte) 0), 0xFFFFFF);
				if (blinkTimer > 10) {
					canvas.drawText(text, canvas.width - 1, 1, (byte) 0, 24);
				}
				if (blinkTimer > 20) {
					blinkTimer = 0;
				}
			}
		}

	}

	public final boolean handleGameKey(int keyCode) {
		// The raw code is first mapped through its game action, so all later comparisons use the
		// mapped value.
		keyCode = mapKey(
				GameCanvas2.instance.getGameAction(keyCode),
				keyCode);
		if (!infoShown && !showingSplash && keyCode == 53) {
			Feedback.play(1);
		}
		return handleKey(keyCode);
	}

	public final boolean handleKey(int keyCode) {
		byte dialogResult;
		// Splash keys go to the dialog. Result 0 exits, and result 1 also queues returnState
		// before exiting. Outside mobile mode the key is left unconsumed.
		if (showingSplash) {
			if (mobileMode) {
				if ((dialogResult = dialogs.handleKey(keyCode)) == 0) {
					GameCanvas2.instance.exitRequested = true;
				} else if (dialogResult == 1) {
					GameCanvas.pendingAction = returnState;
					GameCanvas2.instance.exitRequested = true;

				}

				return true;
			} else {
				return false;
			}
		} else if (infoShown) {
			// The info view consumes every key but closes only on -8.
			if (keyCode == -8) {
				resetState();
				infoShown = false;
			}
			return true;
		} else if (confirmDialog) {
			if ((dialogResult = dialogs.handleKey(keyCode)) == 0) {
				confirmDialog = false;
			} else if (dialogResult == 1) {
				GameCanvas.pendingAction = returnState;
				GameCanvas2.instance.exitRequested = true;

			}
			return true;
		} else if (quitPending) {
			// Confirming quit deactivates actions. Advanced mode then opens action 113; otherwise
			// the splash starts with ticks zeroed, so exit follows after 31 ticks.
			if ((dialogResult = dialogs.handleKey(keyCode)) == 0) {
				quitPending = false;
			} else if (dialogResult == 1) {
				actions.setActive(false);
				if (advanced) {
					actions.open(113);
				} else {
					quitPending = false;
					ticks = 0;
					showingSplash = true;
				}
			}
			return true;
		} else {
			if (touchMode) {
				// Touch mode moves the cursor within 0..length-1, and other modes use
				// moveSelection.
				moveCursor(keyCode, 0, menuItems.length - 1);
			} else {
				moveSelection(keyCode);
			}
			// Repeats the onTick clamp at once, so the next draw already sees the new offset, but
			// does not set Config.dirty.
			if (scrollable) {
				if (selectedIndex * Config.itemHeight < scrollOffset) {
					scrollOffset = selectedIndex * Config.itemHeight;
				}
				if ((selectedIndex + 1) * Config.itemHeight > scrollOffset
						+ viewHeight) {
					scrollOffset = (selectedIndex + 1) * Config.itemHeight
							- viewHeight;
				}
			}
			if (keyCode == -8) {
				showQuitDialog();
			} else if (keyCode == 53) {
				// Cases index positions, not ids, so they assume the order built in the
				// constructor or onEnter.
				switch (selectedIndex) {
				case 0:
					if (!advanced) {
						actions.open(10);
					}
					break;
				case 1:
					actions.open(11);
					break;
				case 2:
					if (!advanced) {
						actions.setItem(4, 1);
						actions.open(110);
					}
					break;
				case 3:
					actions.open(13);
					break;

				case 4:
					// Page 0 is set before opening 14 so that action starts on its first page.
					actions.setPage(0);
					actions.open(14);
					break;
				case 5:
					showAbout();
					break;

				case 6:
					// Without touch mode index 6 holds id 68 and opens quit; with it, index 6 is
					// the special item and shows a confirm dialog whose text depends on advanced.
					if (!touchMode) {
						showQuitDialog();
					} else {
						confirmDialog = true;
						title = specialLabel;
						if (advanced) {
							dialogs.show(this, null,
									StringTable.get(319)
											+ StringTable.get(320), (byte) 5,
									(byte) 0);

						} else {
							dialogs.show(this, null, StringTable.get(318),
									(byte) 1, (byte) 0);
						}
					}
					break;
				case 7:
					if (touchMode) {
						showQuitDialog();

					}
					break;
				}
			}

			// List mode reports false even when it handled the key.
			return false;
		}
	}

	private void showQuitDialog() {
		// Setting quitPending routes later keys to the quit branch of handleKey and draws through
		// dialogs.
		quitPending = true;
		title = StringTable.get(68);
		dialogs.show(this, null, StringTable.get(124), (byte) 1, (byte) 0);
	}

	/**
	 * Builds the about text from string-table entries and MIDlet properties, picks a compact form
	 * and smaller font when it is too tall, draws it, and switches to the info view.
	 */
	private void showAbout() {
		title = StringTable.get(67);
		MIDlet app = GameCanvas2.getMidlet();
		String developerLabel = StringTable.get(323);
		String thanksText = StringTable.get(324);
		String closingText = StringTable.get(325);
		String gameName = "365 Bowling";
		String vendorName = app.getAppProperty("MIDlet-Vendor");
		String developerName = StringTable.get(317);
		String copyrightText = StringTable.get(128);
		// Uses the alternative closing string when the first one is wider than the screen.
		if (TextMetrics.stringWidth((byte) 0, closingText) >= canvas.width) {
			closingText = StringTable.get(326);
		}
		String aboutText = gameName + "\n"
				+ StringTable.get(204) + " "
				+ GameCanvas2.instance.midlet.getAppProperty("MIDlet-Version") + "\n\n"
				+ copyrightText + "\n" + "\n"
				+ developerLabel + '\n' + vendorName + '\n' + developerName
				+ "\n" + "\n" + thanksText + "\n" + closingText;
		// fall back to a more compact text when it does not fit the screen
		if (TextMetrics.wrappedHeight(aboutText, canvas.width, (byte) 0) > canvas.height
				- host.footer.getHeight() - Config.footerGap) {
			aboutText = gameName
					+ "\n"
					+ StringTable.get(204) + " "
					+ GameCanvas2.instance.midlet.getAppProperty("MIDlet-Version") + "\n"
					+ copyrightText + "\n"
					+ developerLabel + '\n' + vendorName + '\n'
					+ developerName + "\n" + thanksText + "\n" + closingText;
			// The compact text keeps layout 0 unless the checks below find it still too tall.
			layoutMode = 0;
		}
		if (TextMetrics.wrappedHeight(aboutText, canvas.width, (byte) 0) > canvas.height
				- host.footer.getHeight() - Config.footerGap) {
			layoutMode = 1;
			if (TextMetrics.wrappedHeight(aboutText, canvas.width, (byte) 0) > canvas.height
					- host.footer.getHeight() - Config.footerGap) {
				layoutMode = 2;
				// The font is reduced only for this draw and restored afterwards, so later text
				// uses the normal size.
				int fontSize = TextMetrics.fontSize((byte) 0);
				TextMetrics.setFontSize((byte) 0, fontSize - 1);
				canvas.drawWrapped(aboutText, canvas.width, (byte) 0);
				TextMetrics.setFontSize((byte) 0, fontSize);
			} else {
				canvas.drawWrapped(aboutText, canvas.width, (byte) 0);
			}
		} else {
			canvas.drawWrapped(aboutText, canvas.width, (byte) 0);
		}
		infoShown = true;
	}

	private void drawFooter() {
		if (layoutMode == 0) {
			canvas.drawMark(canvas.centerX, canvas.centerY, (byte) 0, 3);
		} else if (layoutMode == 1) {
			canvas.drawMark(canvas.centerX, canvas.centerY, (byte) 0, 3);

		} else {
			// Mirrors showAbout's layout 2 so the mark uses the same reduced font, restoring it
			// afterwards.
			int fontSize = TextMetrics.fontSize((byte) 0);
			TextMetrics.setFontSize((byte) 0, fontSize - 1);
			canvas.drawMark(canvas.centerX, canvas.centerY, (byte) 0, 3);
			TextMetrics.setFontSize((byte) 0, fontSize);
		}
	}

	private void drawSplash() {
		// The splash image is loaded on first use only, and a failed load is ignored so drawing
		// continues.
		if (host.splash == null) {
			try {
				host.loadSplash();

			} catch (Exception e) {
			}
		}
		host.footer = null;
		canvas.setColor(0xFFFFFF);
		int copyrightY = softKeyBarY((byte) 0)
				- TextMetrics.fontHeight((byte) 0);
		int lineHeight = TextMetrics.fontHeight((byte) 0);

		int imageY = lineHeight
				+ (copyrightY - lineHeight) / 2;
		canvas.drawText(StringTable.get(317),
				canvas.centerX,
				lineHeight, (byte) 0,
				0x01 | 0x20);
		if (canvas.width > 132) {
			canvas.drawText("(C)2011 " + StringTable.get(316),
					canvas.centerX, copyrightY, (byte) 0, 0x01 | 0x10);
		} else {
			canvas.drawText("(C)2011 ", canvas.centerX, copyrightY
					- TextMetrics.fontHeight((byte) 0),
					(byte) 0, 0x01 | 0x10);
			canvas.drawText(StringTable.get(316),
					canvas.centerX, copyrightY,
					(byte) 0, 0x01 | 0x10);
			imageY -= TextMetrics.fontHeight((byte) 0);
		}
		canvas.drawImage(host.splash, canvas.centerX, imageY, 0x01
				| 0x02);
	}

	private void checkTimeout() {
		// Called from onTick only while the splash is shown, so the exit comes after the 31st
		// splash tick.
		if (ticks > 30) {
			GameCanvas2.instance.exitRequested = true;
		}
	}
}
