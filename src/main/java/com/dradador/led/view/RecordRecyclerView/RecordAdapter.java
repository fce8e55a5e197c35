/*
 * Feeds a RecyclerView one row per RecordAdapterEntity: onCreateViewHolder inflates
 * led_spectrum_record_item and caches its image and text views, and onBindViewHolder loads the
 * entity's image through Glide, sets its name and wires a tap that reports the row position to the
 * listener. The list is held by reference, so the caller changes it and then notifies the adapter
 * to refresh rows.
 */
package com.dradador.led.view.RecordRecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dradador.R;

import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.RecordViewHolder>{
    private onItemClickListener clickCb;
    private List<RecordAdapterEntity> RecordDataList;
    private Context mContext;
    private boolean is3D;

    /**
     * Leaves the list null, so getItemCount returns 0 and no rows are bound.
     */
    public RecordAdapter(Context context,boolean check) {
        mContext = context;
        is3D = check;
    }

    public RecordAdapter(Context context, onItemClickListener itemClickListener,boolean check,List<RecordAdapterEntity> list) {
        mContext = context;
        clickCb = itemClickListener;
        is3D = check;
        RecordDataList= list;
    }

    public interface onItemClickListener{
        void clickItem(int pos);
    }

    /**
     * Replaces any listener passed to the constructor; the tap handler reads this field when
     * clicked, so the change also reaches rows already shown.
     */
    public void setOnClickListener(onItemClickListener clickCb){
        this.clickCb = clickCb;
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(mContext).
                inflate(R.layout.led_spectrum_record_item, parent, false);
        RecordViewHolder recordViewHolder = new RecordViewHolder(view);
        return recordViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        Glide.with(mContext).load(RecordDataList.get(position).getImage()).into(holder.img);

        // The position is captured when the row is bound, so a tap reports the index the row had
        // at that bind.
        holder.itemView.setOnClickListener(view -> {
            if (clickCb != null) {
                clickCb.clickItem(position);
            }
        });

        holder.RecordText.setText(RecordDataList.get(position).getRecordName() );
    }

    @Override
    public int getItemCount() {
        return RecordDataList == null ? 0 : RecordDataList.size();
    }

    class RecordViewHolder extends RecyclerView.ViewHolder {
        TextView RecordText;
        ImageView img;
        public RecordViewHolder(@NonNull View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            RecordText = (TextView) itemView.findViewById(R.id.recordText);
        }
    }

}
