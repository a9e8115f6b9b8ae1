/*
 * Runs the title menu shown after the splash. The constructor loads all images, keyPressed moves
 * the selection and the state, and paint draws what the state and the selected entry call for. The
 * menu shows one entry at a time. The chosen entry code stays in selectedIndex[0], so the
 * sub-screen code can tell which screen is open. Starting a game marks this scene finished before
 * switching, so GameCanvas.setScene calls release and drops all the images.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Main menu with three states: a one-entry-at-a-time menu, a sub-screen for the chosen entry, and
 * a last screen shown before exit. STATE_MENU, STATE_SUBMENU and STATE_LAST must stay 0, 1 and 2,
 * because keyPressed moves between them with state++ and state--.
 */
public final class MenuScene extends Screen {
    private static final int STATE_MENU = 0;
    private static final int STATE_LAST = 2;
    private static final int STATE_SUBMENU = 1;

    private Image moreGameImage = null;
    private Image lastLogoImage = null;
    private Image backgroundImage = null;
    private Image arrowImage = null;
    private Image startImage = null;
    private Image musicOnImage = null;
    private Image musicOffImage = null;
    private Image topImage = null;
    private Image helpImage = null;
    private Image aboutImage = null;
    private Image exitImage = null;
    private Image helpBackground = null;
    private Image backIcon = null;
    private Image rankBackground = null;
    /**
     * One of the three STATE_ values; it picks the branch that keyPressed and paint take.
     */
    private int state = STATE_MENU;
    /**
     * Indexed by state, but the menu only runs while state is 0, so both the menu and the
     * sub-screens use slot 0.
     */
    private int[] selectedIndex = {0, 0};
    /**
     * Entry codes 0 to 6, the values keyPressed and paint switch on.
     */
    private int[] menuItems = {0, 1, 2, 3, 4, 5, 6};
    /**
     * Six ints from the continuous-mode store, loaded when the ranking entry opens; paint shows
     * the first three.
     */
    private int[] scores = null;
    /**
     * Top y of the about text; drawScrollingText returns the next value on each paint.
     */
    private int scrollOffset;
    private String[] aboutText;

    /**
     * If any image fails to load, loading stops there and the images after it stay null.
     */
    public MenuScene() {
        try {
            moreGameImage = Image.createImage("/moreGame.png");
            lastLogoImage = Image.createImage("/logo/last.png");
            backgroundImage = Image.createImage("/index.png");
            arrowImage = Image.createImage("/text_arrow.png");
            startImage = Image.createImage("/text_start.png");
            musicOnImage = Image.createImage("/text_music_on.png");
            musicOffImage = Image.createImage("/text_music_off.png");
            topImage = Image.createImage("/text_top.png");
            helpImage = Image.createImage("/text_help.png");
            aboutImage = Image.createImage("/text_about.png");
            exitImage = Image.createImage("/text_exit.png");
            helpBackground = Image.createImage("/help_bg.png");
            backIcon = Image.createImage("/icon_back.png");
            rankBackground = Image.createImage("/public.png");
        } catch (IOException e) {
            return;
        }
    }

