/*
 * Linearly interpolates between two ARGB colors, one channel at a time.
 */
package app.pager.util;

public class ColorUtils {

    public static int blendColors(float position, int color1, int color2) {
        int a1 = (color1 >> 24) & 0xff;
        int r1 = (color1 >> 16) & 0xff;
        int g1 = (color1 >> 8) & 0xff;
        int b1 = color1 & 0xff;

        int a2 = (color2 >> 24) & 0xff;
        int r2 = (color2 >> 16) & 0xff;
        int g2 = (color2 >> 8) & 0xff;
        int b2 = color2 & 0xff;

        // Each channel moves toward color2 by position, and the cast truncates toward zero; for
        // example, position 0.5 from 0 to 255 gives 127.
        int a = a1 + (int) ((a2 - a1) * position);
        int r = r1 + (int) ((r2 - r1) * position);
        int g = g1 + (int) ((g2 - g1) * position);
        int b = b1 + (int) ((b2 - b1) * position);

        return a << 24 | r << 16 | g << 8 | b;
    }
}
