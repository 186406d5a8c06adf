/*
 * Opens the statistics list from a profile's menu and checks its three views. It checks the
 * ranking, the score chart's final tick and the answer bars' heights. The ranking order is checked
 * from the emulator's screen pixels, because the test reads no field for it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.DeviceDisplay;

public class StatisticsTest {
	private QuizCanvas canvas;

	@Before
	public void toMainMenu() {
		canvas = Phone.home();
	}

	private void openStatistics() {
		Phone.choose(0);
		// From the profile's menu, the first DOWN and SELECT enter the next list, and the second
		// pair opens state 14.
		Phone.press(Phone.DOWN, Phone.SELECT, Phone.DOWN, Phone.SELECT);
		Phone.screen(14);
	}

	@Test
	public void rankingScoreChartAndAnswerBarsReturnToStatistics() {
		Phone.profiles("ANATeen", "4160804150060050040000");
		openStatistics();
		Phone.press(Phone.SELECT);
		Phone.screen(17);
		Phone.press(Phone.SELECT);
		Phone.screen(14);
		Phone.press(Phone.DOWN, Phone.SELECT);
		// Leaving only once chartTick reaches 13 and no repaint is pending means the chart has
		// finished drawing.
		Phone.waitFor(() -> canvas.screenState == 15 && QuizResources.chartTick == 13 && !canvas.repaintNeeded);
		Phone.press(Phone.SELECT);
		Phone.screen(14);
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.SELECT);
		Phone.waitFor(() -> canvas.screenState == 16 && QuizResources.chartTick == 22 && !canvas.repaintNeeded);
		assertEquals(47, QuizResources.bar1Height);
		assertEquals(23, QuizResources.bar2Height);
		assertEquals(11, QuizResources.bar3Height);
		Phone.press(Phone.SELECT);
		Phone.screen(14);
	}

	/** Counts the lit pixels of the name column in the ranking row whose text stands on this baseline. */
	private static int nameInk(int baseline) {
		// Scans a 56 by 10 box from x 12 to 67 and ten rows above the baseline, counting pixels
		// whose green byte, bits 8 to 15, is above 128.
		DeviceDisplay display = DeviceFactory.getDevice().getDeviceDisplay();
		int[] pixels = display.getDisplayImage().getData();
		int ink = 0;
		for (int y = baseline - 10; y < baseline; y++) {
			for (int x = 12; x < 68; x++) {
				ink += (pixels[y * display.getFullWidth() + x] >> 8 & 255) > 128 ? 1 : 0;
			}
		}
		return ink;
	}

	@Test
	public void rankingListsProfilesByScoreHighestFirst() {
		// The name widths rise I, MM, WWWWWW while the test expects scores 50, 120, 90. Highest
		// first, the rows then hold WWWWWW, MM, I, and their ink must fall row by row.
		Phone.profiles("ITeen", "1000000050000000000000", "WWWWWWTeen", "1000000120000000000000", "MMTeen", "1000000090000000000000");
		openStatistics();
		Phone.press(Phone.SELECT);
		Phone.waitFor(() -> canvas.screenState == 17 && !canvas.repaintNeeded);
		// The extra pause gives the finished frame time to reach the emulator's display image
		// before pixels are read.
		Phone.sleep(300);
		// The three ranking rows stand twelve pixels apart, on baselines 50, 62 and 74.
		int first = nameInk(50), second = nameInk(62), third = nameInk(74);
		assertTrue(first + " " + second + " " + third, first > second && second > third && third > 0);
	}
}
