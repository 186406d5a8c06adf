/*
 * Starts the program by setting a new QuizCanvas as the current display, and gives that canvas
 * exitMIDlet to end the MIDlet.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class Sextrainer extends MIDlet {

	protected void startApp() {
		Display.getDisplay(this).setCurrent(new QuizCanvas(this));
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	public final void exitMIDlet() {
		destroyApp(true);
		notifyDestroyed();
	}
}
