/*
 * Plays quiz rounds through Phone's helpers and checks scoring, pass and fail and what is saved. A
 * round has ten questions; nine right answers pass with image 56, eight fail with image 55. Only a
 * passing round saves the stats record, and a later pass at the same level leaves it unchanged.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Before;
import org.junit.Test;

public class RoundTest {
	private QuizCanvas canvas;

	@Before
	public void toMainMenu() {
		canvas = Phone.home();
	}

	@Test
	public void levelScreenCursorStopsAtTheFirstUnplayedLevel() {
		Phone.profiles("ANATeen", "3000000000070080000000");
		Phone.choose(0);
		// Three downs still leave the cursor on row 2, since levels past the first unplayed one
		// are not offered.
		Phone.levels(3);
		assertEquals(7, QuizCanvas.lineCount);
		assertEquals(2, QuizCanvas.selectedIndex);
		assertEquals(3, QuizResources.userLevel);
	}

	@Test
	public void nineRightOfTenPassSaveTheLevelScoreOnceAndRaiseTheLevel() {
		ProfileStore store = Phone.profiles("ANATeen", Phone.NEW_STATS);
		Phone.choose(0);
		Phone.levels(0);
		Phone.playRound(9);
		assertEquals(56, QuizCanvas.imageIndex);
		// Index 0 is the newest record, the stats; the test expects its first character to become
		// 2 and characters 10 to 12 to hold the score.
		String saved = store.readAll()[0];
		assertEquals('2', saved.charAt(0));
		assertEquals(String.valueOf(QuizResources.score), saved.substring(10, 13));
		Phone.press(Phone.SELECT);
		Phone.screen(2);
		Phone.levels(0);
		Phone.playRound(10);
		assertEquals(56, QuizCanvas.imageIndex);
		assertEquals(saved, store.readAll()[0]);
	}

	@Test
	public void eightRightFailAndShowFile55EvenAfterAnAbortedRound() {
		ProfileStore store = Phone.profiles("ANATeen", Phone.NEW_STATS);
		Phone.choose(0);
		Phone.levels(0);
		// One answer and then BACK abandons the round; the full round that follows must not count
		// that earlier right answer.
		Phone.press(Phone.SELECT, Phone.SELECT);
		Phone.answer(true);
		Phone.press(Phone.SELECT, Phone.BACK);
		Phone.screen(23);
		Phone.playRound(8);
		assertEquals(55, QuizCanvas.imageIndex);
		assertEquals(Phone.NEW_STATS, store.readAll()[0]);
	}

	@Test
	public void rightAnswerScoresFivePlusTicksLeftAndWrongLosesFive() {
		Phone.profiles("ANATeen", Phone.NEW_STATS);
		Phone.choose(0);
		Phone.levels(0);
		Phone.press(Phone.SELECT, Phone.SELECT);
		int before = QuizResources.score;
		Phone.answer(true);
		// countdown is read after answering, so it holds the ticks left when the answer was given.
		assertEquals(before + 5 + canvas.countdown, QuizResources.score);
		Phone.press(Phone.SELECT, Phone.SELECT);
		before = QuizResources.score;
		Phone.answer(false);
		assertEquals(before - 5, QuizResources.score);
	}

	@Test
	public void timeUpCountsAsWrongWithNoPoints() {
		Phone.profiles("ANATeen", "1000000050000000000000");
		Phone.choose(0);
		Phone.levels(0);
		Phone.press(Phone.SELECT, Phone.SELECT);
		// No key is pressed: the canvas reaches state 12 on its own once time runs out.
		Phone.screen(12);
		Phone.waitFor(() -> !canvas.repaintNeeded);
		assertFalse(QuizCanvas.lastAnswerCorrect);
		assertEquals(50, QuizResources.score);
		assertEquals(0, QuizResources.correctInRound);
	}
}
