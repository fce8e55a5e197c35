/*
 * An ItemTouchHelper callback that lets rows be dragged up and down. Each move reorders the
 * supplied list and tells the adapter, so the data and the screen stay in step. Picking up a row
 * vibrates once and sets a highlight background. Dropping it restores the background and rebinds
 * the whole adapter. Left and right swipe flags are reported, but onSwiped takes no action.
 */
package com.dradador.smartLink.OtherDevice_AI.DDB_AI.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Vibrator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;

import java.util.List;

public class ItemDargTouchHelperCllback<T> extends ItemTouchHelper.Callback {
    private Activity mActivity;
    private RecyclerView.Adapter adapter;
    private Vibrator mVibrator;
    /**
     * Must be the same list the adapter shows, since onMove changes it by adapter index.
     */
    private List<T> results;
    private ItemTouchMoveListener moveListener;
    public ItemDargTouchHelperCllback(Activity activity,RecyclerView.Adapter adapter,List<T> results) {
        this.adapter = adapter;
        this.results = results;
        mActivity = activity;
        //获取系统震动服务
        mVibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);//震动
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlag, swipeFlags);
    }

    //当选中Item时候会调用该方法，重写此方法可以实现选中时候的一些动画逻辑
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // 添加震动效果
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // A single 60 ms vibration.
            mVibrator.vibrate(60);//仅震动一次
            viewHolder.itemView.setBackground(mActivity.getResources().getDrawable(R.drawable.recycleview_item_bg003));
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setBackground(mActivity.getResources().getDrawable(R.drawable.recycleview_item_bg003));
        // Rebinding every row after the drop makes each row show the data at its new index once
        // the moves are done.
        recyclerView.getAdapter().notifyDataSetChanged();
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
        int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
        // Removing first and then inserting moves one entry and shifts the rows between. For
        // example, moving 0 to 2 in [A,B,C] gives [B,C] and then [B,C,A].
        results.add(toPosition, results.remove(fromPosition));
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;//返回true表示处理了拖动事件
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

}
