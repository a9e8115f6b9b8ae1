/*
 * Drives the running MIDlet through Phone to check the game screen: choosing a stage, releasing
 * the rubbish at a set rope angle and wind, counting the streak and the best, the sounds of a good
 * landing, the in-game pause menu and the phone's own pause. The helpers chain together. start
 * steps the level cursor and returns the GameScreen, drop waits for the swing (phase 0), releases
 * and waits for the landing (phase 3), and leave goes back out through the pause menu. That leaves
 * the emulator at the main menu, where Phone.menu finds it again. landingRules and
 * drawRegionCopiesFromTheGivenSourcePoint call the code directly instead of pressing keys.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Level select, play, landing sound, pause menu and phone pause. */
public class GameTest {

    /**
     * Unboxes an int field read by reflection; a field of any other type throws ClassCastException
     * here.
     */
    private static int intOf(Object owner, String name) {
        return (Integer) Phone.get(owner, name);
    }

    /** From the main menu through level select to a game at the stage. */
    private static GameScreen start(int stage, int key) {
        Phone.choose(Phone.menu(true), 0);
        LevelSelectScreen select = (LevelSelectScreen) Phone.scene();
        // The cursor is read anew on each pass; -4 steps it forward and it wraps over stages 0 to
        // 2, so at most two presses are needed.
        while (((int[]) Phone.get(select, "levelCursor"))[0] != stage) {
            Phone.press(-4);
        }
        // The confirming key is passed in, so the first test can show that -5, -6 and '5' each
        // start the game.
        Phone.press(key);
        GameScreen game = (GameScreen) Phone.scene();
        assertEquals(stage, intOf(game, "stage"));
        return game;
    }

    /**
     * Releases the rubbish of the given style with the given wind when the rope passes the
     * vertical on its way left, and waits for the landing. With a wind of -5 it lands in the left
     * compartment.
     */
    private static void drop(GameScreen game, int style, int wind) {
        Phone.waitFor("the swing", () -> game.phase == 0);
        Phone.set(game, "rubbishStyle", style);
        Phone.set(game, "swayStep", wind);
        // Both 90 and 91 are accepted since the condition is only sampled every 10 ms while the
        // angle keeps moving; swingSpeed below zero picks the pass toward the left.
        Phone.waitFor("the rope to pass the vertical",
                () -> intOf(game, "angle") <= 91 && intOf(game, "angle") >= 90 && intOf(game, "swingSpeed") < 0);
        Phone.press(-5);
        Phone.waitFor("the landing", () -> game.phase == 3);
    }

    /** Pause menu, main menu, yes. */
    private static void leave(GameScreen game) {
        Phone.waitFor("the swing", () -> game.phase == 0);
        // From the swing, -7 opens the pause menu, -1 wraps its cursor from entry 0 to entry 3
        // (main menu), the first -5 picks it and the second answers yes.
        Phone.press(-7);
        Phone.press(-1);
        Phone.press(-5);
        Phone.press(-5);
        Phone.waitFor("the main menu", () -> Phone.scene() instanceof MenuScene);
    }

    @Test
    public void levelSelectStepsWithWrapAndEachKeyStartsTheShownStage() {
        Phone.choose(Phone.menu(true), 0);
        LevelSelectScreen select = (LevelSelectScreen) Phone.scene();
        int[] cursor = (int[]) Phone.get(select, "levelCursor");
        // -3 steps back from stage 0 and wraps to 2; '6' steps forward and wraps to 0; '4'
        // followed by -4 shows the two directions cancel.
        Phone.press(-3);
        assertEquals(2, cursor[0]);
        Phone.press('6');
        assertEquals(0, cursor[0]);
        Phone.press('4');
        Phone.press(-4);
        assertEquals(0, cursor[0]);
        // The right soft key leaves level select for the main menu without starting a game.
        Phone.press(-7);
        assertTrue(Phone.scene() instanceof MenuScene);

        // Each stage is started with a different confirming key and left again, and start checks
        // that the game holds the stage shown.
        leave(start(1, -5));
        leave(start(2, -6));
        leave(start(0, '5'));
    }

