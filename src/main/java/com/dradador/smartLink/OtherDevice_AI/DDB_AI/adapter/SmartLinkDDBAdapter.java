/*
 * Lists drip times from AqariumManualClass entries, each row showing "hour:minute" and an amount
 * in ml. When a model code other than blank or "0" has been set through setDDBTYPE, the amount is
 * followed by the loss value in a #999999 font. Edit mode, set through setEditType, swaps the row
 * image for a checkbox seeded from each entry's isCheck flag. In edit mode taps toggle the box and
 * report onClickDelect, while outside edit mode a tap reports onItemClick; a long press reports
 * onLongClick in both modes. Click handling is wired only when a listener was set before binding.
 */
package com.dradador.smartLink.OtherDevice_AI.DDB_AI.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;
import com.dradador.aquarium.entiny.AqariumManualClass;
import com.dradador.utlis.LogUtils;

import java.util.List;

public class SmartLinkDDBAdapter extends RecyclerView.Adapter<SmartLinkDDBAdapter.HolderView> {

    private Context context;
    private LayoutInflater inflater;
    private List<AqariumManualClass> TimeList;
    private View view;
    //编辑事件
    private boolean isEditType = false;
    //DDB滴瓶型号
    private String DDBbarcode = "";

    public SmartLinkDDBAdapter(Context context, List<AqariumManualClass> TimeList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.TimeList = TimeList;
        DDBbarcode = "";
    }

    //DDB滴瓶型号
    public void setDDBTYPE(String code) {
        this.DDBbarcode = code;
    }

    //编辑事件
    public void setEditType(boolean EditStutes) {
        isEditType = EditStutes;
    }

    public class HolderView extends RecyclerView.ViewHolder {
        CheckBox smart_link_ddb_checkBox;
        ImageView smart_link_ddb_image;//滴水行为图片
        TextView smart_link_ddb_TimeText;//滴水时间
        TextView smart_link_ddb_Text;//滴水量
        public HolderView(View itemView) {
            super(itemView);
        }
    }

    @Override
    public HolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != -1) {
            view = inflater.inflate(R.layout.smart_link_ddb_item, parent, false);
            HolderView holderView = new HolderView(view);
            holderView.smart_link_ddb_image = (ImageView) view.findViewById(R.id.smart_link_ddb_image);
            holderView.smart_link_ddb_TimeText = (TextView) view.findViewById(R.id.smart_link_ddb_TimeText);
            holderView.smart_link_ddb_Text = (TextView) view.findViewById(R.id.smart_link_ddb_Text);
            holderView.smart_link_ddb_checkBox = (CheckBox) view.findViewById(R.id.smart_link_ddb_checkBox);
            return holderView;
        } else {
            view = inflater.inflate(R.layout.filter_division_layout, parent, false);
            return new HolderView(view);
        }
    }

    @Override
    public void onBindViewHolder(HolderView holder, int position) {

        // Image and checkbox are mutually exclusive: edit mode shows only the box, normal mode
        // only the image.
        holder.smart_link_ddb_image.setVisibility(isEditType ? View.GONE : View.VISIBLE);
        holder.smart_link_ddb_checkBox.setVisibility(isEditType ? View.VISIBLE : View.GONE);
        // The old listener is removed before setChecked, so restoring a recycled row's state does
        // not fire onClickDelect for a stale position.
        holder.smart_link_ddb_checkBox.setOnCheckedChangeListener(null);
        // Outside edit mode boxes are forced unchecked; the entry's isCheck flag is shown only
        // while editing.
        holder.smart_link_ddb_checkBox.setChecked(isEditType ? TimeList.get(position).isCheck() : false);

        // The minute is padded to two digits and the hour is not: hour "7" and minute "5" show
        // "7:05".
        holder.smart_link_ddb_TimeText.setText(TimeList.get(position).getManualHour() + ":" +(TimeList.get(position).getManualMinute().length() < 2 ?"0"+ TimeList.get(position).getManualMinute():TimeList.get(position).getManualMinute()));
        String s1 = "";
        // A blank or "0" code, compared after trimming, shows the amount alone; any other code
        // appends " + loss", so amount "10" and loss "2" render as "10 + 2 ml".
        if(DDBbarcode.trim().equals("") || DDBbarcode.trim().equals("0") ){
            s1 = TimeList.get(position).getManualAddAmount();
        }else{
            String s2 = TimeList.get(position).getManualAddAmount();
            String s3 = "<font color='#999999'> + "+TimeList.get(position).getManualLoss()+" </font>";
            s1 = s2 + s3;
        }
        holder.smart_link_ddb_Text.setText(Html.fromHtml(s1+" ml"));


        // Handlers are attached only when a listener exists at bind time; rows bound earlier have
        // no click handling until they are rebound.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In edit mode a tap flips the box, and the change listener attached below
                    // also reports onClickDelect, so each tap delivers the same position and state
                    // twice.
                    if (isEditType) {
                        if (holder.smart_link_ddb_checkBox.isChecked()) {
                            holder.smart_link_ddb_checkBox.setChecked(false);
                            mItemClickListener.onClickDelect(position,false);
                        } else {
                            holder.smart_link_ddb_checkBox.setChecked(true);
                            mItemClickListener.onClickDelect(position,true);
                        }
                    } else {
                        mItemClickListener.onItemClick(position);
                    }
                }
            });

            //点击
            holder.smart_link_ddb_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    // Outside edit mode, checkbox changes are ignored.
                    if(!isEditType){
                        return;
                    }
                    mItemClickListener.onClickDelect(position, isChecked);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    mItemClickListener.onLongClick();
                    // Returning false leaves the long press unconsumed, so the view's click
                    // handling can still run when the finger lifts.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Every count request logs the list size and the list's full toString.
        LogUtils.i("---------ReadXLDProtDDBDate---------------------------->"+TimeList.size());
        LogUtils.i("---------ReadXLDProtDDBDate---------------------------->"+TimeList.toString());
        return TimeList.size();
    }


    public void setOnItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Null until setOnItemClickListener is called; onBindViewHolder checks it before wiring any
     * handler.
     */
    private ItemClickListener mItemClickListener;

    public interface ItemClickListener {
        void onItemClick(int position);//操作项目

        /**
         * Receives the row position and the row's new checked state.
         */
        void onClickDelect(int position, boolean ischeck);//选中的项目

        void onLongClick();//长按
    }
}
