/*
 * Checks that choosing the third main-menu item stops the canvas's game thread and raises
 * exitRequested.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExitTest {
	@Test
	public void thirdMainMenuItemEndsTheMidlet() {
		QuizCanvas canvas = Phone.home();
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.SELECT);
		Phone.waitFor(() -> canvas.gameThread == null);
		assertTrue(QuizCanvas.exitRequested);
	}
}
