/*
 * Renders a list of port entries as "Prot" rows in a RecyclerView, and highlights only rows whose
 * device type is 1, 2, 4 or 6 and whose shown port number differs from the port passed to the
 * constructor. Only those highlighted rows get a click handler, which reports the adapter position
 * to the listener. The decision is made in onBindViewHolder, so setOnItemClickListener must be
 * called before rows are bound, or the rows stay unclickable until they are rebound.
 */
package com.dradador.smartLink.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;
import com.dradador.smartLink.entiny.SmartLinkXLDPortClass;
import com.dradador.utlis.LogUtils;

import java.util.List;

public class UniversalOptionAdapter extends RecyclerView.Adapter<UniversalOptionAdapter.HolderView> {
    private List<SmartLinkXLDPortClass> list;
    private LayoutInflater inflater;
    private Context mContext;
    private ItemClickListener mItemClickListener;
    /**
     * Holds the constructor's port plus one, as a decimal string, so each row's port can be
     * compared with it after the same shift.
     */
    private String mProt="0";

    public UniversalOptionAdapter(Context context, String prot,List<SmartLinkXLDPortClass> list) {
        this.mContext = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        // prot must parse as an integer or this throws NumberFormatException; for prot "2" the
        // stored value is "3".
        this.mProt=(Integer.valueOf(prot)+1)+"";
        LogUtils.i("isColor---------------------->mProt:"+prot);
    }

    @Override
    public HolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HolderView(inflater.inflate(R.layout.item_universal_option, parent, false));
    }
    /**
     * Example with mProt "3": a row of type "4" and port "1" gives 1+1=2, which differs from 3, so
     * it returns true. The same row with port "2" gives 3 and returns false. Any type outside 1,
     * 2, 4 and 6 returns false whatever its port.
     */
    private boolean isColor(int position){
        int mType=Integer.valueOf(list.get(position).getXLDDeviceType());
        int mProt=Integer.parseInt(list.get(position).getXLDPort())+1;
        if (mType==1||mType==2||mType==4||mType==6){
            if (Integer.valueOf(this.mProt)!=mProt){
                return true;
            }else{
                return false;
            }
        }
        return false;
    }
    @Override
    public void onBindViewHolder(final HolderView holder, final int position) {
        int type = Integer.valueOf(list.get(position).getXLDDeviceType());
        int mProt=Integer.valueOf(list.get(position).getXLDPort())+1;
        // Rows that isColor accepts get colour F8C450; all others get withe80.
        holder.text.setTextColor(mContext.getResources().getColor(isColor(position)?R.color.F8C450:R.color.withe80));

        // The label is the stored port plus one, so port "0" reads "Prot1".
        holder.text.setText("Prot" + mProt);
        if (mItemClickListener != null&&isColor(position)) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(position);
                }
            });
        } else {
            // Holders are recycled, so the handler is cleared here; otherwise a reused view could
            // keep the click handler of an earlier highlighted row.
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class HolderView extends RecyclerView.ViewHolder {
        TextView text;
        public HolderView(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.item_up_text);
        }
    }

    public void setOnItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