    @Test
    public void goodLandingsCountTheStreakAndTheBestReachesTheRanking() {
        GameScreen game = start(0, -5);
        Phone.waitFor("the swing", () -> game.phase == 0);
        Phone.set(game, "rubbishStyle", 1);
        Phone.set(game, "swayStep", -5);
        // Unlike drop, this waits for angle 91 exactly and checks each phase on the way: 1 right
        // after the press, 2 at the top with the rubbish at topY over targetX, then 3 after the
        // landing.
        Phone.waitFor("the rope to pass the vertical", () -> intOf(game, "angle") == 91 && intOf(game, "swingSpeed") < 0);
        Phone.press(-5);
        assertEquals(1, game.phase);
        Phone.waitFor("the top", () -> game.phase == 2);
        assertEquals(intOf(game, "topY"), intOf(game, "rubbishY"));
        assertEquals(intOf(game, "targetX"), intOf(game, "rubbishX"));
        Phone.waitFor("the landing", () -> game.phase == 3);
        assertEquals(1, intOf(game, "score"));
        // Style 1 into the left compartment is a good landing, so the streak of 1 is also stored
        // as the first int of the record store.
        assertEquals(1, SaveData.loadInts("LY_EPHero_Continuous", 1)[0]);

        // Style 0 in the left compartment is not good, as the cases below show: the streak falls
        // to 0 but highScore keeps 1.
        drop(game, 0, -5);
        assertEquals(0, intOf(game, "score"));
        assertEquals(1, intOf(game, "highScore"));

        leave(game);
        MenuScene menu = (MenuScene) Phone.scene();
        // Ranking is menu entry 2; its first score shows the stored best.
        Phone.choose(menu, 2);
        assertEquals(1, ((int[]) Phone.get(menu, "scores"))[0]);
        Phone.press(-7);
    }

    @Test
    public void landingRules() throws Exception {
        // The emulator is started first. The GameScreen built here is never shown, and the private
        // resolveLanding is reached by reflection so each case runs without the swing or the fall.
        Phone.midlet();
        GameScreen game = new GameScreen(0, 0);
        Method land = GameScreen.class.getDeclaredMethod("resolveLanding");
        land.setAccessible(true);
        // style, x where the fall reaches the rim, x where the swing ended, wind; then in bin, good, wind after
        int[][] cases = {
            { 1, 90, 120, 3, 1, 1, 3 }, { 0, 90, 120, 3, 1, 0, 3 },        // left compartment
            { 0, 150, 120, 3, 1, 1, 3 }, { 1, 150, 120, 3, 1, 0, 3 },      // right compartment
            { 1, 65, 100, 3, 0, 0, -3 }, { 1, 65, 140, 3, 0, 0, 3 },       // left rim
            { 0, 175, 140, 3, 0, 0, -3 }, { 0, 175, 100, 3, 0, 0, 3 },     // right rim
            { 1, 20, 100, 3, 0, 0, 3 }, { 0, 120, 120, 3, 0, 0, 3 }, { 0, 220, 140, 3, 0, 0, 3 } // outside, divider
        };
        // All cases reuse one GameScreen with the four inputs set afresh. Per the table, x 90 and
        // 150 fall inside the compartments and are good only for the matching style (1 left, 0
        // right). The rims at 65 and 175 keep the rubbish out and turn the wind to -3 for one of
        // the two swing ends only. x 20, 120 and 220 also miss but leave the wind at 3.
        for (int i = 0; i < cases.length; i++) {
            int[] c = cases[i];
            Phone.set(game, "rubbishStyle", c[0]);
            Phone.set(game, "rubbishX", c[1]);
            Phone.set(game, "targetX", c[2]);
            Phone.set(game, "swayStep", c[3]);
            land.invoke(game);
            String what = "case " + i;
            // The case number is the message, so a failure names its row.
            assertEquals(what, c[4] == 1, Phone.get(game, "inBin"));
            assertEquals(what, c[5] == 1, Phone.get(game, "goodLanding"));
            assertEquals(what, c[6], intOf(game, "swayStep"));
        }
    }

    /** The sprites are drawn through TextRenderer.drawRegion, which must copy from the given source point. */
    @Test
    public void drawRegionCopiesFromTheGivenSourcePoint() {
        Phone.midlet();
        // The stub records only the source point it is handed, so the null image is never touched.
        final int[] source = new int[2];
        TextRenderer.drawRegion(new Graphics() {
            public void drawRegion(Image image, int x, int y, int width, int height, int transform, int xDest, int yDest, int anchor) {
                source[0] = x;
                source[1] = y;
            }
        }, null, 20, 40, 20, 40, 0, 120, 160, Graphics.TOP | Graphics.LEFT);
        // Source 20,40 differs from destination 120,160, so passing the wrong pair would fail
        // here.
        assertArrayEquals(new int[] { 20, 40 }, source);
    }

