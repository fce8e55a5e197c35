/*
 * Feeds a RecyclerView with rows built from a shared list of SwitchTimeClass entries, each row
 * showing a zero-padded hour:minute, a status label and a SwitchView. The item count covers only
 * entries flagged as holding time data, while binding reads the list by position, so the rows
 * shown are the first that many entries. Edit mode and the whole-cycle flag are plain fields read
 * at bind time. Every user action on a row (tap, long press, checkbox change, switch toggle) is
 * forwarded to the single registered ItemClickListener.
 */
package com.dradador.smartLink.OtherDevice_AI.TimeSwitch_AI.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;
import com.dradador.smartLink.OtherDevice_AI.TimeSwitch_AI.entiny.SwitchTimeClass;
import com.dradador.smartLink.entiny.SwitchView;
import com.dradador.utlis.LogUtils;

import java.util.List;

public class SmartLinkSwitchAdapter extends RecyclerView.Adapter<SmartLinkSwitchAdapter.HolderView> {

    private Context context;
    private LayoutInflater inflater;
    private boolean isEditType = false;//是否是编辑状态
    private boolean isAllCalendar;//是否是全周期
    /**
     * Held by reference from the constructor, so changes the caller makes to this list show up at
     * the next count or bind.
     */
    private List<SwitchTimeClass> TimeList;
    /**
     * Last inflated switch row view, overwritten on each row creation; it only carries the new
     * view into the holder.
     */
    private View view;

