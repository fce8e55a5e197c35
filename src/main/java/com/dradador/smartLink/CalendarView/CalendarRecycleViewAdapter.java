/*
 * Renders a scrollable grid of calendar days in one of five styles, chosen by the static
 * BaseUntil.CalendarMode each time a row is bound. onBindViewHolder hands each position to one of
 * setViewMode0, 1, 2, 4 or 5. Each of these sizes the cell from the screen width, greys and
 * disables days before the day reported by MyApplication, highlights entries flagged hasRecord,
 * and wires click and checkbox callbacks to the listener given to setOnItemListener. Enabled state
 * and highlight colours come from static flags on the DDB, device-add, feeder and switch
 * activities, so those flags must be set before rows are bound or re-notified. getItemCount also
 * grows a 35-entry list to 42 entries.
 */
package com.dradador.smartLink.CalendarView;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.SmartLinkDDBActivity;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.SmartLinkDDBDeviceAddActivity;
import com.dradador.smartLink.OtherDevice_AI.TimeSwitch_AI.SmartLinkSwitchActivity;
import com.dradador.smartLink.OtherDevice_AI.WSJ_AI.SmartLinkFeederActivity;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;

import java.util.ArrayList;

/**
 * Apart from comparing against MyApplication's year, month and day, everything a bind needs is
 * read from static fields at bind time, so changing one of those flags only shows after the
 * affected rows are bound again.
 */
public class CalendarRecycleViewAdapter extends RecyclerView.Adapter<CalendarRecycleViewAdapter.ViewHolder> {


    /**
     * Day cells in grid order, held as the same ArrayList object the caller passed in.
     * getItemCount may append to it, and entry 10 is read on every bind of a recorded day to
     * decide whether the highlight applies.
     */
    private ArrayList<DateEntity> mDateEntityList;
    /**
     * Used to inflate item views, to look up colours and drawables, and to fetch the window
     * service for the screen width on every bind.
     */
    private Context mContext;
    /**
     * Receives taps and checkbox changes. It stays null until setOnItemListener is called, and
     * while it is null no bind attaches any listener.
     */
    private OnItemListener mItemListener;


    /**
     * Stores the list reference as given, not a copy, so entries appended later in getItemCount
     * are visible to the caller. Entries the caller adds show up after the adapter is notified.
     */
    public CalendarRecycleViewAdapter(Context context, ArrayList<DateEntity> dateEntityList) {
        this.mContext = context;
        this.mDateEntityList = dateEntityList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the inflater build RecyclerView layout
        // params from the parent without adding the view, since RecyclerView adds it itself. The
        // bind methods cast those params to RecyclerView.LayoutParams.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_calendar, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Picks the binder anew on each bind from the static mode. CalendarMode values 0 to 2 map
        // to setViewMode0 to 2, while 3 maps to setViewMode4 and 4 to setViewMode5. Any other
        // value binds nothing, so a recycled holder keeps whatever text and state it showed
        // before.
        if(BaseUntil.CalendarMode == 0){//日历,主页日历

            setViewMode0(holder,position);

        }else if(BaseUntil.CalendarMode == 1){//日历-定时添加

            setViewMode1(holder,position);

        }else if(BaseUntil.CalendarMode == 2){

            setViewMode2(holder,position);

        }else if(BaseUntil.CalendarMode == 3){//日历-喂食器

            setViewMode4(holder,position);

        }else if(BaseUntil.CalendarMode == 4){//日历-定时开关

            setViewMode5(holder,position);

        }
    }

    @Override
    public int getItemCount() {

        // Pads a five-week list to six weeks. When the list holds exactly 35 entries, seven more
        // are appended using the year and month of entry 34 and its day plus 1 to 7. If entry 34
        // is day 5, for example, the list gains days 6 to 12 and its size becomes 42, so later
        // calls return 42 without appending again. Padding also moves the last index from 34 to
        // 41, and that index is the one the binders treat as the checkbox cell.
        if(mDateEntityList.size() == 35){
            int i = 0;
            while (i < 7) {
                i++;
                mDateEntityList.add(new DateEntity(mDateEntityList.get(34).getYear(), mDateEntityList.get(34).getMonth(), mDateEntityList.get(34).getDay() + i));
            }
            return mDateEntityList.size();
        }
        return mDateEntityList.size();
    }

    /**
     * Looks up the day label and checkbox once per inflated view, so each bind only sets their
     * state. Both views are reused for other dates as the grid scrolls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_day;
        private CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_day = (TextView) itemView.findViewById(R.id.tv_day);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
        }
    }


    /**
     * Callback for the hosting screen. onItemClick receives the DateEntity bound to the tapped
     * cell, and onItemCheckBox receives the checkbox's new checked state.
     */
    interface OnItemListener {
        void onItemClick(DateEntity entity);

        void onItemCheckBox(boolean isCheck);
    }