    @Test
    public void goodLandingPlaysClapForANewBestAndHitOtherwiseOnlyWithMusicOn() {
        GameScreen game = start(1, -5);
        // Music is turned on after the start, and played() is called once to clear any file left
        // from before.
        MusicPlayer.enabled = true;
        Phone.played();
        // The first good landing is a new best of 1, so clap is expected.
        drop(game, 1, -5);
        Phone.waitFor("a sound", () -> !"".equals(Phone.get(MusicPlayer.class, "currentFile")));
        assertEquals("/clap.mp3", Phone.played());
        // The style 0 drop ends the streak; the next good landing only reaches 1 again, not above
        // the best, so hit plays instead.
        drop(game, 0, -5);
        drop(game, 1, -5);
        assertEquals(1, intOf(game, "highScore"));
        Phone.waitFor("a sound", () -> !"".equals(Phone.get(MusicPlayer.class, "currentFile")));
        assertEquals("/hit.mp3", Phone.played());

        // With music off, the next good landing raises the streak to 2, a new best, yet no file
        // may start; waiting for the next swing gives any sound time to begin before played()
        // checks.
        MusicPlayer.enabled = false;
        drop(game, 1, -5);
        assertEquals(2, intOf(game, "highScore"));
        Phone.waitFor("the next swing", () -> game.phase == 0);
        assertNull(Phone.played());
        leave(game);
    }

    @Test
    public void pauseMenuFreezesPlayAndOffersResumeHelpMusicAndMainMenu() {
        GameScreen game = start(0, -5);
        Phone.waitFor("the swing", () -> game.phase == 0);
        // -7 opens the pause menu; the angle stays put while frameCount rises by more than three,
        // so frames are painted but the swing does not advance.
        Phone.press(-7);
        int angle = intOf(game, "angle");
        int frame = game.frameCount;
        Phone.waitFor("painted frames", () -> game.frameCount > frame + 3);
        assertEquals(angle, intOf(game, "angle"));
        int[] cursor = (int[]) Phone.get(game, "menuCursor");
        // The cursor wraps: -1 from entry 0 goes to 3, and '8' from 3 back to 0.
        Phone.press(-1);
        assertEquals(3, cursor[0]);
        Phone.press('8');
        assertEquals(0, cursor[0]);
        // Entry 0 resumes, shown by the angle moving again.
        Phone.press(-5);
        Phone.waitFor("the swing to resume", () -> intOf(game, "angle") != angle);

        Phone.press(-7);
        // Entry 1 sets menuState to 1, and the right soft key returns it to 0.
        Phone.press(-2);
        Phone.press(-5);
        assertEquals(1, intOf(game, "menuState"));
        Phone.press(-7);
        assertEquals(0, intOf(game, "menuState"));

        boolean music = MusicPlayer.enabled;
        // '8' and '5' act as -2 and -5: entry 2 flips the music setting.
        Phone.press('8');
        Phone.press('5');
        assertEquals(!music, MusicPlayer.enabled);

        // Entry 3 asks the main menu question; -2 then -5 answers it so the game stays shown with
        // menuState 0, while two more -5 presses, the cursor still on entry 3, pick it and answer
        // yes as leave does.
        Phone.press(-2);
        Phone.press(-5);
        Phone.press(-2);
        Phone.press(-5);
        assertEquals(0, intOf(game, "menuState"));
        assertSame(game, Phone.scene());
        Phone.press(-5);
        Phone.press(-5);
        Phone.waitFor("the main menu", () -> Phone.scene() instanceof MenuScene);
    }

    @Test
    public void phonePauseShowsPauseScreenAndLeftSoftKeyResumesTheSameGame() throws Exception {
        GameScreen game = start(0, -5);
        // One good landing first, so a score of 1 afterwards shows the same game came back.
        drop(game, 1, -5);
        Phone.waitFor("the swing", () -> game.phase == 0);
        // pauseApp and startApp are called through MicroEmulator's MIDlet access; pausing swaps in
        // a PauseScreen, and after resuming the left soft key returns to the game with its
        // background still set.
        MIDletBridge.getMIDletAccess(Phone.midlet()).pauseApp();
        assertTrue(GameCanvas.isPaused());
        assertTrue(Phone.scene() instanceof PauseScreen);
        MIDletBridge.getMIDletAccess(Phone.midlet()).startApp();
        assertFalse(GameCanvas.isPaused());
        Phone.press(-6);
        assertSame(game, Phone.scene());
        assertEquals(1, intOf(game, "score"));
        assertNotNull(Phone.get(game, "background"));
        leave(game);
    }
}
