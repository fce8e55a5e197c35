package com.dradador.wave.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradador.otherfunction.entiny.UPSWiFiBean;
import com.dradador.utlis.ToolUtli;

import java.util.List;

/**
 * Spinner rows of the UPS run-time calculator: one pump (UPSWiFiBean name) per row.
 */
public class UPSWiFIAdapter extends BaseAdapter {
    private final Context context;
    private final List<UPSWiFiBean> mList;

    public UPSWiFIAdapter(Context context, List<UPSWiFiBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = ToolUtli.dip2px(context, 10);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(Color.BLACK);
        textView.setText(mList.get(position).getUPSName());
        return textView;
    }
}
