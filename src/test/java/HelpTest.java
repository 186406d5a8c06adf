/*
 * Walks the help screens from the main menu's second item. It opens three pages from the list in
 * state 19, scrolls the long page and goes back to the main menu.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HelpTest {
	@Test
	public void helpPagesOpenAndGoBack() {
		Phone.home();
		Phone.press(Phone.DOWN, Phone.SELECT);
		Phone.screen(19);
		Phone.press(Phone.SELECT);
		Phone.screen(20);
		Phone.press(Phone.BACK, Phone.DOWN, Phone.SELECT);
		Phone.screen(21);
		// The page must wrap to more than five lines before scrolling can be tested.
		Phone.waitFor(() -> QuizCanvas.wrappedLineCount > 5);
		Phone.press(Phone.DOWN, Phone.DOWN);
		assertEquals(2, QuizCanvas.scrollOffset);
		Phone.press(Phone.UP);
		assertEquals(1, QuizCanvas.scrollOffset);
		for (int i = 0; i < QuizCanvas.wrappedLineCount; i++) {
			Phone.press(Phone.DOWN);
		}
		// However many downs follow, the offset stops at wrappedLineCount minus five.
		assertEquals(QuizCanvas.wrappedLineCount - 5, QuizCanvas.scrollOffset);
		Phone.press(Phone.BACK, Phone.DOWN, Phone.DOWN, Phone.SELECT);
		Phone.screen(22);
		Phone.press(Phone.BACK);
		Phone.screen(19);
		Phone.press(Phone.BACK);
		Phone.screen(1);
	}
}
