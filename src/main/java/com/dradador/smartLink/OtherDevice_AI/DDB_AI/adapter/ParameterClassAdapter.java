package com.dradador.smartLink.OtherDevice_AI.DDB_AI.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradador.smartLink.OtherDevice_AI.DDB_AI.entiny.XLDDeviceAddBean;
import com.dradador.utlis.ToolUtli;

import java.util.List;

/**
 * Product spinner of the doser set-up: one product (XLDDeviceAddClass YB_name) of the chosen brand per row.
 */
public class ParameterClassAdapter extends BaseAdapter {
    private final Context context;
    private final List<XLDDeviceAddBean.XLDDeviceAddClass> mList;

    public ParameterClassAdapter(Context context, List<XLDDeviceAddBean.XLDDeviceAddClass> mList) {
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
        textView.setText(mList.get(position).getYB_name());
        return textView;
    }
}
