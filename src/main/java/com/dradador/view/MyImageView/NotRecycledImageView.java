/*
 * Skips the whole draw pass when the drawable is a BitmapDrawable whose bitmap has been recycled;
 * any other drawable draws through ImageView as usual.
 */
package com.dradador.view.MyImageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that stops drawing a bitmap once it has been recycled, instead of failing.
 */
public class NotRecycledImageView extends ImageView {

    public NotRecycledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable d = getDrawable();
        if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null
                && ((BitmapDrawable) d).getBitmap().isRecycled()) {
            // The view stays blank for this frame, because drawing a recycled bitmap on a Canvas
            // throws.
            return;
        }
        super.onDraw(canvas);
    }
}
