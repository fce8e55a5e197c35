/*
 * Shows a list of time sections, each a minute-of-day value, with its 1-based number, a colour
 * cycled from colorArr and the time as HH and MM labels. setTimeRange drops zero entries, so the
 * adapter works on its own compacted array. Tapping a time opens a popup with hour and minute
 * wheels. Each selection rewrites the labels, stores hour * 60 + minute back into that array and
 * passes the whole array to onWheelItemChange. Positions in that callback refer to the compacted
 * array, not to the array given to the constructor.
 */
package com.dradador.led.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.view.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

public class LEDSectionAdapter extends BaseAdapter {

    private Context mContext;
    private String TAG = getClass().getSimpleName();
    private int[] timeRange;
    private LayoutInflater inflater;
    private onWheelItemChange onWheelItemChange = null;

    private View view;

    private int[] colorArr;


    static class ViewHolder {
        View sectionColor;
        TextView sectionNum;
        TextView sectionHour;
        TextView sectionMin;
        LinearLayout sectionTimeLayout;
    }

    public void setOnWheelItemChange(onWheelItemChange onWheelItemChange) {
        this.onWheelItemChange = onWheelItemChange;
    }

    public LEDSectionAdapter(Context context, int[] timeRange, int[] colorArr) {
        super();
        mContext = context;
        setTimeRange(timeRange);
        this.colorArr = colorArr;
        this.inflater = LayoutInflater.from(context);
    }


    /**
     * Two passes keep the non-zero values in their original order, so {0, 480, 0, 1230} becomes
     * {480, 1230} and getCount returns 2. A zero counts as an empty slot, so 00:00 is never
     * listed; the list is not refreshed here.
     */
    public void setTimeRange(int[] timeRange) {
        int timNotNullSize = 0;
        for (int i = 0; i < timeRange.length; i++) {
            if (timeRange[i] != 0) {
                timNotNullSize++;
            }
        }
        int[] timeRangeTmp = new int[timNotNullSize];
        int index = 0;
        for (int i = 0; i < timeRange.length; i++) {
            if (timeRange[i] != 0) {
                timeRangeTmp[index] = timeRange[i];
                index++;
            }
        }

        this.timeRange = timeRangeTmp;
    }

    @Override
    public int getCount() {
        return timeRange.length;
    }

