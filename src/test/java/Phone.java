import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the Sextrainer MIDlet once per test JVM in MicroEmulator's headless host, presses keys
 * through the host's display and waits for what the program shows.
 */
final class Phone {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, BACK = -6, SELECT = -7;
	static final String NEW_STATS = "1000000000000000000000";

	interface Condition {
		boolean holds();
	}

	static QuizCanvas canvas;

	static QuizCanvas start() {
		if (canvas == null) {
			Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Sextrainer"});
			waitFor(() -> Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof QuizCanvas);
			canvas = (QuizCanvas) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
		}
		return canvas;
	}

	/** Goes back to the main menu from any screen, answering or leaving what has no back. */
	static QuizCanvas home() {
		start();
		waitFor(() -> canvas.screenState < 24);
		for (int i = 0; i < 40 && canvas.screenState != 1; i++) {
			int s = canvas.screenState;
			press(s >= 11 && s <= 17 && s != 14 || s == 5 && canvas.quizStep == 5 ? SELECT : BACK);
		}
		waitFor(() -> canvas.screenState == 1 && QuizCanvas.lineCount == 3);
		return canvas;
	}

	/** Replaces the stored profiles with these records, oldest first: name with label, then stats. */
	static ProfileStore profiles(String... records) {
		ProfileStore store = new ProfileStore();
		store.deleteAll();
		for (int i = 0; i < records.length; i++) {
			store.addRecord(records[i]);
		}
		return store;
	}

	/** From the main menu, chooses the profile in this row of the list and opens its menu (2). */
	static void choose(int row) {
		press(SELECT, SELECT);
		waitFor(() -> canvas.screenState == 8);
		for (int i = 0; i < row; i++) {
			press(DOWN);
		}
		for (int i = 0; i < 4 && canvas.screenState != 2; i++) {
			press(SELECT);
		}
		screen(2);
	}

	/** From the profile's menu, opens the level screen with the cursor on this row. */
	static void levels(int row) {
		press(DOWN, SELECT, SELECT);
		screen(23);
		for (int i = 0; i < row; i++) {
			press(DOWN);
		}
	}

	/** Answers the question on screen, rightly or not, and comes to its points screen (13). */
	static void answer(boolean right) {
		waitFor(() -> canvas.screenState == 11 && !canvas.roundSetupPending);
		int index = right ? canvas.answerSlot - 1 : canvas.answerSlot % 3;
		for (int i = 0; i < index; i++) {
			press(DOWN);
		}
		press(SELECT);
		screen(12);
		press(SELECT);
		screen(13);
	}

	/** Plays a round of ten from the level screen, the first rightCount answers right. */
	static void playRound(int rightCount) {
		press(SELECT);
		for (int q = 0; q < 10; q++) {
			screen(10);
			press(SELECT);
			answer(q < rightCount);
			press(SELECT);
		}
		waitFor(() -> canvas.screenState == 5 && canvas.quizStep == 5);
	}

	static void screen(int state) {
		waitFor(() -> canvas.screenState == state);
	}

	static void waitFor(Condition condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out on screen " + canvas.screenState);
			}
			sleep(10);
		}
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Presses each key and waits until a frame has taken it. */
	static void press(int... keys) {
		for (int key : keys) {
			MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
			waitFor(() -> QuizCanvas.pendingKeyCode != key);
			sleep(250);
		}
	}
}
