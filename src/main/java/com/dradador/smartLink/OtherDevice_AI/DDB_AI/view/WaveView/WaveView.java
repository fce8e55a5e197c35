/*
 * Draws a circular tank with water filled to a 0 to 100 level and clipped to the circle, then a
 * grey rim on top. The water's surface is one sine period whose phase a 40 ms frame loop advances.
 * The loop runs while running is true and the view is attached: attaching starts it and detaching
 * stops it. A subclass that clears running can start it later through startWave.
 */
package com.dradador.smartLink.OtherDevice_AI.DDB_AI.view.WaveView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round tank whose water stands at the given percentage, its surface a moving wave. The wave
 * moves while the view is on screen.
 */
public class WaveView extends View {

    private static final long FRAME_MS = 40;
    protected int progress;
    protected int waveColor = Color.parseColor("#2274D2");
    protected boolean running = true;
    protected boolean waveWhenEmpty;
    private float phase;
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path clip = new Path();
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // 0.15 radians per frame, about 3.75 per second, wrapped at 2π.
            phase = (phase + 0.15f) % (float) (2 * Math.PI);
            invalidate();
            if (running && isAttachedToWindow()) postDelayed(this, FRAME_MS);
        }
    };

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        rimPaint.setColor(Color.LTGRAY);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setGreyWave() {
        waveColor = Color.parseColor("#8A8F99");
        invalidate();
    }

    public void setBlueWave() {
        waveColor = Color.parseColor("#2274D2");
        invalidate();
    }

    protected void startWave() {
        // Removes a pending frame first, so repeated calls never stack two loops.
        removeCallbacks(frame);
        if (running && isAttachedToWindow()) post(frame);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startWave();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Leaves room inside the view for the rim's stroke.
        float r = Math.min(w, h) / 2f - rimPaint.getStrokeWidth();
        clip.reset();
        clip.addCircle(w / 2, h / 2, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        // An empty tank with waveWhenEmpty set is drawn at 3%.
        float level = progress == 0 && waveWhenEmpty ? 3 : progress;
        if (level > 0) {
            // Level 0 puts the surface at the circle's bottom, 100 at its top and 50 through the
            // centre.
            float top = h / 2 + r - 2 * r * level / 100f;
            // The wave is never taller than the water is deep, nor more than a tenth of the
            // radius: for r = 50 at 3%, the water is 3 px deep and the amplitude is 3 rather than
            // 5.
            float amplitude = Math.min(r / 10, 2 * r * level / 100f);
            wavePath.reset();
            wavePath.moveTo(0, h);
            // One full sine period spans the width, sampled every 4 px.
            for (float x = 0; x <= w; x += 4) {
                wavePath.lineTo(x, top + amplitude * (float) Math.sin(2 * Math.PI * x / w + phase));
            }
            wavePath.lineTo(w, h);
            wavePath.close();
            wavePaint.setColor(waveColor);
            canvas.drawPath(wavePath, wavePaint);
        }
        canvas.restore();
        // Drawn after restore so the rim is not clipped.
        canvas.drawCircle(w / 2, h / 2, r, rimPaint);
    }
}
