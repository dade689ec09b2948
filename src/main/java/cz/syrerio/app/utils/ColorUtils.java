/*
 * Parses hex color strings with a fallback, scales alpha, judges darkness by weighted luminance
 * and alpha-composites two packed ARGB ints; string inputs all pass through parseColorDefault.
 */
package cz.syrerio.app.utils;

import android.graphics.Color;

import timber.log.Timber;

/**
 * Helper methods for color-specific operations
 */
public final class ColorUtils {

    public static int parseColor(String hexColor) {
        return parseColorDefault(hexColor, Color.BLACK);
    }

    public static int parseColorDefault(String hexColor, int defaultColor) {
        if (hexColor == null) return defaultColor;
        // Adding the missing '#' lets values like FF0000 parse; null and unparsable input fall
        // back to defaultColor, the latter logged.
        if (!hexColor.startsWith("#")) {
            hexColor = "#" + hexColor;
        }

        try {
            return Color.parseColor(hexColor);
        } catch (IllegalArgumentException e) {
            Timber.e(e);
            return defaultColor;
        }
    }

    public static int getColorWithAlpha(String hexColor, float alpha) {
        return getColorWithAlpha(parseColor(hexColor), alpha);
    }

    public static int getColorWithAlpha(int color, float alpha) {
        // Scales the existing alpha rather than replacing it: opaque with 0.8 gives round(255 ×
        // 0.8) = 204, and alpha 128 gives 102.
        return Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * A color is dark when its perceived luminance is below 0.5.
     */
    public static boolean isColorDark(int color) {
        // White gives luminance 1, so 1 − 1 = 0 is below 0.5 and the result is false; luminance
        // exactly 0.5 counts as dark.
        return !(1 -
                ((0.299 * Color.red(color)) + (0.587 * Color.green(color)) + (0.114 * Color.blue(color))) / 255 < 0.5);
    }

    /**
     * Blends the foreground color over the background color using their alpha values.
     */
    public static int mergeColors(int background, int foreground) {
        double fgAlpha = ((foreground >> 24) & 0xFF) / 255.0;
        double bgAlpha = ((background >> 24) & 0xFF) / 255.0;
        // Over an opaque background a is 1, so a foreground of alpha 128 weights channels 0.502
        // and 0.498; if both alphas are 0, a is 0 and every component becomes 0.
        double a = fgAlpha + bgAlpha * (1 - fgAlpha);
        bgAlpha = bgAlpha * (1 - fgAlpha) / a;
        fgAlpha = fgAlpha / a;

        return ((int) (a * 0xFF) & 0xFF) << 24 |
                ((int) ((foreground >> 16 & 0xFF) * fgAlpha + (background >> 16 & 0xFF) * bgAlpha) & 0xFF) << 16 |
                ((int) ((foreground >> 8 & 0xFF) * fgAlpha + (background >> 8 & 0xFF) * bgAlpha) & 0xFF) << 8 |
                (int) ((foreground >> 0 & 0xFF) * fgAlpha + (background >> 0 & 0xFF) * bgAlpha) & 0xFF;
    }

}
