/*
 * Starts the MIDlet once in a headless emulator and checks painting, key handling, alerts,
 * cropping and frame splitting against real pixel data. The tests share that one running MIDlet,
 * so they run in name order; the last one ends the game loop.
 */
import static org.junit.Assert.*;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {
    /**
     * Polls every 50 ms for at most 100 tries, about five seconds. On timeout it returns silently,
     * so callers assert afterwards.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
	for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
	    Thread.sleep(50);
	}
    }

    /**
     * Scanlength equals width, so pixel (x, y) lands at index y*width+x.
     */
    static int[] pixels(Image im) {
	int[] rgb = new int[im.getWidth() * im.getHeight()];
	im.getRGB(rgb, 0, im.getWidth(), 0, 0, im.getWidth(), im.getHeight());
	return rgb;
    }

    @BeforeClass
    public static void startMidlet() throws Exception {
	System.setProperty("java.awt.headless", "true");
	org.microemu.app.Headless.main(new String[] {"--appclassloader", "system", "GameMidlet"});
	await(() -> GameMidlet.app != null && GameMidlet.display != null);
    }

    @Test
    public void a_startShowsBlackGameScreen() throws Exception {
	await(() -> GameMidlet.display.getCurrent() == GameMidlet.screen);
	assertSame(GameMidlet.screen, GameMidlet.display.getCurrent());
	Image im = Image.createImage(4, 4);
	GameMidlet.screen.paint(im.getGraphics());
	// Index 5 is pixel (1,1) of the 4x4 image.
	assertEquals(0xff000000, pixels(im)[5]);
    }

    @Test
    public void b_keyIsHeldUntilReleased() throws Exception {
	GameMidlet.screen.keyPressed(GameCanvas.KEY_NUM5);
	// Spans several 50 ms loop passes, so the key must stay held while the loop runs.
	Thread.sleep(200);
	assertEquals('5', GameCanvas.pressedKey);
	assertTrue(GameCanvas.running);
	GameMidlet.screen.keyReleased(GameCanvas.KEY_NUM5);
	assertEquals(-1, GameCanvas.pressedKey);
    }

    @Test
    public void c_showAlert() throws Exception {
	GameMidlet.showAlert("title", "text", null, AlertType.INFO);
	await(() -> GameMidlet.display.getCurrent() instanceof Alert);
	Alert a = (Alert) GameMidlet.display.getCurrent();
	assertEquals("title", a.getTitle());
	assertEquals("text", a.getString());
    }

    @Test
    public void d_cropKeepsRegionAndClearsWhite() {
	Image im = Image.createImage(10, 10);
	Graphics g = im.getGraphics();
	g.setColor(0xff0000);
	g.fillRect(2, 3, 1, 1);
	g.setColor(0x0000ff);
	g.fillRect(4, 6, 1, 1);
	// In the 3x4 crop taken from (2,3), red at (2,3) becomes index 0 and blue at (4,6) becomes
	// index 3*3+2=11. Every other pixel is expected to be zero.
	int[] expected = new int[12];
	expected[0] = 0xffff0000;
	expected[11] = 0xff0000ff;
	assertArrayEquals(expected, pixels(GameMidlet.screen.cropImage(im, 2, 3, 3, 4)));
    }

    @Test
    public void e_splitFramesInRowOrder() {
	Image sheet = Image.createImage(8, 6);
	Graphics g = sheet.getGraphics();
	int[] colours = {0xff0000, 0x00ff00, 0x0000ff, 0x808080};
	for (int k = 0; k < 4; k++) {
	    g.setColor(colours[k]);
	    // Each mark sits at (1,2) inside its 4x3 cell, which is index 2*4+1=9 in every frame.
	    g.fillRect(k % 2 * 4 + 1, k / 2 * 3 + 2, 1, 1);
	}
	Image[] frames = GameMidlet.screen.splitFrames(sheet, 4, 3);
	assertEquals(4, frames.length);
	for (int k = 0; k < 4; k++) {
	    int[] expected = new int[12];
	    expected[9] = 0xff000000 | colours[k];
	    assertArrayEquals(expected, pixels(frames[k]));
	}
	assertNull(GameMidlet.screen.splitFrames(null, 4, 3));
    }

    @Test
    public void f_rightSoftKeyQuits() throws Exception {
	// The key ends the loop, which clears app through quit.
	GameMidlet.screen.keyPressed(GameCanvas.KEY_SOFT_RIGHT);
	await(() -> GameMidlet.app == null);
	assertNull(GameMidlet.app);
	assertFalse(GameCanvas.running);
    }
}
