/*
 * Drives the learning screens of a chosen profile: step pages, category lists, topic pages and a
 * topic's page turning. Each test first replaces the stored profiles, so the stats record it gives
 * decides what opens. openCategory and assertPage read the canvas that the @Before method sets.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class LearnTest {
	private QuizCanvas canvas;

	@Before
	public void toMainMenu() {
		canvas = Phone.home();
	}

	/** From the profile's menu, opens the topic list of the category in this row. */
	private void openCategory(int row) {
		// Leaves the profile's menu on its first item, then opens the list that state 3 shows.
		Phone.press(Phone.SELECT, Phone.SELECT);
		Phone.screen(3);
		for (int i = 0; i < row; i++) {
			Phone.press(Phone.DOWN);
		}
		Phone.press(Phone.SELECT, Phone.SELECT);
		// Screen 3 with subState 2 is the topic list that the tests also expect after going back
		// from a page.
		Phone.waitFor(() -> canvas.screenState == 3 && canvas.subState == 2);
	}

	private void assertPage(String title) {
		// typedName holds the open page's title here, so the second wait also proves which page
		// came up.
		Phone.waitFor(() -> canvas.screenState == 5 && canvas.quizStep == 3);
		Phone.waitFor(() -> title.equals(canvas.typedName));
	}

	@Test
	public void stepPagesCategoriesListsAndTopicPages() {
		Phone.profiles("ANATeen", "4000000000000000000000");
		Phone.choose(0);
		Phone.press(Phone.SELECT, Phone.DOWN);
		assertTrue(canvas.quizStep == 1 && QuizCanvas.scrollOffset == 1);
		Phone.press(Phone.SELECT);
		assertEquals(12, QuizCanvas.lineCount);
		Phone.press(Phone.SELECT, Phone.SELECT, Phone.DOWN, Phone.SELECT);
		assertPage("Periods");
		Phone.press(Phone.DOWN);
		assertEquals(1, QuizCanvas.scrollOffset);
		Phone.press(Phone.BACK);
		// Back from a topic page returns to its list, which the test expects to hold 28 lines.
		assertTrue(canvas.screenState == 3 && canvas.subState == 2 && QuizCanvas.lineCount == 28);
		Phone.press(Phone.BACK, Phone.DOWN, Phone.SELECT);
		assertPage("Consent");
		Phone.press(Phone.BACK, Phone.DOWN, Phone.DOWN, Phone.SELECT, Phone.SELECT);
		// This list has five lines, and the cursor moves through it with RIGHT, LEFT and UP as
		// well as DOWN.
		Phone.waitFor(() -> canvas.subState == 2 && QuizCanvas.lineCount == 5);
		Phone.press(Phone.RIGHT);
		assertEquals(3, QuizCanvas.selectedIndex);
		Phone.press(Phone.LEFT, Phone.UP);
		assertEquals(4, QuizCanvas.selectedIndex);
		Phone.press(Phone.SELECT);
		assertPage("Emergency");
	}

	@Test
	public void pinkTopicStaysShutAtLevelOneAndOpensAtLevelThree() {
		Phone.profiles("ANATeen", Phone.NEW_STATS, "BOTeen", "3000000000000000000000");
		Phone.choose(0);
		openCategory(0);
		// With NEW_STATS the first topic does not open, so the canvas stays on the topic list.
		Phone.press(Phone.SELECT);
		assertTrue(canvas.screenState == 3 && canvas.subState == 2);
		Phone.home();
		Phone.choose(1);
		openCategory(0);
		Phone.press(Phone.SELECT);
		// The second profile's stats begin with 3, and the same presses now open the Hormones
		// page.
		assertPage("Hormones");
	}

	@Test
	public void topic42TurnsAndWrapsItsPagesAndLeavesQuestionsAlone() {
		Phone.profiles("ANATeen", "3000000000070080000000");
		Phone.choose(0);
		openCategory(2);
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.SELECT);
		assertPage("Cycles");
		// After Fertility, RIGHT wraps back to Fertile days rather than to Cycles, so Fertile days
		// comes up twice.
		String[] titles = {"Fertile days", "Periods", "Fertility", "Fertile days"};
		for (int i = 0; i < titles.length; i++) {
			Phone.press(Phone.RIGHT);
			assertPage(titles[i]);
		}
		Phone.press(Phone.LEFT);
		assertPage("Fertility");
		// LEFT from the repeated Fertile days steps back to Fertility, which the test expects as
		// stage 3.
		assertEquals(3, QuizCanvas.stageNumber);

		Phone.home();
		Phone.choose(0);
		Phone.levels(0);
		Phone.press(Phone.SELECT, Phone.SELECT);
		// On a question screen RIGHT must leave imageIndex at the round's type instead of turning
		// a page.
		Phone.waitFor(() -> canvas.screenState == 11 && !canvas.roundSetupPending);
		Phone.press(Phone.RIGHT);
		assertEquals(QuizResources.roundType, QuizCanvas.imageIndex);
	}
}
