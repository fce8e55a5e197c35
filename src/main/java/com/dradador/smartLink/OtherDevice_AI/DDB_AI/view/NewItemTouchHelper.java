/*
 * An ItemTouchHelper callback for reordering rows by drag, with long-press dragging that can be
 * turned off and swiping kept off. While a drag is under way it turns off pull-to-refresh on the
 * shared BaseUntil.mRefreshLayout. After the drop it turns refresh back on only when
 * BaseUntil.All_DEVICE and MyApplication.getFirstpws() are both true. onMove reorders results,
 * notifies the adapter and records the step's positions. clearView then passes the positions from
 * the last onMove to the ItemTouchMoveListener, unless they are equal.
 */
package com.dradador.smartLink.OtherDevice_AI.DDB_AI.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Vibrator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;

import java.util.Collections;
import java.util.List;

public class NewItemTouchHelper<T> extends ItemTouchHelper.Callback {
    private Activity mActivity;
    private final Vibrator mVibrator;
    private List<T> results;
    private ItemTouchMoveListener moveListener;
    /**
     * Reset to 0 when a row is picked up and overwritten by each onMove step. clearView reads them
     * to decide whether to report.
     */
    private int fromPosition = 0;
    private int toPosition = 0;
    private boolean isLongEnabled = true;
    /**
     * Only the private setter changes this, so swiping stays off.
     */
    private boolean isItemEnabled = false;//是否支持滑动,默认是false

    public NewItemTouchHelper(Activity activity, RecyclerView.Adapter adapter, List<T> results) {
        this.results = results;
        mActivity = activity;
        //获取系统震动服务
        mVibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);//震动
        LogUtils.i("------------NewItemTouchHelper-------------------->NewItemTouchHelper");
    }

    public void setItemTouchMoveListener(ItemTouchMoveListener moveListener){
        this.moveListener = moveListener;
    }

    /**
     * 是否长按拖动
     *
     * @param isLongEnabled
     */
    public void setLongPressDragEnabled(boolean isLongEnabled) {
        this.isLongEnabled = isLongEnabled;
    }

    /**
     * 是否可以被滑动
     *
     * @param isItemEnabled
     */
    private void setItemViewSwipeEnabled(boolean isItemEnabled) {
        this.isItemEnabled = isItemEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return isLongEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return isItemEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Each time the helper asks a row for its flags, pull-to-refresh is turned off so the
        // refresh layout does not take the vertical drag. clearView turns it back on.
        BaseUntil.RecycleViewTouchState = false;
        BaseUntil.mRefreshLayout.setEnableRefresh(BaseUntil.RecycleViewTouchState);
        LogUtils.i("------------NewItemTouchHelper-------------------->getMovementFlags");
        int flags;
        // In a grid the neighbours also sit to the side, so all four directions are allowed. A
        // list allows only up and down. Swipe flags are always 0.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            flags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            flags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(flags, 0);
    }

    public int getViewHolderPosition(RecyclerView.ViewHolder Holder) {
        return Holder.getAdapterPosition();
    }

    private boolean inRange(int position) {
        // getAdapterPosition returns -1 (NO_POSITION) while a layout is pending, so this check
        // keeps such positions away from the list.
        return position >= 0 && position < results.size();
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        LogUtils.i("------------NewItemTouchHelper-------------------->onMoved");
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
        fromPosition = srcHolder.getAdapterPosition();//得到拖动ViewHolder的position
        toPosition = targetHolder.getAdapterPosition();//得到目标ViewHolder的position
        LogUtils.i("------------NewItemTouchHelper-------------------->onMove----"+"->fromPosition:"+fromPosition+"------>toPosition:"+toPosition);
        // Returning false leaves the list as it is and tells the helper that no move took place.
        if (!inRange(fromPosition) || !inRange(toPosition)) {
            return false;
        }
        // The entry is moved the same way the adapter moves the row, shifting rows in between.
        // results must be the same list the adapter displays.
        results.add(toPosition, results.remove(fromPosition));
        recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);
        return true;//返回true表示处理了拖动事件
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        LogUtils.i("------------NewItemTouchHelper-------------------->onSwiped");
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        LogUtils.i("------------NewItemTouchHelper-------------------->onSelectedChanged");
        // 添加震动效果
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            mVibrator.vibrate(60);//仅震动一次
            // Resetting both on pickup means a drag that never reaches onMove ends with equal
            // positions, and clearView then skips the callback.
            fromPosition = toPosition = 0;
            viewHolder.itemView.setBackground(mActivity.getResources().getDrawable(R.drawable.recycleview_item_bg004));
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        LogUtils.i("------------NewItemTouchHelper-------------------->clearView"+results.toString());
        BaseUntil.RecycleViewTouchState = true;
        // Refresh comes back only when both conditions hold. Otherwise it stays off after the
        // drop.
        if (BaseUntil.All_DEVICE && MyApplication.getFirstpws()){
            BaseUntil.mRefreshLayout.setEnableRefresh(BaseUntil.RecycleViewTouchState);
        }else{
            BaseUntil.mRefreshLayout.setEnableRefresh(false);
        }
        viewHolder.itemView.setBackground(mActivity.getResources().getDrawable(R.drawable.recycleview_item_bg003));
        if (fromPosition == toPosition){
            return;
        }
        // moveListener must have been set by then, or this call throws a NullPointerException once
        // a drag ends with a move. The result is ignored.
        moveListener.onItemMove(fromPosition,toPosition);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

}