    /**
     * In STATE_MENU, keys -5 or '5' choose the entry, -4 or '6' step forward, and -3 or '4' step
     * back.
     */
    final void keyPressed(int keyCode) {
        switch (state) {
            case STATE_MENU:
                switch (keyCode) {
                    case -5:
                    case '5':
                        // Entry 0 starts level selection, 1 toggles music, 5 leaves the
                        // application, and 2, 3, 4 and 6 open their sub-screens.
                        switch (menuItems[selectedIndex[state]]) {
                            case 0:
                                // finished must be set before setScene, so that setScene releases
                                // this menu's images.
                                finished = true;
                                GameCanvas.setScene(new LevelSelectScreen());
                                break;
                            case 1:
                                // Only flips the flag; nothing starts or stops playing here.
                                MusicPlayer.enabled = !MusicPlayer.enabled;
                                break;
                            case 2:
                                // When the store is missing, it is created and seeded with six
                                // zeros, so later visits load that record.
                                int values[] = {0, 0, 0, 0, 0, 0};
                                if (SaveData.hasRecordStore("LY_EPHero_Continuous")) {
                                    values = SaveData.loadInts("LY_EPHero_Continuous", 1);
                                } else {
                                    SaveData.resetRecordStore("LY_EPHero_Continuous");
                                    SaveData.saveInts("LY_EPHero_Continuous", values);
                                }
                                scores = values;
                                state = STATE_SUBMENU;
                                return;
                            case 3:
                                state = STATE_SUBMENU;
                                break;
                            case 4:
                                aboutText = TextRenderer.wrapText("示例游戏工作室为《环保英雄》游戏的软件著作权人。示例游戏工作室负责处理本游戏运营的相关客户服务及技术支持\n客服电话:\n000-00000000\n客服邮箱:\nservice@mail.example", 210);
                                // If the text is taller than its box, the first paint draws it at
                                // y 18, which is 20 minus the scroll step of 2.
                                scrollOffset = 20;
                                state = STATE_SUBMENU;
                                break;
                            case 5:
                                // This leaves the application at once and opens the address.
                                GameCanvas.exit("http://gamecenter.example/go");
                                break;
                            case 6:
                                state = STATE_SUBMENU;
                                break;
                        }
                        break;
                    case -4:
                    case '6':
                        // Wraps around: with seven entries, stepping forward from index 6 gives 0,
                        // and stepping back from 0 gives 6.
                        selectedIndex[state] = selectedIndex[state] < menuItems.length - 1 ? selectedIndex[state] + 1 : 0;
                        break;
                    case -3:
                    case '4':
                        selectedIndex[state] = selectedIndex[state] > 0 ? selectedIndex[state] - 1 : menuItems.length - 1;
                        break;
                }
                break;

            case STATE_SUBMENU:
                // -7 returns to the menu (1 to 0). On the exit confirmation, -6 moves on to
                // STATE_LAST (1 to 2).
                switch (menuItems[selectedIndex[0]]) {
                    case 2:
                        switch (keyCode) {
                            case -7:
                                state--;
                                break;
                        }
                        break;
                    case 3:
                    case 4:
                        if (keyCode == -7)
                            state--;
                        break;
                    case 6:
                        if (keyCode == -6) {
                            state++;
                            return;
                        }
                        if (keyCode == -7)
                            state--;
                        break;
                    // Entries 0, 1 and 5 never enter this state, so no other code reaches this
                    // branch with a key to handle.
                    default:
                        break;
                }
                break;
            case STATE_LAST:
                // Both keys end the game loop: -6 exits and opens the address, -7 exits without
                // one.
                if (keyCode == -6) {
                    GameCanvas.exit("http://gamecenter.example/go");
                    break;
                }
                if (keyCode == -7) {
                    GameCanvas.exit(null);
                }
                break;
        }
    }

    /**
     * Nothing advances per frame here; the about text scrolls from paint.
     */
    final void update() {
    }

