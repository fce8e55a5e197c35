package com.dradador.led;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradador.utlis.LogUtils;

/**
 * LinearLayoutManager for the lamp list, which is changed from worker results and drag moves:
 * a layout pass that meets a list already changed under it is logged and skipped, not thrown.
 */
public class RecyclerViewNoBugLinearLayoutManager extends LinearLayoutManager {

    public RecyclerViewNoBugLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.e("RecyclerViewNoBugLinearLayoutManager: " + e.getMessage());
        }
    }
}