    @Override
    public Object getItem(int position) {
        return timeRange[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, android.view.ViewGroup parent) {
        final ViewHolder holder;
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.time_section_item, null);
            holder = new ViewHolder();
            holder.sectionColor = view.findViewById(R.id.sectionColor);
            holder.sectionNum = (TextView) view.findViewById(R.id.sectionNum);
            holder.sectionHour = (TextView) view.findViewById(R.id.sectionHour);
            holder.sectionMin = (TextView) view.findViewById(R.id.sectionMin);
            holder.sectionTimeLayout = (LinearLayout) view.findViewById(R.id.sectionTimeLayout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // 颜色数组循环使用
        int indexArr = position;
        // Subtracting the array length until the index fits works like position % colorArr.length:
        // with 4 colours, position 9 goes 9, 5, 1. colorArr needs at least one entry for this loop
        // to end.
        while (true){
            if (indexArr < colorArr.length){
                break;
            }
            indexArr = indexArr - colorArr.length;
        }
        holder.sectionColor.setBackgroundColor(colorArr[indexArr]);
        holder.sectionNum.setText(String.valueOf(position+1));
        // Minutes since midnight are split into zero-padded hours and minutes: 485 shows as 08 and
        // 05, and 1230 as 20 and 30.
        holder.sectionHour.setText((timeRange[position] / 60) < 10 ? ("0" + timeRange[position] / 60) : ("" + timeRange[position] / 60));
        holder.sectionMin.setText((timeRange[position] % 60) < 10 ? ("0" + timeRange[position] % 60) : ("" + timeRange[position] % 60));
        holder.sectionTimeLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LayoutInflater inflaters = LayoutInflater.from(mContext);
                View popView = inflaters.inflate(R.layout.led_time_section_click_wheel, null);
                PopupWindow mPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                mPopWindow.setBackgroundDrawable(new ColorDrawable(0));

                // measure(0, 0) gets the popup's natural size before it is shown so it can sit
                // centred above the tapped view. x is the view's centre minus half the popup
                // width, and y is the view's top minus the popup height.
                popView.measure(0, 0);
                int width = popView.getMeasuredWidth();
                int height = popView.getMeasuredHeight();
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                mPopWindow.showAtLocation(view, Gravity.NO_GRAVITY, (location[0] + view.getWidth() / 2) - width / 2,
                        location[1] - height);
                mPopWindow.update();
                final WheelPicker timePicker_hour = (WheelPicker) popView.findViewById(R.id.timePicker_hour);
                final WheelPicker timePicker_min = (WheelPicker) popView.findViewById(R.id.timePicker_minute);
                final List<String> listHour = new ArrayList<>();
                final List<String> listMin = new ArrayList<>();
                for (int i = 0; i < 24; i++) {
                    listHour.add((i < 10 ? ("0" + i) : "" + i));
                }
                for (int i = 0; i < 60; i++) {
                    listMin.add((i < 10 ? ("0" + i) : "" + i));
                }
                timePicker_hour.setData(listHour);
                timePicker_min.setData(listMin);
                // The wheels start at the current labels; because the lists run 00 to 23 and 00 to
                // 59, the parsed label equals its list index, so 08 selects position 8.
                timePicker_hour.setSelectedItemPosition(Integer.parseInt((String) holder.sectionHour.getText()));
                timePicker_min.setSelectedItemPosition(Integer.parseInt((String) holder.sectionMin.getText()));

                // Copied because the listener's own position parameter hides the row position.
                final int tmpPos = position;
                // One listener serves both wheels, so turning either one recomputes the time from
                // both current positions.
                WheelPicker.OnItemSelectedListener itemSelectedListener = new WheelPicker.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(WheelPicker picker, Object data, int position) {
                        // 不允许选择 00:00
                        if (timePicker_hour.getData().get(timePicker_hour.getCurrentItemPosition())
                                .equals("00")) {
                            // 00:00 is refused by moving the minute wheel to position 1, which is
                            // 01.
                            if (timePicker_min.getData().get(timePicker_min.getCurrentItemPosition()).equals("00")) {
                                timePicker_min.setSelectedItemPosition(1);
                            }
                        }
                        try {
                            int hourTmp = Integer.parseInt((String) timePicker_hour.getData()
                                    .get(timePicker_hour.getCurrentItemPosition()));
                            int minTemp = Integer.parseInt((String) timePicker_min.getData()
                                    .get(timePicker_min.getCurrentItemPosition()));
                            holder.sectionHour.setText(hourTmp < 10 ? ("0" + hourTmp) : ("" + hourTmp));
                            holder.sectionMin.setText(minTemp < 10 ? ("0" + minTemp) : ("" + minTemp));
                            // Hours 20 and minutes 30 store 1230 at this row. The array is written
                            // in place, and the same array object goes to the callback.
                            timeRange[tmpPos] = hourTmp * 60 + minTemp;
                            if (onWheelItemChange != null) {
                                onWheelItemChange.onChange(tmpPos, timeRange);
                            }
                        } catch (Exception e) {
                            // A parse failure only prints the stack trace; the labels and the
                            // array keep their values.
                            e.printStackTrace();
                        }


                    }
                };
                timePicker_hour.setOnItemSelectedListener(itemSelectedListener);
                timePicker_min.setOnItemSelectedListener(itemSelectedListener);


            }
        });
        return view;
    }


    /**
     * Receives the edited row's index and the adapter's whole compacted array after each wheel
     * selection.
     */
    public interface onWheelItemChange {
        void onChange(int pos, int[] timeRange);
    }

}
