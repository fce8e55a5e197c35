package com.dradador.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradador.utlis.ToolUtli;

import java.util.List;

/**
 * Spinner rows that show one name per bean; the subclasses say which field is the name.
 */
public abstract class NameListAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> mList;

    protected NameListAdapter(Context context, List<T> mList) {
        this.context = context;
        this.mList = mList;
    }

    protected abstract String getName(T item);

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
        textView.setText(getName(mList.get(position)));
        return textView;
    }
}
