/*
 * Lays items out in one horizontal row, with the middle one largest and most opaque. A
 * LinearSnapHelper settles each scroll on the child nearest the centre. When scrolling goes idle,
 * that child's position goes through select, which tells the listener only when the position
 * changes. onLayout pads both sides so the end items can reach the centre, and each scroll step
 * and layout pass rescales the children.
 */
package com.dradador.led.view.RecordRecyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal cover flow: the item in the middle is full size, the others shrink and fade with
 * their distance from it. Scrolling snaps an item to the middle and reports it as selected.
 */
public class RecyclerCoverFlow extends RecyclerView {

    private final LinearLayoutManager layoutManager;
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * Stays NO_POSITION until the first selection, so the first valid select always reports.
     */
    private int selectedPosition = NO_POSITION;

    public RecyclerCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scaleChildren();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    View center = snapHelper.findSnapView(layoutManager);
                    if (center != null) select(getChildAdapterPosition(center));
                }
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // side padding lets the first and last items reach the middle
        View first = getChildAt(0);
        if (first != null && first.getWidth() > 0) {
            // Half the free width: a 1080 px view with 400 px items gets 340 px on each side, so
            // item 0 can sit centred.
            int side = Math.max(0, (getWidth() - first.getWidth()) / 2);
            // Checked first because setPadding asks for a new layout, which would otherwise repeat
            // on every pass.
            if (getPaddingLeft() != side) {
                setClipToPadding(false);
                setPadding(side, getPaddingTop(), side, getPaddingBottom());
            }
        }
        scaleChildren();
    }

    private void scaleChildren() {
        float middle = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childMiddle = (child.getLeft() + child.getRight()) / 2f;
            // Runs from 0 at the centre up to 1 at half the width away. For example, a child 270
            // px off centre in a 1080 px view gives 0.5, so scale 0.85 and alpha 0.75.
            float distance = Math.min(1f, Math.abs(childMiddle - middle) / Math.max(1f, getWidth() / 2f));
            float scale = 1f - 0.3f * distance;
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha(1f - 0.5f * distance);
        }
    }

    /** Brings the item at this position to the middle and selects it. */
    public void setPosition(int position) {
        if (getAdapter() == null || position < 0 || position >= getAdapter().getItemCount()) return;
        View view = layoutManager.findViewByPosition(position);
        if (view != null) {
            smoothScrollBy((view.getLeft() + view.getRight()) / 2 - getWidth() / 2, 0);
        } else {
            // An item that is not laid out yet is jumped to at offset 0 rather than centred.
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
        // The listener hears the new position at once; if the scroll ends on the same item, the
        // idle callback finds it already selected and stays silent.
        select(position);
    }

    private void select(int position) {
        if (position == NO_POSITION || position == selectedPosition) return;
        selectedPosition = position;
        if (onItemSelectedListener != null) onItemSelectedListener.onItemSelected(position);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
