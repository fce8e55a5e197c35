package com.dradador.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dradador.view.wheelpicker.WheelPicker;

import java.util.List;

/**
 * A wheel of number strings for the skimmer dialog: offset rows show above and below the
 * selected one, and getItem gives the selected item as a number.
 */
public class WheelView extends WheelPicker {
    private OnWheelViewListener mListener;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOffset(int offset) {
        mVisibleItemCount = offset * 2 + 1;
        requestLayout();
    }

    public void setItems(List<String> items) {
        setData(items);
    }

    public void setSeletion(int position) {
        setSelectedItemPosition(position);
    }

    /** The selected item as a number, 0 if there is none or it is not a number. */
    public int getItem() {
        try {
            return Integer.parseInt(String.valueOf(getData().get(getCurrentItemPosition())).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        mListener = listener;
    }

    @Override
    protected void notifySelected(int position) {
        super.notifySelected(position);
        if (mListener != null) {
            mListener.onSelected(position, String.valueOf(getData().get(position)));
        }
    }

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }
}
