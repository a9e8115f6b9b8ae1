package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** In its own JVM since it ends the game loop: yes, then the left soft key on the last screen. */
public class ExitTest {

    /** Main menu, exit, yes: the last screen. */
    static void lastScreen() {
        MenuScene menu = Phone.menu(false);
        Phone.choose(menu, 6);
        Phone.press(-6);
        Phone.waitFor("the last screen", () -> (Integer) Phone.get(menu, "state") == 2);
    }

    @Test
    public void lastScreenLeftSoftKeyEndsWithTheAddressRequest() {
        lastScreen();
        Phone.press(-6);
        Phone.waitForEnd();
        assertTrue(Phone.addressRequested());
    }
}
