package com.dradador.wave.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The percent SeekBar of the wave-maker screens.
 */
public class BaseSeekbarView extends SeekBar {

    public BaseSeekbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
