/*
 * Watches a RecyclerView and, each time scrolling comes to rest, calls onBottom if the list cannot
 * move any further down and onTop otherwise. Both hooks are empty here, so subclasses override
 * them to act.
 */
package com.dradador.listener;

import androidx.recyclerview.widget.RecyclerView;

public class OnRecyclerViewScrollListener extends RecyclerView.OnScrollListener implements OnBottomListener {

    boolean isSlidingToLast = false;

    /**
     * 这里多了一个dy参数,当dy>0时为向上滑动,当dy<0时为向下滑动。
     *
     * @param recyclerView recyclerview
     * @param dx           x轴的偏移量
     * @param dy           y轴的偏移量
     */

    @Override
    public void onScrolled(RecyclerView recyclerView,int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);


        // Only the idle state is checked, so one hook fires per gesture rather than one per
        // scrolled frame.
        if(newState == RecyclerView.SCROLL_STATE_IDLE){
            // Direction 1 means downward. This is also false when the content is shorter than the
            // view, so a short list reports bottom.
            if(!recyclerView.canScrollVertically(1)){
                // 到达底部
             onBottom();
            } else {
                onTop();
            }
        }
    }


    @Override
    public void onTop() {

    }

    @Override
    public void onBottom() {

    }
}
