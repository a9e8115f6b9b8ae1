/*
 * Text helpers for the 240 by 320 screen. wrapText splits a string into lines that fit a width.
 * drawScrollingText draws those lines in a clipped box, moves them up by scrollStep per call, and
 * returns the new position for the caller to keep. Both use FontHolder's font and height.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextRenderer {
    private static int scrollStep = 2;
    /**
     * Gap of five line heights between the end of the text and its wrapped-around start; computed
     * once, when the class initializes.
     */
    private static int bottomSpace = FontHolder.fontHeight * 5;

    public static void drawRegion(Graphics g, Image sourceImg, int x_src, int y_src,
            int width, int height, int transform, 
            int x_dest, int y_dest, int anchor) {
        g.drawRegion(sourceImg, x_src, y_src, width, height, transform, x_dest, y_dest, anchor);
    }

    /**
     * Breaks at '\n' and wherever a line would exceed maxWidth px. The overflowing character starts
     * the next line. Empty text gives an empty array, and a trailing '\n' adds no empty line.
     */
    public static String[] wrapText(String text, int maxWidth) {
        Vector lines = new Vector();
        int len = text.length();
        int lineStart = 0;
        for (int pos = 0; pos < len; pos++) {
            if (text.charAt(pos) == '\n') {
                lines.addElement(text.substring(lineStart, pos));
                // After a newline, lineStart equals pos + 1, so the width test below measures an
                // empty string and breaks nothing.
                lineStart = pos + 1;
            }
            if (FontHolder.font.stringWidth(text.substring(lineStart, pos + 1)) > maxWidth) {
                lines.addElement(text.substring(lineStart, pos));
                lineStart = pos;
            }
        }
        if (lineStart < len) {
            lines.addElement(text.substring(lineStart, len));
        }
        int lineCount = lines.size();
        String[] result = new String[lineCount];
        lines.copyInto(result);
        return result;
    }

    public static int drawScrollingText(Graphics g, String[] lines, int x, int y, int width, int height, int scrollY, int anchor) {
        int lineCount = lines.length;
        int textHeight = FontHolder.fontHeight * lineCount;
        int drawY;
        if (textHeight < height + 1) {
            // text fits: center it vertically
            drawY = 10 + (height - textHeight >> 1);
        } else {
            drawY = scrollY - scrollStep;
            // Once the text and its gap are fully above y 10, it restarts at 10. With 20 lines of
            // 16 px, textHeight is 320 and bottomSpace is 80, so this happens when drawY drops
            // below -390.
            if (drawY + textHeight + bottomSpace < 10) {
                drawY = 10;
            }
        }
        g.setClip(10, 10, 220, height);
        for (int i = 0; i < lineCount; i++) {
            int lineY = drawY + i * FontHolder.fontHeight;
            // A line counts as scrolled off when its bottom edge is at or above y 10.
            if (lineY + FontHolder.fontHeight > 10) {
                g.drawString(lines[i], 10, lineY, Graphics.TOP | Graphics.LEFT);
            } else {
                // lines scrolled off the top wrap around below the text
                g.drawString(lines[i], 10, lineY + textHeight + bottomSpace, Graphics.TOP | Graphics.LEFT);
            }
        }
        resetClip(g);
        return drawY;
    }

    private static void resetClip(Graphics g) {
        g.setClip(0, 0, 240, 320);
    }

    public static void clearScreen(Graphics g, int anchor) {
        resetClip(g);
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
    }

}
