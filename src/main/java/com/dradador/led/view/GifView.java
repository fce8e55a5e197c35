/*
 * Plays a frame animation by swapping in successive bitmaps from a list and redrawing on a timer.
 * setBitmaps must be called before startGif, which otherwise shows a toast and returns. startGif
 * posts a repeating runnable on a Handler; each tick moves to the next frame and reposts itself
 * after `time` milliseconds. stopGif cancels the pending tick and resets the index. onDraw paints
 * whatever `bitmap` currently holds, and onMeasure sizes the view from it.
 */
package com.dradador.led.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

public class GifView extends View {
    private Context context;
    private Bitmap bitmap;
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Grows on every tick and is wrapped with `% size` when a frame is picked.
     */
    private int currentIndex = 0;
    private boolean isStart = false;
    private int size = 0;
    private Paint paint;
    /**
     * Delay between frames, in milliseconds.
     */
    private int time = 100;

    public GifView(Context context) {
        super(context, null);
        this.context = context;
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * A null or empty list clears the frame and stops the animation.
     */
    public void setBitmaps(ArrayList<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
        if (this.bitmaps != null && this.bitmaps.size() > 0) {
            this.bitmap = this.bitmaps.get(0);
            // `size` is only updated for a non-empty list, so the runnable's modulo never sees a
            // zero it set here.
            size = this.bitmaps.size();
        } else {
            this.bitmap = null;
            stopGif();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);//得到的宽度（除去padding，margin）
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);//wrap_content, fill_parent, 精确值
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Unless the size is exact, it is padding plus the current frame; left and right padding
        // of 10 with a 200-pixel-wide frame give 220.
        if (widthMode != MeasureSpec.EXACTLY) {
            if (bitmap != null) {
                widthSize = getPaddingLeft() + getPaddingRight() + bitmap.getWidth();
            } else {
                widthSize = getPaddingLeft() + getPaddingRight();
            }
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            if (bitmap != null) {
                heightSize = getPaddingTop() + getPaddingBottom() + bitmap.getHeight();
            } else {
                heightSize = getPaddingTop() + getPaddingBottom();
            }
        }
        setMeasuredDimension(widthSize, heightSize);//设置宽高
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bitmap != null && bitmaps.size() > 0) {
            Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(createBitmap, 0, 0,paint);
        }
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void startGif() {
        if (bitmaps == null || bitmaps.size() == 0) {
            Toast.makeText(context, "请设置图片源", Toast.LENGTH_SHORT).show();
            return;
        }
        // The isStart guard stops a second call from posting a second copy of the runnable, which
        // would double the frame rate.
        if (!isStart) {
            isStart = true;
            currentIndex++;
            handler.postDelayed(runnable, time);
        }
    }

    public void stopGif(){
        isStart = false;
        currentIndex = 0;
        // Cancelling the pending tick ends the self-reposting loop; `bitmap` is left on its
        // current frame.
        handler.removeCallbacks(runnable);
    }

    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // invalidate only schedules a redraw, so the frame drawn is the one chosen below in
            // this same tick.
            invalidate();
            currentIndex++;
            // With 3 frames, indices 2, 3 and 4 give frames 2, 0 and 1.
            bitmap = bitmaps.get(currentIndex % size);
            handler.postDelayed(this, time);
        }
    };
}