    /**
     * Sets only the item view's enabled flag, from the activity flag that matches the current
     * mode: DDB edit mode for 0, the inverse of the device-add all-calendar flag for 1 and 2,
     * feeder edit mode for 3 and switch edit mode for 4. Any other mode leaves the flag as it was.
     * The binders call it only for today and for days not before MyApplication's date, so past
     * days stay disabled whatever the flags say. A disabled view does not fire its click listener
     * on touch.
     */
    public void setItemEnabled(CalendarRecycleViewAdapter.ViewHolder holder){

        LogUtils.i("------------------------------>setItemEnabled:"+BaseUntil.CalendarMode);
        LogUtils.i("------------------------------>setItemEnabled:"+SmartLinkDDBActivity.isEditMode);
        LogUtils.i("------------------------------>setItemEnabled:"+SmartLinkFeederActivity.isEditMode);
        if(BaseUntil.CalendarMode == 0){//日历,主页日历

            holder.itemView.setEnabled(SmartLinkDDBActivity.isEditMode);

        }else if(BaseUntil.CalendarMode == 1){//日历-定时添加

            // In modes 1 and 2, every date that passes the date checks becomes untappable once the
            // device-add screen's all-calendar flag is set.
            holder.itemView.setEnabled(!SmartLinkDDBDeviceAddActivity.isAllCalendar);

        }else if(BaseUntil.CalendarMode == 2){

            holder.itemView.setEnabled(!SmartLinkDDBDeviceAddActivity.isAllCalendar);

        }else if(BaseUntil.CalendarMode == 3){//日历-喂食器

            holder.itemView.setEnabled(SmartLinkFeederActivity.isEditMode);

        }else if(BaseUntil.CalendarMode == 4){//日历-定时开关

            holder.itemView.setEnabled(SmartLinkSwitchActivity.isEditMode);

        }


    }


