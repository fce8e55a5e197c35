/*
 * Shows a list of LED time points as rows with a padded "HH:MM" time and a percentage, in one of
 * two modes: a normal mode with an icon, or an edit mode with a checkbox on each row. The adapter
 * reads the caller's list directly. It reports taps, long presses and check changes through
 * ItemClickListener, and it never changes the list or the entries' check flags itself. A caller
 * toggles edit mode with setEditType and must then refresh the adapter, because the flag is only
 * read when rows are bound or tapped.
 */
package com.dradador.smartLink.OtherDevice_AI.LED_AI.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;
import com.dradador.smartLink.OtherDevice_AI.LED_AI.entiny.SmartLinkLEDDataTimeClass;

import java.util.ArrayList;
import java.util.List;

public class SmartLinkLEDAdapter extends RecyclerView.Adapter<SmartLinkLEDAdapter.HolderView> {
    private Context mContext;
    /**
     * This is the same list instance the constructor received, not a copy, so additions or edits
     * made elsewhere show up on the next refresh.
     */
    private List<SmartLinkLEDDataTimeClass> mTime;
    private ItemClickListener mItemClickListener;
    /**
     * Row callbacks: onItemClick for a tap outside edit mode, onLongClick for any long press, and
     * onLongClickDelect with the row position and its new checked state while in edit mode.
     */
    public interface ItemClickListener{ 
        void onItemClick(int position); 
        void onLongClick();
        void onLongClickDelect(int postion,boolean check);
    }
    private LayoutInflater inflater;
    public SmartLinkLEDAdapter(Context context, ArrayList<SmartLinkLEDDataTimeClass> time){
        this.mContext=context;
        this.mTime=time;
        inflater=LayoutInflater.from(context);
    }
    private boolean isEditType=false;
    public void setEditType(boolean editType) {
        isEditType = editType;
    }
    @Override
    public HolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.smart_link_ddb_item, parent, false);
        HolderView holderView = new HolderView(inflate);
        return holderView;
    }

    @Override
    public void onBindViewHolder(final HolderView holder,final int position) {
        holder.led_image.setVisibility(isEditType?View.GONE:View.VISIBLE);
        holder.led_checkBox.setVisibility(isEditType?View.VISIBLE:View.GONE);
        // Detaches the recycled holder's previous listener before setChecked; otherwise restoring
        // the checkbox state would report a change for whichever row this holder showed before.
        holder.led_checkBox.setOnCheckedChangeListener(null);
        // Outside edit mode the box is always shown unchecked, whatever the entry's flag says.
        holder.led_checkBox.setChecked(isEditType?mTime.get(position).isCheck():false);
        // The first and last rows get the hint colour, and the time popup likewise locks the hour
        // and minute of those two rows.
        if (position == 0||position == mTime.size()-1) {
            holder.led_TimeText.setTextColor(mContext.getResources().getColor(R.color.hint_text_color));
            holder.led_Text.setTextColor(mContext.getResources().getColor(R.color.hint_text_color));
        }else {
            holder.led_TimeText.setTextColor(mContext.getResources().getColor(R.color.withe));
            holder.led_Text.setTextColor(mContext.getResources().getColor(R.color.withe));
        }
        holder.led_image.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.xld_led_item_image));
        String ledHour = mTime.get(position).getmLEDHour();
        String ledMin = mTime.get(position).getmLEDMin();
        // Pads single-digit values to two characters: hour "7" becomes "07", minute "0" becomes
        // "00", and "15" is kept as is.
        if (Float.valueOf(ledHour)<10){
            ledHour=Float.valueOf(ledHour).floatValue()==0?"00":"0"+Integer.valueOf(ledHour);
        }
        if (Float.valueOf(ledMin)<10){
            ledMin=Float.valueOf(ledMin).floatValue()==0?"00":"0"+Integer.valueOf(ledMin);
        }
        holder.led_TimeText.setText(ledHour+":"+ledMin);
        holder.led_Text.setText(mTime.get(position).getmLEDProgress()+"%");
        // Listeners are only attached if setOnItemClickListener was called before this row was
        // bound, so rows bound earlier have no click handling until they are bound again.
        if (mItemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In edit mode a tap toggles the row's checkbox and reports the new state
                    // instead of opening the row.
                    if (isEditType) {
                        if (holder.led_checkBox.isChecked()) {
                            holder.led_checkBox.setChecked(false);
                            mItemClickListener.onLongClickDelect(position, false);
                        } else {
                            holder.led_checkBox.setChecked(true);
                            mItemClickListener.onLongClickDelect(position, true);
                        }
                    }else {
                        mItemClickListener.onItemClick(position);
                    }
                }
            });
            holder.led_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Ignores changes made outside edit mode.
                    if (!isEditType)return;
                    mItemClickListener.onLongClickDelect(position,isChecked);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                   mItemClickListener.onLongClick();
                    // Returning false leaves the long press unconsumed, so a normal click can
                    // still follow when the finger lifts.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mTime.size();
    }
    public class HolderView extends RecyclerView.ViewHolder{
        ImageView led_image;
        TextView led_TimeText,led_Text;
        CheckBox led_checkBox;
        public HolderView( View itemView) {
            super(itemView);
            led_image =  itemView.findViewById(R.id.smart_link_ddb_image);
            led_TimeText =  itemView.findViewById(R.id.smart_link_ddb_TimeText);
            led_Text =  itemView.findViewById(R.id.smart_link_ddb_Text);
            led_checkBox =  itemView.findViewById(R.id.smart_link_ddb_checkBox);
        }
    }
    public void setOnItemClickListener(ItemClickListener itemClickListener){ 
        this.mItemClickListener=itemClickListener; 
    }
}