    final void paint(Graphics g) {
        Image image = null;
        switch (state) {
            case STATE_MENU:
                g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                // The entry label below uses the same anchor point, so it lies on top of the arrow
                // image, and both end one arrow height above the bottom edge.
                g.drawImage(arrowImage, 120, 320 - arrowImage.getHeight(), Graphics.BOTTOM | Graphics.HCENTER);
                switch (menuItems[selectedIndex[state]]) {
                    case 0:
                        image = startImage;
                        break;
                    case 1:
                        // While music is enabled, the off label is shown, and the reverse when it
                        // is disabled.
                        image = MusicPlayer.enabled ? musicOffImage : musicOnImage;
                        break;
                    case 2:
                        image = topImage;
                        break;
                    case 3:
                        image = helpImage;
                        break;
                    case 4:
                        image = aboutImage;
                        break;
                    case 5:
                        image = moreGameImage;
                        break;
                    case 6:
                        image = exitImage;
                        break;
                }
                // Only a code outside 0 to 6 leaves image null.
                if (image == null) {
                    break;
                }
                g.drawImage(image, 120, 320 - arrowImage.getHeight(), Graphics.BOTTOM | Graphics.HCENTER);
                break;
            case STATE_SUBMENU:
                switch (menuItems[selectedIndex[0]]) {
                    case 2:
                        g.setColor(0);
                        g.drawImage(rankBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                        g.drawString("排行榜", 120, 10, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("难度  本机最高", 10, 40, Graphics.TOP | Graphics.LEFT);
                        // Reads scores[0] to scores[2] from the record loaded in keyPressed.
                        g.drawString(new StringBuffer().append("简单： ").append(scores[0]).append("次").toString(), 10, 70, Graphics.TOP | Graphics.LEFT);
                        g.drawString(new StringBuffer().append("普通： ").append(scores[1]).append("次").toString(), 10, 100, Graphics.TOP | Graphics.LEFT);
                        g.drawString(new StringBuffer().append("高手： ").append(scores[2]).append("次").toString(), 10, 130, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(backIcon, 230, 310, Graphics.RIGHT | Graphics.BOTTOM);
                        break;
                    case 3:
                        g.drawImage(helpBackground, 120, 160, Graphics.VCENTER | Graphics.HCENTER);
                        g.drawImage(backIcon, 230, 310, Graphics.RIGHT | Graphics.BOTTOM);
                        break;
                    case 4:
                        g.drawImage(rankBackground, 120, 160, Graphics.VCENTER | Graphics.HCENTER);
                        g.setColor(0);
                        // The box ends 10 px above the back icon: with a 20 px icon, height is 310
                        // - 20 - 10 = 280.
                        int height = 310 - backIcon.getHeight() - 10;
                        // Storing the returned value makes the text move up one step on every
                        // paint.
                        scrollOffset = TextRenderer.drawScrollingText(g, aboutText, 10, 10, 220, height, scrollOffset, -1);
                        g.drawImage(backIcon, 230, 310, Graphics.RIGHT | Graphics.BOTTOM);
                        break;
                    case 6:
                        g.setColor(0);
                        g.fillRect(0, 0, 240, 320);
                        g.setColor(0xffffff);
                        g.drawString("是否退出?", 120, 160, Graphics.HCENTER | Graphics.BASELINE);
                        // These two corner labels pair with keys -6 and -7, which keyPressed
                        // handles for this screen.
                        g.drawString("是", 0, 320, Graphics.LEFT | Graphics.BOTTOM);
                        g.drawString("否", 240, 320, Graphics.BOTTOM | Graphics.RIGHT);
                        break;
                }
                break;
            case STATE_LAST:
                drawLastScreen(g);
                break;
        }
    }

    /**
     * Called by GameCanvas.setScene once finished is set; dropping the references lets its
     * System.gc call reclaim the images.
     */
    final void release() {
        aboutText = null;
        moreGameImage = null;
        lastLogoImage = null;
        backgroundImage = null;
        arrowImage = null;
        startImage = null;
        musicOnImage = null;
        musicOffImage = null;
        topImage = null;
        helpImage = null;
        aboutImage = null;
        exitImage = null;
        helpBackground = null;
        backIcon = null;
        rankBackground = null;
        scores = null;
    }

    private void drawLastScreen(Graphics gfx) {
        gfx.setColor(0);
        gfx.fillRect(0, 0, 240, 320);
        gfx.setColor(0xffffff);
        // The logo is drawn first, so the text lies over it.
        gfx.drawImage(lastLogoImage, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
        String lines[] = {
            "更多精彩游戏", "尽在游戏频道", "wap.moregames.example"
        };
        // Centers the three lines on y 160. With a 16 px font, top is 160 - 16 - 8 = 136, so the
        // lines start at 136, 152 and 168 and end at 184.
        int top = 160 - FontHolder.fontHeight - (FontHolder.fontHeight >> 1);
        for (int i = 0; i < lines.length; i++) {
            gfx.drawString(lines[i], 120, top + i * FontHolder.fontHeight, Graphics.TOP | Graphics.HCENTER);
        }

        gfx.drawString("确定", 0, 320, Graphics.LEFT | Graphics.BOTTOM);
        gfx.drawString("退出", 240, 320, Graphics.BOTTOM | Graphics.RIGHT);
    }
}
