import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
	@Test
	public void startsOnSplashThenLoadingThenMainMenuWhoseThirdItemExits() {
		QuizCanvas canvas = Phone.start();
		Phone.screen(25);
		Phone.waitFor(() -> canvas.screenState == 1 && QuizCanvas.lineCount == 3);
		assertEquals("Profiles", QuizResources.scoreLabels[0]);
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.SELECT);
		Phone.waitFor(() -> canvas.gameThread == null);
		assertTrue(QuizCanvas.exitRequested);
	}
}
