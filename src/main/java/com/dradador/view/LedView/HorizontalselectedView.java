package com.dradador.view.LedView;

import android.content.Context;
import android.util.AttributeSet;

import com.dradador.view.LedView.ScrollPickerView.ScrollPickerView;

/**
 * A picker that lays its choices out side by side and is swiped left and right.
 */
public class HorizontalselectedView extends ScrollPickerView {

    public HorizontalselectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHorizontal = true;
        mVisibleItemCount = 5;
    }

    /** The selected text, "" when there is no data. */
    public String getSelectedString() {
        Object item = getSelectedItem();
        return item != null ? item.toString() : "";
    }
}
