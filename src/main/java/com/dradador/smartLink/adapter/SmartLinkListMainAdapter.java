/*
 * Turns a list of SmartLinkXLDPortClass port records into RecyclerView rows. Each row shows a
 * device image, a name, and either a port number or a liquid gauge with a wave, plus an on/off
 * switch; in edit mode it also shows a checkbox and a drag handle. The constructor copies the list
 * and sizes the rows from the dimensions it is given. setList and setisCheckedALLOrOne only change
 * state, while setIsEdit also redraws every row. Taps, switches and drags go to the
 * ItemClickListener. Checkbox changes pass through notifyChecked, which in single-select mode
 * clears every other item's flag.
 */
package com.dradador.smartLink.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.view.WaveView.SmartWaveView;
import com.dradador.smartLink.entiny.SmartLinkXLDPortClass;
import com.dradador.smartLink.entiny.SmartLink_DOSING_data;
import com.dradador.smartLink.entiny.SwitchView;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.view.AutoSplitTextView;
import com.dradador.view.SmarLinkView.ChrysanthemumLoadingView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SmartLinkListMainAdapter extends RecyclerView.Adapter<SmartLinkListMainAdapter.ViewHolder> {
    private ItemClickListener mItemClickListener;
    /**
     * The adapter's own copy of the records; setList refills this same list in place rather than
     * swapping in the caller's list.
     */
    private List<SmartLinkXLDPortClass> list = new ArrayList<>();
    private boolean isEdit = false;

    /**
     * Row width in pixels, applied to every row as it is passed in.
     */
    private float weight = 0f;
    /**
     * Base height worked out in the constructor; each row gets a third of it, rounded half up,
     * when it is bound.
     */
    private float hight = 0f;

    /**
     * When true, edit mode shows the drag handle, no schedule text is drawn, and notifyChecked
     * hands every change straight to the listener. When false, the switch stays visible in edit
     * mode, the next-work schedule is shown, and only one item can be checked.
     */
    private boolean isCheckedALLOrOne = true;

    /**
     * 这个值是页面上有没有被点击的控件
     */
    private View view;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Example: with mhight 1000 and dip2px(90) returning 270, area is 730. div(730, 4, 0) gives
     * 182.5, which rounds half up to 183, so hight is 366 and each row is bound at div(366, 3, 0)
     * = 122 px.
     */
    public SmartLinkListMainAdapter(Context mcontext, List<SmartLinkXLDPortClass> mlist, int mweight, int mhight) {
        LogUtils.i("----------控件的高度大小--------------------->" + "weight:" + mweight);
        LogUtils.i("----------控件的高度大小--------------------->" + "hight:" + mhight);
        list.addAll(mlist);
        context = mcontext;
        this.inflater = LayoutInflater.from(mcontext);
        weight = mweight;
        //区域的高度
        int area = mhight - ToolUtli.dip2px(context, 90);
        //去控件数量 获得div
        hight = (int) div(area, 4, 0) * 2;
        LogUtils.i("----------控件的高度大小------------------------->" + "height:" + mhight);
    }

    /**
     * Does not notify RecyclerView, so the rows on screen keep their old contents until a notify
     * call is made.
     */
    public void setList(List<SmartLinkXLDPortClass> mlist) {
        list.clear();
        list.addAll(mlist);
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag; it takes effect on the next bind.
     */
    public void setisCheckedALLOrOne(boolean is) {
        isCheckedALLOrOne = is;
    }

    public interface ItemClickListener {
        void onItemClick(int position);

        void onItemDelete(int position, boolean Add);

        void onLongItemClick(int position);

        void onTouchHelper(int postion);

        void onItemSwitchView(int position, boolean isOn);

        void onStartDrag(RecyclerView.ViewHolder Holder);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Ids equal positions, so an id names a slot in the list, not a particular port record.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder;
        if (viewType != -1) {
            view = inflater.inflate(R.layout.aq_list8_item, parent, false);
            holder = new ViewHolder(view);
            holder.mImage = (ImageView) view.findViewById(R.id.mImage);
            holder.mName = (TextView) view.findViewById(R.id.mName);
            holder.addWayIcon = (ImageView) view.findViewById(R.id.add_way_icon);
            holder.devicePortLayout = (LinearLayout) view.findViewById(R.id.devicePortLayout);
            holder.mDeviceSize = (TextView) view.findViewById(R.id.mDeviceSize);
            holder.deviceVolumeLayout = (LinearLayout) view.findViewById(R.id.deviceVolumeLayout);
            holder.mDeviceVolumeText = (TextView) view.findViewById(R.id.deviceVolumeText);
            holder.mWorkTime = (AutoSplitTextView) view.findViewById(R.id.mWorkTime);
            holder.aq_list_switch = (SwitchView) view.findViewById(R.id.aq_list_switch);
            holder.liner_smartlink = (RelativeLayout) view.findViewById(R.id.liner_smartlink);
            holder.waveView = (SmartWaveView) view.findViewById(R.id.wave_view);
            holder.smart_drag_image = (ImageView) view.findViewById(R.id.smart_drag_image);
            holder.smart_checkbox = (CheckBox) view.findViewById(R.id.smart_checkbox);
            holder.mCirProBar = (ChrysanthemumLoadingView) view.findViewById(R.id.mCirProBar);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        LogUtils.i("------onBindViewHolder---------->" + isEdit);

        // Bold is set again on each bind, because recycled holders may come from any row.
        holder.mName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        holder.mWorkTime.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        holder.mDeviceVolumeText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));


        // Edit mode swaps the switch for a checkbox that mirrors the model's isCheckBox flag.
        // Multi-select then shows the drag handle, while single-select brings the switch back.
        if (isEdit) {
            holder.liner_smartlink.setBackground(context.getResources().getDrawable(R.drawable.recycleview_item_bg002));

            holder.smart_checkbox.setVisibility(View.VISIBLE);
            holder.aq_list_switch.setVisibility(View.GONE);

            holder.smart_checkbox.setChecked(list.get(position).isCheckBox());
            if (isCheckedALLOrOne) {
                holder.smart_drag_image.setVisibility(View.VISIBLE);
                holder.aq_list_switch.setVisibility(View.GONE);
            } else {
                holder.smart_drag_image.setVisibility(View.GONE);
                holder.aq_list_switch.setVisibility(View.VISIBLE);
            }

        } else {
            holder.liner_smartlink.setBackground(context.getResources().getDrawable(R.drawable.recycleview_item_bg));

            holder.smart_drag_image.setVisibility(View.GONE);
            holder.smart_checkbox.setVisibility(View.GONE);
            holder.aq_list_switch.setVisibility(View.VISIBLE);
        }

        // Fixes each row to the given width and to a third of hight; for example, 366 becomes 122
        // px.
        setLayoutParamsHeight(holder.itemView, (int) weight, (int) div(hight, 3, 0));

        // XLDWorkingType is a numeric string. 0 means off, with a grey wave and no spinner. Any
        // other value means on, with a blue wave; 2 also shows the spinner. A value that is not a
        // number makes Integer.valueOf throw.
        if (Integer.valueOf(list.get(position).getXLDWorkingType()) == 0) {//控件关闭
            //波浪颜色
            holder.aq_list_switch.setDefaultSwitchState(false);
            holder.mCirProBar.setVisibility(View.GONE);
            //波浪颜色
            holder.waveView.setWaveColor(0x3f484c58);
        } else {//控件开启
            //波浪颜色
            holder.waveView.setWaveColor(0xff2274d2);
            holder.aq_list_switch.setDefaultSwitchState(true);
            if (Integer.valueOf(list.get(position).getXLDWorkingType()) == 2) {//控件加液
                holder.mCirProBar.setVisibility(View.VISIBLE);
            } else {
                holder.mCirProBar.setVisibility(View.GONE);
            }
        }

        // The image resource is chosen by ToolUtli from the numeric device type.
        holder.mImage.setImageResource(ToolUtli.getSmartLinkSerchProtImage(Integer.valueOf(list.get(position).getXLDDeviceType())));
        holder.mName.setText(list.get(position).getXLDDeviceName());

        SmartLink_DOSING_data data = list.get(position).getmDosing_data();

        String ddbAddMode = data == null ? null : data.getWork_add_mode();
        // The add-mode icon appears only when the device is on and the mode parses to 0, 1 or 2.
        // Mode 0 draws the single line, 1 the equal line and 2 the customised line.
        if (Integer.parseInt(list.get(position).getXLDWorkingType()) == 0 || ddbAddMode == null || ddbAddMode.equals("") || (Integer.parseInt(ddbAddMode) < 0 || Integer.parseInt(ddbAddMode) > 2)) {
            holder.addWayIcon.setVisibility(View.GONE);
        } else {
            try {
                int addWay = Integer.parseInt(ddbAddMode);
                holder.addWayIcon.setVisibility(View.VISIBLE);
                if (addWay == 0) {
                    holder.addWayIcon.setImageResource(R.drawable.ddb_add_way_single_line);
                } else if (addWay == 1) {
                    holder.addWayIcon.setImageResource(R.drawable.ddb_add_way_equal_line);
                } else {
                    holder.addWayIcon.setImageResource(R.drawable.ddb_add_way_customize_line);
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.addWayIcon.setVisibility(View.GONE);
            }
        }

        // The schedule line is built only in single-select mode. If the year, month or day is 0,
        // the text is left empty, which the status logic at the end later replaces with the
        // no-schedule hint.
        if (!isCheckedALLOrOne) {
            if (data == null) {
                holder.mWorkTime.setText("");
            } else if (Integer.parseInt(data.getYear()) == 0 || Integer.parseInt(data.getMonth()) == 0 || Integer.parseInt(data.getSun()) == 0) {//啥都没有给
                holder.mWorkTime.setText("");
            } else {
                // Single-digit fields are padded with a zero: a month of "3" becomes "03" and an
                // hour of "9" becomes "09". The dose volume in ml is appended after the time.
                String Text = context.getResources().getString(R.string.XLD_Smart_Next_Work) + ": \n" +
                        data.getYear() + "-" + ((data.getMonth().length() >= 2) ? data.getMonth() : "0" + data.getMonth()) + "-"
                        + ((data.getSun().length() >= 2) ? data.getSun() : "0" + data.getSun()) + "  "
                        + ((data.getHour().length() >= 2) ? data.getHour() : "0" + data.getHour())
                        + ":" + ((data.getMinute().length() >= 2) ? data.getMinute() : "0" + data.getMinute())
                        + "  " + data.getmDosing_work_value() + "ml";
                holder.mWorkTime.setText(Text);
            }
        } else {
            holder.mWorkTime.setText("");
        }
        // Ports are stored 0-based and shown 1-based, so an XLDPort of "0" is shown as "1".
        holder.mDeviceSize.setText((Integer.valueOf(list.get(position).getXLDPort()) + 1) + "");

        //点击进去
        if (mItemClickListener != null) {
            // The position is captured at bind time. In edit mode a tap on the row toggles the
            // checkbox and goes through notifyChecked; otherwise the tap is reported as an item
            // click.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEdit) {
                        if (holder.smart_checkbox.isChecked()) {
                            holder.smart_checkbox.setChecked(false);
                            notifyChecked(holder.smart_checkbox, position, false);
                        } else {
                            holder.smart_checkbox.setChecked(true);
                            notifyChecked(holder.smart_checkbox, position, true);
                        }
                    } else {
                        mItemClickListener.onItemClick(position);
                    }
                }
            });

            // A long press opens the edit bar (rename, delete, reorder).
            holder.itemView.setOnLongClickListener(v -> {
                mItemClickListener.onLongItemClick(position);
                return true;
            });

            // The new value is the inverse of the model flag, not of the checkbox state, so the
            // model decides what a tap means.
            holder.smart_checkbox.setOnClickListener(view -> notifyChecked(holder.smart_checkbox, position, !list.get(position).isCheckBox()));

            //拖动
            holder.smart_drag_image.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        LogUtils.i("----------setOnSwitchListener------------>" + "滑动");
                        mItemClickListener.onStartDrag(holder);
                    }
                    return false;
                }
            });

            // In edit mode the switch listener is not bound.
            if (!isEdit) {
            holder.aq_list_switch.setOnSwitchListener(new SwitchView.OnSwitchListener() {
                @Override
                public void onSwitch(SwitchView switchView, boolean isOn) {
                    LogUtils.i("----------setOnSwitchListener------------>" + isOn);
                    // The switch is set to the new state locally before the listener is told, so
                    // the row does not wait for a rebind to reflect the tap.
                    holder.aq_list_switch.setDefaultSwitchState(isOn);
                    mItemClickListener.onItemSwitchView(position, isOn);
                }
            });
            }
        }

        // A hub port has no dosing data: its row ends here, with the port shown and no volume.
        if (data == null) {
            holder.devicePortLayout.setVisibility(View.VISIBLE);
            holder.deviceVolumeLayout.setVisibility(View.GONE);
            return;
        }
        holder.devicePortLayout.setVisibility(View.GONE);
        // Both liquid values must be integer strings. A total of 0 hides the gauge and empties the
        // wave. Otherwise the remaining share is floored to a whole percent: for example, 37 of
        // 500 gives 0.074, which is shown as 7% with a red wave because it is 10 or less.
        int volume = Integer.parseInt(data.getTotal_liquid_val());
        if (volume == 0) {   //未设置容量时，不显示液晶显示屏
            holder.deviceVolumeLayout.setVisibility(View.INVISIBLE);
            holder.waveView.setCurrentProgress(0);
        } else {
            float percent = Float.parseFloat(data.getRemain_liquid_val()) / Float.parseFloat(data.getTotal_liquid_val());
            int percentInt = (int) Math.floor(percent * 100);
            holder.deviceVolumeLayout.setVisibility(View.VISIBLE);
            holder.mDeviceVolumeText.setText(context.getString(R.string.waveView_vol) + volume + "ml    " + context.getString(R.string.waveView_remaining) + data.getRemain_liquid_val() + "ml    (" + percentInt + "%)");
            holder.waveView.setCurrentProgress(percentInt);
            if (percentInt <= 10) {
                //波浪颜色
                holder.waveView.setWaveColor(0x80fe2b21);
            }
            // At exactly 0% the wave view is told to draw an empty wave.
            if (percentInt == 0) {
                holder.waveView.showWaveEvenNone();
            }
        }
        //波浪开始
        holder.waveView.start();
        // The status text overrides the schedule in this order: device off, then out of liquid
        // (remaining 0 with a nonzero total), then a no-schedule hint if the text is still empty.
        if (Integer.parseInt(list.get(position).getXLDWorkingType()) == 0) {
            holder.mWorkTime.setText(context.getString(R.string.hint_device_off));
        } else if (Integer.parseInt(data.getRemain_liquid_val()) == 0 && volume != 0) {
            holder.mWorkTime.setText(context.getString(R.string.hint_out_of_liquid));
        } else if (holder.mWorkTime.getText().toString().equals("")) {
            holder.mWorkTime.setText(context.getString(R.string.hint_no_schedule));
        }
    }

    /**
     * Posted to the view, so the check logic runs after the current touch handling has finished.
     * In single-select mode, an item that is already flagged is only redrawn from its model, so it
     * stays checked and the listener is not called. Otherwise the tapped item takes isCheck and
     * every other flag is cleared. Example: with B flagged, tapping C clears B, sets C and calls
     * onItemDelete(2, true).
     */
    private void notifyChecked(View view, int addPosition, boolean isCheck) {

        view.post(() -> {

            // In this mode the listener stores the new flag in the list item.
            if (isCheckedALLOrOne) {
                mItemClickListener.onItemDelete(addPosition, isCheck);
            } else {

                boolean isExist = false;

                // This loop is true only when the item at addPosition is itself flagged.
                for (int p = 0; p < list.size(); p++) {
                    if (list.get(p).isCheckBox() && p == addPosition) {
                        isExist = true;
                    }
                }

                LogUtils.i("-------notifyChecked------>" + isExist);

                if (isExist) {
                    notifyItemChanged(addPosition);
                } else {
                    for (int k = 0; k < list.size(); k++) {
                        if (k == addPosition) {
                            list.get(k).setCheckBox(isCheck);
                        } else {
                            list.get(k).setCheckBox(false);
                        }
                    }
                    notifyDataSetChanged();
                    mItemClickListener.onItemDelete(addPosition, list.get(addPosition).isCheckBox());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage;
        TextView mName;
        ImageView addWayIcon;
        LinearLayout devicePortLayout;
        TextView mDeviceSize;
        LinearLayout deviceVolumeLayout;
        TextView mDeviceVolumeText;
        AutoSplitTextView mWorkTime;
        SwitchView aq_list_switch;
        RelativeLayout liner_smartlink;
        SmartWaveView waveView;
        ImageView smart_drag_image;
        CheckBox smart_checkbox;
        ChrysanthemumLoadingView mCirProBar;//点开Switch等待提示

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Changes the view's existing layout params, so the view must already have them, as rows
     * inflated against their parent do. The params are wrapped as margin params if needed, and
     * only a view with the SeekBarchannelText id gets a 15 px right margin.
     */
    private void setLayoutParamsHeight(View itemView, int weight, int height) {
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        lp.height = height;
        lp.width = weight;
        LogUtils.i("------------进度条的高度----------------->height：" + lp.height);
        ViewGroup.MarginLayoutParams mp;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            mp = (ViewGroup.MarginLayoutParams) lp;
        } else {
            mp = new ViewGroup.MarginLayoutParams(lp);
        }
        if (itemView.getId() == R.id.SeekBarchannelText) {
            mp.rightMargin = 15;
        }
        itemView.setLayoutParams(mp);
    }

    /**
     * 提供精确的除法运算
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 精确的位数
     * @return 两个参数的商
     */
    private double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    //替换非法数字
    private float replacNum(String num) {
        if (String.valueOf(num).contains(",")) {
            num = String.valueOf(num).replaceAll(",", ".");
        }
        return Float.valueOf(num);
    }
}
