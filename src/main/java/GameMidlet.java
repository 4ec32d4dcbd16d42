/*
 * Starts the game by storing itself in a static field, creating a GameScreen and making it the
 * current display; other code reaches the midlet, display and screen through these statics.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet {
    public static GameScreen screen;
    public static Display display;
    public static GameMidlet app;

    public GameMidlet() {
	app = this;
	screen = new GameScreen();
	display = Display.getDisplay(this);
	display.setCurrent(screen);
    }

    protected void startApp() {
    }

    protected void pauseApp() {
    }

    /**
     * Replaces the current screen with an alert that uses the default timeout.
     */
    public static void showAlert(String title, String text, Image img, AlertType type) {
	display.setCurrent(new Alert(title, text, img, type));
    }

    protected void destroyApp(boolean unconditional) {
    }

    public static void quit() {
	// destroyApp runs before notifyDestroyed, and then the static reference is cleared.
	app.destroyApp(true);
	app.notifyDestroyed();
	app = null;
    }
}
