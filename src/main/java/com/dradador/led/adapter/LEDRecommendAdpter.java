/*
 * Lists recommendation entries for a ListView, showing each entry's barcode name as a white, 18
 * sp, left-aligned TextView.
 */
package com.dradador.led.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradador.led.entiny.RecommendDate;

import java.util.List;

/**
 * 智能助手的键的详情
 * 建议条码推荐
 */

public class LEDRecommendAdpter extends BaseAdapter {
    public Context context = null;//当前上下文
    public List<RecommendDate> data;//数据

    private LayoutInflater inflater;

    public LEDRecommendAdpter(Context context, List<RecommendDate> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Refills the constructor's list in place, so the caller's list changes too, and passing that
     * same list empties it. The adapter is not notified here.
     */
    public void setList(List<RecommendDate> data1) {

        data.clear();
        data.addAll(data1);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
       // A new TextView is built on every call and convertView is ignored; padding is 40 px on the
       // left and 30 px above and below.
       view =  new TextView(context);
        TextView tv = (TextView) view;
        tv.setGravity(Gravity.LEFT);
        tv.setPadding(40, 30, 0, 30);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(18);
        tv.setText(data.get(i).getBarcodeName());
        return view;
    }

    class ViewHolder {

        TextView NameText;

    }

}
