/*
 * Runs the whole quiz interface as a state machine keyed on screenState. The constructor loads the
 * first images and starts a thread that calls repaint every frame until exitRequested is set.
 * paint then sends each frame to one draw method for the current state. Each draw method renders
 * its screen and then polls the last key stored by keyPressed through a key handler
 * (handleMenuKey, handleTopicKey, handleProfileConfirmKey, handleTextInput or handleNavigation).
 * The handler changes screenState, selectedIndex and the static fields that the next frame reads.
 * Screen text comes from readTextResource, which takes its path from textFolder and imageIndex, so
 * callers set those two fields first; profiles live in ProfileStore as a name record plus a
 * 22-digit stats record.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class QuizCanvas extends FullCanvas implements Runnable {
	/**
	 * Worker thread that drives the frame loop in run; run sets it to null after the loop ends and
	 * the MIDlet exit has been requested.
	 */
	public Thread gameThread;
	public ProfileStore entryList;
	/**
	 * Current screen number, read by paint. States 1, 2, 4, 14 and 19 are button menus drawn by
	 * drawMenu; 10 to 13 form the question cycle; 24 and 25 are the startup screens shown before
	 * state 1. State 18 has no case in paint and would draw nothing.
	 */
	public byte screenState = 1;
	/**
	 * Picks the list on screen 3: 1 shows the category list from folder 0, 2 shows the topic list
	 * of the folder chosen last (lastChoice).
	 */
	public int subState = 1;
	/**
	 * Variant of the text page on screen 5, from 1 to 5; drawPage, handleSelect and the back
	 * branch of handleMenuKey each switch on it to choose header, buttons, text file and the next
	 * screen.
	 */
	public int quizStep = 1;
	/**
	 * True between the first and the second select on screen 7; while it is set, drawProfileList
	 * shows the delete question instead of the list, and the next select deletes the profile
	 * chosen first.
	 */
	public static boolean deleteConfirm = false;
	/**
	 * Each ...Pending flag makes its loader read its images only once; loadHudImages,
	 * loadPanelImages and drawMenu clear their flag after loading.
	 */
	public boolean menuImagesPending = true;
	public boolean panelImagesPending = true;
	public boolean hudImagesPending = true;
	/**
	 * Row of the profile marked for deletion on the first select of screen 7; the second select
	 * deletes the store records with ids selectedSlot * 2 and selectedSlot * 2 + 1.
	 */
	public int selectedSlot = -2;
	/**
	 * Screen whose text was read last. Draw methods re-read their text file only when this differs
	 * from screenState, so each file is read once per entry to a screen; setting it to -1 forces a
	 * re-read on a screen that does not change state.
	 */
	public byte lastScreenState = -1;
	/**
	 * When false, most draw methods skip the full render and only redraw the animated badge and
	 * poll keys. Key handlers set it true after any change, and paint fills the background only
	 * while it is true.
	 */
	public boolean repaintNeeded = false;
	/**
	 * Name shown at the top of many screens. drawProfileList sets it to the selected profile's
	 * name, but readTextResource also overwrites it with the text before the first '@' of each
	 * file read, which is why savedName keeps a copy.
	 */
	public String typedName = "";
	/**
	 * Level key from 50 to 54. It is the topic number of the step 4 page on screen 5, and it
	 * selects which topics chooseHighlight colours and which ones prepareStage refuses to open.
	 */
	public static int levelKey = 50;
	/**
	 * Topic of the step 5 page shown when a round ends: 55 after a failed round, 56 to 59 after a
	 * passed round at user levels 1 to 4.
	 */
	public static int levelCode = 56;
	public String savedName = "";
	public boolean roundFinished = false;
	public boolean passedRound = false;
	public boolean recordSaved = false;
	public String levelName = "";
	public static boolean profileExists = false;
	/**
	 * Y position of the scroll slider sprite. 75 is the top and the value used whenever the offset
	 * is 0; computeScrollY gives larger values further down.
	 */
	public static int sliderY = 75;
	public static int selectedIndex = 0;
	public static int scrollOffset = 0;
	/**
	 * Number of lines produced by the latest wrapText call. It is shared by every wrapping caller,
	 * so a value read after drawWrappedText or drawTextPanel belongs to that call, not to an
	 * earlier one.
	 */
	public static int wrappedLineCount;
	/**
	 * Size of the first column of the two-column topic list, the item count divided by two and
	 * rounded up; 7 items give 4.
	 */
	public static int halfItemCount = 0;
	/**
	 * Number of lines read by the latest readTextResource call. Menus use it as their row count
	 * and upper selection limit.
	 */
	public static int lineCount = 0;
	/**
	 * Horizontal shift of the level icon sprite. Under the 7-pixel-wide clip at x 113, this shift
	 * chooses which part of the icon image is visible.
	 */
	public static int levelIconOffset = 0;
	/**
	 * Topic number used in the text file path by readTextResource. It also serves as an image
	 * number in handleTopicSelect and as the round type on the question screens, where
	 * drawRoundIntro sets it to roundType.
	 */
	public static int imageIndex = QuizResources.splashTopic;
	/**
	 * Folder number used in the text file path. Folders 0, 1 and 4 give the single-column
	 * scrolling topic list, and any other folder gives the two-column list.
	 */
	public static int textFolder = 0;
	public static int lastChoice;
	/**
	 * Correct answer position (1 to 3), read from the question header in drawQuestion. It is -12
	 * after a timeout, which drawAnswerResult and drawRoundResult test.
	 */
	public int answerSlot = 0;
	public int questionImageCode = 0;
	public int imageCode = 0;
	public static int stageNumber = 0;
	public static boolean stageMode = false;
	public static boolean showImage = false;
	public static int stageCount = 0;
	public static int finalStage = 3;
	/**
	 * Last key code stored by keyPressed and not yet handled. Handlers replace it with a negative
	 * reset code after use, so each press acts on one frame only.
	 */
	public static int pendingKeyCode = 510;
	public static boolean lastAnswerCorrect = false;
	public static boolean exitRequested = false;
	/**
	 * True while the name field accepts typing on screen 6. handleTextInput clears it once a
	 * non-empty name matching no stored profile is confirmed, and drawNewProfile then shows the
	 * two-option choice.
	 */
	public static boolean typingName = true;
	/**
	 * These three flags keep earlier parts of the chart animations drawn after their tick windows
	 * have passed. They are cleared each time screen 14 opens a chart.
	 */
	public static boolean phaseTwoStarted = false;
	public static boolean phaseOneFinished = false;
	public static boolean phaseThreeStarted = false;
	/**
	 * spinnerFrame cycles 1, 2, 3, giving spinnerOffset values of -32, 32 and 0. Under the
	 * 32-pixel clip, the offset moves which part of the badge image is visible.
	 */
	public int spinnerOffset = 0;
	public int spinnerFrame = 0;
	public boolean roundSetupPending = true;
	/**
	 * Set by drawTopicMenu and read by handleTopicKey; when false, navigation stays in the first
	 * column.
	 */
	public static boolean hasSecondColumn = true;
	/**
	 * The four lines of the current question, filled by drawQuestion: the header with the question
	 * text, then the three answers.
	 */
	public String[] slotEntries = new String[4];
	public int slotNumber = 0;
	public int labelY = 0;
	public int labelX = 0;
	/**
	 * Frame counter. The splash and loading screens move on after 8 frames, and the question
	 * screen lowers countdown once every 10 frames.
	 */
	public int frameCounter = 0;
	/**
	 * Seconds left on the question, reset to 10 by drawRoundIntro. A correct answer adds its value
	 * to the score, and reaching 0 ends the question as a timeout.
	 */
	public int countdown = 10;
	public Font textFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public Sextrainer appMidlet;

	/**
	 * Loads the images needed by the splash and by the shared widgets before the thread starts, so
	 * the first frame already finds them loaded.
	 */
	public QuizCanvas(Sextrainer appMidlet) {
		this.appMidlet = appMidlet;
		QuizResources.splashSprite.loadImage(1, "/128x128.png");
		QuizResources.selectorArrowSprite.loadImage(1, "/flecha_selector.png");
		QuizResources.levelIconSprite.loadImage(1, "/icono-nivel-usuario.png");
		QuizResources.gridSprite.loadImage(1, "/Regilla.png");
		QuizResources.scrollBarSprite.loadImage(1, "/barra-scroll-coord_117x77.png");
		QuizResources.scrollSliderSprite.loadImage(1, "/scroll-slider.png");
		QuizResources.messagePanelSprite.loadImage(1, "/panel_mensage.png");
		QuizResources.okSprite.loadImage(1, "/pamela_OK.png");
		QuizResources.optionArrowSprite.loadImage(1, "/flecha_selector_opciones.png");
		gameThread = new Thread(this);
		gameThread.start();
	}

	/**
	 * Reads the shared help labels before the loop starts. readTextResource builds its path from
	 * textFolder and imageIndex, so both are set first; helpTexts then supplies the fixed-index
	 * labels (soft-key captions and messages) used on every screen.
	 */
	public final void run() {
		screenState = 24;
		selectedIndex = 0;
		exitRequested = false;
		textFolder = 0;
		imageIndex = QuizResources.splashTopic;
		QuizResources.helpTexts = readTextResource();
		// Frame loop: one repaint request per NumericConstants.frameDelay milliseconds. An
		// interrupted sleep just starts the next frame early.
		while (!exitRequested) {
			repaint();
			try {
				Thread.sleep(NumericConstants.frameDelay);
			} catch (InterruptedException e) {
			}
		}
		appMidlet.exitMIDlet();
		gameThread = null;
	}

	/**
	 * The background is refilled only on frames that redraw everything, never on the two startup
	 * screens. Frames that only animate draw on top of what is already there.
	 */
	public final void paint(Graphics graphics) {
		if (repaintNeeded && screenState != 24 && screenState != 25) {
			graphics.setFont(textFont);
			graphics.setColor(2831432);
			graphics.fillRect(0, 0, getWidth(), getHeight());
		}

		// Menu states set imageIndex before calling drawMenu, because drawMenu reads its labels
		// through readTextResource, which uses imageIndex. State 4 creates a new ProfileStore on
		// each of its frames; screens 6, 7, 8 and 17 use that entryList and are only reached after
		// it.
		switch (screenState) {
		case 1:
			imageIndex = QuizResources.mainMenuTopic;
			drawMenu(graphics);
			return;
		case 2:
			imageIndex = QuizResources.subMenuTopic;
			drawMenu(graphics);
			return;
		case 3:
			drawTopicMenu(graphics, subState);
			return;
		case 4:
			entryList = new ProfileStore();
			imageIndex = QuizResources.profileMenuTopic;
			drawMenu(graphics);
			return;
		case 5:
			drawPage(graphics, quizStep);
			return;
		case 6:
			drawNewProfile(graphics);
			return;
		case 7:
			drawProfileList(graphics);
			return;
		case 8:
			drawProfileList(graphics);
			return;
		case 9:
			imageIndex = QuizResources.playerMenuTopic;
			drawProfileMenu(graphics);
			return;
		case 10:
			drawRoundIntro(graphics);
			return;
		case 11:
			drawQuestion(graphics);
			return;
		case 12:
			drawAnswerResult(graphics);
			return;
		case 13:
			drawRoundResult(graphics);
			return;
		case 14:
			imageIndex = QuizResources.optionsTopic;
			drawMenu(graphics);
			return;
		case 15:
			drawScoreChart(graphics);
			return;
		case 16:
			drawAnswerBars(graphics);
			return;
		case 17:
			drawRanking(graphics);
			return;
		case 19:
			imageIndex = QuizResources.helpMenuTopic;
			drawMenu(graphics);
			return;
		case 20:
			imageIndex = QuizResources.instructionsTopic;
			drawHelp(graphics);
			return;
		case 21:
			imageIndex = QuizResources.rulesTopic;
			drawHelp(graphics);
			return;
		case 22:
			drawAbout(graphics);
			return;
		case 23:
			imageIndex = QuizResources.progressTopic;
			drawLevelProgress(graphics);
			return;
		case 24:
			drawSplash(graphics);
			return;
		case 25:
			drawLoading(graphics);
			break;
		default:
			break;
		}
	}

	/**
	 * After 8 frames the splash reloads its image and hands over to the loading screen.
	 * handleMenuKey(0) still runs so that key presses during the splash are used up.
	 */
	private void drawSplash(Graphics graphics) {
		QuizResources.splashSprite.setPosition(getWidth() / 2, getHeight() / 2);
		QuizResources.splashSprite.draw(graphics);
		frameCounter++;
		if (frameCounter == 8) {
			frameCounter = 0;
			QuizResources.splashSprite.loadImage(1, "/128x128.png");
			screenState = 25;
		}
		handleMenuKey(0);
	}

	/**
	 * After 8 more frames this frees the splash sprite and loads the images the game screens need,
	 * then moves to the main menu. repaintNeeded is set on every frame so the menu draws fully on
	 * its first frame.
	 */
	private void drawLoading(Graphics graphics) {
		QuizResources.splashSprite.draw(graphics);
		handleMenuKey(0);
		frameCounter++;
		if (frameCounter == 8) {
			frameCounter = 0;
			screenState = 1;
			QuizResources.splashSprite = null;
			QuizResources.imageBackgroundSprite.loadImage(1, "/fonimagen.png");
			QuizResources.badgeSprite.loadImage(1, "/pamela_icono.png");
			QuizResources.failSprite.loadImage(1, "/pamela_fallo.png");
			QuizResources.markerPointSprite.loadImage(1, "/punto_marcador_prueba.png");
			QuizResources.bar1Sprite.loadImage(1, "/Barra_01.png");
			QuizResources.bar2Sprite.loadImage(1, "/Barra_02.png");
			QuizResources.bar3Sprite.loadImage(1, "/Barra_03.png");
			QuizResources.rightArrowSprite.loadImage(1, "/flecha_Der.png");
			QuizResources.leftArrowSprite.loadImage(1, "/flecha_Izq.png");
			QuizResources.upArrowSprite.loadImage(1, "/flecha_arri.png");
		}
		repaintNeeded = true;
	}

	/**
	 * The badge is drawn 32 pixels left of its base position under a 32 by 32 clip, which shifts
	 * the part of the badge image that is visible.
	 */
	private void drawAbout(Graphics graphics) {
		loadHudImages();
		QuizResources.framePanelSprite.setPosition(63, 60);
		QuizResources.framePanelSprite.draw(graphics);
		QuizResources.leftButtonSprite.draw(graphics);
		graphics.setColor(16776960);
		graphics.drawString("wap.example/", 62, 68, Graphics.HCENTER | Graphics.BASELINE);
		graphics.setColor(16777215);
		graphics.drawString(QuizResources.helpTexts[1], 23, getHeight() - 6, Graphics.HCENTER | Graphics.BASELINE);
		graphics.setClip(2, 0, 32, 32);
		spinnerOffset = -32;
		QuizResources.badgeSprite.setPosition(18 + spinnerOffset, 16);
		QuizResources.badgeSprite.draw(graphics);
		handleMenuKey(0);
	}

	/**
	 * Lists the four levels with their saved scores and limits the selection to the levels already
	 * open. scoreLabels holds the title at index 0, the level names at 1 to 4, a marker for the
	 * next level to play at 5 and a marker for closed levels at 6.
	 */
	private void drawLevelProgress(Graphics graphics) {
		int nextLevel = 0;
		int y = 50;
		String value = "";
		QuizResources.badgeSprite.setPosition(18, 16);
		QuizResources.framePanelSprite.setPosition(63, 60);
		QuizResources.framePanelSprite.draw(graphics);
		QuizResources.rightButtonSprite.draw(graphics);
		QuizResources.leftButtonSprite.draw(graphics);
		textFolder = 0;
		if (lastScreenState != screenState) {
			lastScreenState = screenState;
			QuizResources.scoreLabels = readTextResource();
		}

		graphics.setColor(16776960);
		drawWrappedText(graphics, QuizResources.scoreLabels[0], 27, 70, 14, false);

		for (byte line = 1; line < lineCount - 2; line++) {
			// On the selected row, userLevel takes the row number, so the select handled on screen
			// 23 starts a round at that level.
			if (selectedIndex + 1 == line) {
				graphics.setColor(16777215);
				graphics.drawString(QuizResources.scoreLabels[line], 12, y, Graphics.LEFT | Graphics.BASELINE);
				QuizResources.userLevel = line;
				switch (line) {
				case 1:
					value = String.valueOf(QuizResources.level1Score);
					// nextLevel records how many levels lie beyond the first one without a score,
					// and handleMenuKey(3 - nextLevel) then caps the selection. Example: level 1
					// scored and level 2 at 0 sets nextLevel to 2, so the cap is 1 and rows 0 and
					// 1 can be chosen. With every level scored, nextLevel stays 0 and all four
					// rows open.
					if (QuizResources.level1Score == 0 && nextLevel == 0) {
						nextLevel = 3;
						value = QuizResources.scoreLabels[5];
					}
					break;
				case 2:
					value = String.valueOf(QuizResources.level2Score);
					if (QuizResources.level2Score == 0 && nextLevel == 0 && QuizResources.level1Score > 0) {
						nextLevel = 2;
						value = QuizResources.scoreLabels[5];
					}
					break;
				case 3:
					value = String.valueOf(QuizResources.level3Score);
					if (QuizResources.level3Score == 0 && nextLevel == 0 && QuizResources.level2Score > 0) {
						nextLevel = 1;
						value = QuizResources.scoreLabels[5];
					}
					break;
				case 4:
					value = String.valueOf(QuizResources.level4Score);
					if (QuizResources.level4Score == 0 && nextLevel == 0 && QuizResources.level3Score > 0) {
						nextLevel = 0;
						value = QuizResources.scoreLabels[5];
					}
					break;
				default:
					break;
				}
				graphics.drawString(value, 70, y, Graphics.LEFT | Graphics.BASELINE);
				y += 15;
			} else {
				graphics.setColor(1102034);
				graphics.drawString(QuizResources.scoreLabels[line], 12, y, Graphics.LEFT | Graphics.BASELINE);
				switch (line) {
				case 1:
					value = String.valueOf(QuizResources.level1Score);
					if (QuizResources.level1Score == 0 && nextLevel == 0) {
						nextLevel = 3;
						value = QuizResources.scoreLabels[5];
						graphics.setColor(16711846);
					}
					break;
				case 2:
					value = String.valueOf(QuizResources.level2Score);
					// A zero score becomes the "next" marker only when the level before it has a
					// score and no earlier row claimed the marker; otherwise it shows the closed
					// marker.
					if (QuizResources.level2Score == 0) {
						if (nextLevel != 0 || QuizResources.level1Score <= 0) {
							value = QuizResources.scoreLabels[6];
						} else {
							nextLevel = 2;
							value = QuizResources.scoreLabels[5];
							graphics.setColor(16711846);
						}
					}
					break;
				case 3:
					value = String.valueOf(QuizResources.level3Score);
					if (QuizResources.level3Score == 0) {
						if (nextLevel != 0 || QuizResources.level2Score <= 0) {
							value = QuizResources.scoreLabels[6];
						} else {
							nextLevel = 1;
							value = QuizResources.scoreLabels[5];
							graphics.setColor(16711846);
						}
					}
					break;
				case 4:
					value = String.valueOf(QuizResources.level4Score);
					if (QuizResources.level4Score == 0) {
						if (nextLevel != 0 || QuizResources.level3Score <= 0) {
							value = QuizResources.scoreLabels[6];
						} else {
							nextLevel = 0;
							value = QuizResources.scoreLabels[5];
							graphics.setColor(16711846);
						}
					}
					break;
				default:
					break;
				}
				graphics.drawString(value, 70, y, Graphics.LEFT | Graphics.BASELINE);
				y += 14;
			}
		}

		graphics.setColor(16777215);
		graphics.drawString(QuizResources.helpTexts[0], getWidth() - 20, getHeight() - 6, Graphics.HCENTER | Graphics.BASELINE);
		graphics.drawString(QuizResources.helpTexts[1], 23, getHeight() - 6, Graphics.HCENTER | Graphics.BASELINE);
		graphics.setColor(16711846);
		graphics.drawString(typedName, 32, 10, Graphics.LEFT | Graphics.BASELINE);
		graphics.setClip(113, 0, 7, 11);
		QuizResources.levelIconSprite.draw(graphics);
		graphics.setClip(2, 0, 32, 32);
		spinnerOffset = 32;
		QuizResources.badgeSprite.setPosition(18 + spinnerOffset, 16);
		QuizResources.badgeSprite.draw(graphics);
		handleMenuKey(3 - nextLevel);
	}

	/**
	 * Screen 20 centres all wrapped lines of its text. Screen 21 shows a five-line window starting
	 * at scrollOffset, which handleMenuKey moves on UP and DOWN.
	 */
	private void drawHelp(Graphics graphics) {
		loadHudImages();
		String[] paragraphs = new String[5];
		int centerY = 55;
		int listY = 50;
		QuizResources.framePanelSprite.setPosition(63, 60);
		QuizResources.framePanelSprite.draw(graphics);
		QuizResources.leftButtonSprite.draw(graphics);
		if (lastScreenState != screenState) {
			lastScreenState = screenState;
			QuizResources.scoreLabels = readTextResource();
		}

		graphics.setColor(16776960);
		graphics.drawString(QuizResources.scoreLabels[0], 60, 30, Graphics.HCENTER | Graphics.BASELINE);
		paragraphs[0] = QuizResources.scoreLabels[1];
		// Only the first paragraph is wrapped, at 18 characters per line; wrappedLineCount then
		// gives the number of lines for the centred layout.
		String[] lines = wrapText(paragraphs, 18, 1);
		if (screenState == 20) {
			graphics.setColor(16776960);
			for (byte i = 0; i < wrappedLineCount; i++) {
				graphics.drawString(lines[i].trim(), getWidth() / 2, centerY, Graphics.HCENTER | Graphics.BASELINE);
				centerY += 12;
			}
			lineCount--;
		} else {
			graphics.setColor(16776960);
			for (int i = scrollOffset; i < 5 + scrollOffset; i++) {
				graphics.drawString(lines[i].trim(), 15, listY, Graphics.LEFT | Graphics.BASELINE);
				listY += 10;
			}
		}

		graphics.setColor(16777215);
		graphics.drawString(QuizResources.helpTexts[1], 23, getHeight() - 6, Graphics.HCENTER | Graphics.BASELINE);
		graphics.setClip(2, 0, 32, 32);
		spinnerOffset = -32;
		QuizResources.badgeSprite.setPosition(18 + spinnerOffset, 16);
		QuizResources.badgeSprite.draw(graphics);
		handleMenuKey(0);
	}

	/**
	 * The whole menu is drawn only on frames with repaintNeeded. Keys are polled every frame, and
	 * the selection limit is the number of labels read, so the menu has as many buttons as its
	 * text file has lines.
	 */
	private void drawMenu(Graphics graphics) {
		if (repaintNeeded) {
			if (menuImagesPending) {
				QuizResources.menuSprite.loadImage(1, "/pamela_menu_general_cord_1x7.png");
				QuizResources.buttonOffSprite.loadImage(1, "/Boton_menu_apagado.png");
				QuizResources.buttonOnSprite.loadImage(1, "/Boton_menu_encendido.png");
				QuizResources.leftButtonSprite.loadImage(1, "/Boton_izq_apagado.png");
				QuizResources.rightButtonSprite.loadImage(1, "/Boton_Der_apagado.png");
				menuImagesPending = false;
			}

			int buttonY = 13;
			int labelY = 16;
			textFolder = 0;
			if (lastScreenState != screenState) {
				lastScreenState = screenState;
				QuizResources.scoreLabels = readTextResource();
			}

			graphics.setColor(8853329);
			graphics.fillRect(0, 0, 30, getHeight() - 12);
			QuizResources.menuSprite.setPosition(52, Graphics.HCENTER | Graphics.BASELINE);
			QuizResources.menuSprite.draw(graphics);

			// The selected row gets the other button image plus the selector arrow; rows are 20
			// pixels apart, starting at 13.
			for (byte i = 0; i < lineCount; i++) {
				if (i == selectedIndex) {
					QuizResources.buttonOffSprite.setPosition(90, buttonY);
					QuizResources.buttonOffSprite.draw(graphics);
					QuizResources.selectorArrowSprite.setPosition(55, buttonY - 4);
					QuizResources.selectorArrowSprite.draw(graphics);
				} else {
					QuizResources.buttonOnSprite.setPosition(90, buttonY);
					QuizResources.buttonOnSprite.draw(graphics);
				}
				buttonY += 20;
			}

			// The main menu has no back action in handleMenuKey, so its left button and back
			// caption are not drawn.
			if (screenState != 1) {
				QuizResources.leftButtonSprite.setPosition(26, getHeight() - 10);
				QuizResources.leftButtonSprite.draw(graphics);
			}

			QuizResources.rightButtonSprite.setPosition(getWidth() - 26, getHeight() - 10);
			QuizResources.rightButtonSprite.draw(graphics);
			graphics.setColor(16777215);
			graphics.drawString(QuizResources.helpTexts[0], getWidth() - 20, getHeight() - 6, Graphics.HCENTER | Graphics.BASELINE);
			if (screenState != 1) {
				graphics.drawString(QuizResources.helpTexts[1], 23, getHeight() - 6, Graphics.HCENTER | Graphics.BASELINE);
			}

			for (byte i = 0; i < lineCount; i++) {
				if (i == selectedIndex) {
					graphics.setColor(16777215);
				} else {
					graphics.setColor(1102034);
				}
				graphics.drawString(QuizResources.scoreLabels[i], 94, labelY, Graphics.HCENTER | Graphics.BASELINE);
				labelY += 20;
			}

			repaintNeeded = false;
		}

		handleMenuKey(lineCount - 1);
	}

	private void loadPanelImages() {
		if (panelImagesPending) {
			QuizResources.largePanelSprite.loadImage(1, "/panel_02_coord_3x64.png");
			QuizResources.smallPanelSprite.loadImage(1, "/panel_01_coord_3x15.png");
			panelImagesPending = false;
		}
	}

	/**
	 * Text page with scroll bar. Steps 1, 2, 4 and 5 show fixed texts (two intro steps, the level
	 * text named by levelKey and the end-of-round text named by levelCode). Step 3 shows a chosen
	 * topic with its image; its folder and topic stay as handleTopicSelect or the stage switch set
	 * them.
	 */
	private void drawPage(Graphics graphics, int step) {
		if (repaintNeeded) {
			loadPanelImages();
			// In stage mode the stage number picks the text file: stage 1 reads topic 30 of folder
			// 3, and stages 2 and 3 read topics 21 and 22 of folder 1. handleMenuKey loads the
			// matching images when the stage changes.
			switch (stageNumber) {
			case 1:
				imageIndex = 30;
				textFolder = 3;
				break;
			case 2:
				imageIndex = 21;
				textFolder = 1;
				break;
			case 3:
				imageIndex = 22;
				textFolder = 1;
				break;
			default:
				break;
			}

			QuizResources.largePanelSprite.setPosition(64, 84);
			QuizResources.largePanelSprite.draw(graphics);
			QuizResources.scrollBarSprite.setPosition(122, 85);
			QuizResources.scrollBarSprite.draw(graphics);
			QuizResources.scrollSliderSprite.setPosition(122, sliderY);
			QuizResources.scrollSliderSprite.draw(graphics);
			if (stageMode) {
				graphics.setColor(1102034);
				graphics.drawString(new StringBuffer().append(stageNumber).append(":").append(stageCount).toString(), 117, 70, Graphics.HCENTER | Graphics.BASELINE);
				QuizResources.rightArrowSprite.setPosition(NumericConstants.rightArrowX, NumericConstants.rightArrowY);
				QuizResources.leftArrowSprite.setPosition(NumericConstants.leftArrowX, NumericConstants.leftArrowY);
				QuizResources.rightArrowSprite.draw(graphics);
				QuizResources.leftArrowSprite.draw(graphics);
			}

			switch (step) {
			case 1:
				drawHeaderBox(graphics);
				QuizResources.rightButtonSprite.draw(graphics);
				QuizResources.leftButtonSprite.draw(graphics);
				QuizResources.okSprite.setPosition(getWidth() / 2, 35);
				QuizResources.okSprite.draw(graphics);
				textFolder = 0;
				imageIndex = QuizResources.firstStepTopic;
				break;
			case 2:
				drawHeaderBox(graphics);
				QuizResources.rightButtonSprite.draw(graphics);
				QuizResources.leftButtonSprite.draw(graphics);
				QuizResources.okSprite.draw(graphics);
				textFolder = 0;
				imageIndex = QuizResources.secondStepTopic;
				break;
			case 3:
				QuizResources.leftButtonSprite.draw(graphics);
				QuizResources.smallPanelSprite.setPosition(64, 34);
				QuizResources.smallPanelSprite.draw(graphics);
				QuizResources.imageBackgroundSprite.setPosition(69, 34);
				QuizResources.imageBackgroundSprite.draw(graphics);
				QuizResources.questionImageSprite.setPosition(NumericConstants.imageX, NumericConstants.imageY);
				QuizResources.questionImageSprite.draw(graphics);
				break;
			case 4:
				drawHeaderBox(graphics);
				QuizResources.rightButtonSprite.draw(graphics);
				QuizResources.leftButtonSprite.draw(graphics);
				QuizResources.okSprite.setPosition(getWidth() / 2, 35);
				QuizResources.okSprite.draw(graphics);
				textFolder = 0;
				imageIndex = levelKey;
				break;
			case 5:
				drawHeaderBox(graphics);
				QuizResources.rightButtonSprite.draw(graphics);
				QuizResources.okSprite.setPosition(getWidth() / 2, 35);
				QuizResources.okSprite.draw(graphics);
				textFolder = 0;
				imageIndex = levelCode;
				// Maps levelKey to the name shown on the end-of-round page; 50 has no case and
				// leaves levelName unchanged.
				switch (levelKey) {
				case 49:
					levelName = "Guru";
					break;
				case 51:
					levelName = "Begginer";
					break;
				case 52:
					levelName = "Amateur";
					break;
				case 53:
					levelName = "Profesional";
					break;
				case 54:
					levelName = "Guru";
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}

			// In stage mode the text is read on every full redraw, because LEFT and RIGHT change
			// the file without changing screenState.
			if (lastScreenState != screenState || stageMode) {
				lastScreenState = screenState;
				QuizResources.entries = readTextResource();
			}

			// typedName here holds the title that readTextResource just took from the text before
			// the first '@'. Titles under 10 characters fit on one line; longer ones are wrapped
			// at 17 characters, or at 24 in folder 7.
			if (step == 3) {
				graphics.setColor(16776960);
				if (typedName.length() < 10) {
					graphics.drawString(typedName, 70, 75, Graphics.HCENTER | Graphics.BASELINE);
				} else if (textFolder == 7) {
					drawWrappedText(graphics, typedName, 69, 70, 24, false);
				} else {
					drawWrappedText(graphics, typedName, 69, 70, 17, false);
				}
				graphics.setColor(16777215);
				graphics.drawString(QuizResources.helpTexts[1], 23, getHeight() - 6, Graphics.HCENTER | Graphics.BASELINE);
				graphics.setColor(16711846);
				graphics.drawString(levelName, 5, 10, Graphics.LEFT | Graphics.BASELINE);
			} else if (step == 5) {
				graphics.setColor(16777215);
				graphics.drawString(QuizResources.helpTexts[0], getWidth() - 20, getHeight() - 6, Graphics.HCENTER | Graphics.BASELINE);
				graphics.setColor(16711846);
				graphics.drawString(levelName, 70, 75, Graphics.HCENTER | Graphics.BASELINE);
			} else {
				graphics.setColor(16711846);
				graphics.drawString(levelName, 70, 75, Graphics.HCENTER | Graphics.BASELINE);
				graphics.setColor(16777215);
				graphics.drawString(QuizResources.helpTexts[0], getWidth() - 20, getHeight() - 6, Graphics.HCENTER | Graphics.BASELINE);
				graphics.drawString(QuizResources.helpTexts[1], 23, getHeight() - 6, Graphics.HCENTER | Graphics.BASELINE);
			}

			repaintNeeded = false;
		}

		// The text panel is redrawn and scrolled on every frame, outside the repaintNeeded block,
		// so scrolling never waits for a full redraw.
		drawTextPanel(graphics);
		graphics.setClip(2, 44, 32, 32);
		QuizResources.badgeSprite.setPosition(18 + spinnerOffset, 60);
		// The badge position is set from the previous frame's offset before the offset advances,
		// so each frame shows the step chosen on the frame before.
		spinnerFrame++;
		if (spinnerFrame == 4) {
			spinnerFrame = 1;
		}

		switch (spinnerFrame) {
		case 1:
			spinnerOffset = -32;
			break;
		case 2:
			spinnerOffset = 32;
			break;
		case 3:
			spinnerOffset = 0;
			break;
		default:
			break;
		}
		QuizResources.badgeSprite.draw(graphics);
		handleMenuKey(0);
	}

	private void loadHudImages() {
		if (hudImagesPending) {
			QuizResources.framePanelSprite.loadImage(1, "/panel_03_coord_3x15.png");
			hudImagesPending = false;
		}
	}

	/**
	 * Reads the list file on every full redraw: mode 1 reads the category list, and mode 2 reads
	 * the topic list of folder and topic lastChoice. Keys are handled once right after the read,
	 * so the drawn selection already reflects this frame's key press with lineCount from the new
	 * file, and again at the end of the frame.
	 */
	private void drawTopicMenu(Graphics graphics, int mode) {
		if (repaintNeeded) {
			loadHudImages();
			int y = 9;
			lastScreenState = screenState;

			switch (mode) {
			case 1:
				textFolder = 0;
				imageIndex = QuizResources.categoryTopic;
				y = 50;
				NumericConstants.lineSpacing = 11;
				break;
			case 2:
				textFolder = lastChoice;
				imageIndex = lastChoice;
				y = 50;
				NumericConstants.lineSpacing = 11;
				break;
			default:
				break;
			}

			QuizResources.questionTexts = readTextResource();
			handleTopicKey(lineCount - 1);
			QuizResources.framePanelSprite.setPosition(63, 60);
			QuizResources.framePanelSprite.draw(graphics);
			QuizResources.rightButtonSprite.draw(graphics);
			QuizResources.leftButtonSprite.draw(graphics);
			// The up arrow and option arrow mark scrolling; they appear only in the single-column
			// folders.
			if (textFolder == 1 || textFolder == 4 || textFolder == 0) {
				QuizResources.optionArrowSprite.setPosition(105, 91);
				QuizResources.upArrowSprite.setPosition(105, 45);
				QuizResources.upArrowSprite.draw(graphics);
				QuizResources.optionArrowSprite.draw(graphics);
			}

			// Example with lineSpacing 11 and 6 items: halfItemCount is 3 and columnOffset 33.
			// Items 0 to 2 are drawn at y 50, 61 and 72, leaving y at 83. Item 3 is then drawn at
			// 83 - 33 = 50 and item 4 at 83 - 22 = 61, so the right column lines up with the left
			// one.
			halfItemCount = lineCount % 2 == 0 ? lineCount / 2 : lineCount / 2 + 1;
			int columnOffset = halfItemCount * NumericConstants.lineSpacing;

			if (textFolder != 1 && textFolder != 4 && textFolder != 0) {
				// two columns: the second half goes to the right column
				for (int i = 0; i < lineCount; i++) {
					if (i == selectedIndex) {
						if (i > halfItemCount - 1) {
							graphics.setColor(16777215);
							graphics.drawString(QuizResources.questionTexts[i], 72, y - columnOffset, Graphics.LEFT | Graphics.BASELINE);
							columnOffset -= NumericConstants.lineSpacing;
							continue;
						}
						graphics.setColor(16777215);
					} else {
						if (i > halfItemCount - 1) {
							graphics.setColor(1102034);
							// chooseHighlight may replace the row colour set just above, so it has
							// to come after setColor.
							textFont = chooseHighlight(textFont, i, graphics);
							graphics.setFont(textFont);
							graphics.drawString(QuizResources.questionTexts[i], 72, y - columnOffset, Graphics.LEFT | Graphics.BASELINE);
							columnOffset -= NumericConstants.lineSpacing;
							continue;
						}
						graphics.setColor(1102034);
						textFont = chooseHighlight(textFont, i, graphics);
						graphics.setFont(textFont);
					}
					graphics.drawString(QuizResources.questionTexts[i], 12, y, Graphics.LEFT | Graphics.BASELINE);
					y += NumericConstants.lineSpacing;
				}
			} else {
				// The single-column list draws a window of five rows starting at scrollOffset,
				// which handleTopicKey moves.
				for (int i = scrollOffset; i < 5 + scrollOffset; i++) {
					if (i == selectedIndex) {
						graphics.setColor(16777215);
					} else {
						graphics.setColor(1102034);
						textFont = chooseHighlight(textFont, i, graphics);
						graphics.setFont(textFont);
					}
					graphics.drawString(QuizResources.questionTexts[i], 12, y, Graphics.LEFT | Graphics.BASELINE);
					y += NumericConstants.lineSpacing;
				}
			}

			if (lineCount > 1) {
				// hasSecondColumn is true only when the first second-column entry has more than 2
				// characters. When it is false, up and down wrap inside the first column and right
				// is ignored. The lineCount check skips the read when the list has one item.
				hasSecondColumn = QuizResources.questionTexts[halfItemCount].length() > 2;
			}

			graphics.setColor(16776960);
			drawWrappedText(graphics, QuizResources.helpTexts[2], 27, 80, 20, false);
			graphics.setColor(16777215);
			graphics.drawString(QuizResources.helpTexts[0], getWidth() - 20, getHeight() - 6, Graphics.HCENTER | Graphics.BASELINE);
			graphics.drawString(QuizResources.helpTexts[1], 23, getHeight() - 6, Graphics.HCENTER | Graphics.BASELINE);
			graphics.setColor(16711846);
			graphics.drawString(levelName, 32, 10, Graphics.LEFT | Graphics.BASELINE);
			repaintNeeded = false;
		}

		graphics.setClip(2, 0, 32, 32);
		QuizResources.badgeSprite.setPosition(18 + spinnerOffset, 16);
		spinnerFrame++;
		if (spinnerFrame == 4) {
			spinnerFrame = 1;
		}

		switch (spinnerFrame) {
		case 1:
			spinnerOffset = -32;
			break;
		case 2:
			spinnerOffset = 32;
			break;
		case 3:
			spinnerOffset = 0;
			break;
		default:
			break;
		}
		QuizResources.badgeSprite.draw(graphics);
		handleTopicKey(lineCount - 1);
	}

	private void drawWrappedText(Graphics graphics, String text, int y, int x, int maxChars, boolean leftAligned) {
		int lineY = y;
		String[] paragraphs = new String[20];
		paragraphs[0] = text;
		String[] lines = wrapText(paragraphs, maxChars, 1);

		for (byte i = 0; i < wrappedLineCount; i++) {
			if (leftAligned) {
				graphics.drawString(lines[i].trim(), x, lineY, Graphics.LEFT | Graphics.BASELINE);
			} else {
				graphics.drawString(lines[i].trim(), x, lineY, Graphics.HCENTER | Graphics.BASELINE);
			}
			lineY += 9;
		}
	}

	/**
	 * Opens the chosen topic as page step 3, unless the current levelKey excludes that topic. Key
	 * 51 excludes twelve topics, 52 six and 53 two; 50 and 54 exclude none. When a topic is
	 * excluded the method returns early, the screen does not change, and the topic list stays up.
	 */
	private void prepareStage() {
		switch (levelKey) {
		case 51:
			switch (imageIndex) {
			case 20:
				return;
			case 22:
				return;
			case 23:
				return;
			case 25:
				return;
			case 27:
				return;
			case 30:
				return;
			case 32:
				return;
			case 42:
				return;
			case 44:
				return;
			case 81:
				return;
			case 82:
				return;
			case 83:
				return;
			default:
				break;
			}
			break;
		case 52:
			switch (imageIndex) {
			case 20:
				return;
			case 22:
				return;
			case 25:
				return;
			case 27:
				return;
			case 42:
				return;
			case 82:
				return;
			default:
				break;
			}
			break;
		case 53:
			switch (imageIndex) {
			case 22:
				return;
			case 33:
				return;
			default:
				break;
			}
			break;
		default:
			break;
		}

		scrollOffset = 0;
		// With the offset just set to 0, computeScrollY returns 75, the top of the bar.
		sliderY = computeScrollY(wrappedLineCount, scrollOffset);
		selectedIndex = 0;
		quizStep = 3;
		screenState = 5;
	}

	// Marks some options in pink depending on the level and the text folder.
	private static Font chooseHighlight(Font font, int index, Graphics graphics) {
		// The font passes through unchanged; only the graphics colour can change. Callers invoke
		// this only for unselected rows, after setting the normal colour, so the selected row
		// always keeps its own colour.
		switch (levelKey) {
		case 51:
			switch (textFolder) {
			case 1:
				switch (index) {
				case 0:
				case 2:
				case 3:
				case 5:
				case 7:
				case 10:
				case 12:
					graphics.setColor(16711846);
					break;
				default:
					break;
				}
				break;
			case 3:
				switch (index) {
				case 2:
				case 4:
					graphics.setColor(16711846);
					break;
				default:
					break;
				}
				break;
			case 7:
				switch (index) {
				case 1:
				case 2:
				case 3:
					graphics.setColor(16711846);
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
			break;
		case 52:
			switch (textFolder) {
			case 1:
				switch (index) {
				case 0:
				case 2:
				case 5:
				case 7:
					graphics.setColor(16711846);
					break;
				default:
					break;
				}
				break;
			case 3:
				if (index == 2) {
					graphics.setColor(16711846);
				}
				break;
			case 7:
				if (index == 2) {
					graphics.setColor(16711846);
				}
				break;
			default:
				break;
			}
			break;
		case 53:
			switch (textFolder) {
			case 1:
				switch (index) {
				case 2:
				case 13:
					graphics.setColor(16711846);
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

		return font;
	}

	/**
	 * Key handler shared by most screens. Select runs handleSelect, and back sends each screen to
	 * its parent. UP and DOWN move selectedIndex within 0 to maxIndex, and LEFT and RIGHT switch
	 * the image on the question screen or change the stage in stage mode. The stored key is
	 * cleared at the end in every case.
	 */
	private void handleMenuKey(int maxIndex) {
		int keyAction = 0;
		try {
			// getGameAction throws for codes that are not keys, such as the reset values, and the
			// action then stays 0.
			keyAction = getGameAction(pendingKeyCode);
		} catch (Exception e) {
		}

		// FIRE is tested before the soft-key tables, so a FIRE action selects whatever its raw
		// code is.
		if (keyAction == FIRE) {
			handleSelect();
		} else if (isSelectKey(pendingKeyCode, keyAction)) {
			handleSelect();
		} else if (isBackKey(pendingKeyCode, keyAction)) {
			scrollOffset = 0;
			repaintNeeded = true;

			// Back targets: 2 goes to the profile list, 4 to the main menu, 9 to screen 2, 10 to
			// the level list, 14 and 23 to screen 9, and screens 20 to 22 to the help menu; 7 and
			// 8 go to screen 4.
			switch (screenState) {
			case 2:
				screenState = 8;
				break;
			case 4:
				selectedIndex = 0;
				profileExists = false;
				screenState = 1;
				break;
			case 5:
				switch (quizStep) {
				case 1:
					screenState = 2;
					break;
				case 2:
					subState = 1;
					screenState = 3;
					break;
				case 3:
					// A topic page returns to the topic list of the folder it came from (subState
					// 2 with imageIndex set to that folder). A folder 2 page was opened straight
					// from the category list, so it returns to the category list.
					if (textFolder != 2) {
						imageIndex = textFolder;
						subState = 2;
					} else {
						subState = 1;
					}
					stageMode = false;
					screenState = 3;
					break;
				case 4:
					selectedIndex = 0;
					screenState = 8;
					break;
				default:
					break;
				}
				break;
			case 7:
				deleteConfirm = false;
				screenState = 4;
				break;
			case 8:
				screenState = 4;
				break;
			case 9:
				selectedIndex = 1;
				screenState = 2;
				break;
			case 10:
				screenState = 23;
				break;
			case 14:
				screenState = 9;
				break;
			case 19:
				screenState = 1;
				break;
			case 20:
				screenState = 19;
				break;
			case 21:
				screenState = 19;
				break;
			case 22:
				screenState = 19;
				break;
			case 23:
				screenState = 9;
				break;
			default:
				break;
			}

			pendingKeyCode = -516;
			selectedIndex = 0;
		} else {
			switch (keyAction) {
			case UP:
				// Text scrolls only on screen 21. On other screens UP only moves the selection,
				// which stops at 0.
				if (screenState != 11 && screenState == 21 && scrollOffset > 0) {
					scrollOffset--;
				}
				repaintNeeded = true;
				selectedIndex--;
				if (selectedIndex == -1) {
					selectedIndex++;
				}
				break;
			// Stage mode wraps backwards, from stage 1 to stageCount. In the three-stage sequence
			// (stageCount equal to finalStage) stages 1, 2 and 3 load images 42, 21 and 22;
			// example: stage 1 goes to 3 and loads image 22. The eight-stage sequence keeps its
			// image.
			case LEFT:
				if (screenState == 11) {
					showImage = false;
				}
				if (stageMode) {
					repaintNeeded = true;
					scrollOffset = 0;
					sliderY = 75;
					stageNumber--;
					if (stageNumber <= 0) {
						stageNumber = stageCount;
					}
					if (repaintNeeded && stageCount == finalStage) {
						switch (stageNumber) {
						case 1:
							imageIndex = 42;
							imageCode = 42;
							loadImageFile();
							break;
						case 2:
							imageIndex = 21;
							imageCode = 21;
							loadImageFile();
							break;
						case 3:
							imageIndex = 22;
							imageCode = 22;
							loadImageFile();
							break;
						default:
							break;
						}
					}
				}
				break;
			// Mirrors LEFT: the stage wraps from stageCount back to 1, and on the question screen
			// the image is shown instead of the question text.
			case RIGHT:
				if (screenState == 11) {
					showImage = true;
				}
				if (stageMode) {
					repaintNeeded = true;
					scrollOffset = 0;
					sliderY = 75;
					stageNumber++;
					if (stageNumber > stageCount) {
						stageNumber = 1;
					}
					if (repaintNeeded && stageCount == finalStage) {
						switch (stageNumber) {
						case 1:
							imageIndex = 42;
							imageCode = 42;
							loadImageFile();
							break;
						case 2:
							imageIndex = 21;
							imageCode = 21;
							loadImageFile();
							break;
						case 3:
							imageIndex = 22;
							imageCode = 22;
							loadImageFile();
							break;
						default:
							break;
						}
					}
				}
				break;
			case DOWN:
				// Scrolling down on screen 21 stops when the five-line window reaches the last
				// wrapped line. The selection is capped at maxIndex; example: with maxIndex 2,
				// DOWN at 2 goes to 3 and back to 2.
				if (screenState != 11 && screenState == 21 && scrollOffset >= 0 && scrollOffset < wrappedLineCount - 5) {
					scrollOffset++;
				}
				repaintNeeded = true;
				selectedIndex++;
				if (selectedIndex == maxIndex + 1) {
					selectedIndex--;
				}
				break;
			default:
				break;
			}
		}

		pendingKeyCode = -516;
	}

	/**
	 * Select action for the screens handled by handleMenuKey. Scroll state is reset first, and
	 * selectedIndex goes to 0 at the end, so each screen reached this way starts on its first row.
	 */
	private void handleSelect() {
		repaintNeeded = true;
		scrollOffset = 0;
		sliderY = 75;
		switch (screenState) {
		case 1:
			switch (selectedIndex) {
			case 0:
				screenState = 4;
				break;
			case 1:
				screenState = 19;
				break;
			case 2:
				exitRequested = true;
				break;
			default:
				break;
			}
			break;
		case 2:
			switch (selectedIndex) {
			case 0:
				quizStep = 1;
				screenState = 5;
				break;
			case 1:
				screenState = 9;
				break;
			default:
				break;
			}
			break;
		// Row 0 lists profiles to choose from, and row 2 lists them for deletion. Row 1 opens name
		// entry with an empty multi-tap buffer; lastCharIndex -1 means no characters.
		case 4:
			switch (selectedIndex) {
			case 0:
				deleteConfirm = false;
				screenState = 8;
				break;
			case 1:
				profileExists = false;
				typingName = true;
				QuizResources.inputText = "";
				QuizResources.lastCharIndex = -1;
				QuizResources.inputBuffer.setLength(0);
				screenState = 6;
				break;
			case 2:
				deleteConfirm = false;
				screenState = 7;
				break;
			default:
				break;
			}
			break;
		case 5:
			switch (quizStep) {
			case 1:
				subState = 1;
				screenState = 3;
				break;
			case 2:
				subState = 2;
				screenState = 3;
				break;
			// A new profile starts at levelKey 50. The first select shows the text for 51 on the
			// same screen; lastScreenState -1 forces that file to be read although screenState
			// stays 5. The next select goes to screen 2.
			case 4:
				if (levelKey == 50) {
					lastScreenState = -1;
					levelKey = 51;
					screenState = 5;
				} else {
					screenState = 2;
				}
				break;
			case 5:
				screenState = 2;
				break;
			default:
				break;
			}
			break;
		case 7:
			// actionEnabled is true only when drawProfileList found profiles or is showing the
			// delete question. cursorIndex -5521 matches no record index, so rewriteEntries writes
			// back the remaining records unchanged.
			if (QuizResources.actionEnabled) {
				if (deleteConfirm) {
					entryList.deleteRecord(selectedSlot * 2);
					entryList.deleteRecord(selectedSlot * 2 + 1);
					QuizResources.cursorIndex = -5521;
					rewriteEntries();
					deleteConfirm = false;
				} else {
					selectedSlot = selectedIndex;
					deleteConfirm = true;
				}
			}
			break;
		case 8:
			if (QuizResources.actionEnabled) {
				quizStep = 4;
				screenState = 5;
			}
			break;
		case 9:
			switch (selectedIndex) {
			case 0:
				screenState = 23;
				break;
			case 1:
				screenState = 14;
				break;
			default:
				break;
			}
			break;
		case 10:
			screenState = 11;
			break;
		case 11:
			// Scoring: a right answer adds the remaining countdown plus 5 and counts toward the
			// round type; example, countdown 7 adds 12. A wrong answer subtracts 5. A timeout
			// reaches screen 12 from drawQuestion without coming here, so its score does not
			// change.
			if (selectedIndex + 1 == answerSlot) {
				QuizResources.correctInRound++;
				QuizResources.score += countdown;
				QuizResources.score += 5;
				lastAnswerCorrect = true;
				switch (QuizResources.roundType) {
				case 1:
					QuizResources.round1Correct++;
					break;
				case 2:
					QuizResources.round2Correct++;
					break;
				case 3:
					QuizResources.round3Correct++;
					break;
				default:
					break;
				}
			} else {
				QuizResources.score -= 5;
				lastAnswerCorrect = false;
			}
			screenState = 12;
			break;
		case 12:
			// roundType advances after each question and drawRoundIntro wraps it from 4 back to 1,
			// so question types cycle 1, 2, 3.
			QuizResources.roundType++;
			QuizResources.questionNumber++;
			screenState = 13;
			break;
		case 13:
			// roundFinished is set by drawRoundResult after the tenth question. levelKey moves up
			// from 51, 52 or 53 only when the round was passed and a new record was saved, a
			// failed round switches to topic 55, and either way the end-of-round page follows.
			// Otherwise the next question's intro is shown.
			if (roundFinished) {
				roundFinished = false;
				switch (levelKey) {
				case 51:
					if (passedRound && recordSaved) {
						levelKey++;
					}
					break;
				case 52:
					if (passedRound && recordSaved) {
						levelKey++;
					}
					break;
				case 53:
					if (passedRound && recordSaved) {
						levelKey++;
					}
					break;
				default:
					break;
				}
				recordSaved = false;
				if (!passedRound) {
					levelCode = 55;
				}
				quizStep = 5;
				screenState = 5;
				break;
			}
			screenState = 10;
			break;
		case 14:
			// Rows open the ranking, the score line chart and the answer bar chart. The chart rows
			// reset the counters and phase flags that drive their frame-by-frame build-up.
			switch (selectedIndex) {
			case 0:
				screenState = 17;
				break;
			case 1:
				QuizResources.yLabelStep = 0;
				QuizResources.xLabelStep = 6;
				QuizResources.pointStep = 10;
				phaseTwoStarted = false;
				phaseOneFinished = false;
				phaseThreeStarted = false;
				QuizResources.chartTick = 0;
				screenState = 15;
				break;
			case 2:
				QuizResources.yLabelStep = 0;
				QuizResources.xLabelStep = 6;
				phaseTwoStarted = false;
				phaseOneFinished = false;
				phaseThreeStarted = false;
				QuizResources.chartTick = 0;
				QuizResources.bar1Height = 0;
				QuizResources.bar2Height = 0;
				QuizResources.bar3Height = 0;
				screenState = 16;
				break;
			default:
				break;
			}
			break;
		case 15:
			screenState = 14;
			break;
		case 16:
			screenState = 14;
			break;
		case 17:
			screenState = 14;
			break;
		case 19:
			switch (selectedIndex) {
			case 0:
				screenState = 20;
				break;
			case 1:
				screenState = 21;
				break;
			case 2:
				screenState = 22;
				break;
			default:
				break;
			}
			break;
		case 23:
			// Starting from the level screen begins a fresh round, at question 1 with empty used
			// counts and no correct answers.
			QuizResources.questionNumber = 1;
			QuizResources.correctInRound = 0;
			QuizResources.usedCount1 = 0;
			QuizResources.usedCount2 = 0;
			QuizResources.usedCount3 = 0;
			screenState = 10;
			break;
		default:
			break;
		}

		pendingKeyCode = -586;
		selectedIndex = 0;
	}

	/**
	 * Key handler for screen 3's lists. In the single-column folders the selection moves in one
	 * list with a five-row scroll window; in the others it moves within two columns, wrapping at
	 * the ends, and LEFT and RIGHT jump between columns on the same row.
	 */
	private void handleTopicKey(int maxIndex) {
		int keyAction = 0;
		try {
			keyAction = getGameAction(pendingKeyCode);
		} catch (Exception e) {
		}

		if (keyAction == FIRE) {
			handleTopicSelect();
		} else if (isSelectKey(pendingKeyCode, keyAction)) {
			handleTopicSelect();
		} else if (isBackKey(pendingKeyCode, keyAction)) {
			repaintNeeded = true;
			selectedIndex = 0;
			scrollOffset = 0;
			// Leaving the category list restores the profile name from savedName, because reading
			// the list files replaced typedName with a file title.
			switch (subState) {
			case 1:
				typedName = savedName;
				quizStep = 1;
				screenState = 2;
				break;
			case 2:
				subState = 1;
				screenState = 3;
				break;
			default:
				break;
			}

			pendingKeyCode = -51;
		} else {
			switch (keyAction) {
			case UP:
				repaintNeeded = true;
				selectedIndex--;
				// Two-column lists wrap: without a second column, UP from row 0 goes to the last
				// row of the first column; otherwise it goes to the last item.
				if (textFolder != 1 && textFolder != 4 && textFolder != 0) {
					if (!hasSecondColumn) {
						if (selectedIndex == -1) {
							selectedIndex = halfItemCount - 1;
						}
					} else if (selectedIndex == -1) {
						selectedIndex = maxIndex;
					}
				} else if (selectedIndex < 0) {
					// In the single-column lists the selection stops at 0. The window resets to
					// the top for rows below 5 and moves up one line otherwise.
					selectedIndex++;
				} else if (selectedIndex < 5) {
					scrollOffset = 0;
				} else {
					scrollOffset--;
				}
				break;
			case LEFT:
				repaintNeeded = true;
				// Example with halfItemCount 4: index 6 in the right column goes to 2, the same
				// row on the left.
				if (selectedIndex > halfItemCount - 1) {
					selectedIndex -= halfItemCount;
				}
				break;
			case RIGHT:
				repaintNeeded = true;
				// Example with 7 items (maxIndex 6, halfItemCount 4): index 2 goes to 6, but index
				// 3 stays because 7 would be past the last item.
				if (selectedIndex >= 0 && selectedIndex < halfItemCount && selectedIndex + halfItemCount <= maxIndex && hasSecondColumn) {
					selectedIndex += halfItemCount;
				}
				break;
			case DOWN:
				repaintNeeded = true;
				selectedIndex++;
				if (textFolder != 1 && textFolder != 4 && textFolder != 0) {
					if (!hasSecondColumn) {
						if (selectedIndex == halfItemCount) {
							selectedIndex = 0;
						}
					} else if (selectedIndex == maxIndex + 1) {
						selectedIndex = 0;
					}
				} else if (selectedIndex > halfItemCount - 1) {
					selectedIndex--;
				} else if (selectedIndex >= 5) {
					scrollOffset++;
				}
				break;
			default:
				break;
			}
		}

		pendingKeyCode = -522;
	}

	/**
	 * Category choice (subState 1) or topic choice (subState 2). A topic number is worked out from
	 * the list position and opened, through prepareStage, as a page with its image.
	 */
	private void handleTopicSelect() {
		repaintNeeded = true;
		scrollOffset = 0;
		switch (subState) {
		case 1:
			// Category rows map to folders 1, 2, 3, 5, 6 and so on: the row number plus one,
			// skipping 4; example, row 3 gives 5. Row 1 is folder 2, whose single page opens
			// directly as topic 30 with image 39; any other row shows intro step 2 before its
			// topic list.
			lastChoice = selectedIndex + 1;
			if (lastChoice > 3) {
				lastChoice++;
			}

			if (selectedIndex != 1) {
				quizStep = 2;
				screenState = 5;
				break;
			}
			stageMode = false;
			stageNumber = -1;
			textFolder = 2;
			imageIndex = (textFolder + 1) * 10;
			imageCode = 39;
			loadImageFile();
			updateImagePosition();
			quizStep = 3;
			screenState = 5;
			break;
		case 2:
			// The topic number is the row plus ten times (folder + 1); example, folder 1 and row 2
			// give topic 22. The same number names the image, except that loadImageFile may map it
			// to another file. Topic 10 starts an eight-stage sequence at stage 1, and topic 42 a
			// three-stage one at stage 0.
			imageIndex = selectedIndex + (textFolder + 1) * 10;
			imageCode = imageIndex;
			loadImageFile();
			updateImagePosition();
			switch (imageCode) {
			case 10:
				stageNumber = 1;
				stageMode = true;
				stageCount = 8;
				break;
			case 42:
				stageNumber = 0;
				stageMode = true;
				stageCount = 3;
				break;
			default:
				stageNumber = 0;
				stageMode = false;
				break;
			}
			prepareStage();
			break;
		default:
			break;
		}
		selectedIndex = 0;
		pendingKeyCode = -516;
	}

	/**
	 * New-profile screen. It reads the store on each frame to check the profile limit. It then
	 * shows the name field, the two-option choice after a name is confirmed, or a message when the
	 * store is full or the name is taken. In the message case handleTextInput still runs, and
	 * because actionEnabled is then false, select or back returns to screen 4.
	 */
	private void drawNewProfile(Graphics graphics) {
		int labelY = 94;
		int arrowY = 88;
		NumericConstants.lineSpacing = 10;
		textFolder = 0;
		imageIndex = QuizResources.profileListTopic;
		if (lastScreenState != screenState) {
			loadPanelImages();
			lastScreenState = screenState;
			QuizResources.buttonLabels = readTextResource();
		}

		drawHeaderBox(graphics);
		QuizResources.optionArrowSprite.setPosition(45, 247);
		QuizResources.optionArrowSprite.draw(graphics);
		QuizResources.largePanelSprite.setPosition(64, 84);
		QuizResources.largePanelSprite.draw(graphics);
		QuizResources.okSprite.setPosition(getWidth() / 2, 35);
		QuizResources.okSprite.draw(graphics);
		QuizResources.rightButtonSprite.draw(graphics);
		QuizResources.leftButtonSprite.draw(graphics);
		entryList.readAll();
		// The field and choice appear only while the record count is within maxRecordCount and the
		// typed name is not taken.
		if (entryList.recordCount <= QuizResources.maxRecordCount && !profileExists) {
			QuizResources.actionEnabled = true;
			if (!typingName) {
				// After the name is confirmed, the two buttonLabels are offered.
				// handleProfileConfirmKey appends the chosen label to the name as a suffix, which
				// later screens strip off again.
				for (byte i = 0; i < 2; i++) {
					if (i == selectedIndex) {
						QuizResources.optionArrowSprite.setPosition(45, arrowY);
						QuizResources.optionArrowSprite.draw(graphics);
					}
					arrowY += NumericConstants.lineSpacing;
				}

				for (byte i = 0; i < 2; i++) {
					if (i == selectedIndex) {
						graphics.setColor(16777215);
					} else {
						graphics.setColor(1102034);
					}
					graphics.drawString(QuizResources.buttonLabels[i], 50, labelY, Graphics.LEFT | Graphics.BASELINE);
					labelY += NumericConstants.lineSpacing;
				}
				graphics.setColor(1102034);
				graphics.drawString(QuizResources.helpTexts[5], 37, 85, Graphics.LEFT | Graphics.BASELINE);
				handleProfileConfirmKey(1);
			} else {
				handleTextInput(pendingKeyCode, false);
				graphics.setColor(1102034);
				graphics.drawString(QuizResources.helpTexts[4], 37, 88, Graphics.LEFT | Graphics.BASELINE);
				graphics.setColor(16777215);
				graphics.drawString(QuizResources.inputText, 37, 102, Graphics.LEFT | Graphics.BASELINE);
				graphics.setColor(0);
				graphics.drawRoundRect(36, 92, 70, 12, 2, 2);
			}

			graphics.setColor(16776960);
			graphics.drawString(QuizResources.helpTexts[3], 37, 75, Graphics.LEFT | Graphics.BASELINE);
		} else {
			QuizResources.actionEnabled = false;
			QuizResources.messagePanelSprite.setPosition(60, 60);
			QuizResources.messagePanelSprite.draw(graphics);
			graphics.setColor(16776960);
			if (profileExists) {
				drawWrappedText(graphics, "PROFILE ALREADY EXISTS", 60, 25, 8, true);
			} else {
				drawWrappedText(graphics, QuizResources.helpTexts[6], 60, 25, 8, true);
			}
			handleTextInput(pendingKeyCode, false);
		}

		graphics.setColor(16777215);
		graphics.drawString(QuizResources.helpTexts[0], getWidth() - 20, getHeight() - 6, Graphics.HCENTER | Graphics.BASELINE);
		graphics.drawString(QuizResources.helpTexts[1], 23, getHeight() - 6, Graphics.HCENTER | Graphics.BASELINE);
		graphics.setClip(2, 44, 32, 32);
		spinnerOffset = -32;
		QuizResources.badgeSprite.setPosition(18 + spinnerOffset, 60);
		QuizResources.badgeSprite.draw(graphics);
	}

	/**
	 * Shared by screens 7 (delete) and 8 (choose). It lists one row per profile, reading the
	 * store's records as name and stats pairs from the top index down. It loads the selected
	 * profile's stats into QuizResources and its name into typedName and savedName, then sets
	 * levelKey, levelName and the icon from the stored level.
	 */
	private void drawProfileList(Graphics graphics) {
		if (repaintNeeded) {
			int y = 50;
			textFolder = 0;
			String[] records = entryList.readAll();
			imageIndex = QuizResources.profileListTopic;
			if (lastScreenState != screenState) {
				lastScreenState = screenState;
				loadHudImages();
				QuizResources.buttonLabels = readTextResource();
			}

			QuizResources.badgeSprite.setPosition(18, 16);
			QuizResources.framePanelSprite.setPosition(63, 60);
			QuizResources.framePanelSprite.draw(graphics);
			if (entryList.recordCount > QuizResources.emptyRecordCount) {
				QuizResources.rightButtonSprite.draw(graphics);
			}
			QuizResources.leftButtonSprite.draw(graphics);
			graphics.setColor(16777215);
			if (entryList.recordCount > QuizResources.emptyRecordCount) {
				graphics.drawString(QuizResources.helpTexts[0], getWidth() - 20, getHeight() - 6, Graphics.HCENTER | Graphics.BASELINE);
			}
			graphics.drawString(QuizResources.helpTexts[1], 23, getHeight() - 6, Graphics.HCENTER | Graphics.BASELINE);
			graphics.setColor(16776960);
			switch (screenState) {
			case 7:
				graphics.drawString(QuizResources.helpTexts[9], 73, 27, Graphics.HCENTER | Graphics.BASELINE);
				break;
			case 8:
				drawWrappedText(graphics, QuizResources.helpTexts[8], 27, 70, 14, false);
				break;
			default:
				break;
			}

			int row = 0;
			// Entries are listed only when there are more records than emptyRecordCount and no
			// delete question is open; otherwise a message panel replaces the list.
			if (entryList.recordCount > QuizResources.emptyRecordCount && !deleteConfirm) {
				// records come in pairs: stats record followed by the name record
				for (int i = entryList.recordCount - 1; i >= 0; i -= 2) {
					if (row == selectedIndex) {
						graphics.setColor(16777215);
						// The name record ends in one of the two buttonLabels. The suffix is cut
						// off for the name column and drawn on its own at x 70.
						if (records[i].endsWith(QuizResources.buttonLabels[1])) {
							graphics.drawString(records[i].substring(0, records[i].length() - QuizResources.buttonLabels[1].length()), 12, y, Graphics.LEFT | Graphics.BASELINE);
							typedName = records[i].substring(0, records[i].length() - QuizResources.buttonLabels[1].length());
						} else {
							graphics.drawString(records[i].substring(0, records[i].length() - QuizResources.buttonLabels[0].length()), 12, y, Graphics.LEFT | Graphics.BASELINE);
							typedName = records[i].substring(0, records[i].length() - QuizResources.buttonLabels[0].length());
						}
						// stats layout: level(1), three round counters(2 each), score(3), four level scores(3 each)
						QuizResources.cursorIndex = i - 1;
						// Example stats record "2050301120120000000000": level 2, round counts 5,
						// 3 and 1, total score 120, level 1 score 120, and 0 for the other levels.
						// A new profile starts as level 1 with every field zero.
						QuizResources.currentRecord = records[QuizResources.cursorIndex];
						QuizResources.userLevel = Integer.parseInt(QuizResources.currentRecord.substring(0, 1));
						QuizResources.round1Correct = Integer.parseInt(QuizResources.currentRecord.substring(1, 3));
						QuizResources.round2Correct = Integer.parseInt(QuizResources.currentRecord.substring(3, 5));
						QuizResources.round3Correct = Integer.parseInt(QuizResources.currentRecord.substring(5, 7));
						QuizResources.score = Integer.parseInt(QuizResources.currentRecord.substring(7, 10));
						QuizResources.level1Score = Integer.parseInt(QuizResources.currentRecord.substring(10, 13));
						QuizResources.level2Score = Integer.parseInt(QuizResources.currentRecord.substring(13, 16));
						QuizResources.level3Score = Integer.parseInt(QuizResources.currentRecord.substring(16, 19));
						QuizResources.level4Score = Integer.parseInt(QuizResources.currentRecord.substring(19, 22));
					} else {
						graphics.setColor(1102034);
						if (records[i].endsWith(QuizResources.buttonLabels[1])) {
							graphics.drawString(records[i].substring(0, records[i].length() - QuizResources.buttonLabels[1].length()), 12, y, Graphics.LEFT | Graphics.BASELINE);
						} else {
							graphics.drawString(records[i].substring(0, records[i].length() - QuizResources.buttonLabels[0].length()), 12, y, Graphics.LEFT | Graphics.BASELINE);
						}
					}

					if (records[i].endsWith(QuizResources.buttonLabels[1])) {
						graphics.drawString(records[i].substring(records[i].length() - QuizResources.buttonLabels[1].length(), records[i].length()), 70, y, Graphics.LEFT | Graphics.BASELINE);
					} else {
						graphics.drawString(records[i].substring(records[i].length() - QuizResources.buttonLabels[0].length(), records[i].length()), 70, y, Graphics.LEFT | Graphics.BASELINE);
					}

					y += 12;
					row++;
				}

				graphics.setColor(16711846);
				savedName = typedName;
				graphics.drawString(typedName, 32, 10, Graphics.LEFT | Graphics.BASELINE);
				// Stored level 1 maps to key 50, so the level 50 text is shown once before 51
				// takes over, as handled on screen 5. Levels 2 to 4 map to keys 52 to 54.
				switch (QuizResources.userLevel) {
				case 1:
					levelIconOffset = 21;
					levelKey = 50;
					levelName = "Begginer";
					break;
				case 2:
					levelIconOffset = 7;
					levelKey = 52;
					levelName = "Amateur";
					break;
				case 3:
					levelIconOffset = 0;
					levelKey = 53;
					levelName = "Profesional";
					break;
				case 4:
					if (QuizResources.level4Score > 0) {
						levelName = "Guru";
						levelKey = 54;
						levelIconOffset = -14;
					} else {
						levelName = "Guru";
						levelKey = 54;
						levelIconOffset = -7;
					}
					break;
				default:
					break;
				}

				graphics.setClip(113, 0, 7, 11);
				QuizResources.levelIconSprite.setPosition(113 + levelIconOffset, 6);
				QuizResources.levelIconSprite.draw(graphics);
				QuizResources.actionEnabled = true;
			} else {
				QuizResources.actionEnabled = false;
				QuizResources.messagePanelSprite.setPosition(60, 60);
				QuizResources.messagePanelSprite.draw(graphics);
				graphics.setColor(16776960);
				if (deleteConfirm) {
					QuizResources.actionEnabled = true;
					drawWrappedText(graphics, new StringBuffer().append("Are you sure you want to delete ").append(typedName).append(" ?").toString(), 60, 25, 16, true);
				} else {
					QuizResources.actionEnabled = false;
					drawWrappedText(graphics, QuizResources.helpTexts[7], 60, 25, 10, true);
				}
			}

			repaintNeeded = false;
		}

		graphics.setClip(2, 0, 32, 32);
		spinnerOffset = -32;
		QuizResources.badgeSprite.setPosition(18 + spinnerOffset, 16);
		QuizResources.badgeSprite.draw(graphics);
		// One row per record pair; example, 6 records give 3 profiles and a maximum index of 2.
		handleMenuKey(entryList.recordCount / 2 - 1);
	}

	/**
	 * Player menu on screen 9. It also resets correctInRound, so returning here between rounds
	 * discards a partly played round's count.
	 */
	private void drawProfileMenu(Graphics graphics) {
		if (repaintNeeded) {
			textFolder = 0;
			int labelY = 80;
			int arrowY = 74;
			QuizResources.correctInRound = 0;
			if (lastScreenState != screenState) {
				loadPanelImages();
				lastScreenState = screenState;
				QuizResources.scoreLabels = readTextResource();
			}

			NumericConstants.lineSpacing = 15;
			drawHeaderBox(graphics);
			QuizResources.largePanelSprite.setPosition(64, 84);
			QuizResources.largePanelSprite.draw(graphics);

			for (byte i = 0; i < lineCount; i++) {
				if (i == selectedIndex) {
					QuizResources.optionArrowSprite.setPosition(32, arrowY);
					QuizResources.optionArrowSprite.draw(graphics);
				}
				arrowY += NumericConstants.lineSpacing;
			}

			QuizResources.okSprite.setPosition(getWidth() / 2, 35);
			QuizResources.okSprite.draw(graphics);
			QuizResources.rightButtonSprite.setPosition(getWidth() - 26, getHeight() - 10);
			QuizResources.rightButtonSprite.draw(graphics);
			QuizResources.leftButtonSprite.setPosition(26, getHeight() - 10);
			QuizResources.leftButtonSprite.draw(graphics);

			for (byte i = 0; i < lineCount; i++) {
				if (i == selectedIndex) {
					graphics.setColor(16777215);
				} else {
					graphics.setColor(1102034);
				}
				graphics.drawString(QuizResources.scoreLabels[i], 40, labelY, Graphics.LEFT | Graphics.BASELINE);
				labelY += NumericConstants.lineSpacing;
			}

			graphics.setColor(16777215);
			graphics.drawString(QuizResources.helpTexts[0], getWidth() - 20, getHeight() - 6, Graphics.HCENTER | Graphics.BASELINE);
			graphics.drawString(QuizResources.helpTexts[1], 23, getHeight() - 6, Graphics.HCENTER | Graphics.BASELINE);

			if (screenState == 9) {
				graphics.setColor(16711846);
				graphics.drawString(typedName, 5, 10, Graphics.LEFT | Graphics.BASELINE);
			}

			if (screenState == 9) {
				graphics.setClip(113, 0, 7, 11);
				QuizResources.levelIconSprite.setPosition(113 + levelIconOffset, 6);
				QuizResources.levelIconSprite.draw(graphics);
			}

			repaintNeeded = false;
		}

		graphics.setClip(2, 44, 32, 32);
		spinnerOffset = -32;
		QuizResources.badgeSprite.setPosition(18 + spinnerOffset, 60);
		QuizResources.badgeSprite.draw(graphics);
		handleMenuKey(lineCount - 1);
	}

	/**
	 * Intro before each question. It restarts the 10-second countdown and sets roundSetupPending
	 * so drawQuestion picks a new question. It sets folder 8 and topic roundType, the question
	 * file that drawQuestion reads.
	 */
	private void drawRoundIntro(Graphics graphics) {
		lastScreenState = screenState;
		if (repaintNeeded) {
			frameCounter = 0;
			countdown = 10;
			roundSetupPending = true;
			QuizResources.smallPanelSprite.setPosition(64, 34);
			QuizResources.smallPanelSprite.draw(graphics);
			QuizResources.largePanelSprite.setPosition(64, 84);
			QuizResources.largePanelSprite.draw(graphics);
			QuizResources.rightButtonSprite.draw(graphics);
			QuizResources.leftButtonSprite.draw(graphics);
			textFolder = 8;
			if (QuizResources.roundType > 3) {
				QuizResources.roundType = 1;
			}

			imageIndex = QuizResources.roundType;
			graphics.setColor(16777215);
			switch (QuizResources.roundType) {
			case 1:
				graphics.drawString(QuizResources.helpTexts[12], 70, 41, Graphics.LEFT | Graphics.BASELINE);
				break;
			case 2:
				showImage = false;
				graphics.drawString(QuizResources.helpTexts[13], 70, 41, Graphics.LEFT | Graphics.BASELINE);
				break;
			case 3:
				graphics.drawString(QuizResources.helpTexts[14], 70, 41, Graphics.LEFT | Graphics.BASELINE);
				break;
			default:
				break;
			}

			// At question 1 the round counters and the score are reloaded from the saved record,
			// so each round starts from the last saved totals.
			if (QuizResources.questionNumber == 1) {
				QuizResources.round1Correct = Integer.parseInt(QuizResources.currentRecord.substring(1, 3));
				QuizResources.round2Correct = Integer.parseInt(QuizResources.currentRecord.substring(3, 5));
				QuizResources.round3Correct = Integer.parseInt(QuizResources.currentRecord.substring(5, 7));
				QuizResources.score = Integer.parseInt(QuizResources.currentRecord.substring(7, 10));
			}

			graphics.setColor(16776960);
			graphics.drawString(QuizResources.helpTexts[15], 10, 20, Graphics.LEFT | Graphics.BASELINE);
			graphics.setColor(16711846);
			graphics.drawString(QuizResources.helpTexts[16], 10, 30, Graphics.LEFT | Graphics.BASELINE);
			graphics.setColor(1102034);
			graphics.drawString(QuizResources.helpTexts[17], 10, 40, Graphics.LEFT | Graphics.BASELINE);
			graphics.setColor(16777215);
			graphics.drawString(String.valueOf(QuizResources.questionNumber), 70, 31, Graphics.LEFT | Graphics.BASELINE);
			graphics.drawString(String.valueOf(QuizResources.userLevel), 70, 21, Graphics.LEFT | Graphics.BASELINE);
			graphics.setColor(16776960);
			drawWrappedText(graphics, QuizResources.helpTexts[10], 88, 5, 25, true);
			graphics.setColor(16777215);
			graphics.drawString(QuizResources.helpTexts[0], getWidth() - 20, getHeight() - 6, Graphics.HCENTER | Graphics.BASELINE);
			graphics.drawString(QuizResources.helpTexts[1], 23, getHeight() - 6, Graphics.HCENTER | Graphics.BASELINE);
			graphics.setColor(16711846);
			graphics.drawString(typedName, 5, 10, Graphics.LEFT | Graphics.BASELINE);
			graphics.setClip(113, 17, 7, 11);
			QuizResources.levelIconSprite.setPosition(113 + levelIconOffset, 20);
			QuizResources.levelIconSprite.draw(graphics);
			graphics.setClip(2, 44, 32, 32);
			spinnerOffset = -32;
			QuizResources.badgeSprite.setPosition(18 + spinnerOffset, 60);
			QuizResources.badgeSprite.draw(graphics);
			repaintNeeded = false;
		}

		handleMenuKey(0);
	}

	/**
	 * Shows one timed question. On the first frame after the intro it picks an unused question for
	 * the user's level and loads it. Every frame it draws the question, its image in round types 2
	 * and 3, and the three answers, then polls keys and counts down.
	 */
	private void drawQuestion(Graphics graphics) {
		String[] answerLines = new String[10];
		int questionY = 22;
		int questionX = 5;
		int answerX = 5;
		int answerY = 85;
		NumericConstants.lineSpacing = 9;
		textFolder = 8;
		int questionSpacing = 9;
		int firstQuestion = 1;
		int lastQuestion = 21;
		boolean hasLongAnswer = false;
		if (roundSetupPending) {
			// Each level has four question ids: 1 to 4, 5 to 8, 9 to 12 and 13 to 16. A level
			// outside 1 to 4 keeps the range 1 to 21.
			switch (QuizResources.userLevel) {
			case 1:
				firstQuestion = 1;
				lastQuestion = 4;
				break;
			case 2:
				firstQuestion = 5;
				lastQuestion = 8;
				break;
			case 3:
				firstQuestion = 9;
				lastQuestion = 12;
				break;
			case 4:
				firstQuestion = 13;
				lastQuestion = 16;
				break;
			default:
				break;
			}

			int questionId = randomUnique(firstQuestion, lastQuestion);
			if (lastScreenState != screenState) {
				lastScreenState = screenState;
				QuizResources.entries = readTextResource();
			}

			// each question takes four lines: the question followed by three answers
			slotNumber = 0;
			for (int i = 0; i < lineCount; i += 4) {
				slotNumber = Integer.parseInt(QuizResources.entries[i].substring(3, 5));
				if (slotNumber == questionId) {
					questionImageCode = Integer.parseInt(QuizResources.entries[i].substring(0, 2));
					answerSlot = Integer.parseInt(QuizResources.entries[i].substring(2, 3));
					for (byte j = 0; j < 4; j++) {
						slotEntries[j] = QuizResources.entries[i + j];
					}
					break;
				}
			}
			// Clearing the flag keeps the same question for the rest of the countdown instead of
			// choosing again on each frame.
			roundSetupPending = false;
		}

		QuizResources.badgeSprite.setPosition(18, 60);
		QuizResources.smallPanelSprite.setPosition(64, 34);
		QuizResources.smallPanelSprite.draw(graphics);
		QuizResources.largePanelSprite.setPosition(64, 84);
		QuizResources.largePanelSprite.draw(graphics);
		// Round type 2 switches between question text and image with left and right (showImage).
		// Round type 3 always shows the image, with the text beside it.
		switch (imageIndex) {
		case 2:
			if (!showImage) {
				QuizResources.rightArrowSprite.setPosition(108, 50);
				QuizResources.rightArrowSprite.draw(graphics);
				break;
			}
			QuizResources.leftArrowSprite.setPosition(97, 40);
			QuizResources.leftArrowSprite.draw(graphics);
			imageCode = questionImageCode;
			loadImageFile();
			updateImagePosition();
			QuizResources.imageBackgroundSprite.setPosition(69, 34);
			QuizResources.imageBackgroundSprite.draw(graphics);
			QuizResources.questionImageSprite.setPosition(NumericConstants.imageX, NumericConstants.imageY);
			QuizResources.questionImageSprite.draw(graphics);
			// With the image showing, the question text is placed at x 182, off the visible area
			// used elsewhere, so only its image and arrow appear.
			questionX = 182;
			questionY = 125;
			answerY = 85;
			questionSpacing = 7;
			break;
		case 3:
			showImage = false;
			imageCode = questionImageCode;
			loadImageFile();
			updateImagePosition();
			QuizResources.imageBackgroundSprite.setPosition(69, 34);
			QuizResources.imageBackgroundSprite.draw(graphics);
			QuizResources.questionImageSprite.setPosition(NumericConstants.imageX, NumericConstants.imageY);
			QuizResources.questionImageSprite.draw(graphics);
			questionX = 34;
			questionY = 77;
			answerX = 12;
			break;
		default:
			break;
		}

		QuizResources.rightButtonSprite.setPosition(getWidth() - 26, getHeight() - 10);
		QuizResources.rightButtonSprite.draw(graphics);
		graphics.setColor(16776960);
		if (imageIndex == 2) {
			if (!showImage) {
				graphics.drawString("Imag.", 96, 54, Graphics.HCENTER | Graphics.BASELINE);
			} else {
				graphics.drawString("Preg.", 112, 44, Graphics.HCENTER | Graphics.BASELINE);
			}
		}

		String[] questionLines = new String[10];
		questionLines[0] = slotEntries[0].substring(6, slotEntries[0].length());
		String[] wrapped = wrapText(questionLines, 26, 1);
		for (byte i = 0; i < wrappedLineCount; i++) {
			graphics.drawString(wrapped[i], questionX, questionY, Graphics.LEFT | Graphics.BASELINE);
			questionY += questionSpacing;
		}

		// If any answer is longer than 23 characters, only the selected answer is drawn, wrapped
		// at 25 characters. The slider then shows which of the three is selected.
		for (byte i = 1; i < 4; i++) {
			if (slotEntries[i].length() > 23) {
				hasLongAnswer = true;
			}
		}

		for (byte i = 1; i < 4; i++) {
			if (i == selectedIndex + 1) {
				graphics.setColor(16777215);
				if (slotEntries[i].length() > 23) {
					answerLines[0] = slotEntries[i];
					answerLines = wrapText(answerLines, 25, 1);
					for (byte j = 0; j < wrappedLineCount; j++) {
						graphics.drawString(answerLines[j].trim(), answerX, answerY, Graphics.LEFT | Graphics.BASELINE);
						answerY += NumericConstants.lineSpacing;
					}
					answerY -= NumericConstants.lineSpacing;
				} else {
					graphics.drawString(slotEntries[i], answerX, answerY, Graphics.LEFT | Graphics.BASELINE);
				}

				QuizResources.scrollBarSprite.setPosition(122, 85);
				QuizResources.scrollBarSprite.draw(graphics);
				switch (i) {
				case 1:
					QuizResources.scrollSliderSprite.setPosition(122, 78);
					break;
				case 2:
					QuizResources.scrollSliderSprite.setPosition(122, 85);
					break;
				case 3:
					QuizResources.scrollSliderSprite.setPosition(122, 94);
					break;
				default:
					break;
				}
				QuizResources.scrollSliderSprite.draw(graphics);
				if (!hasLongAnswer) {
					answerY += NumericConstants.lineSpacing;
				}
			} else if (!hasLongAnswer) {
				graphics.setColor(10092622);
				graphics.drawString(slotEntries[i], answerX, answerY, Graphics.LEFT | Graphics.BASELINE);
				answerY += NumericConstants.lineSpacing;
			}
		}

		graphics.setColor(16777215);
		graphics.drawString(QuizResources.helpTexts[0], getWidth() - 20, getHeight() - 6, Graphics.HCENTER | Graphics.BASELINE);
		// Three answers give a maximum index of 2. A select here reaches handleSelect, which
		// scores the answer.
		handleMenuKey(2);
		frameCounter++;
		// Every 10 frames the countdown drops by one, so 10 reaches 0 after 100 frames.
		if (frameCounter == 10) {
			frameCounter = 0;
			countdown--;
		}

		graphics.setColor(16711846);
		graphics.drawString(QuizResources.helpTexts[18], 85, 8, Graphics.LEFT | Graphics.BASELINE);
		graphics.drawString(String.valueOf(countdown), 108, 8, Graphics.LEFT | Graphics.BASELINE);
		switch (QuizResources.roundType) {
		case 1:
			graphics.drawString(QuizResources.helpTexts[19], 5, 8, Graphics.LEFT | Graphics.BASELINE);
			break;
		case 2:
			graphics.drawString(QuizResources.helpTexts[20], 5, 8, Graphics.LEFT | Graphics.BASELINE);
			break;
		case 3:
			graphics.drawString(QuizResources.helpTexts[21], 5, 8, Graphics.LEFT | Graphics.BASELINE);
			break;
		default:
			break;
		}

		// time is up: counts as a wrong answer
		if (countdown == 0) {
			answerSlot = -12;
			screenState = 12;
			repaintNeeded = true;
		}

		graphics.setClip(2, 44, 32, 32);
		QuizResources.badgeSprite.setPosition(18 + spinnerOffset, 60);
		spinnerFrame++;
		if (spinnerFrame == 4) {
			spinnerFrame = 1;
		}

		switch (spinnerFrame) {
		case 1:
			spinnerOffset = -32;
			break;
		case 2:
			spinnerOffset = 32;
			break;
		case 3:
			spinnerOffset = 0;
			break;
		default:
			break;
		}
		QuizResources.badgeSprite.draw(graphics);
	}

	/**
	 * Builds the score line chart over successive frames, with chartTick counting the frames. Up
	 * to five y labels appear one per frame from the start. Four x labels follow from tick 6, and
	 * the four level-score points with their joining lines from tick 10. After tick 13 full
	 * redraws stop.
	 */
	private void drawScoreChart(Graphics graphics) {
		if (repaintNeeded) {
			QuizResources.gridSprite.setPosition(75, Graphics.HCENTER | Graphics.BASELINE);
			QuizResources.gridSprite.draw(graphics);
			QuizResources.rightButtonSprite.draw(graphics);
			QuizResources.chartTick++;
			QuizResources.markerPointSprite.setPosition(-7, -7);
			QuizResources.badgeSprite.setPosition(18, 16);
			graphics.setColor(16776960);
			// Once a later phase has begun, its flag keeps the earlier parts drawn, because every
			// full redraw starts from a refilled background.
			if (QuizResources.chartTick < 7 || phaseOneFinished) {
				QuizResources.yLabelStep++;
				if (QuizResources.yLabelStep == 6) {
					QuizResources.yLabelStep--;
				}
				for (byte i = 0; i < QuizResources.yLabelStep; i++) {
					switch (i) {
					case 0:
						labelY = 88;
						break;
					case 1:
						labelY = 78;
						break;
					case 2:
						labelY = 68;
						break;
					case 3:
						labelY = 58;
						break;
					case 4:
						labelY = 48;
						break;
					default:
						break;
					}
					graphics.drawString(QuizResources.chartYLabels[i], 25, labelY, Graphics.HCENTER | Graphics.BASELINE);
				}
			}

			if (QuizResources.chartTick >= 6 && QuizResources.chartTick <= 10 || phaseTwoStarted) {
				phaseOneFinished = true;
				QuizResources.xLabelStep++;
				if (QuizResources.xLabelStep == 11) {
					QuizResources.xLabelStep--;
				}
				for (byte i = 6; i < QuizResources.xLabelStep; i++) {
					switch (i) {
					case 6:
						labelX = 50;
						break;
					case 7:
						labelX = 65;
						break;
					case 8:
						labelX = 80;
						break;
					case 9:
						labelX = 95;
						break;
					default:
						break;
					}
					graphics.drawString(QuizResources.chartXLabels[i - 6], labelX, 98, Graphics.LEFT | Graphics.BASELINE);
				}
			}

			if (QuizResources.chartTick >= 10 || phaseThreeStarted) {
				phaseTwoStarted = true;
				QuizResources.pointStep++;
				if (QuizResources.pointStep == 15) {
					QuizResources.pointStep--;
				}
				for (byte i = 10; i < QuizResources.pointStep; i++) {
					int previousX;
					int previousY;
					switch (i) {
					case 10:
						NumericConstants.pointY = 95;
						NumericConstants.pointX = 50;
						if (QuizResources.level1Score > 0) {
							// A positive score maps to y = 50 + (27 - score * 27 / 200); example,
							// 100 gives 27 - 13 = 14, so y is 64, and 200 gives 50. A level with
							// no score sits 5 pixels above the previous point, or at 90 for the
							// first.
							NumericConstants.pointY = 50 + (27 - QuizResources.level1Score * 27 / 200);
							break;
						}
						NumericConstants.pointY -= 5;
						break;
					case 11:
						previousX = NumericConstants.pointX;
						previousY = NumericConstants.pointY;
						NumericConstants.pointY = 95;
						NumericConstants.pointX = 65;
						NumericConstants.pointY = QuizResources.level2Score > 0 ? 50 + (27 - QuizResources.level2Score * 27 / 200) : NumericConstants.pointY - 5;
						graphics.drawLine(previousX + 4, previousY, NumericConstants.pointX + 4, NumericConstants.pointY);
						break;
					case 12:
						previousX = NumericConstants.pointX;
						previousY = NumericConstants.pointY;
						NumericConstants.pointY = 95;
						NumericConstants.pointX = 80;
						NumericConstants.pointY = QuizResources.level3Score > 0 ? 50 + (27 - QuizResources.level3Score * 27 / 200) : NumericConstants.pointY - 5;
						graphics.drawLine(previousX + 4, previousY, NumericConstants.pointX + 4, NumericConstants.pointY);
						break;
					case 13:
						previousX = NumericConstants.pointX;
						previousY = NumericConstants.pointY;
						NumericConstants.pointY = 95;
						NumericConstants.pointX = 95;
						NumericConstants.pointY = QuizResources.level4Score > 0 ? 50 + (27 - QuizResources.level4Score * 27 / 200) : NumericConstants.pointY - 5;
						graphics.drawLine(previousX + 4, previousY, NumericConstants.pointX + 4, NumericConstants.pointY);
						break;
					default:
						break;
					}
					QuizResources.markerPointSprite.setPosition(NumericConstants.pointX, NumericConstants.pointY);
					QuizResources.markerPointSprite.draw(graphics);
				}
			}

			// Decrementing chartTick and clearing repaintNeeded freeze the finished chart until a
			// key handler asks for a redraw.
			if (QuizResources.chartTick > 13) {
				phaseThreeStarted = true;
				QuizResources.chartTick--;
				repaintNeeded = false;
			}

			QuizResources.framePanelSprite.setPosition(63, 60);
			QuizResources.framePanelSprite.draw(graphics);
			graphics.drawString(QuizResources.helpTexts[22], 20, 98, Graphics.LEFT | Graphics.BASELINE);
			graphics.setColor(16777215);
			graphics.drawString(QuizResources.helpTexts[0], getWidth() - 20, getHeight() - 6, Graphics.HCENTER | Graphics.BASELINE);
			graphics.setColor(16776960);
			graphics.drawString(QuizResources.helpTexts[24], 80, 35, Graphics.HCENTER | Graphics.BASELINE);
			graphics.setColor(16711846);
			graphics.drawString(typedName, 32, 10, Graphics.LEFT | Graphics.BASELINE);
			graphics.setClip(113, 0, 7, 11);
			QuizResources.levelIconSprite.draw(graphics);
		}

		graphics.setClip(2, 0, 32, 32);
		spinnerOffset = 32;
		QuizResources.badgeSprite.setPosition(18 + spinnerOffset, 16);
		QuizResources.badgeSprite.draw(graphics);
		handleMenuKey(0);
	}

	/**
	 * Builds the answer bar chart the same way: y labels, then three x labels, then one bar per
	 * round type at ticks 10, 13 and 16, stopping after tick 22. Each bar is stacked from
	 * one-pixel sprites upward from y 86, using the height worked out on the frame before.
	 */
	private void drawAnswerBars(Graphics graphics) {
		if (repaintNeeded) {
			QuizResources.gridSprite.setPosition(75, Graphics.HCENTER | Graphics.BASELINE);
			QuizResources.gridSprite.draw(graphics);
			QuizResources.badgeSprite.setPosition(18, 16);
			QuizResources.rightButtonSprite.draw(graphics);
			QuizResources.chartTick++;
			QuizResources.bar1Sprite.setPosition(-1, -1);
			QuizResources.bar2Sprite.setPosition(-1, -1);
			QuizResources.bar3Sprite.setPosition(-1, -1);
			graphics.setColor(16776960);
			if (QuizResources.chartTick < 7 || phaseOneFinished) {
				QuizResources.yLabelStep++;
				if (QuizResources.yLabelStep == 6) {
					QuizResources.yLabelStep--;
				}
				for (byte i = 0; i < QuizResources.yLabelStep; i++) {
					switch (i) {
					case 0:
						labelY = 88;
						break;
					case 1:
						labelY = 78;
						break;
					case 2:
						labelY = 68;
						break;
					case 3:
						labelY = 58;
						break;
					case 4:
						labelY = 48;
						break;
					default:
						break;
					}
					graphics.drawString(QuizResources.barYLabels[i], 25, labelY, Graphics.HCENTER | Graphics.BASELINE);
				}
			}

			if (QuizResources.chartTick >= 6 && QuizResources.chartTick <= 10 || phaseTwoStarted) {
				phaseOneFinished = true;
				QuizResources.xLabelStep++;
				if (QuizResources.xLabelStep == 10) {
					QuizResources.xLabelStep--;
				}
				for (byte i = 6; i < QuizResources.xLabelStep; i++) {
					switch (i) {
					case 6:
						labelX = 50;
						break;
					case 7:
						labelX = 80;
						break;
					case 8:
						labelX = 110;
						break;
					default:
						break;
					}
					graphics.drawString(QuizResources.barXLabels[i - 6], labelX, 98, Graphics.HCENTER | Graphics.BASELINE);
				}
			}

			if (QuizResources.chartTick >= 10) {
				phaseTwoStarted = true;
				NumericConstants.barY = 86;
				for (byte i = 0; i < QuizResources.bar1Height; i++) {
					NumericConstants.barY--;
					QuizResources.bar1Sprite.setPosition(NumericConstants.bar1X, NumericConstants.barY);
					QuizResources.bar1Sprite.draw(graphics);
				}
				// Height is correct answers * 47 / 16, divided by a divisor that drops to 1 over
				// the frames so the bar grows. Example: 8 correct with divisor 1 gives 376 / 16 =
				// 23 rows.
				QuizResources.bar1Height = QuizResources.round1Correct * 47 / 16 / QuizResources.bar1Divisor;
				QuizResources.bar1Divisor--;
				if (QuizResources.bar1Divisor == 0) {
					QuizResources.bar1Divisor++;
				}
			}

			if (QuizResources.chartTick >= 13 || phaseThreeStarted) {
				NumericConstants.barY = 86;
				for (byte i = 0; i < QuizResources.bar2Height; i++) {
					NumericConstants.barY--;
					QuizResources.bar2Sprite.setPosition(NumericConstants.bar2X, NumericConstants.barY);
					QuizResources.bar2Sprite.draw(graphics);
				}
				QuizResources.bar2Height = QuizResources.round2Correct * 47 / 16 / QuizResources.bar2Divisor;
				QuizResources.bar2Divisor--;
				if (QuizResources.bar2Divisor == 0) {
					QuizResources.bar2Divisor++;
				}
			}

			if (QuizResources.chartTick >= 16) {
				NumericConstants.barY = 86;
				for (byte i = 0; i < QuizResources.bar3Height; i++) {
					NumericConstants.barY--;
					QuizResources.bar3Sprite.setPosition(NumericConstants.bar3X, NumericConstants.barY);
					QuizResources.bar3Sprite.draw(graphics);
				}
				QuizResources.bar3Height = QuizResources.round3Correct * 47 / 16 / QuizResources.bar3Divisor;
				QuizResources.bar3Divisor--;
				if (QuizResources.bar3Divisor == 0) {
					QuizResources.bar3Divisor++;
				}
			}

			if (QuizResources.chartTick > 22) {
				phaseThreeStarted = true;
				QuizResources.chartTick--;
				repaintNeeded = false;
			}

			QuizResources.framePanelSprite.setPosition(63, 60);
			QuizResources.framePanelSprite.draw(graphics);
			graphics.drawString(QuizResources.helpTexts[25], 10, 98, Graphics.LEFT | Graphics.BASELINE);
			graphics.drawString("%", 10, 50, Graphics.LEFT | Graphics.BASELINE);
			graphics.drawString(QuizResources.helpTexts[27], 65, 35, Graphics.HCENTER | Graphics.BASELINE);
			graphics.setColor(16777215);
			graphics.drawString(QuizResources.helpTexts[0], getWidth() - 20, getHeight() - 6, Graphics.HCENTER | Graphics.BASELINE);
			graphics.setColor(16711846);
			graphics.drawString(typedName, 32, 10, Graphics.LEFT | Graphics.BASELINE);
			graphics.setClip(113, 0, 7, 11);
			QuizResources.levelIconSprite.draw(graphics);
		}

		graphics.setClip(2, 0, 32, 32);
		spinnerOffset = 32;
		QuizResources.badgeSprite.setPosition(18 + spinnerOffset, 16);
		QuizResources.badgeSprite.draw(graphics);
		handleMenuKey(0);
	}

	/**
	 * Ranking: collects each profile's name and total score, sorts them by score and lists them,
	 * highest first. The arrays hold 10 entries.
	 */
	private void drawRanking(Graphics graphics) {
		if (repaintNeeded) {
			int y = 50;
			QuizResources.framePanelSprite.setPosition(63, 60);
			QuizResources.framePanelSprite.draw(graphics);
			QuizResources.badgeSprite.setPosition(18, 16);
			QuizResources.rightButtonSprite.draw(graphics);
			String[] records = entryList.readAll();
			int[] scores = new int[10];
			String[] names = new String[10];
			int count = 0;
			graphics.setColor(1102034);
			// Each name record's stats record sits one index below it; the score is read from
			// characters 7 to 9.
			for (int i = entryList.recordCount - 1; i >= 0; i -= 2) {
				if (records[i].endsWith(QuizResources.buttonLabels[1])) {
					names[count] = records[i].substring(0, records[i].length() - QuizResources.buttonLabels[1].length());
				} else {
					names[count] = records[i].substring(0, records[i].length() - QuizResources.buttonLabels[0].length());
				}
				scores[count] = Integer.parseInt(records[i - 1].substring(7, 10));
				count++;
			}

			// highest score first
			for (int i = 0; i < count - 1; i++) {
				// Swaps scores and names together so each name stays with its score; example, 30,
				// 80 and 50 end as 80, 50 and 30.
				for (int j = i + 1; j < count; j++) {
					if (scores[i] < scores[j]) {
						int swapScore = scores[i];
						scores[i] = scores[j];
						String swapName = names[i];
						names[i] = names[j];
						names[j] = swapName;
						scores[j] = swapScore;
					}
				}
			}

			for (int i = 0; i < count; i++) {
				graphics.drawString(names[i], 12, y, Graphics.LEFT | Graphics.BASELINE);
				graphics.drawString(String.valueOf(scores[i]), 70, y, Graphics.LEFT | Graphics.BASELINE);
				y += 12;
			}

			graphics.setColor(16777215);
			graphics.drawString(QuizResources.helpTexts[0], getWidth() - 20, getHeight() - 6, Graphics.HCENTER | Graphics.BASELINE);
			graphics.setColor(16776960);
			graphics.drawString(QuizResources.helpTexts[28], 70, 35, Graphics.HCENTER | Graphics.BASELINE);
			graphics.setColor(16711846);
			graphics.drawString(typedName, 32, 10, Graphics.LEFT | Graphics.BASELINE);
			repaintNeeded = false;
			graphics.setClip(113, 0, 7, 11);
			QuizResources.levelIconSprite.draw(graphics);
		}

		graphics.setClip(2, 0, 32, 32);
		spinnerOffset = 32;
		QuizResources.badgeSprite.setPosition(18 + spinnerOffset, 16);
		QuizResources.badgeSprite.draw(graphics);
		handleMenuKey(0);
	}

	/**
	 * Result after each answer (screen 13). After the tenth question it ends the round: question
	 * counters and used-question lists are cleared, and a passed round saves the level score. Each
	 * frame shows this answer's points, the bonus and the running total.
	 */
	private void drawRoundResult(Graphics graphics) {
		if (repaintNeeded) {
			String[] paragraphs = new String[5];
			int newLevelReached = 0;
			int y = 85;
			QuizResources.smallPanelSprite.setPosition(64, 34);
			QuizResources.smallPanelSprite.draw(graphics);
			QuizResources.largePanelSprite.setPosition(64, 84);
			QuizResources.largePanelSprite.draw(graphics);
			QuizResources.rightButtonSprite.setPosition(getWidth() - 26, getHeight() - 10);
			QuizResources.rightButtonSprite.draw(graphics);
			paragraphs[0] = QuizResources.helpTexts[32];
			if (QuizResources.questionNumber > 10) {
				roundFinished = true;
				passedRound = false;
				QuizResources.questionNumber = 1;
				QuizResources.usedCount1 = 0;
				QuizResources.usedCount2 = 0;
				QuizResources.usedCount3 = 0;
				for (byte i = 0; i < 6; i++) {
					QuizResources.usedQuestions2[i] = -1;
					QuizResources.usedQuestions1[i] = -1;
					QuizResources.usedQuestions3[i] = -1;
				}

				// Passing needs more than 8 correct answers, so 9 or 10 out of 10. A level's score
				// is stored only the first time it is passed, as the total minus the scores of
				// earlier levels; example, level 1 at 120 and a total of 250 at level 2 give level
				// 2 a score of 130.
				if (QuizResources.correctInRound > 8) {
					passedRound = true;
					switch (QuizResources.userLevel) {
					case 1:
						if (QuizResources.level1Score > 0) {
							newLevelReached = 0;
						} else {
							levelIconOffset = 7;
							newLevelReached = 1;
							QuizResources.level1Score = QuizResources.score;
						}
						levelCode = 56;
						break;
					case 2:
						if (QuizResources.level2Score > 0) {
							newLevelReached = 0;
						} else {
							levelIconOffset = 0;
							newLevelReached = 1;
							QuizResources.level2Score = QuizResources.score - QuizResources.level1Score;
						}
						levelCode = 57;
						break;
					case 3:
						if (QuizResources.level3Score > 0) {
							newLevelReached = 0;
						} else {
							levelIconOffset = -7;
							newLevelReached = 1;
							QuizResources.level3Score = QuizResources.score - QuizResources.level2Score - QuizResources.level1Score;
						}
						levelCode = 58;
						break;
					case 4:
						if (QuizResources.level4Score > 0) {
							levelIconOffset = -14;
							newLevelReached = 0;
						} else {
							levelIconOffset = -14;
							newLevelReached = 1;
							QuizResources.level4Score = QuizResources.score - QuizResources.level3Score - QuizResources.level2Score - QuizResources.level1Score;
						}
						levelCode = 59;
						break;
					default:
						break;
					}

					// The new stats record is built in the same 22-character layout that
					// drawProfileList parses: counts padded to two digits and scores to three (45
					// becomes "045"). The level goes up by one and stops at 4. rewriteEntries
					// replaces the record at cursorIndex with it.
					if (newLevelReached != 0) {
						recordSaved = true;
						String correct1 = String.valueOf(QuizResources.round1Correct);
						String correct2 = String.valueOf(QuizResources.round2Correct);
						String correct3 = String.valueOf(QuizResources.round3Correct);
						String scoreText = String.valueOf(QuizResources.score);
						if (QuizResources.score <= 99) {
							scoreText = new StringBuffer().append("0").append(scoreText).toString();
						}
						if (QuizResources.score <= 9) {
							scoreText = new StringBuffer().append("00").append(scoreText).toString();
						}
						if (QuizResources.round1Correct <= 9) {
							correct1 = new StringBuffer().append("0").append(correct1).toString();
						}
						if (QuizResources.round2Correct <= 9) {
							correct2 = new StringBuffer().append("0").append(correct2).toString();
						}
						if (QuizResources.round3Correct <= 9) {
							correct3 = new StringBuffer().append("0").append(correct3).toString();
						}

						QuizResources.userLevel++;
						if (QuizResources.userLevel == 5) {
							QuizResources.userLevel--;
						}

						String levelText = String.valueOf(QuizResources.userLevel);
						String score1 = String.valueOf(QuizResources.level1Score);
						String score2 = String.valueOf(QuizResources.level2Score);
						String score3 = String.valueOf(QuizResources.level3Score);
						String score4 = String.valueOf(QuizResources.level4Score);
						if (QuizResources.level1Score <= 9) {
							score1 = new StringBuffer().append("00").append(score1).toString();
						} else if (QuizResources.level1Score <= 99) {
							score1 = new StringBuffer().append("0").append(score1).toString();
						}
						if (QuizResources.level2Score <= 9) {
							score2 = new StringBuffer().append("00").append(score2).toString();
						} else if (QuizResources.level2Score <= 99) {
							score2 = new StringBuffer().append("0").append(score2).toString();
						}
						if (QuizResources.level3Score <= 9) {
							score3 = new StringBuffer().append("00").append(score3).toString();
						} else if (QuizResources.level3Score <= 99) {
							score3 = new StringBuffer().append("0").append(score3).toString();
						}
						if (QuizResources.level4Score <= 9) {
							score4 = new StringBuffer().append("00").append(score4).toString();
						} else if (QuizResources.level4Score <= 99) {
							score4 = new StringBuffer().append("0").append(score4).toString();
						}

						QuizResources.currentRecord = new StringBuffer().append(levelText).append(correct1).append(correct2).append(correct3).append(scoreText).append(score1)
								.append(score2).append(score3).append(score4).toString();
						rewriteEntries();
					}
				}
				QuizResources.correctInRound = 0;
			}

			graphics.setColor(16711846);
			graphics.drawString(QuizResources.helpTexts[30], 10, 33, Graphics.LEFT | Graphics.BASELINE);
			graphics.setColor(16777215);
			// A right answer shows 5 plus the countdown bonus, a wrong one -5, and a timeout 0,
			// matching the score changes in handleSelect.
			if (lastAnswerCorrect) {
				graphics.drawString("5", 110, 23, Graphics.LEFT | Graphics.BASELINE);
				graphics.drawString(String.valueOf(countdown), 110, 33, Graphics.LEFT | Graphics.BASELINE);
			} else {
				graphics.drawString(answerSlot == -12 ? "0" : "-5", 110, 23, Graphics.LEFT | Graphics.BASELINE);
				graphics.drawString("0", 110, 33, Graphics.LEFT | Graphics.BASELINE);
			}
			graphics.setColor(16777215);
			graphics.drawLine(100, 39, 120, 39);
			graphics.drawString(String.valueOf(QuizResources.score), 108, 48, Graphics.HCENTER | Graphics.BASELINE);
			graphics.drawString(QuizResources.helpTexts[0], getWidth() - 20, getHeight() - 6, Graphics.HCENTER | Graphics.BASELINE);
			graphics.setColor(1102034);
			graphics.drawString(QuizResources.helpTexts[31], 10, 43, Graphics.LEFT | Graphics.BASELINE);
			graphics.setColor(16776960);
			graphics.drawString(QuizResources.helpTexts[29], 10, 23, Graphics.LEFT | Graphics.BASELINE);
			String[] lines = wrapText(paragraphs, 25, 1);
			for (byte i = 0; i < wrappedLineCount; i++) {
				graphics.drawString(lines[i].trim(), 5, y, Graphics.LEFT | Graphics.BASELINE);
				y += 10;
			}

			graphics.setClip(2, 44, 32, 32);
			spinnerOffset = -32;
			QuizResources.badgeSprite.setPosition(18 + spinnerOffset, 60);
			QuizResources.badgeSprite.draw(graphics);
			repaintNeeded = false;
		}

		handleMenuKey(0);
	}

	/**
	 * Answer feedback (screen 12): the OK or fail image and a matching message. A timeout, marked
	 * by answerSlot -12, always counts as wrong here.
	 */
	private void drawAnswerResult(Graphics graphics) {
		if (repaintNeeded) {
			drawHeaderBox(graphics);
			QuizResources.badgeSprite.setPosition(18, 60);
			QuizResources.largePanelSprite.setPosition(64, 84);
			QuizResources.largePanelSprite.draw(graphics);
			if (answerSlot == -12) {
				lastAnswerCorrect = false;
			}

			if (lastAnswerCorrect) {
				QuizResources.okSprite.draw(graphics);
			} else {
				QuizResources.failSprite.setPosition(getWidth() / 2, 35);
				QuizResources.failSprite.draw(graphics);
			}

			QuizResources.rightButtonSprite.setPosition(getWidth() - 26, getHeight() - 10);
			QuizResources.rightButtonSprite.draw(graphics);
			graphics.setColor(16777215);
			graphics.drawString(QuizResources.helpTexts[0], getWidth() - 20, getHeight() - 6, Graphics.HCENTER | Graphics.BASELINE);
			graphics.setColor(16776960);
			if (lastAnswerCorrect) {
				drawWrappedText(graphics, QuizResources.helpTexts[35], 86, 5, 23, true);
			} else {
				drawWrappedText(graphics, QuizResources.helpTexts[36], 86, 5, 23, true);
			}
			repaintNeeded = false;
		}

		graphics.setClip(2, 44, 32, 32);
		spinnerOffset = -32;
		QuizResources.badgeSprite.setPosition(18 + spinnerOffset, 60);
		QuizResources.badgeSprite.draw(graphics);
		handleMenuKey(0);
	}

	// Picks a question number in [min, max] that was not used yet in the current round type.
	private static int randomUnique(int min, int max) {
		Random random = new Random();
		int value;
		while ((value = random.nextInt() % (max + 1)) < min) {
		}

		// A value already used in this round type causes a new draw. Setting i to -1 restarts the
		// scan from the first stored value. Question types cycle 1, 2, 3 over ten questions, so
		// each type comes up at most four times per round, as many as the ids in one level.
		switch (QuizResources.roundType) {
		case 1:
			for (byte i = 0; i < 6; i++) {
				if (value == QuizResources.usedQuestions1[i]) {
					while ((value = random.nextInt() % (max + 1)) < min) {
					}
					i = -1;
				}
			}
			QuizResources.usedQuestions1[QuizResources.usedCount1] = value;
			QuizResources.usedCount1++;
			break;
		case 2:
			for (byte i = 0; i < 6; i++) {
				if (value == QuizResources.usedQuestions2[i]) {
					while ((value = random.nextInt() % (max + 1)) < min) {
					}
					i = -1;
				}
			}
			QuizResources.usedQuestions2[QuizResources.usedCount2] = value;
			QuizResources.usedCount2++;
			break;
		case 3:
			for (byte i = 0; i < 6; i++) {
				if (value == QuizResources.usedQuestions3[i]) {
					while ((value = random.nextInt() % (max + 1)) < min) {
					}
					i = -1;
				}
			}
			QuizResources.usedQuestions3[QuizResources.usedCount3] = value;
			QuizResources.usedCount3++;
			break;
		default:
			break;
		}
		return value;
	}

	/**
	 * Handles the two-option choice after a name is confirmed. Select appends the chosen label to
	 * the name and stores a name record, then a new stats record for level 1 with every count
	 * zero, if there are no more than 10 records. Both select and back return to screen 4, and UP
	 * and DOWN wrap between the two options.
	 */
	private void handleProfileConfirmKey(int maxIndex) {
		int keyAction = 0;
		try {
			keyAction = getGameAction(pendingKeyCode);
		} catch (Exception e) {
		}

		if (isSelectKey(pendingKeyCode, keyAction)) {
			entryList.readAll();
			if (entryList.recordCount <= 10) {
				if (selectedIndex == 0) {
					QuizResources.inputText = new StringBuffer().append(QuizResources.inputText).append(QuizResources.buttonLabels[0]).toString();
				} else {
					QuizResources.inputText = new StringBuffer().append(QuizResources.inputText).append(QuizResources.buttonLabels[1]).toString();
				}
				entryList.addRecord(QuizResources.inputText);
				entryList.addRecord("1000000000000000000000");
			}
			screenState = 4;
			pendingKeyCode = -586;
		} else if (isBackKey(pendingKeyCode, keyAction)) {
			screenState = 4;
			pendingKeyCode = -586;
		} else {
			switch (keyAction) {
			case UP:
				selectedIndex--;
				if (selectedIndex == -1) {
					selectedIndex = maxIndex;
				}
				break;
			case DOWN:
				selectedIndex++;
				if (selectedIndex == maxIndex + 1) {
					selectedIndex = 0;
				}
				break;
			default:
				break;
			}
		}

		pendingKeyCode = -586;
		try {
			Thread.sleep(20L);
		} catch (InterruptedException e) {
		}
	}

	// Multi-tap text entry for the profile name.
	private void handleTextInput(int keyCode, boolean allowZeroOne) {
		int digit = -1;
		int keyAction = 0;
		try {
			keyAction = getGameAction(pendingKeyCode);
		} catch (Exception e) {
		}

		// On select the name is checked against the stored names. typingName stays false only
		// for a non-empty name with no match; drawNewProfile then shows the two-option
		// confirmation instead of the input field.
		if (isSelectKey(pendingKeyCode, keyAction)) {
			if (QuizResources.actionEnabled) {
				String[] records = entryList.readAll();
				typingName = false;
				if (QuizResources.inputText.equals("")) {
					typingName = true;
				} else if (entryList.recordCount > QuizResources.emptyRecordCount) {
					for (int i = entryList.recordCount - 1; i >= 0; i -= 2) {
						if (records[i].endsWith(QuizResources.buttonLabels[1])) {
							if (records[i].substring(0, records[i].length() - QuizResources.buttonLabels[1].length()).equals(QuizResources.inputText)) {
								typingName = true;
								profileExists = true;
							}
						} else if (records[i].substring(0, records[i].length() - QuizResources.buttonLabels[0].length()).equals(QuizResources.inputText)) {
							typingName = true;
							profileExists = true;
						}
					}
				}
				selectedIndex = 0;
			} else {
				screenState = 4;
			}
			pendingKeyCode = -586;
		} else if (isBackKey(pendingKeyCode, keyAction)) {
			selectedIndex = 0;
			screenState = 4;
			pendingKeyCode = -586;
		}

		// Uses the keyCode argument, not the game action. Any other key returns here, before
		// inputText is refreshed.
		switch (keyCode) {
		case KEY_NUM0:
			if (allowZeroOne) {
				digit = 0;
				break;
			}
			// without digit entry the 0 key deletes the last character
			if (QuizResources.lastCharIndex != -1) {
				QuizResources.lastCharIndex--;
				QuizResources.inputBuffer.setLength(QuizResources.lastCharIndex + 1);
				QuizResources.letterIndex = 0;
				QuizResources.lastDigit = 0;
			}
			break;
		case KEY_NUM1:
			if (allowZeroOne) {
				digit = 1;
			}
			break;
		case KEY_NUM2:
			digit = 2;
			break;
		case KEY_NUM3:
			digit = 3;
			break;
		case KEY_NUM4:
			digit = 4;
			break;
		case KEY_NUM5:
			digit = 5;
			break;
		case KEY_NUM6:
			digit = 6;
			break;
		case KEY_NUM7:
			digit = 7;
			break;
		case KEY_NUM8:
			digit = 8;
			break;
		case KEY_NUM9:
			digit = 9;
			break;
		default:
			return;
		}

		if (digit != -1) {
			if (digit == QuizResources.lastDigit && System.currentTimeMillis() - QuizResources.lastKeyTime <= 1500L) {
				QuizResources.letterIndex++;
				int length = QuizResources.multitapKeys[QuizResources.lastDigit].length;
				if (!allowZeroOne) {
					length--;
				}
				if (QuizResources.letterIndex == length) {
					QuizResources.letterIndex = 0;
				}
			} else {
				QuizResources.lastCharIndex++;
				if (QuizResources.lastCharIndex == QuizResources.maxNameLength) {
					QuizResources.lastCharIndex--;
				} else if (QuizResources.inputBuffer.length() < QuizResources.lastCharIndex + 1) {
					QuizResources.inputBuffer.setLength(QuizResources.lastCharIndex + 1);
				}
				QuizResources.lastDigit = (byte) digit;
				QuizResources.letterIndex = 0;
			}

			QuizResources.inputBuffer.setCharAt(QuizResources.lastCharIndex, QuizResources.multitapKeys[QuizResources.lastDigit][QuizResources.letterIndex]);
			QuizResources.lastKeyTime = System.currentTimeMillis();
		}

		// The shown text is refreshed from the buffer. The key is cleared, and the short sleep
		// keeps one press from being read again on the next frame.
		QuizResources.inputText = QuizResources.inputBuffer.toString();
		pendingKeyCode = -5281;
		try {
			Thread.sleep(80L);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Rewrites the whole store: it reads every record, deletes all, and adds them back from the
	 * highest index down. The record at cursorIndex is replaced by currentRecord, and a negative
	 * cursorIndex replaces nothing.
	 */
	private void rewriteEntries() {
		String[] records = entryList.readAll();
		int count = entryList.recordCount;
		entryList.deleteAll();

		for (int i = count - 1; i >= 0; i--) {
			if (i == QuizResources.cursorIndex) {
				entryList.addRecord(QuizResources.currentRecord);
			} else {
				entryList.addRecord(records[i]);
			}
		}
	}

	// Splits the first paragraphCount paragraphs into lines of width characters, breaking at spaces.
	private static String[] wrapText(String[] paragraphs, int width, int paragraphCount) {
		String[] lines = new String[100];
		int lineIndex = 0;

		for (byte p = 0; p < paragraphCount; p++) {
			int padding = 0;
			int start = 0;
			int end = width;
			int fullLines = paragraphs[p].length() / width;

			for (byte i = 0; i < fullLines; i++) {
				lines[lineIndex] = paragraphs[p].substring(start, end);
				// When the cut falls inside a word, the line is cut back to its last space and
				// padded with spaces to full width. start then moves on only by the kept length.
				// A line with no space after its first character is kept whole.
				// padding raises fullLines so the pushed-over text still gets a line. Example,
				// width 10, "hello world again" (17 chars): fullLines starts at 1. Line 1 is
				// "hello" plus 5 spaces, and padding 5 makes fullLines 2. Line 2 is "world" plus 4
				// spaces, after its leading space is stripped. The rest from index 11 gives
				// "again", so wrappedLineCount is 3.
				if (lines[lineIndex].charAt(width - 1) != ' ' && lines[lineIndex].indexOf(' ', 1) > 0) {
					for (int cut = width - 1; cut > 0; cut--) {
						if (lines[lineIndex].charAt(cut) == ' ') {
							lines[lineIndex] = lines[lineIndex].substring(0, cut);
							for (byte k = 0; k < width - cut; k++) {
								lines[lineIndex] = new StringBuffer().append(lines[lineIndex]).append(" ").toString();
							}
							start = cut + start;
							end = start + width;
							padding += width - cut;
							fullLines = (paragraphs[p].length() + padding) / width;
							break;
						}
					}
				} else {
					start = end;
					end += width;
				}

				int lead;
				for (lead = 0; lines[lineIndex].charAt(lead) == ' '; lead++) {
				}
				// Leading spaces are removed, and the line is cut at width, so it can be shorter
				// than width.
				lines[lineIndex] = lines[lineIndex].substring(lead, width);
				lineIndex++;
			}

			lines[lineIndex] = paragraphs[p].substring(end - width, paragraphs[p].length());
			lineIndex++;
		}

		wrappedLineCount = lineIndex;
		return lines;
	}

	/**
	 * Wraps all lines of the loaded page at 18 characters, leaves out the last wrapped line and
	 * shows three lines from scrollOffset. handleNavigation moves the window; it leaves the key in
	 * place for handleMenuKey, which drawPage calls next and which clears it.
	 */
	private void drawTextPanel(Graphics graphics) {
		String[] lines = wrapText(QuizResources.entries, 18, lineCount);
		wrappedLineCount--;
		drawPanelBackground(graphics);
		int y = 87;
		graphics.setColor(8061050);
		graphics.setFont(textFont);

		for (int i = scrollOffset; i < 3 + scrollOffset; i++) {
			graphics.drawString(lines[i], 10, y, Graphics.LEFT | Graphics.BASELINE);
			y += 8;
		}

		handleNavigation(3);
		sliderY = computeScrollY(wrappedLineCount, scrollOffset);
	}

	/**
	 * Lists under 12 lines count one extra line. Example: 10 lines and offset 2 give (2 + 3) * 100
	 * / 11 = 45 percent, and 75 + 45 * 17 / 100 = 82.
	 */
	private static int computeScrollY(int lineTotal, int offset) {
		if (lineTotal < 12) {
			lineTotal++;
		}

		if (offset == 0) {
			return 75;
		}
		int percent = (offset + 3) * 100 / lineTotal;
		return 75 + percent * 17 / 100;
	}

	private static void drawPanelBackground(Graphics graphics) {
		graphics.setColor(11184810);
		graphics.fillRect(7, 80, 106, 26);
	}

	/**
	 * Only stores the code; the draw method of the next frame handles it, so a second press before
	 * that frame replaces the first.
	 */
	public final void keyPressed(int keyCode) {
		pendingKeyCode = keyCode;
	}

	// Right soft key codes of the supported handsets.
	private static boolean isSelectKey(int keyCode, int gameAction) {
		if (gameAction == 0 && keyCode == -22 || (gameAction == Integer.MIN_VALUE || gameAction == 0) && keyCode == -7 || (gameAction == FIRE || gameAction == 0) && keyCode == -4
				|| gameAction == 0 && keyCode == 57346 || gameAction == FIRE && keyCode == -7 || gameAction == 0 && keyCode == 22 || gameAction == 0 && keyCode == -203) {
			return true;
		}
		return false;
	}

	// Left soft key codes of the supported handsets.
	private static boolean isBackKey(int keyCode, int gameAction) {
		if (gameAction == 0 && keyCode == -21 || (gameAction == Integer.MIN_VALUE || gameAction == 0) && keyCode == -6 || (gameAction == FIRE || gameAction == 0) && keyCode == -1
				|| gameAction == 0 && keyCode == 57345 || gameAction == FIRE && keyCode == -6 || gameAction == 0 && keyCode == 21 || gameAction == 0 && keyCode == -202) {
			return true;
		}
		return false;
	}

	/**
	 * UP at offset 0 adds one and subtracts one, so the offset never goes below 0. DOWN stops once
	 * the offset passes wrappedLineCount - visibleLines; example, 7 lines and 3 visible allow
	 * offsets up to 5.
	 */
	private void handleNavigation(int visibleLines) {
		int keyAction = 0;
		try {
			keyAction = getGameAction(pendingKeyCode);
		} catch (Exception e) {
		}

		switch (keyAction) {
		case UP:
			if (scrollOffset + visibleLines < visibleLines + 1) {
				scrollOffset++;
			}
			scrollOffset--;
			break;
		case DOWN:
			if (scrollOffset <= wrappedLineCount - visibleLines) {
				scrollOffset++;
			}
			break;
		default:
			break;
		}

		try {
			Thread.sleep(1L);
		} catch (InterruptedException e) {
		}
	}

	// Reads the lines of /Restexto<folder>/subtema<topic>.txt: '%' ends a line, '#' ends the file,
	// the text before the first '@' becomes the title.
	private String[] readTextResource() {
		int column = 0;
		String[] lines = new String[100];
		try {
			InputStream in = getClass().getResourceAsStream(new StringBuffer().append("/Restexto").append(textFolder).append("/subtema").append(imageIndex)
					.append(".txt").toString());
			lineCount = 0;
			int firstBreak = 1;
			for (int i = 0; i < 101; i++) {
				int read = in.read();
				String line = "";
				char c;
				if ((c = (char) read) == '#') {
					break;
				}
				for (; c != '%'; c = (char) (read = in.read())) {
					// On '@' the text gathered for the line so far is dropped and collection
					// starts again, so only the text after the last '@' on a line is kept.
					if (c == '@') {
						if (firstBreak != 0) {
							typedName = line;
							firstBreak = 0;
						}
						for (int pad = column; pad < 26; pad++) {
							line = new StringBuffer().append(line).append(' ').toString();
						}
						line = "";
						column = 0;
					} else {
						if (column == 25) {
							column = 0;
						}
						column++;
						line = new StringBuffer().append(line).append((char) read).toString();
					}
				}
				lineCount++;
				lines[i] = line;
			}
			in.close();
			return lines;
		} catch (IOException e) {
		}
		return lines;
	}

	private void loadImageFile() {
		switch (imageCode) {
		// Several codes share an image file: 41, 43, 44, 60 and 61 use 62, 70 uses 25, and 71 uses
		// 28. imageCode keeps the mapped value, which updateImagePosition reads, so that call must
		// come after this one. Load exceptions are ignored.
		case 41:
			imageCode = 62;
			break;
		case 43:
			imageCode = 62;
			break;
		case 44:
			imageCode = 62;
			break;
		case 60:
			imageCode = 62;
			break;
		case 61:
			imageCode = 62;
			break;
		case 70:
			imageCode = 25;
			break;
		case 71:
			imageCode = 28;
			break;
		default:
			break;
		}

		// Example: code 43 loads "/imagen62.png" and leaves imageCode at 62, which
		// updateImagePosition then places at y 38.
		try {
			QuizResources.questionImageSprite.loadImage(1, new StringBuffer().append("/imagen").append(imageCode).append(".png").toString());
		} catch (Exception e) {
		}
	}

	/**
	 * Fills a 38 by 60 strip from the top, just left of centre, behind the header image.
	 */
	private void drawHeaderBox(Graphics graphics) {
		graphics.setColor(8853329);
		graphics.fillRect(getWidth() / 2 - 22, 0, 38, 60);
	}

	/**
	 * Gives the draw position for the image that loadImageFile just loaded. Codes without a case
	 * use 69 and 36, and the listed codes use x 68 with their own y.
	 */
	private void updateImagePosition() {
		switch (imageCode) {
		case 24:
			NumericConstants.imageX = 68;
			NumericConstants.imageY = 32;
			break;
		case 26:
			NumericConstants.imageX = 68;
			NumericConstants.imageY = 34;
			break;
		case 39:
			NumericConstants.imageX = 68;
			NumericConstants.imageY = 36;
			break;
		case 40:
			NumericConstants.imageX = 68;
			NumericConstants.imageY = 36;
			break;
		case 62:
			NumericConstants.imageX = 68;
			NumericConstants.imageY = 38;
			break;
		case 80:
			NumericConstants.imageX = 68;
			NumericConstants.imageY = 36;
			break;
		case 81:
			NumericConstants.imageX = 68;
			NumericConstants.imageY = 36;
			break;
		case 82:
			NumericConstants.imageX = 68;
			NumericConstants.imageY = 36;
			break;
		case 83:
			NumericConstants.imageX = 68;
			NumericConstants.imageY = 34;
			break;
		default:
			NumericConstants.imageX = 69;
			NumericConstants.imageY = 36;
			break;
		}
	}
}
