/*
 * Shows a list of AqariumManualClass entries as rows, each with a time and an amount in ml, plus
 * an edit mode in which the icon is swapped for a checkbox. The caller passes in the list and
 * keeps it, and every bind reads straight from it. setEditType only changes the flag, so rows
 * already on screen show the new mode only after they are bound again. Taps, long presses and
 * checkbox changes go to the ItemClickListener, but only for rows bound while a listener is set.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;
import com.dradador.aquarium.entiny.AqariumManualClass;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;

import java.util.List;

public class SmartLinkDDBAddapter extends RecyclerView.Adapter<SmartLinkDDBAddapter.HolderView> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The list is held by reference, not copied, so changes the caller makes to it show on the
     * next bind.
     */
    private List<AqariumManualClass> TimeList;
    private View view;
    //Item的点击回调事件
    private ItemClickListener mItemClickListener;
    /**
     * Read during binding and again inside the click handlers when a click happens, so a tap
     * follows the mode in effect at that moment.
     */
    private boolean isEditType = false;//是否是编辑模式

    public SmartLinkDDBAddapter(Context  context,List<AqariumManualClass> list){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.TimeList = list;
    }


    public void setEditType(boolean editType) {
        this.isEditType = editType;
    }

    @Override
    public HolderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HolderView viewHolder = null;
        // A viewType of -1 inflates the divider layout and leaves the four view fields null. Any
        // other type inflates the row layout and looks up its views once here, so binding does not
        // repeat findViewById.
        if (viewType == -1){
            view = inflater.inflate(R.layout.filter_division_layout, parent, false);
            viewHolder = new HolderView(view);
        }else {
            view = inflater.inflate(R.layout.smart_link_ddb_item, parent, false);
            viewHolder = new HolderView(view);
            viewHolder.smart_link_ddb_image = view.findViewById(R.id.smart_link_ddb_image);
            viewHolder.smart_link_ddb_TimeText = view.findViewById(R.id.smart_link_ddb_TimeText);
            viewHolder.smart_link_ddb_Text = view.findViewById(R.id.smart_link_ddb_Text);
            viewHolder.smart_link_ddb_checkBox = view.findViewById(R.id.smart_link_ddb_checkBox);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HolderView holder, int position) {
        String hour = "";
        String show2001Text = "";
        holder.smart_link_ddb_image.setVisibility(isEditType?View.GONE:View.VISIBLE);
        holder.smart_link_ddb_checkBox.setVisibility(isEditType?View.VISIBLE:View.GONE);
        // The old listener is removed before setChecked, because a recycled holder still carries
        // the listener from its previous row, and restoring the state would otherwise report
        // onClickDelect for the wrong position.
        holder.smart_link_ddb_checkBox.setOnCheckedChangeListener(null);
        // Outside edit mode the box is always cleared, whatever the entry's check flag says.
        holder.smart_link_ddb_checkBox.setChecked(isEditType?TimeList.get(position).isCheck():false);
        // Only the minute gets padding: a two-character minute is kept as it is, and any other
        // length gets one leading zero. For example, hour "8" and minute "5" give "8:05", while
        // the hour is never padded.
        holder.smart_link_ddb_TimeText.setText(TimeList.get(position).getManualHour()+":"+(TimeList.get(position).getManualMinute().length() == 2?TimeList.get(position).getManualMinute():"0" + TimeList.get(position).getManualMinute()));
        hour = TimeList.get(position).getManualAddAmount();
        // In calendar mode 2 the loss is added in grey inside a font tag. Amount "20" with loss
        // "1.5" shows as "20 + 1.5 ml", with "+ 1.5" in grey.
        if (BaseUntil.CalendarMode == 2){
            show2001Text = hour+"<font color='#999999'> + "+TimeList.get(position).getManualLoss()+" </font>";
        }else{
            show2001Text = hour;
        }
        // Html.fromHtml turns the font tag into styled text. Without it the markup would show as
        // literal characters.
        holder.smart_link_ddb_Text.setText(Html.fromHtml(show2001Text+" ml"));
        if(mItemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In edit mode a tap anywhere on the row flips the checkbox and reports the
                    // new state. Outside edit mode the tap opens the item instead.
                    if (isEditType){
                        if (holder.smart_link_ddb_checkBox.isChecked()){
                            holder.smart_link_ddb_checkBox.setChecked(false);
                            mItemClickListener.onClickDelect(position,false);
                        }else{
                            holder.smart_link_ddb_checkBox.setChecked(true);
                            mItemClickListener.onClickDelect(position,true);
                        }
                    }else {
                        mItemClickListener.onItemClick(position);
                    }
                }
            });
            holder.smart_link_ddb_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Outside edit mode check changes are not reported.
                    if (!isEditType){
                        return;
                    }
                    mItemClickListener.onClickDelect(position,b);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    mItemClickListener.onLongClick();
                    // Returning true consumes the long press, so no ordinary click fires after it.
                    return true;
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        // Both lines log the size and the full contents of the list each time the count is asked
        // for.
        LogUtils.i("---------ReadXLDProtDDBDate---------------------------->"+TimeList.size());
        LogUtils.i("---------ReadXLDProtDDBDate---------------------------->"+TimeList.toString());
        return TimeList.size();
    }

    /**
     * For divider holders the four view fields stay null, because only the row layout assigns
     * them.
     */
    public class HolderView extends RecyclerView.ViewHolder {
        public HolderView(@NonNull View itemView) {
            super(itemView);

        }
        ImageView smart_link_ddb_image;
        TextView smart_link_ddb_TimeText;
        TextView smart_link_ddb_Text;
        CheckBox smart_link_ddb_checkBox;
    }

    //按键监听的回调
    public void setOnItemClickListener(ItemClickListener itemClickListener){
        // Rows bound before this is called get no click, long-press or checkbox handlers until
        // they are bound again.
        this.mItemClickListener = itemClickListener;
    }

    /**
     * 点击Item响应事件的回调接口
     */
    public interface ItemClickListener{
        void onItemClick(int position);
        void onLongClick();
        /**
         * Receives the row position and the checked state the checkbox now shows.
         */
        void onClickDelect(int position,boolean type);
    }
}
