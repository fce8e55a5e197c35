package com.dradador.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradador.aquarium.entiny.Item;
import com.dradador.utlis.ToolUtli;

import java.util.List;

/**
 * Day cells of the monthly work calendar grid; a selected day is drawn filled.
 */
public class MyAdapter extends BaseAdapter {
    private final Context context;
    private final List<Item> datas;

    public MyAdapter(Context context, List<Item> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void SetCheckAll() {
        for (Item item : datas) {
            item.setSelect(true);
        }
        notifyDataSetChanged();
    }

    public void UnselectAll() {
        for (Item item : datas) {
            item.setSelect(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ToolUtli.dip2px(context, 44)));
        }
        Item item = datas.get(position);
        textView.setText(item.getItemText());
        if (item.isSelect()) {
            textView.setBackgroundColor(Color.parseColor("#2E7D32"));
            textView.setTextColor(Color.WHITE);
        } else {
            textView.setBackgroundColor(Color.parseColor("#E0E0E0"));
            textView.setTextColor(Color.BLACK);
        }
        return textView;
    }
}
