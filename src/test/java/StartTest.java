/*
 * Checks start-up: state 25 shows first, then the main menu with three lines, whose first label is
 * Profiles.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {
	@Test
	public void splashThenLoadingThenMainMenuWithThreeItems() {
		QuizCanvas canvas = Phone.start();
		Phone.screen(25);
		Phone.waitFor(() -> canvas.screenState == 1 && QuizCanvas.lineCount == 3);
		assertEquals("Profiles", QuizResources.scoreLabels[0]);
	}
}
