/*
 * Blends two ARGB colors by interpolating each channel linearly, using a progress fraction from 0
 * to 1.
 */
package com.dradador.view.LedView.ScrollPickerView;

import android.graphics.Color;

/**
 * Project：ScrollPickerView
 * Discribe：COLOR工具
 */
public class ColorUtil {

    /**
     * 根据RGB变化计算当前颜色
     *
     * @param prevColor    色彩开始
     * @param nextColor    色彩结束
     * @param fraction     比例（0到1）
     */
    public static int computeGradientColor(int prevColor, int nextColor, float fraction) {
        // Out-of-range fractions are clamped to 0 or 1, so each result channel stays between the
        // two input channels.
        if (fraction < 0) {
            fraction = 0;
        }
        if (fraction > 1) {
            fraction = 1;
        }
        int alphaDiff = Color.alpha(nextColor) - Color.alpha(prevColor);
        int redDiff = Color.red(nextColor) - Color.red(prevColor);
        int greenDiff = Color.green(nextColor) - Color.green(prevColor);
        int blueDiff = Color.blue(nextColor) - Color.blue(prevColor);
        // Each channel moves the given fraction of the way from prev to next and is then rounded.
        // For example, red going from 0 to 255 at 0.5 gives 127.5, which rounds to 128.
        int gradientAlpha = Math.round((Color.alpha(prevColor) + alphaDiff * fraction));
        int gradientRed = Math.round(Color.red(prevColor) + redDiff * fraction);
        int gradientGreen = Math.round(Color.green(prevColor) + greenDiff * fraction);
        int gradientBlue = Math.round(Color.blue(prevColor) + blueDiff * fraction);
        int currentColor = Color.argb(gradientAlpha, gradientRed,
                gradientGreen, gradientBlue);

        return currentColor;
    }
}
