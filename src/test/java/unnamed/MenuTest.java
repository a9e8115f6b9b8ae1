/*
 * Checks the main menu through Phone: how its seven entries wrap, the label it draws, the music
 * switch, the ranking's record store, help, the scrolling about text and the no answer to exit.
 * Each test gets the menu from Phone.menu(false), which finds it already shown when an earlier
 * test left it there. entry, label and state read its private fields and drawing.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The main menu's entries, and the way back from the exit question. */
public class MenuTest {

    private static int entry(MenuScene menu) {
        // The selected entry lives in a one-element array.
        return ((int[]) Phone.get(menu, "selectedIndex"))[0];
    }

    /** The image the menu draws last: the label of the shown entry. */
    private static Image label(MenuScene menu) {
        final Image[] last = new Image[1];
        // paint is called directly on the stub rather than waiting for the game loop to draw.
        menu.paint(new Graphics() {
            public void drawImage(Image image, int x, int y, int anchor) {
                last[0] = image;
            }
        });
        return last[0];
    }

    private static int state(MenuScene menu) {
        return (Integer) Phone.get(menu, "state");
    }

    @Test
    public void entriesWrapBothWaysAndTheLabelFollows() {
        MenuScene menu = Phone.menu(false);
        // Steps back to entry 0 from whatever entry an earlier test left selected.
        while (entry(menu) != 0) {
            Phone.press(-3);
        }
        // From 0, -3 wraps to the last entry, 6 (exit); '6' wraps forward again to 0 (start); '4'
        // then -4 cancel out.
        Phone.press(-3);
        assertEquals(6, entry(menu));
        assertSame(Phone.get(menu, "exitImage"), label(menu));
        Phone.press('6');
        assertEquals(0, entry(menu));
        assertSame(Phone.get(menu, "startImage"), label(menu));
        Phone.press('4');
        Phone.press(-4);
        assertEquals(0, entry(menu));
    }

    @Test
    public void musicEntryFlipsTheSettingAndItsLabel() {
        MenuScene menu = Phone.menu(false);
        assertFalse(MusicPlayer.enabled);
        // The sound prompt was answered no, so music starts off; entry 1 turns it on and its label
        // becomes musicOffImage.
        Phone.choose(menu, 1);
        assertTrue(MusicPlayer.enabled);
        assertSame(Phone.get(menu, "musicOffImage"), label(menu));
        // The cursor is still on entry 1, so one -5 flips it back.
        Phone.press(-5);
        assertFalse(MusicPlayer.enabled);
    }

    @Test
    public void rankingCreatesTheStoreThenShowsWhatItHolds() {
        MenuScene menu = Phone.menu(false);
        // Before the ranking is first opened no record store exists; opening it creates one
        // holding six zeros.
        assertFalse(SaveData.hasRecordStore("LY_EPHero_Continuous"));
        Phone.choose(menu, 2);
        assertEquals(1, state(menu));
        assertArrayEquals(new int[6], (int[]) Phone.get(menu, "scores"));
        assertArrayEquals(new int[6], SaveData.loadInts("LY_EPHero_Continuous", 1));
        Phone.press(-7);
        assertEquals(0, state(menu));

        // The store is replaced with known values; -5 on the still selected ranking entry reopens
        // it and shows them, so the scores are read at each opening.
        SaveData.resetRecordStore("LY_EPHero_Continuous");
        SaveData.saveInts("LY_EPHero_Continuous", new int[] { 7, 300, 2, 0, 0, 0 });
        Phone.press(-5);
        assertArrayEquals(new int[] { 7, 300, 2, 0, 0, 0 }, (int[]) Phone.get(menu, "scores"));
        Phone.press(-7);
        assertEquals(0, state(menu));
    }

    @Test
    public void helpOpensAndTheRightSoftKeyReturns() {
        MenuScene menu = Phone.menu(false);
        Phone.choose(menu, 3);
        assertEquals(1, state(menu));
        // The left soft key does nothing in help; only the right one returns.
        Phone.press(-6);
        assertEquals(1, state(menu));
        Phone.press(-7);
        assertEquals(0, state(menu));
    }

    @Test
    public void aboutWrapsItsTextAndScrollsItWhenTaller() {
        MenuScene menu = Phone.menu(false);
        Phone.choose(menu, 4);
        String[] lines = (String[]) Phone.get(menu, "aboutText");
        StringBuffer all = new StringBuffer();
        for (int i = 0; i < lines.length; i++) {
            // Each wrapped line must fit 210 px in the menu font.
            assertTrue(lines[i], FontHolder.font.stringWidth(lines[i]) <= 210);
            all.append(lines[i]).append('|');
        }
        assertTrue(all.toString(), all.toString().endsWith("技术支持|客服电话:|000-00000000|客服邮箱:|service@mail.example|"));
        assertTrue(lines.length > 5);

        // Forty lines are taller than the 280 px box: the text moves up 2 px a frame.
        String[] tall = new String[40];
        for (int i = 0; i < tall.length; i++) {
            tall[i] = lines[i % lines.length];
        }
        Phone.set(menu, "aboutText", tall);
        Phone.waitFor("scrolling", () -> (Integer) Phone.get(menu, "scrollOffset") < 0);
        int y = (Integer) Phone.get(menu, "scrollOffset");
        Phone.waitFor("the next frame", () -> (Integer) Phone.get(menu, "scrollOffset") != y);
        assertEquals(y - 2, ((Integer) Phone.get(menu, "scrollOffset")).intValue());
        // Once all of it and a five-line gap have passed above the box, it starts again at 10.
        Phone.set(menu, "scrollOffset", 10 - 45 * FontHolder.fontHeight);
        Phone.waitFor("the restart", () -> (Integer) Phone.get(menu, "scrollOffset") == 10);
        Phone.press(-7);
        assertEquals(0, state(menu));
    }

    @Test
    public void exitQuestionReturnsToTheMenuOnNo() {
        MenuScene menu = Phone.menu(false);
        // Entry 6 asks the exit question; the right soft key answers no and the same menu stays
        // current.
        Phone.choose(menu, 6);
        assertEquals(1, state(menu));
        Phone.press(-7);
        assertEquals(0, state(menu));
        assertSame(menu, Phone.scene());
    }
}
