/*
 * Runs the game's fixed-rate loop on its own thread and routes key input and painting to whichever
 * Screen is current. System key events only store a code in static fields. The loop delivers that
 * code to the scene, calls update, then repaints and sleeps out the rest of a 100 ms frame. The
 * scene reference, the pause flag and the exit request are static, so scenes switch themselves
 * through setScene and end the loop through exit.
 */
package unnamed;

import com.galdanex.midlet.MainMidlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas implements Runnable {
    private static Screen currentScene = null;
    private static Screen previousScene = null;
    private static int frameCount = 0;
    private static boolean paused = false;
    private static boolean repaintEnabled = true;
    /**
     * -999 means no key is waiting.
     */
    private static int pendingKey = -999;
    private static boolean keyHeld = false;
    private static boolean dragging = false;
    private static String exitUrl = null;
    private static boolean exitRequested;

    public GameCanvas() {
        setFullScreenMode(true);
        setScene(currentScene = new SplashScene());
    }

    public final void start() {
        new Thread(this).start();
    }

    public final void run() {
        while (!exitRequested) {
            if (paused || currentScene == null) {
                if (Thread.currentThread().isAlive()) try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                }
                continue;
            }

            long startTime = System.currentTimeMillis();
            // A key is delivered once per frame; while keyRepeated has set keyHeld, the key stays
            // pending and is delivered again every frame until keyReleased.
            if (pendingKey != -999) {
                currentScene.keyPressed(pendingKey);
                if (!keyHeld) {
                    pendingKey = -999;
                }
            }
            currentScene.update();
            if (repaintEnabled) {
                repaint();
                serviceRepaints();
            }
            ++frameCount;
            // aim for one frame every 100 ms
            long elapsed = System.currentTimeMillis() - startTime;
            // Example: a frame that took 30 ms sleeps 70 ms, and one that took 120 ms sleeps 1 ms.
            long delay = elapsed < 100L ? 100L - elapsed : 1L;
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
            }
        }
        // Runs only after exit() has set the flag. The address may be null.
        MainMidlet.exit(exitUrl);
    }

    protected final void paint(Graphics g) {
        g.setClip(0, 0, 240, 320);
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        g.setFont(FontHolder.font);
        currentScene.paint(g);
    }

    protected final void keyPressed(int i) {
        pendingKey = i;
    }

    protected final void keyRepeated(int i) {
        keyHeld = true;
        pendingKey = i;
    }

    /**
     * A short press is not cleared here; the loop clears it after delivering it once.
     */
    protected final void keyReleased(int i) {
        if (keyHeld) {
            keyHeld = false;
            pendingKey = -999;
        }
    }

    protected final void pointerPressed(int i, int j) {
    }

    protected final void pointerDragged(int i, int j) {
        dragging = true;
    }

    protected final void pointerReleased(int i, int j) {
        if (dragging) {
            dragging = false;
        }
    }

    public final void hideNotify() {
        paused = true;
        if (MusicPlayer.enabled) {
            MusicPlayer.pause();
        }
        // setScene does not record a PauseScreen as previousScene, so the interrupted scene stays
        // reachable through getPreviousScene.
        setScene(new PauseScreen());
    }

    public final void showNotify() {
        // Only lifts the pause; the PauseScreen set in hideNotify stays current.
        paused = false;
    }

    /**
     * The outgoing scene is released and dropped only when it has set finished; otherwise it is
     * left as it is.
     */
    public static void setScene(Screen screen) {
        if (currentScene != null && currentScene.finished) {
            currentScene.release();
            currentScene = null;
            System.gc();
        }
        if (!(screen instanceof PauseScreen)) {
            previousScene = screen;
        }
        currentScene = screen;
    }

    public static Screen getPreviousScene() {
        return previousScene;
    }

    public static boolean isPaused() {
        return paused;
    }

    public static void exit(String url) {
        exitRequested = true;
        exitUrl = url;
    }
}
