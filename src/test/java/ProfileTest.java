/*
 * Tests profile handling through the keypad: typing a name by multi-tap, refusing empty, duplicate
 * or extra profiles, choosing one and deleting one. Each test resets the store with Phone.profiles
 * and then checks what readAll returns. Because readAll lists records newest first, the stats
 * record comes before its name.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class ProfileTest {
	private QuizCanvas canvas;

	@Before
	public void toMainMenu() {
		canvas = Phone.home();
	}

	private void openNewProfile() {
		Phone.press(Phone.SELECT, Phone.DOWN, Phone.SELECT);
		Phone.screen(6);
	}

	@Test
	public void newProfileStoresNameWithLabelThenStats() {
		ProfileStore store = Phone.profiles();
		openNewProfile();
		// Keys 2,2 make B and 6,6,6 make O; DOWN before the second SELECT picks the Adult label
		// stored after the name.
		Phone.press('2', '2', '6', '6', '6');
		Phone.press(Phone.SELECT, Phone.DOWN, Phone.SELECT);
		Phone.screen(4);
		assertArrayEquals(new String[] {Phone.NEW_STATS, "BOAdult"}, store.readAll());
	}

	@Test
	public void multiTapCyclesOnTheSameKeyDeletesWithZeroAndStopsAtMaxLength() {
		Phone.profiles();
		openNewProfile();
		// Three presses of 2 cycle to C; 3 is another key, so it starts the new letter D.
		Phone.press('2', '2', '2', '3');
		assertEquals("CD", QuizResources.inputText);
		Phone.press('0');
		assertEquals("C", QuizResources.inputText);
		// Alternate keys each start a letter until the text reaches maxNameLength, which the last
		// assertion checks.
		Phone.press('4', '5', '4', '5', '4', '5');
		assertEquals("CGJGJJ", QuizResources.inputText);
		assertEquals(QuizResources.maxNameLength, QuizResources.inputText.length());
	}

	@Test
	public void emptyStoredAndFullAreRefused() {
		ProfileStore store = Phone.profiles("ANATeen", Phone.NEW_STATS);
		openNewProfile();
		// SELECT with no name typed keeps the entry screen open for typing.
		Phone.press(Phone.SELECT);
		assertTrue(canvas.screenState == 6 && QuizCanvas.typingName);
		// 2, 6,6, 2 types ANA, which with Teen matches the stored ANATeen, so saving is refused
		// and the store keeps its two records.
		Phone.press('2', '6', '6', '2');
		Phone.press(Phone.SELECT);
		assertTrue(QuizCanvas.profileExists);
		Phone.press(Phone.SELECT);
		Phone.screen(4);
		assertEquals(2, store.readAll().length);

		String stats = Phone.NEW_STATS;
		// Five profiles fill the store: the action is disabled, and typing and confirming leaves
		// all ten records.
		Phone.profiles("ATeen", stats, "BTeen", stats, "CTeen", stats, "DTeen", stats, "ETeen", stats);
		Phone.press(Phone.BACK);
		openNewProfile();
		Phone.waitFor(() -> !QuizResources.actionEnabled);
		assertFalse(QuizCanvas.profileExists);
		Phone.press('2', Phone.SELECT);
		Phone.screen(4);
		assertEquals(10, store.readAll().length);
	}

	@Test
	public void choosingAProfileLoadsItsStatsAndOpensItsLevelIntro() {
		Phone.profiles();
		Phone.press(Phone.SELECT, Phone.SELECT);
		Phone.screen(8);
		// With no profiles, SELECT on the empty list stays in state 8.
		Phone.press(Phone.SELECT);
		assertEquals(8, canvas.screenState);

		Phone.profiles("ANATeen", Phone.NEW_STATS, "BOAdult", "2050505060070000000000");
		Phone.press(Phone.BACK, Phone.SELECT);
		Phone.screen(8);
		Phone.press(Phone.DOWN);
		// Moving the cursor alone loads the second profile's name and stats; the test expects
		// score 60 and level1Score 70 from its record.
		assertEquals("BO", canvas.typedName);
		assertEquals(60, QuizResources.score);
		assertEquals(70, QuizResources.level1Score);
		Phone.press(Phone.SELECT);
		assertEquals(52, QuizCanvas.levelKey);
		assertTrue(canvas.screenState == 5 && canvas.quizStep == 4);
		Phone.press(Phone.SELECT);
		Phone.screen(2);
	}

	@Test
	public void deletingTheMiddleProfileKeepsTheOthersInOrder() {
		String a = "1000000000000000000001", c = "1000000000000000000003";
		ProfileStore store = Phone.profiles("ATeen", a, "BTeen", Phone.NEW_STATS, "CTeen", c);
		Phone.press(Phone.SELECT, Phone.DOWN, Phone.DOWN, Phone.SELECT);
		Phone.screen(7);
		Phone.press(Phone.DOWN, Phone.SELECT);
		assertTrue(QuizCanvas.deleteConfirm);
		Phone.press(Phone.SELECT);
		// Deleting BTeen removes both its records, and the rest come back newest first: c, CTeen,
		// a, ATeen.
		assertArrayEquals(new String[] {c, "CTeen", a, "ATeen"}, store.readAll());
	}
}
