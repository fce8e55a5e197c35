/*
 * Extends the wheel picker with three visible rows by default. It adds a setData overload that
 * loads the list and then the start position, and a second listener, OnSelectedListener, that
 * hears each selection after the base class has handled it.
 */
package com.dradador.view.LedView.ScrollPickerView;

import android.content.Context;
import android.util.AttributeSet;

import com.dradador.view.wheelpicker.WheelPicker;

import java.util.List;

/**
 * A short picker (three rows) whose data comes with the position to start on.
 */
public class ScrollPickerView extends WheelPicker {
    private OnSelectedListener mOnSelectedListener;

    public ScrollPickerView(Context context) {
        this(context, null);
    }

    public ScrollPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVisibleItemCount = 3;
    }

    public void setData(List data, int selectedPosition) {
        setData(data);
        // Setting the position after the data means the index refers to the new list.
        setSelectedItemPosition(selectedPosition);
    }

    public void setSelectedPosition(int position) {
        setSelectedItemPosition(position);
    }

    /** The selected item, or null when there is no data. */
    public Object getSelectedItem() {
        int position = getCurrentItemPosition();
        // A position past the end of the list gives null rather than an index error.
        return position < getData().size() ? getData().get(position) : null;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mOnSelectedListener = listener;
    }

    @Override
    protected void notifySelected(int position) {
        // The base class handles the selection first, so the extra listener runs after it.
        super.notifySelected(position);
        if (mOnSelectedListener != null) {
            mOnSelectedListener.onSelected(this, position);
        }
    }

    public interface OnSelectedListener {
        void onSelected(ScrollPickerView scrollPickerView, int position);
    }
}
