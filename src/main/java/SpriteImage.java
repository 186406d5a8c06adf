import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteImage {

	private int posX;
	private int posY;
	private Image[] images;
	private int frame = 1;

	public SpriteImage(final int imageCount) {
		// Holds imageCount + 1 slots because frame starts at 1, not 0.
		images = new Image[imageCount + 1];
	}

	public final void setPosition(int posX, int posY) {
		this.posX = posX;
		this.posY = posY;
	}

	public final void loadImage(int index, String path) {
		try {
			images[index] = Image.createImage(path);
		} catch (IOException e) {
			// a missing image leaves the slot empty
		}
	}

	public final void draw(Graphics gtx) {
		// Drawn centred on posX, posY; an empty slot draws nothing.
		if (images[frame] != null) {
			gtx.drawImage(images[frame], posX, posY, Graphics.HCENTER | Graphics.VCENTER);
		}
	}
}
