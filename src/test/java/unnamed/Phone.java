package unnamed;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.media.Player;

import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;

import com.galdanex.midlet.MainMidlet;

/**
 * Runs the real MIDlet in MicroEmulator's headless emulator, once per JVM, and drives it through
 * the GameCanvas as the phone's keys do.
 */
final class Phone {

    /** The addresses the MIDlet asked the phone to open. */
    static final Vector requests = new Vector();

    static MainMidlet midlet() {
        if (MainMidlet.m_MainMidlet == null) {
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[] { "--appclassloader", "system", "--resizableDevice", "240", "320",
                    MainMidlet.class.getName() });
            MicroEmulator phone = MIDletBridge.getMicroEmulator();
            MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(Phone.class.getClassLoader(),
                    new Class[] { MicroEmulator.class }, (proxy, method, args) -> {
                        if (method.getName().equals("platformRequest")) {
                            requests.addElement(args[0]);
                        }
                        return method.invoke(phone, args);
                    }));
            waitFor("the MIDlet to start", () -> MainMidlet.m_MainMidlet != null);
        }
        return MainMidlet.m_MainMidlet;
    }

    static GameCanvas canvas() {
        return (GameCanvas) get(midlet(), "canvas");
    }

    static Screen scene() {
        return (Screen) get(GameCanvas.class, "currentScene");
    }

    /** Presses a key and waits until the game loop has taken it. */
    static void press(int key) {
        canvas().keyPressed(key);
        waitFor("key " + key + " to be taken", () -> ((Integer) get(GameCanvas.class, "pendingKey")) == -999);
    }

    /** Starts the phone, answers the sound prompt and waits for the main menu, or finds it there. */
    static MenuScene menu(boolean sound) {
        midlet();
        if (scene() instanceof MenuScene && (Integer) get(scene(), "state") == 0) {
            return (MenuScene) scene();
        }
        waitFor("the sound prompt", () -> scene() instanceof SplashScene && scene().phase == 1);
        press(sound ? -6 : -7);
        waitFor("the main menu", () -> scene() instanceof MenuScene);
        return (MenuScene) scene();
    }

    /** Steps the menu to the given entry and confirms it. */
    static void choose(MenuScene menu, int entry) {
        while (((int[]) get(menu, "selectedIndex"))[0] != entry) {
            press(-4);
        }
        press(-5);
    }

    /** The file of the player MusicPlayer last started, or null when none was started since the last call. */
    static String played() {
        String file = (String) get(MusicPlayer.class, "currentFile");
        Player player = (Player) get(MusicPlayer.class, "player");
        set(MusicPlayer.class, "currentFile", "");
        return player == null || "".equals(file) ? null : file;
    }

    /** Waits until the MIDlet is destroyed and the emulator's launcher has come back. */
    static void waitForEnd() {
        waitFor("the MIDlet to be destroyed", () -> MIDletBridge.getCurrentMIDlet() instanceof Launcher);
    }

    /** True when the phone was asked to open the game centre's address. */
    static boolean addressRequested() {
        return requests.contains("http://gamecenter.example/go");
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static Object get(Object owner, String name) {
        try {
            return field(owner, name).get(owner instanceof Class ? null : owner);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    static void set(Object owner, String name, Object value) {
        try {
            field(owner, name).set(owner instanceof Class ? null : owner, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static Field field(Object owner, String name) {
        for (Class c = owner instanceof Class ? (Class) owner : owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException(name);
    }
}
