/*
 * Shows the startup logo, asks whether to turn sound on, then plays a three-icon animation before
 * switching to MenuScene. Progress is driven by the inherited phase field and a frame counter that
 * paint advances. Phase 0 waits until the counter passes 5, phase 1 waits for key -6 or -7, and
 * phase 2 runs until its elapsed count reaches its end. The constructor sets soundOn, so
 * loadImages loads eight icons and the background.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScene extends Screen {
    private Image logoImage = null;
    private Image backgroundImage = null;
    private Image leftIcon = null;
    private Image middleIcon = null;
    private Image rightIcon = null;
    private Image[] iconImages = null;
    private boolean loaded = false;
    /**
     * Set in the constructor before loadImages, which loads eight icons when it is true and three
     * otherwise.
     */
    private boolean soundOn = false;
    private int startFrame;

    public SplashScene() {
        soundOn = true;
        loadImages();
        active = false;
    }

    /**
     * Keys count only in phase 1: -6 turns music on and plays the logo sound, -7 turns it off, and
     * both start phase 2.
     */
    protected final void keyPressed(int k) {
        if (active) {
            return;
        }
        if (soundOn) {
            switch (k) {
                case -7:
                    if (phase == 1) {
                        MusicPlayer.enabled = false;
                        // startFrame marks the start of phase 2 for all elapsed counts.
                        startFrame = frameCount;
                        phase = 2;
                    }
                    break;
                case -6:
                    if (phase == 1) {
                        MusicPlayer.enabled = true;
                        MusicPlayer.play("/logo/sound.mp3", 1);
                        startFrame = frameCount;
                        phase = 2;
                        return;
                    }
                    break;
            }
        }
    }

    /**
     * GameCanvas's loop calls this before repainting in each frame, so the icons picked here are
     * the ones paint draws next.
     */
    protected final void update() {
        if (active) {
            return;
        }
        int finish = 0;
        switch (phase) {
            case 0:
                // Waits until paint has pushed frameCount past 5.
                if (frameCount > 5) {
                    phase = 1;
                    return;
                }
                return;
            case 2:
                int elapsed = frameCount - startFrame;
                if (soundOn) {
                    // elapsed 0-4 shows icons 0, 1, 2. 5-19 rotates icons 3, 4, 5 by elapsed % 3.
                    // From 20 to 29, only odd values rotate, so the spin slows. 30-39 shows 6, 0
                    // and 7.
                    if (elapsed < 5) {
                        leftIcon = iconImages[0];
                        middleIcon = iconImages[1];
                        rightIcon = iconImages[2];
                    } else if (elapsed >= 20 && (elapsed >= 30 || elapsed % 2 != 1)) {
                        if (elapsed > 29 && elapsed < 40) {
                            leftIcon = iconImages[6];
                            middleIcon = iconImages[0];
                            rightIcon = iconImages[7];
                        }
                    } else {
                        // Example: elapsed 7 gives 7 % 3 = 1, so the left, middle and right icons
                        // are 3, 4 and 5.
                        switch (elapsed % 3) {
                            case 0:
                                leftIcon = iconImages[4];
                                middleIcon = iconImages[5];
                                rightIcon = iconImages[3];
                                break;
                            case 1:
                                leftIcon = iconImages[3];
                                middleIcon = iconImages[4];
                                rightIcon = iconImages[5];
                                break;
                            case 2:
                                leftIcon = iconImages[5];
                                middleIcon = iconImages[3];
                                rightIcon = iconImages[4];
                                break;
                        }
                    }
                    // With sound, the animation ends at elapsed 40; without it, at elapsed 30.
                    if (elapsed > 39) {
                        finish = 1;
                    }
                } else {
                    if (elapsed > 29) {
                        finish = 1;
                    }
                }
                if (finish != 0) {
                    MusicPlayer.stop();
                    // finished is set before setScene so that setScene releases these images.
                    finished = true;
                    GameCanvas.setScene(new MenuScene());
                }
        }
    }

    protected final void paint(Graphics graphics) {
        if (active) {
            return;
        }
        TextRenderer.clearScreen(graphics, 0);
        // The logo shows in phases 0 and 1 only.
        if (phase != 2) {
            graphics.drawImage(logoImage, 120, 160, Graphics.VCENTER | Graphics.HCENTER);
        }
        int index;
        switch (phase) {
            case 1:
                if (soundOn) {
                    graphics.setColor(0xffffff);
                    graphics.drawString("是否开启音效?", 120, 320 - FontHolder.fontHeight * 3, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("是", 2, 318, Graphics.LEFT | Graphics.BOTTOM);
                    graphics.drawString("否", 238, 318, Graphics.BOTTOM | Graphics.RIGHT);
                }
                break;
            case 2:
                if (soundOn) {
                    graphics.drawImage(backgroundImage, 120, 160, Graphics.VCENTER | Graphics.HCENTER);
                    // The side icons are anchored at x 93 by their right edge and at x 146 by
                    // their left edge, around the middle icon centered at 119.
                    graphics.drawImage(leftIcon, 93, 160, Graphics.RIGHT | Graphics.VCENTER);
                    graphics.drawImage(middleIcon, 119, 160, Graphics.VCENTER | Graphics.HCENTER);
                    graphics.drawImage(rightIcon, 146, 160, Graphics.LEFT | Graphics.VCENTER);
                    break;
                }
                index = frameCount - startFrame;
                // Rounds elapsed down to tens: elapsed 17 gives (17 - 7) / 10 = 1. Each of icons
                // 0, 1 and 2 shows for ten frames, and nothing is drawn from 30 on.
                index = (index - index % 10) / 10;
                if (index >= 3) {
                    break;
                }
                graphics.drawImage(iconImages[index], 120, 160, Graphics.VCENTER | Graphics.HCENTER);
                break;
        }
        // The counter advances here, once per paint, and every elapsed count in update measures
        // it.
        ++frameCount;
    }

    private void loadImages() {
        try {
            logoImage = Image.createImage("/logo/gameThumbnail.png");
            int count = 3;
            if (soundOn) {
                count = 8;
                backgroundImage = Image.createImage("/logo/lhj_bg.png");
            }
            iconImages = new Image[count];
            for (int i = 0; i < count; i++) {
                // Loads /logo/lhj_icon0.png upward, one file per index.
                iconImages[i] = Image.createImage(new StringBuffer().append("/logo/lhj_icon").append(i).append(".png").toString());
            }
        } catch (IOException e) {
            // A failure leaves the remaining icons null.
            e.printStackTrace();
        }
    }

    /**
     * Called by GameCanvas.setScene once finished is set.
     */
    final void release() {
        logoImage = null;
        backgroundImage = null;
        leftIcon = null;
        middleIcon = null;
        rightIcon = null;
        iconImages = null;
    }

}
