/*
 * Shows a list of feeding times in a RecyclerView, one row per AqariumManualClass entry, with the
 * time, the amount and, for some barcodes, a grey loss value. An edit flag switches every row
 * between an icon and a checkbox. In edit mode, tapping a row flips its checkbox and each change
 * is reported through onClickDelect; otherwise taps go to onItemClick. setDDBTYPE and setEditType
 * only change fields, so the owner must refresh the adapter before the rows redraw.
 */
package com.dradador.smartLink.OtherDevice_AI.WSJ_AI.adapter;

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
import com.dradador.utlis.LogUtils;

import java.util.List;

public class SmartLinkFeederAdapter extends RecyclerView.Adapter< SmartLinkFeederAdapter.HolderView > {
    /**
     * Holds only the most recently inflated row view; each holder keeps its own child views.
     */
    private View view;
    private Context context;
    private List< AqariumManualClass > TimeList;
    private LayoutInflater inflater;
    private String DDBbarcode = "";
    private boolean isEditType = false;

    /**
     * The list is kept by reference, so changes the caller makes to it show after the next
     * refresh.
     */
    public SmartLinkFeederAdapter(Context context, List< AqariumManualClass > TimeList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.TimeList = TimeList;
        DDBbarcode = "";
    }

    public void setDDBTYPE(String DDBbarcode) {
        this.DDBbarcode = DDBbarcode;
    }

    public void setEditType(boolean editType) {
        isEditType = editType;
    }

    @NonNull
    @Override
    public HolderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than -1 (0xFFFFFFFF as an int) gets the feeding-time row. -1 gets
        // the divider layout, and its holder fields stay unset.
        if (viewType != 0xFFFFFFFF) {
            view = inflater.inflate(R.layout.smart_link_ddb_item, parent, false);
            HolderView holder = new HolderView(view);
            holder.smart_link_ddb_image = view.findViewById(R.id.smart_link_ddb_image);
            holder.smart_link_ddb_TimeText = view.findViewById(R.id.smart_link_ddb_TimeText);
            holder.smart_link_ddb_Text = view.findViewById(R.id.smart_link_ddb_Text);
            holder.smart_link_ddb_checkBox = view.findViewById(R.id.smart_link_ddb_checkBox);
            return holder;
        }
        View view = inflater.inflate(R.layout.filter_division_layout, parent, false);
        return new HolderView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderView holder, int position) {
        holder.smart_link_ddb_image.setVisibility(isEditType ? View.GONE : View.VISIBLE);
        holder.smart_link_ddb_checkBox.setVisibility(isEditType ? View.VISIBLE : View.GONE);
        // The old listener is removed before setChecked, so restoring a recycled row's state does
        // not report a delete change for the row it showed before.
        holder.smart_link_ddb_checkBox.setOnCheckedChangeListener(null);
        holder.smart_link_ddb_checkBox.setChecked(isEditType ? TimeList.get(position).isCheck() : false);
        // The minute is padded to two digits but the hour is not: hour "8" with minute "5" gives
        // "8:05".
        holder.smart_link_ddb_TimeText.setText(TimeList.get(position).getManualHour() + ":" +
                (TimeList.get(position).getManualMinute().length() < 2 ?
                        "0" + TimeList.get(position).getManualMinute() : TimeList.get(position).getManualMinute()));
        String smartLinkTextStr = TimeList.get(position).getManualAddAmount();
        // A barcode that is blank or "0" after trimming hides the loss. Otherwise amount "3" with
        // loss "1" becomes "3<font color='#999999'> + 1 </font>" before the unit text is added and
        // the whole string is parsed by Html.fromHtml.
        if (!DDBbarcode.trim().equals("") && !DDBbarcode.trim().equals("0")) {
            smartLinkTextStr += "<font color='#999999'> + " + TimeList.get(position).getManualLoss() + " </font>";
        }
        holder.smart_link_ddb_Text.setText(Html.fromHtml(smartLinkTextStr + " " + context.getResources().getString(R.string.XLD_feeder_second)));

        // The click, checkbox and long-press handlers are attached only if a listener was set
        // before this bind, and each keeps the position the row was bound at.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isEditType) {
                        // The checkbox listener reports the delete selection for this change.
                        if (holder.smart_link_ddb_checkBox.isChecked()) {
                            holder.smart_link_ddb_checkBox.setChecked(false);
                        } else {
                            holder.smart_link_ddb_checkBox.setChecked(true);
                        }
                    } else {
                        mItemClickListener.onItemClick(position);
                    }
                }
            });
            holder.smart_link_ddb_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Checks made outside edit mode, such as the reset to unchecked during
                    // binding, are not reported.
                    if (!isEditType) {
                        return;
                    }
                    mItemClickListener.onClickDelect(position, b);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    mItemClickListener.onLongClick();
                    // Returning false leaves the long press unconsumed, so the row's click handler
                    // also runs when the finger lifts.
                    return false;
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Every call logs the list's size and its full contents.
        LogUtils.i("---------ReadXLDProtDDBDate---------------------------->" + TimeList.size());
        LogUtils.i("---------ReadXLDProtDDBDate---------------------------->" + TimeList.toString());
        return TimeList.size();
    }

    public class HolderView extends RecyclerView.ViewHolder {
        TextView smart_link_ddb_TimeText;
        TextView smart_link_ddb_Text;
        CheckBox smart_link_ddb_checkBox;
        ImageView smart_link_ddb_image;

        public HolderView(View v) {
            super(v);
        }
    }

    private ItemClickListener mItemClickListener;

    public void setOnItemClickListener(ItemClickListener listenerLin) {
        this.mItemClickListener = listenerLin;
    }

    public interface ItemClickListener {
        void onItemClick(int position);

        void onClickDelect(int position, boolean isCheck);

        void onLongClick();
    }
}
