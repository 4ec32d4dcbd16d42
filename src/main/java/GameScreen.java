/*
 * Runs the game loop on a thread started by the constructor: each pass ticks, repaints, waits for
 * the paint to finish and sleeps 50 ms. Pressing the right soft key stops the loop and quits.
 */
import javax.microedition.lcdui.Graphics;

public class GameScreen extends GameCanvas implements Runnable {
    public GameScreen() {
	new Thread(this).start();
    }

    public void run() {
	while (running) {
	    tick();
	    repaint();
	    serviceRepaints();
	    try {
		Thread.sleep(50);
	    } catch (InterruptedException e) {
	    }
	}
	GameMidlet.quit();
    }

    protected void keyPressed(int keyCode) {
	pressedKey = keyCode;
    }

    protected void keyReleased(int keyCode) {
	pressedKey = -1;
    }

    public void tick() {
	if (pressedKey == KEY_SOFT_RIGHT) {
	    running = false;
	}
    }

    public void paint(Graphics g) {
	g.setColor(0);
	g.fillRect(0, 0, screenWidth, screenHeight);
    }
}
