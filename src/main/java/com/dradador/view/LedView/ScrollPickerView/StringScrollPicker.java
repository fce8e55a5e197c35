package com.dradador.view.LedView.ScrollPickerView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ScrollPickerView as layouts of text choices name it.
 */
public class StringScrollPicker extends ScrollPickerView {

    public StringScrollPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