    public SmartLinkSwitchAdapter(Context context, List<SwitchTimeClass> TimeList, boolean isAllCalendar) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.TimeList = TimeList;
        this.isAllCalendar = isAllCalendar;
    }

    /**
     * Only stores the flag; rows already on screen keep their old checkbox visibility until they
     * are bound again.
     */
    public void setEditType(boolean isEditType) {
        this.isEditType = isEditType;
    }

    /**
     * Like setEditType, this only stores the flag; the daily suffix changes on the next bind.
     */
    public void setAllCalendar(boolean allCalendar) {
        isAllCalendar = allCalendar;
    }

    @Override
    public HolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type of -1 gets the divider layout; any other type gets the switch row layout.
        if (viewType == -1) {
            return new HolderView(inflater.inflate(R.layout.filter_division_layout, parent, false));
        } else {
            view = inflater.inflate(R.layout.smart_link_swicth_item, parent, false);
        }
        return new HolderView(view);
    }

    @Override
    public void onBindViewHolder(final HolderView holder, int position) {
        final int p = position;
        final SwitchTimeClass stc = TimeList.get(p);
        holder.mIsCheck.setVisibility(isEditType ? View.VISIBLE : View.GONE);//角标
        // Clears the listener a recycled holder carried from its earlier position, so the
        // setChecked below cannot report a change for the wrong row.
        holder.mIsCheck.setOnCheckedChangeListener(null);
        // Outside edit mode the box is forced unchecked whatever the model says; the adapter never
        // writes isCheck itself.
        holder.mIsCheck.setChecked(isEditType ? TimeList.get(p).isCheck() : false);
        String hour = stc.getSwitchHour();
        String minute = stc.getSwitchMinute();
        // Hour and minute must be numeric strings, as Float.valueOf throws on null or text. Values
        // under 10 are padded: "7" gives "07", "0" or "0.0" gives "00", while "12" is kept exactly
        // as given.
        if (Float.valueOf(hour) < 10) {
            if (Float.valueOf(hour) == 0) {
                hour = "00";
            } else {
                hour = "0" + Integer.valueOf(hour);
            }
        }
        if (Float.valueOf(minute) < 10) {
            if (Float.valueOf(minute) == 0) {
                minute = "00";
            } else {
                minute = "0" + Integer.valueOf(minute);
            }
        }
        holder.mTime.setText(hour + ":" + minute);
        // The label starts as the open or close text chosen by isTimeSwitch, and gains " | " plus
        // the daily text when isAllCalendar is set.
        String Switch = getString(stc.isTimeSwitch() ? R.string.XLD_Switch_Open : R.string.XLD_Switch_Close) + "";
        if (isAllCalendar) {//全周期定时
            Switch = Switch + " | " + getString(R.string.XLD_Switch_Daily);
        }
        holder.mSwitch.setText(Switch);//状态
        holder.mIsSwitch.setDefaultSwitchState(stc.isDeviceOpen());//开关
        if (stc.isTimeSwitch()) {//是否时间开关
            holder.mSwitch.setTextColor(context.getResources().getColor(R.color.e8a94f));
        } else {//非时间开关
            holder.mSwitch.setTextColor(context.getResources().getColor(R.color.withe));
        }
        // Handlers are attached only if a listener was registered before this bind; rows bound
        // earlier keep whatever handlers they had.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In edit mode a tap flips the checkbox and reports the new state with the
                    // position; otherwise it reports a plain item click.
                    if (isEditType) {
                        if (holder.mIsCheck.isChecked()) {
                            holder.mIsCheck.setChecked(false);
                            mItemClickListener.onClickDelect(p, false);
                        } else {
                            holder.mIsCheck.setChecked(true);
                            mItemClickListener.onClickDelect(p, true);
                        }
                    } else {
                        mItemClickListener.onItemClick(p);
                    }
                }
            });
            holder.mIsCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checkbox changes count only in edit mode, where the box is visible.
                    if (!isEditType)
                        return;
                    mItemClickListener.onClickDelect(p, isChecked);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    mItemClickListener.onLongClick();
                    // Returning false leaves the long press unconsumed, so the tap handler above
                    // can still run when the finger lifts.
                    return false;
                }
            });

            holder.mIsSwitch.setOnSwitchListener(new SwitchView.OnSwitchListener() {
                @Override
                public void onSwitch(SwitchView view, boolean isOpen) {
                    LogUtils.i("----------setOnSwitchListener------------>" + isOpen);
                    // Sets the switch to the new state before reporting it, so the row shows the
                    // change even if the listener does nothing.
                    holder.mIsSwitch.setDefaultSwitchState(isOpen);
                    mItemClickListener.onItemSwitchView(p, isOpen);
                }
            });

        }

    }

    private String getString(int resId) {
        return context.getResources().getString(resId);
    }

    @Override
    public int getItemCount() {
        // Counts only entries whose isThereTime flag is set; an empty list or one with no timed
        // entries gives zero rows.
        int length = 0;
        for (int i = 0; i < TimeList.size(); i++) {
            if (TimeList.get(i).isThereTime()) {
                length++;
            }
        }
        LogUtils.i("SwitchTimeClass--------------------------->length：" + length);
        return length;
    }

    /**
     * Holds the checkbox, time text, status text and SwitchView of one row, looked up once when
     * the holder is created.
     */
    public class HolderView extends RecyclerView.ViewHolder {

        CheckBox mIsCheck;
        TextView mTime;
        TextView mSwitch;
        SwitchView mIsSwitch;

        public HolderView(View itemView) {
            super(itemView);
            mIsCheck = (CheckBox) itemView.findViewById(R.id.smart_switch_checkbox);
            mTime = (TextView) itemView.findViewById(R.id.smart_switch_time);
            mSwitch = (TextView) itemView.findViewById(R.id.smart_switch);
            mIsSwitch = (SwitchView) itemView.findViewById(R.id.smart_switch_state);
        }

    }

    //设置回调监听
    private ItemClickListener mItemClickListener;

    /**
     * Receives row events; positions are adapter positions, which equal TimeList indexes.
     */
    public interface ItemClickListener {
        void onItemClick(int position);

        void onLongClick();

        void onClickDelect(int position, boolean isCheck);

        void onItemSwitchView(int position, boolean isOpen);
    }

    /**
     * Must be set before rows bind, since binding attaches handlers only when this is non-null.
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

}
