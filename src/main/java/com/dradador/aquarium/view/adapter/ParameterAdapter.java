package com.dradador.aquarium.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradador.aquarium.entiny.ProductBean;
import com.dradador.utlis.ToolUtli;

import java.util.List;

/**
 * Spinner rows of the dosing calculator: one water parameter (ProductBean name) per row.
 */
public class ParameterAdapter extends BaseAdapter {
    private final Context context;
    private final List<ProductBean> mList;

    public ParameterAdapter(Context context, List<ProductBean> mList) {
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
        textView.setText(mList.get(position).getName());
        return textView;
    }
}
