package com.dradador.view.SizeText;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Draws its text at its own size (pixels) and colour, centred on the line's middle, so a small
 * label sits level with the larger text beside it.
 */
public class VerticalAlignTextSpan extends ReplacementSpan {
    private final float mTextSize;
    private Integer mTextColor;

    public VerticalAlignTextSpan(int textSizePx) {
        mTextSize = textSizePx;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    private Paint sized(Paint paint) {
        Paint p = new Paint(paint);
        p.setTextSize(mTextSize);
        if (mTextColor != null) {
            p.setColor(mTextColor);
        }
        return p;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) Math.ceil(sized(paint).measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint p = sized(paint);
        Paint.FontMetrics own = p.getFontMetrics();
        Paint.FontMetrics line = paint.getFontMetrics();
        float lineMiddle = y + (line.ascent + line.descent) / 2;
        canvas.drawText(text, start, end, x, lineMiddle - (own.ascent + own.descent) / 2, p);
    }
}
