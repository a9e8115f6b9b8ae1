package unnamed;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** In its own JVM since it ends the game loop: the right soft key on the last screen. */
public class QuietExitTest {

    @Test
    public void lastScreenRightSoftKeyEndsWithoutTheAddressRequest() {
        ExitTest.lastScreen();
        Phone.press(-7);
        Phone.waitForEnd();
        assertFalse(Phone.addressRequested());
    }
}
