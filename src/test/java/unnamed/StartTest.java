package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The phone starts the MIDlet, the splash asks about sound and the menu follows. */
public class StartTest {

    @Test
    public void soundPromptLeadsToTheMenuWithTheAnsweredSetting() {
        Phone.midlet();
        Phone.waitFor("the sound prompt", () -> Phone.scene() instanceof SplashScene && Phone.scene().phase == 1);
        Phone.press(-6);
        assertEquals(2, Phone.scene().phase);
        assertEquals("/logo/sound.mp3", Phone.played());
        Phone.waitFor("the main menu", () -> Phone.scene() instanceof MenuScene);
        assertTrue(MusicPlayer.enabled);
    }
}
