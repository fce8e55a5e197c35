/*
 * Only passes context and attributes on to RoundProgressBarWidthNumber and adds no behaviour of
 * its own.
 */
package com.dradador.smartLink.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dradador.baikebook.RoundProgressBarWidthNumber;

/**
 * The firmware-update progress ring (0 to 100 %).
 */
public class ProgressBarView extends RoundProgressBarWidthNumber {

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
