package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** In its own JVM since it ends the game loop: more games opens the address and ends. */
public class MoreGamesTest {

    @Test
    public void moreGamesRequestsTheAddressAndEnds() {
        Phone.choose(Phone.menu(false), 5);
        Phone.waitForEnd();
        assertTrue(Phone.addressRequested());
    }
}
