package com.dradador.smartLink.OtherDevice_AI.DDB_AI.view.WaveView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The liquid gauge of a dosing port in the hub list: its colour is set by the row, and the wave
 * moves once start is called.
 */
public class SmartWaveView extends WaveView {

    public SmartWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        running = false;
    }

    public void setWaveColor(int color) {
        waveColor = color;
        invalidate();
    }

    public void setCurrentProgress(int progress) {
        waveWhenEmpty = false;
        setProgress(progress);
    }

    /** Keeps a thin line of water in sight at 0 %. */
    public void showWaveEvenNone() {
        waveWhenEmpty = true;
        invalidate();
    }

    public void start() {
        running = true;
        startWave();
    }
}
