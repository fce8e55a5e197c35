/*
 * Shows a list of string maps as rows, each with a fixed icon, a time taken from the "Time" key
 * and an amount taken from the "Number" key. The map list is kept by reference, so its size and
 * entries are read again on each bind and count. A missing key yields null text in the row.
 */
package com.dradador.smartLink.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;

import java.util.List;
import java.util.Map;

public class SmartLinkMainTimeAdapter extends RecyclerView.Adapter<SmartLinkMainTimeAdapter.ViewHolder> {
    private Context context;
    private View view;
    private List<Map<String, String>> data;
    private LayoutInflater inflater;

    public SmartLinkMainTimeAdapter(Context mcontext, List<Map<String, String>> list) {
        context = mcontext;
        this.inflater = LayoutInflater.from(mcontext);
        data = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder;
        if (viewType != -1) {
            // Inflated with no parent, so the root's layout attributes from the XML are not
            // applied and RecyclerView assigns its own default params.
            view = inflater.inflate(R.layout.aq_manual_data_item, null);
            holder = new ViewHolder(view);
            holder.colorImage = (ImageButton) view.findViewById(R.id.ManualSwitch);
            holder.ManualTime = (TextView) view.findViewById(R.id.ManualTimeText);
            holder.ManualAmount = (TextView) view.findViewById(R.id.ManualAmountText);
        } else {
            view = inflater.inflate(R.layout.filter_division_layout, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every row gets the same icon, whatever the map contains.
        holder.colorImage.setImageResource(R.drawable.nonentitysignbac);
        holder.ManualTime.setText(data.get(position).get("Time"));
        holder.ManualAmount.setText(data.get(position).get("Number"));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageButton colorImage;
        TextView ManualTime;
        TextView ManualAmount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