    /**
     * 设置日历数据
     * @param holder
     * @param position
     */
    public void setViewMode0(final CalendarRecycleViewAdapter.ViewHolder holder, final int position) {

        // Binds mode 0 from SmartLinkDDBActivity's static edit, pattern and all-calendar flags. It
        // sizes the cell, picks text colour and enabled state from the date, overlays a record
        // highlight, then attaches listeners. The order matters because the record step replaces
        // the background set by the date step.
        final DateEntity entity = mDateEntityList.get(position);


        // Here the last cell is the one used for the checkbox. With the DDB activity in pattern 0
        // and edit mode, both the label and the checkbox are hidden and the checkbox state mirrors
        // isAllCalendar. Both visibilities are set in every branch because a recycled holder may
        // carry the other branch's settings.
        if (position == mDateEntityList.size()-1 && SmartLinkDDBActivity.isPattern == 0 && SmartLinkDDBActivity.isEditMode){
            holder.checkBox.setVisibility(View.GONE);
            holder.tv_day.setVisibility(View.GONE);
            holder.checkBox.setChecked(SmartLinkDDBActivity.isAllCalendar);
        }else {
            holder.checkBox.setVisibility(View.GONE);
            holder.tv_day.setVisibility(View.VISIBLE);
        }


        // Reads the full display width on each bind, and one eighth of it becomes the cell width
        // in this mode. A 1080-pixel-wide display gives 135 pixels, with integer division dropping
        // any remainder.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // The cast relies on the params set at inflation. Writing the width back through
        // setLayoutParams requests a new layout for this cell.
        layoutParams.width = width / 8;
        holder.itemView.setLayoutParams(layoutParams);


        //设置日期
        holder.tv_day.setText(String.valueOf(entity.day));

        //设置样式
        if (entity.isNowDate && entity.isSelfMonthDate) {
            // Today in the displayed month gets the blue colour list and a black background
            // marker. Its enabled state comes from the mode flags, not from the date checks below.
            holder.tv_day.setTextColor(mContext.getResources().getColorStateList(R.drawable.bg_text_blue));

            holder.tv_day.setBackgroundResource(R.drawable.bg_text_black);
            setItemEnabled(holder);
            // Greys the text of a today cell if its day number is below MyApplication's current
            // day. The mode flags decide whether this cell is enabled.
            if(entity.getDay() < MyApplication.getDay()){
                holder.tv_day.setTextColor(mContext.getResources().getColor(R.color.A_999999));
            }

        } else if (!entity.isSelfMonthDate) {

            // Days from a neighbouring month get the grey colour list and are disabled whatever
            // the mode flags say.
            holder.tv_day.setTextColor(mContext.getResources().getColorStateList(R.drawable.bg_text_gray));

            holder.itemView.setEnabled(false);
        } else {

            // Clears any background left on a recycled holder, such as today's marker or a record
            // highlight, before the date decides the colour.
            holder.tv_day.setBackground(null);
            holder.tv_day.setTextColor(mContext.getResources().getColorStateList(R.drawable.bg_text_blue));
            // Compares year, then month, then day against MyApplication's values, and only a
            // strictly earlier date is greyed and disabled. Take the application at month 5, day
            // 10 of the same year: a day 9 cell is greyed and disabled. Day 10, day 11 or any day
            // in month 6 stays blue and takes its enabled state from setItemEnabled.
            if(entity.getYear() < MyApplication.getYear()){
                holder.tv_day.setTextColor(mContext.getResources().getColor(R.color.A_999999));
                holder.itemView.setEnabled(false);
            }else if(entity.getYear() == MyApplication.getYear()){
                if(entity.getMonth() < MyApplication.getMonth()){
                    holder.tv_day.setTextColor(mContext.getResources().getColor(R.color.A_999999));
                    holder.itemView.setEnabled(false);
                }else if(entity.getMonth() == MyApplication.getMonth()){
                    if(entity.getDay() < MyApplication.getDay()){
                        holder.tv_day.setTextColor(mContext.getResources().getColor(R.color.A_999999));
                        holder.itemView.setEnabled(false);
                    }else {
                        holder.tv_day.setTextColor(mContext.getResources().getColorStateList(R.drawable.bg_text_blue));
                        setItemEnabled(holder);
                    }
                }else {
                    holder.tv_day.setTextColor(mContext.getResources().getColorStateList(R.drawable.bg_text_blue));
                    setItemEnabled(holder);
                }
            }else {
                holder.tv_day.setTextColor(mContext.getResources().getColorStateList(R.drawable.bg_text_blue));
                setItemEnabled(holder);
            }


        }


        // The record highlight applies only to entries flagged hasRecord. It reads entry 10, so
        // the list must hold at least 11 entries whenever a recorded day is bound.
        if (entity.hasRecord) {

            // Only a record whose month equals entry 10's month is highlighted. Records on leading
            // or trailing days of a neighbouring month keep the style set above.
            if(entity.getMonth() == mDateEntityList.get(10).getMonth()) {

                LogUtils.i("-----------------CalendarRecycleViewAdapter.Item---------------->A");


                // Dates before MyApplication's date get no highlight. An earlier year falls
                // through both branches, an earlier month fails the >= test, and an earlier day of
                // the current month takes the logging-only branch. Today and later dates go on to
                // the flag checks.
                if (entity.getYear() == MyApplication.getYear()) {
                    if (entity.getMonth() >= MyApplication.getMonth()) {
                        if (entity.getMonth() == MyApplication.getMonth() && entity.getDay() < MyApplication.getDay()) {
                            LogUtils.i("-----------------CalendarRecycleViewAdapter.Item---------------->B");
                        } else {
                            // In edit mode the background follows isAllCalendar: blue04 when it is
                            // set, blue01 otherwise. Outside edit mode, pattern 0 chooses between
                            // blue04 and blue05 on the same flag, pattern 1 always uses blue05,
                            // and any other pattern leaves the background unchanged.
                            if (SmartLinkDDBActivity.isEditMode) {
                                if (SmartLinkDDBActivity.isAllCalendar) {
                                    LogUtils.i("-----------------CalendarRecycleViewAdapter.Item---------------->C");
                                    holder.tv_day.setBackgroundResource(R.drawable.bg_text_blue04);
                                } else {
                                    LogUtils.i("-----------------CalendarRecycleViewAdapter.Item---------------->C1");
                                    holder.tv_day.setBackgroundResource(R.drawable.bg_text_blue01);
                                }
                            } else {

                                if (SmartLinkDDBActivity.isPattern == 0) {
                                    if (SmartLinkDDBActivity.isAllCalendar) {
                                        LogUtils.i("-----------------CalendarRecycleViewAdapter.Item---------------->D");
                                        holder.tv_day.setBackgroundResource(R.drawable.bg_text_blue04);
                                    } else {
                                        LogUtils.i("-----------------CalendarRecycleViewAdapter.Item---------------->D1");
                                        holder.tv_day.setBackgroundResource(R.drawable.bg_text_blue05);
                                    }
                                } else if (SmartLinkDDBActivity.isPattern == 1) {

                                    holder.tv_day.setBackgroundResource(R.drawable.bg_text_blue05);

                                }

                            }
                        }
                    }
                } else if (entity.getYear() > MyApplication.getYear()) {

                    // Repeats the same flag choice for any recorded day in a later year, where no
                    // month or day test is needed.
                    if (SmartLinkDDBActivity.isEditMode) {
                        if (SmartLinkDDBActivity.isAllCalendar) {
                            LogUtils.i("-----------------CalendarRecycleViewAdapter.Item---------------->C");
                            holder.tv_day.setBackgroundResource(R.drawable.bg_text_blue04);
                        } else {
                            LogUtils.i("-----------------CalendarRecycleViewAdapter.Item---------------->C1");
                            holder.tv_day.setBackgroundResource(R.drawable.bg_text_blue01);
                        }
                    } else {

                        if (SmartLinkDDBActivity.isPattern == 0) {
                            if (SmartLinkDDBActivity.isAllCalendar) {
                                LogUtils.i("-----------------CalendarRecycleViewAdapter.Item---------------->D");
                                holder.tv_day.setBackgroundResource(R.drawable.bg_text_blue04);
                            } else {
                                LogUtils.i("-----------------CalendarRecycleViewAdapter.Item---------------->D1");
                                holder.tv_day.setBackgroundResource(R.drawable.bg_text_blue05);
                            }
                        } else if(SmartLinkDDBActivity.isPattern == 1) {

                            holder.tv_day.setBackgroundResource(R.drawable.bg_text_blue05);

                        }
                    }
                }
            }
        }


        // Listeners are attached only when one has been set. Each bind replaces those of the
        // previous date, so the closures capture this entity and holder.
        if (mItemListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtils.i("--------setOnCheckedChangeListener--------------------->点击");
                    // Even an enabled cell forwards its tap only while the DDB activity is in edit
                    // mode with isAllCalendar off.
                    if(SmartLinkDDBActivity.isEditMode && !SmartLinkDDBActivity.isAllCalendar) {
                        mItemListener.onItemClick(entity);
                    }
                }
            });

            // The checkbox disables its own cell while checked, re-enables it when cleared, then
            // reports the state. Calling setChecked with the value just received changes nothing
            // and fires no second callback.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    LogUtils.i("--------setOnCheckedChangeListener--------------------->" + b);
                    holder.itemView.setEnabled(!b);
                    holder.checkBox.setChecked(b);
                    mItemListener.onItemCheckBox(b);
                }
            });
        }


    }


    /**
     * 设置日历数据
     * @param holder
     * @param position
     */
    public void setViewMode1(final CalendarRecycleViewAdapter.ViewHolder holder, final int position) {

        // Binds mode 1 with SmartLinkDDBDeviceAddActivity's all-calendar flag. It matches mode 0
        // except for the checkbox cell, a narrower cell, the record colours and an unconditional
        // click callback.
        final DateEntity entity = mDateEntityList.get(position);


        // The last entry always shows the checkbox instead of a day label, checked to match
        // isAllCalendar. Once getItemCount has padded a 35-entry list, that entry is index 41.
        if (position == mDateEntityList.size()-1 ){
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.tv_day.setVisibility(View.GONE);
            holder.checkBox.setChecked(SmartLinkDDBDeviceAddActivity.isAllCalendar);
        }else {
            holder.checkBox.setVisibility(View.GONE);
            holder.tv_day.setVisibility(View.VISIBLE);
        }


        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Cells are one twelfth of the display width here, which is 90 pixels on a 1080-pixel
        // display.
        layoutParams.width = width / 12;
        holder.itemView.setLayoutParams(layoutParams);


        //设置日期
        holder.tv_day.setText(String.valueOf(entity.day));

        //设置样式
        if (entity.isNowDate && entity.isSelfMonthDate) {
            holder.tv_day.setTextColor(mContext.getResources().getColorStateList(R.drawable.bg_text_blue));

            holder.tv_day.setBackgroundResource(R.drawable.bg_text_black);
            setItemEnabled(holder);
            // Greys today's label if its day falls before MyApplication's day. The cell's enabled
            // state is left to setItemEnabled.
            if(entity.getDay() < MyApplication.getDay()){
                holder.tv_day.setTextColor(mContext.getResources().getColor(R.color.A_999999));
            }

        } else if (!entity.isSelfMonthDate) {

            holder.tv_day.setTextColor(mContext.getResources().getColorStateList(R.drawable.bg_text_gray));

            holder.itemView.setEnabled(false);
        } else {

            holder.tv_day.setBackground(null);
            holder.tv_day.setTextColor(mContext.getResources().getColorStateList(R.drawable.bg_text_blue));
            if(entity.getYear() < MyApplication.getYear()){
                holder.tv_day.setTextColor(mContext.getResources().getColor(R.color.A_999999));
                holder.itemView.setEnabled(false);
            }else if(entity.getYear() == MyApplication.getYear()){

                if(entity.getMonth() < MyApplication.getMonth()){
                    holder.tv_day.setTextColor(mContext.getResources().getColor(R.color.A_999999));
                    holder.itemView.setEnabled(false);
                }else if(entity.getMonth() == MyApplication.getMonth()){

                    if(entity.getDay() < MyApplication.getDay()){
                        holder.tv_day.setTextColor(mContext.getResources().getColor(R.color.A_999999));
                        holder.itemView.setEnabled(false);
                    }else {
                        holder.tv_day.setTextColor(mContext.getResources().getColorStateList(R.drawable.bg_text_blue));
                        setItemEnabled(holder);
                    }

                }else {
                    holder.tv_day.setTextColor(mContext.getResources().getColorStateList(R.drawable.bg_text_blue));
                    setItemEnabled(holder);
                }

            }else {
                holder.tv_day.setTextColor(mContext.getResources().getColorStateList(R.drawable.bg_text_blue));
                setItemEnabled(holder);
            }


        }


        // Marks recorded days in entry 10's month with blue04 when isAllCalendar is set and blue01
        // otherwise. Modes 0, 3 and 4 skip days before MyApplication's date, but this mode has no
        // such check, so an earlier recorded day is highlighted too.
        if (entity.hasRecord) {

            if(entity.getMonth() == mDateEntityList.get(10).getMonth()) {


                if (SmartLinkDDBDeviceAddActivity.isAllCalendar) {
                    holder.tv_day.setBackgroundResource(R.drawable.bg_text_blue04);
                }else {
                    holder.tv_day.setBackgroundResource(R.drawable.bg_text_blue01);
                }

            }
        }


        // Every tap is forwarded with no flag check. setItemEnabled disables cells while
        // isAllCalendar is set, and past or neighbouring-month cells are disabled, so taps on
        // those cells never reach this listener.
        if (mItemListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemListener.onItemClick(entity);
                }
            });

            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    LogUtils.i("--------setOnCheckedChangeListener--------------------->" + b);
                    holder.itemView.setEnabled(!b);
                    holder.checkBox.setChecked(b);
                    mItemListener.onItemCheckBox(b);
                }
            });
        }


    }



    /**
     * 设置日历数据
     * @param holder
     * @param position
     */
    public void setViewMode2(final CalendarRecycleViewAdapter.ViewHolder holder, final int position) {

        // Binds mode 2 with the same date styling and one-twelfth width as mode 1. It has no
        // checkbox cell, and recorded days use blue03 rather than blue04 when the device-add
        // isAllCalendar flag is set.
        final DateEntity entity = mDateEntityList.get(position);


        // Every cell shows its day label in this mode, the last one included.
        holder.checkBox.setVisibility(View.GONE);
        holder.tv_day.setVisibility(View.VISIBLE);


        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.width = width / 12;
        holder.itemView.setLayoutParams(layoutParams);


        //设置日期
        holder.tv_day.setText(String.valueOf(entity.day));

        //设置样式
        if (entity.isNowDate && entity.isSelfMonthDate) {
            holder.tv_day.setTextColor(mContext.getResources().getColorStateList(R.drawable.bg_text_blue));

            holder.tv_day.setBackgroundResource(R.drawable.bg_text_black);
            setItemEnabled(holder);
            if(entity.getDay() < MyApplication.getDay()){
                holder.tv_day.setTextColor(mContext.getResources().getColor(R.color.A_999999));
            }

        } else if (!entity.isSelfMonthDate) {

            holder.tv_day.setTextColor(mContext.getResources().getColorStateList(R.drawable.bg_text_gray));

            holder.itemView.setEnabled(false);
        } else {

            holder.tv_day.setBackground(null);
            holder.tv_day.setTextColor(mContext.getResources().getColorStateList(R.drawable.bg_text_blue));
            if(entity.getYear() < MyApplication.getYear()){
                holder.tv_day.setTextColor(mContext.getResources().getColor(R.color.A_999999));
                holder.itemView.setEnabled(false);
            }else if(entity.getYear() == MyApplication.getYear()){
                if(entity.getMonth() < MyApplication.getMonth()){
                    holder.tv_day.setTextColor(mContext.getResources().getColor(R.color.A_999999));
                    holder.itemView.setEnabled(false);
                }else if(entity.getMonth() == MyApplication.getMonth()){
                    if(entity.getDay() < MyApplication.getDay()){
                        holder.tv_day.setTextColor(mContext.getResources().getColor(R.color.A_999999));
                        holder.itemView.setEnabled(false);
                    }else {
                        holder.tv_day.setTextColor(mContext.getResources().getColorStateList(R.drawable.bg_text_blue));
                        setItemEnabled(holder);
                    }
                }else {
                    holder.tv_day.setTextColor(mContext.getResources().getColorStateList(R.drawable.bg_text_blue));
                    setItemEnabled(holder);
                }
            }else {
                holder.tv_day.setTextColor(mContext.getResources().getColorStateList(R.drawable.bg_text_blue));
                setItemEnabled(holder);
            }

        }


        // Recorded days in entry 10's month get blue03 when isAllCalendar is set and blue01
        // otherwise, past dates included.
        if (entity.hasRecord) {

            if(entity.getMonth() == mDateEntityList.get(10).getMonth()) {

                if (SmartLinkDDBDeviceAddActivity.isAllCalendar) {
                    holder.tv_day.setBackgroundResource(R.drawable.bg_text_blue03);
                }else {
                    holder.tv_day.setBackgroundResource(R.drawable.bg_text_blue01);
                }

            }
        }


        // Taps are forwarded without a flag check. The enabled state set above decides which cells
        // can be tapped.
        if (mItemListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemListener.onItemClick(entity);
                }
            });

            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    LogUtils.i("--------setOnCheckedChangeListener--------------------->" + b);
                    holder.itemView.setEnabled(!b);
                    holder.checkBox.setChecked(b);
                    mItemListener.onItemCheckBox(b);
                }
            });
        }


    }




    /**
     * 设置日历数据
     * @param holder
     * @param position
     */
    public void setViewMode4(final CalendarRecycleViewAdapter.ViewHolder holder, final int position) {

        // Binds CalendarMode 3 for the feeder screen. It follows the same steps as mode 0, but is
        // driven by SmartLinkFeederActivity's static flags and uses the one-twelfth cell width.
        final DateEntity entity = mDateEntityList.get(position);


        // With the feeder in pattern 0 and edit mode, the last cell shows the checkbox in place of
        // its day label, checked to match isAllCalendar. Otherwise every cell shows its label.
        if (position == mDateEntityList.size()-1 && SmartLinkFeederActivity.isPattern == 0 && SmartLinkFeederActivity.isEditMode){
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.tv_day.setVisibility(View.GONE);
            holder.checkBox.setChecked(SmartLinkFeederActivity.isAllCalendar);
        }else {
            holder.checkBox.setVisibility(View.GONE);
            holder.tv_day.setVisibility(View.VISIBLE);
        }


        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.width = width / 12;
        holder.itemView.setLayoutParams(layoutParams);


        //设置日期
        holder.tv_day.setText(String.valueOf(entity.day));

        //设置样式
        if (entity.isNowDate && entity.isSelfMonthDate) {
            holder.tv_day.setTextColor(mContext.getResources().getColorStateList(R.drawable.bg_text_blue));

            holder.tv_day.setBackgroundResource(R.drawable.bg_text_black);
            setItemEnabled(holder);
            if(entity.getDay() < MyApplication.getDay()){
                holder.tv_day.setTextColor(mContext.getResources().getColor(R.color.A_999999));
            }

        } else if (!entity.isSelfMonthDate) {

            holder.tv_day.setTextColor(mContext.getResources().getColorStateList(R.drawable.bg_text_gray));

            holder.itemView.setEnabled(false);
        } else {

            holder.tv_day.setBackground(null);
            holder.tv_day.setTextColor(mContext.getResources().getColorStateList(R.drawable.bg_text_blue));
            if(entity.getYear() < MyApplication.getYear()){
                holder.tv_day.setTextColor(mContext.getResources().getColor(R.color.A_999999));
                holder.itemView.setEnabled(false);
            }else if(entity.getYear() == MyApplication.getYear()){
                if(entity.getMonth() < MyApplication.getMonth()){
                    holder.tv_day.setTextColor(mContext.getResources().getColor(R.color.A_999999));
                    holder.itemView.setEnabled(false);
                }else if(entity.getMonth() == MyApplication.getMonth()){
                    if(entity.getDay() < MyApplication.getDay()){
                        holder.tv_day.setTextColor(mContext.getResources().getColor(R.color.A_999999));
                        holder.itemView.setEnabled(false);
                    }else {
                        holder.tv_day.setTextColor(mContext.getResources().getColorStateList(R.drawable.bg_text_blue));
                        setItemEnabled(holder);
                    }
                }else {
                    holder.tv_day.setTextColor(mContext.getResources().getColorStateList(R.drawable.bg_text_blue));
                    setItemEnabled(holder);
                }
            }else {
                holder.tv_day.setTextColor(mContext.getResources().getColorStateList(R.drawable.bg_text_blue));
                setItemEnabled(holder);
            }


        }


        if (entity.hasRecord) {

            // Highlights only records in entry 10's month. The logged values are the four that the
            // comparisons below use.
            if(entity.getMonth() == mDateEntityList.get(10).getMonth()) {

                LogUtils.i("-----------------CalendarRecycleViewAdapter.Item---------------->A"+"--entity.getYear()："+entity.getYear());
                LogUtils.i("-----------------CalendarRecycleViewAdapter.Item---------------->A"+"-- MyApplication.getYear()："+MyApplication.getYear());
                LogUtils.i("-----------------CalendarRecycleViewAdapter.Item---------------->A"+"-- entity.getMonth()："+entity.getMonth());
                LogUtils.i("-----------------CalendarRecycleViewAdapter.Item---------------->A"+"--MyApplication.getMonth()："+MyApplication.getMonth());

                // Uses the same past-date filter as mode 0, so only today and later dates reach
                // the flag checks. The repeated year test inside is always true at this point.
                if (entity.getYear() == MyApplication.getYear()) {
                    if (entity.getMonth() >= MyApplication.getMonth()) {
                        if (entity.getYear() == MyApplication.getYear() && entity.getMonth() == MyApplication.getMonth() && entity.getDay() < MyApplication.getDay()) {
                            LogUtils.i("-----------------CalendarRecycleViewAdapter.Item---------------->B");
                        } else {
                            // In feeder edit mode the background is blue04 or blue01, by
                            // isAllCalendar. Outside edit mode, pattern 0 picks blue04 or blue05,
                            // pattern 1 picks blue05, and other patterns keep the current
                            // background.
                            if (SmartLinkFeederActivity.isEditMode) {
                                if (SmartLinkFeederActivity.isAllCalendar) {
                                    LogUtils.i("-----------------CalendarRecycleViewAdapter.Item---------------->C");
                                    holder.tv_day.setBackgroundResource(R.drawable.bg_text_blue04);
                                }else {
                                    LogUtils.i("-----------------CalendarRecycleViewAdapter.Item---------------->C1");
                                    holder.tv_day.setBackgroundResource(R.drawable.bg_text_blue01);
                                }
                            } else {

                                if (SmartLinkFeederActivity.isPattern == 0){
                                    if (SmartLinkFeederActivity.isAllCalendar) {
                                        LogUtils.i("-----------------CalendarRecycleViewAdapter.Item---------------->D");
                                        holder.tv_day.setBackgroundResource(R.drawable.bg_text_blue04);
                                    }else {
                                        LogUtils.i("-----------------CalendarRecycleViewAdapter.Item---------------->D1");
                                        holder.tv_day.setBackgroundResource(R.drawable.bg_text_blue05);
                                    }
                                }else if( SmartLinkFeederActivity.isPattern == 1){

                                    holder.tv_day.setBackgroundResource(R.drawable.bg_text_blue05);

                                }

                            }
                        }
                    }
                } else if (entity.getYear() > MyApplication.getYear()) {

                    // Recorded days in any later year take the same choice without a month or day
                    // test.
                    if (SmartLinkFeederActivity.isEditMode) {
                        if (SmartLinkFeederActivity.isAllCalendar) {
                            LogUtils.i("-----------------CalendarRecycleViewAdapter.Item---------------->C");
                            holder.tv_day.setBackgroundResource(R.drawable.bg_text_blue04);
                        }else {
                            LogUtils.i("-----------------CalendarRecycleViewAdapter.Item---------------->C1");
                            holder.tv_day.setBackgroundResource(R.drawable.bg_text_blue01);
                        }
                    } else {

                        if (SmartLinkFeederActivity.isPattern == 0){
                            if (SmartLinkFeederActivity.isAllCalendar) {
                                LogUtils.i("-----------------CalendarRecycleViewAdapter.Item---------------->D");
                                holder.tv_day.setBackgroundResource(R.drawable.bg_text_blue04);
                            }else {
                                LogUtils.i("-----------------CalendarRecycleViewAdapter.Item---------------->D1");
                                holder.tv_day.setBackgroundResource(R.drawable.bg_text_blue05);
                            }
                        }else if( SmartLinkFeederActivity.isPattern == 1){

                            holder.tv_day.setBackgroundResource(R.drawable.bg_text_blue05);

                        }
                    }
                }
            }


        }


        if (mItemListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtils.i("--------setOnCheckedChangeListener--------------------->点击");
                    // Taps reach the listener only in feeder edit mode with isAllCalendar off.
                    if(SmartLinkFeederActivity.isEditMode && !SmartLinkFeederActivity.isAllCalendar) {
                        mItemListener.onItemClick(entity);
                    }
                }
            });

            // Handles the checkbox as mode 0 does: the cell is disabled while checked and the new
            // state is reported.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    LogUtils.i("--------setOnCheckedChangeListener--------------------->" + b);
                    holder.itemView.setEnabled(!b);
                    holder.checkBox.setChecked(b);
                    mItemListener.onItemCheckBox(b);
                }
            });
        }


    }


    /**
     * 设置日历数据
     * @param holder
     * @param position
     */
    public void setViewMode5(final CalendarRecycleViewAdapter.ViewHolder holder, final int position) {

        // Binds CalendarMode 4 for the timer-switch screen. It follows mode 3 step for step, with
        // SmartLinkSwitchActivity's static flags in place of the feeder's.
        final DateEntity entity = mDateEntityList.get(position);


        // In switch pattern 0 and edit mode, the final entry becomes the all-calendar checkbox
        // cell.
        if (position == mDateEntityList.size()-1 && SmartLinkSwitchActivity.isPattern == 0 && SmartLinkSwitchActivity.isEditMode){
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.tv_day.setVisibility(View.GONE);
            holder.checkBox.setChecked(SmartLinkSwitchActivity.isAllCalendar);
        }else {
            holder.checkBox.setVisibility(View.GONE);
            holder.tv_day.setVisibility(View.VISIBLE);
        }


        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.width = width / 12;
        holder.itemView.setLayoutParams(layoutParams);


        //设置日期
        holder.tv_day.setText(String.valueOf(entity.day));

        //设置样式
        if (entity.isNowDate && entity.isSelfMonthDate) {
            holder.tv_day.setTextColor(mContext.getResources().getColorStateList(R.drawable.bg_text_blue));

            holder.tv_day.setBackgroundResource(R.drawable.bg_text_black);
            setItemEnabled(holder);
            if(entity.getDay() < MyApplication.getDay()){
                holder.tv_day.setTextColor(mContext.getResources().getColor(R.color.A_999999));
            }

        } else if (!entity.isSelfMonthDate) {

            holder.tv_day.setTextColor(mContext.getResources().getColorStateList(R.drawable.bg_text_gray));

            holder.itemView.setEnabled(false);
        } else {

            holder.tv_day.setBackground(null);
            holder.tv_day.setTextColor(mContext.getResources().getColorStateList(R.drawable.bg_text_blue));
            if(entity.getYear() < MyApplication.getYear()){
                holder.tv_day.setTextColor(mContext.getResources().getColor(R.color.A_999999));
                holder.itemView.setEnabled(false);
            }else if(entity.getYear() == MyApplication.getYear()){
                if(entity.getMonth() < MyApplication.getMonth()){
                    holder.tv_day.setTextColor(mContext.getResources().getColor(R.color.A_999999));
                    holder.itemView.setEnabled(false);
                }else if(entity.getMonth() == MyApplication.getMonth()){
                    if(entity.getDay() < MyApplication.getDay()){
                        holder.tv_day.setTextColor(mContext.getResources().getColor(R.color.A_999999));
                        holder.itemView.setEnabled(false);
                    }else {
                        holder.tv_day.setTextColor(mContext.getResources().getColorStateList(R.drawable.bg_text_blue));
                        setItemEnabled(holder);
                    }
                }else {
                    holder.tv_day.setTextColor(mContext.getResources().getColorStateList(R.drawable.bg_text_blue));
                    setItemEnabled(holder);
                }
            }else {
                holder.tv_day.setTextColor(mContext.getResources().getColorStateList(R.drawable.bg_text_blue));
                setItemEnabled(holder);
            }


        }


        // As in the feeder mode, entry 10's month decides whether the highlight applies.
        if (entity.hasRecord) {

            if(entity.getMonth() == mDateEntityList.get(10).getMonth()) {

                LogUtils.i("-----------------CalendarRecycleViewAdapter.Item---------------->A"+"--entity.getYear()："+entity.getYear());
                LogUtils.i("-----------------CalendarRecycleViewAdapter.Item---------------->A"+"-- MyApplication.getYear()："+MyApplication.getYear());
                LogUtils.i("-----------------CalendarRecycleViewAdapter.Item---------------->A"+"-- entity.getMonth()："+entity.getMonth());
                LogUtils.i("-----------------CalendarRecycleViewAdapter.Item---------------->A"+"--MyApplication.getMonth()："+MyApplication.getMonth());

                // Only today or later dates of this year, or any date of a later year, get a
                // highlight.
                if (entity.getYear() == MyApplication.getYear()) {
                    if (entity.getMonth() >= MyApplication.getMonth()) {
                        if (entity.getYear() == MyApplication.getYear() && entity.getMonth() == MyApplication.getMonth() && entity.getDay() < MyApplication.getDay()) {
                            LogUtils.i("-----------------CalendarRecycleViewAdapter.Item---------------->B");
                        } else {
                            // In edit mode the background is blue04 or blue01, by isAllCalendar.
                            // Otherwise pattern 0 gives blue04 or blue05 and pattern 1 gives
                            // blue05.
                            if (SmartLinkSwitchActivity.isEditMode) {
                                if (SmartLinkSwitchActivity.isAllCalendar) {
                                    LogUtils.i("-----------------CalendarRecycleViewAdapter.Item---------------->C");
                                    holder.tv_day.setBackgroundResource(R.drawable.bg_text_blue04);
                                }else {
                                    LogUtils.i("-----------------CalendarRecycleViewAdapter.Item---------------->C1");
                                    holder.tv_day.setBackgroundResource(R.drawable.bg_text_blue01);
                                }
                            } else {

                                if (SmartLinkSwitchActivity.isPattern == 0){
                                    if (SmartLinkSwitchActivity.isAllCalendar) {
                                        LogUtils.i("-----------------CalendarRecycleViewAdapter.Item---------------->D");
                                        holder.tv_day.setBackgroundResource(R.drawable.bg_text_blue04);
                                    }else {
                                        LogUtils.i("-----------------CalendarRecycleViewAdapter.Item---------------->D1");
                                        holder.tv_day.setBackgroundResource(R.drawable.bg_text_blue05);
                                    }
                                }else if( SmartLinkSwitchActivity.isPattern == 1){

                                    holder.tv_day.setBackgroundResource(R.drawable.bg_text_blue05);

                                }

                            }
                        }
                    }
                } else if (entity.getYear() > MyApplication.getYear()) {

                    if (SmartLinkSwitchActivity.isEditMode) {
                        if (SmartLinkSwitchActivity.isAllCalendar) {
                            LogUtils.i("-----------------CalendarRecycleViewAdapter.Item---------------->C");
                            holder.tv_day.setBackgroundResource(R.drawable.bg_text_blue04);
                        }else {
                            LogUtils.i("-----------------CalendarRecycleViewAdapter.Item---------------->C1");
                            holder.tv_day.setBackgroundResource(R.drawable.bg_text_blue01);
                        }
                    } else {

                        if (SmartLinkSwitchActivity.isPattern == 0){
                            if (SmartLinkSwitchActivity.isAllCalendar) {
                                LogUtils.i("-----------------CalendarRecycleViewAdapter.Item---------------->D");
                                holder.tv_day.setBackgroundResource(R.drawable.bg_text_blue04);
                            }else {
                                LogUtils.i("-----------------CalendarRecycleViewAdapter.Item---------------->D1");
                                holder.tv_day.setBackgroundResource(R.drawable.bg_text_blue05);
                            }
                        }else if( SmartLinkSwitchActivity.isPattern == 1){

                            holder.tv_day.setBackgroundResource(R.drawable.bg_text_blue05);

                        }
                    }
                }
            }


        }


        // Listeners are rebuilt on each bind so they capture the entity and holder of this
        // position.
        if (mItemListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtils.i("--------setOnCheckedChangeListener--------------------->点击");
                    // Taps are forwarded only in switch edit mode with isAllCalendar off.
                    if(SmartLinkSwitchActivity.isEditMode && !SmartLinkSwitchActivity.isAllCalendar) {
                        mItemListener.onItemClick(entity);
                    }
                }
            });

            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    LogUtils.i("--------setOnCheckedChangeListener--------------------->" + b);
                    holder.itemView.setEnabled(!b);
                    holder.checkBox.setChecked(b);
                    mItemListener.onItemCheckBox(b);
                }
            });
        }


    }



    /**
     * 外部类调用，设置item点击事件
     */
    public void setOnItemListener(OnItemListener listener) {
        // Must be called before rows are bound for taps and checkbox changes to be wired. Rows
        // already on screen pick up the listener only when they are bound again.
        this.mItemListener = listener;
    }


}
