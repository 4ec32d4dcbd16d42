/*
 * Provides a full-screen MIDP canvas base with shared key-code constants, screen size, font and
 * random source, plus two image helpers that turn opaque white pixels fully transparent. cropImage
 * copies one rectangle out of a source image, and splitFrames cuts a sheet into equal frames read
 * left to right, then top to bottom. Both draw into a mutable scratch image, read its ARGB pixels,
 * zero every pixel equal to whiteArgb, and build an alpha-enabled image from the array. tick and
 * paint do nothing in this class.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas {
    /**
     * Key codes stored as bytes: digit and symbol keys use their character values, while the other
     * keys use negative codes.
     */
    public static final byte KEY_NUM0 = '0';
    public static final byte KEY_NUM1 = '1';
    public static final byte KEY_NUM2 = '2';
    public static final byte KEY_NUM3 = '3';
    public static final byte KEY_NUM4 = '4';
    public static final byte KEY_NUM5 = '5';
    public static final byte KEY_NUM6 = '6';
    public static final byte KEY_NUM7 = '7';
    public static final byte KEY_NUM8 = '8';
    public static final byte KEY_NUM9 = '9';
    public static final byte KEY_STAR = '*';
    public static final byte KEY_POUND = '#';
    public static final byte KEY_CLEAR = -11;
    public static final byte KEY_UP = -1;
    public static final byte KEY_DOWN = -2;
    public static final byte KEY_LEFT = -3;
    public static final byte KEY_RIGHT = -4;
    public static final byte KEY_FIRE = -5;
    public static final byte KEY_SOFT_LEFT = -6;
    public static final byte KEY_SOFT_RIGHT = -7;

    public static int screenWidth = 176;
    public static int screenHeight = 208;
    /**
     * Opaque white in the ARGB form that getRGB returns; only exact matches become transparent, so
     * near-white pixels stay visible.
     */
    public static int whiteArgb = 0xffffffff;

    public static int pressedKey = -1;

    public static boolean running = true;

    public static final byte anchorLeftTop = Graphics.LEFT | Graphics.TOP;

    public static final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    public static Random random = new Random();

    public GameCanvas() {
	setFullScreenMode(true);
    }

    public void gc() {
	System.gc();
    }

    public void tick() {
    }

    public void paint(Graphics g) {
    }

    //make white pixels totally transparent
    public Image cropImage(Image im, int x, int y, int width, int height) {
	// A new mutable image starts out white, so any part of the rectangle that lies outside the
	// source also ends up transparent.
	Image tempImage = Image.createImage(width, height);
	// Negating the offsets draws the source shifted up and left, so that source point (x, y) lands
	// at the scratch image's origin.
	x = x * -1;
	y = y * -1;
	int totalPixels = width * height;
	tempImage.getGraphics().drawImage(im, x, y, anchorLeftTop);
	int tempImageRGB[] = new int[totalPixels];
	tempImage.getRGB(tempImageRGB, 0, width, 0, 0, width, height);
	// Rounds down to a multiple of ten for the unrolled loop. For example, a 16x16 crop has 256
	// pixels: the unrolled pass clears indices 0..249 and the tail loop clears 250..255. With
	// fewer than ten pixels, only the tail loop runs.
	int totalPixels10 = totalPixels / 10 * 10;
	//eliminate white pixels and set them as transparent
	for (int i = totalPixels10 - 1; i >= 0; i -= 10) {
	    if (tempImageRGB[i] == whiteArgb) {
		tempImageRGB[i] = 0;
	    }
	    if (tempImageRGB[i - 1] == whiteArgb) {
		tempImageRGB[i - 1] = 0;
	    }
	    if (tempImageRGB[i - 2] == whiteArgb) {
		tempImageRGB[i - 2] = 0;
	    }
	    if (tempImageRGB[i - 3] == whiteArgb) {
		tempImageRGB[i - 3] = 0;
	    }
	    if (tempImageRGB[i - 4] == whiteArgb) {
		tempImageRGB[i - 4] = 0;
	    }
	    if (tempImageRGB[i - 5] == whiteArgb) {
		tempImageRGB[i - 5] = 0;
	    }
	    if (tempImageRGB[i - 6] == whiteArgb) {
		tempImageRGB[i - 6] = 0;
	    }
	    if (tempImageRGB[i - 7] == whiteArgb) {
		tempImageRGB[i - 7] = 0;
	    }
	    if (tempImageRGB[i - 8] == whiteArgb) {
		tempImageRGB[i - 8] = 0;
	    }
	    if (tempImageRGB[i - 9] == whiteArgb) {
		tempImageRGB[i - 9] = 0;
	    }
	}
	for (int i = totalPixels - 1; i >= totalPixels10; i--) {
	    if (tempImageRGB[i] == whiteArgb) {
		tempImageRGB[i] = 0;
	    }
	}
	// Alpha processing is on, so the zeroed pixels become fully transparent.
	return Image.createRGBImage(tempImageRGB, width, height, true);
    }

    //make white pixels totally transparent
    public Image[] splitFrames(Image img, int w, int h) {
	if (img == null) {
	    return null;
	}
	int ptr = 0;
	int width = img.getWidth();
	int height = img.getHeight();
	// Only whole frames are counted. For example, a 100x32 sheet with 32x32 frames yields 3
	// frames, and the last 4 columns are ignored.
	int frameCount = (width / w) * (height / h);
	Image[] frames = new Image[frameCount];
	int totalPixel = w * h;
	int[] tempPixels = new int[totalPixel];
	Image tempImage = Image.createImage(w, h);
	Graphics tempG = tempImage.getGraphics();
	// The scratch image is reused, so it is refilled with white before each frame; otherwise,
	// pixels from the previous frame would remain under transparent parts of the sheet.
	tempG.setColor(0xffffff);
	int frame = 0;
	int totalPixels10 = totalPixel / 10 * 10;
	for (int i = 0; i < frameCount; i++) {
	    // ptr moves left by w for each frame. With width 64 and w 16, ptr 0,-16,-32,-48 gives imgX
	    // 0,-16,-32,-48 and imgY 0. At ptr -64, imgX wraps to 0 and imgY becomes -h because
	    // integer division truncates toward zero, which starts the next row.
	    int imgX = ptr % width;
	    int imgY = (ptr / width) * h;
	    tempG.fillRect(0, 0, w, h);
	    tempG.drawImage(img, imgX, imgY, anchorLeftTop);
	    tempImage.getRGB(tempPixels, 0, w, 0, 0, w, h);
	    for (int j = totalPixels10 - 1; j >= 0; j -= 10) {
		if (tempPixels[j] == whiteArgb) {
		    tempPixels[j] = 0;
		}
		if (tempPixels[j - 1] == whiteArgb) {
		    tempPixels[j - 1] = 0;
		}
		if (tempPixels[j - 2] == whiteArgb) {
		    tempPixels[j - 2] = 0;
		}
		if (tempPixels[j - 3] == whiteArgb) {
		    tempPixels[j - 3] = 0;
		}
		if (tempPixels[j - 4] == whiteArgb) {
		    tempPixels[j - 4] = 0;
		}
		if (tempPixels[j - 5] == whiteArgb) {
		    tempPixels[j - 5] = 0;
		}
		if (tempPixels[j - 6] == whiteArgb) {
		    tempPixels[j - 6] = 0;
		}
		if (tempPixels[j - 7] == whiteArgb) {
		    tempPixels[j - 7] = 0;
		}
		if (tempPixels[j - 8] == whiteArgb) {
		    tempPixels[j - 8] = 0;
		}
		if (tempPixels[j - 9] == whiteArgb) {
		    tempPixels[j - 9] = 0;
		}
	    }
	    for (int j = totalPixel - 1; j >= totalPixels10; j--) {
		if (tempPixels[j] == whiteArgb) {
		    tempPixels[j] = 0;
		}
	    }
	    // frame always equals i here.
	    frames[frame++] = Image.createRGBImage(tempPixels, w, h, true);
	    ptr = ptr - w;
	}
	return frames;
    }
}
