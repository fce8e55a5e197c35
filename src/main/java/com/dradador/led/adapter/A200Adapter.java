/*
 * Shows each LedTypeA200 as a ChoiceView row and checks the one whose LED name matches the entry
 * saved as JSON in the SharedPreferences under nameID. Every getView call reads and parses that
 * JSON again, so a newly saved choice appears once the list redraws.
 */
package com.dradador.led.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.gson.Gson;
import com.dradador.led.entiny.LedTypeA200;
import com.dradador.utlis.LogUtils;
import com.dradador.view.ChoiceView;

import java.util.List;

/**
 * A200的adapter
 */
public class A200Adapter extends BaseAdapter {
    private static String TAG = "LEDListAdapter";
    private Context context;
    private SharedPreferences sp = null;
    private List<LedTypeA200> data;
    private String nameID = null;

    public A200Adapter(Context context, List<LedTypeA200> data, SharedPreferences sp, String nameID) {
        this.context = context;
        this.data = data;
        this.sp = sp;
        this.nameID = nameID;
        LogUtils.i("设备数据：" + data.toString());
    }

    /**
     * Empties and refills the list object passed to the constructor instead of replacing it, and
     * does not call notifyDataSetChanged, so the caller must.
     */
    public void setList(List<LedTypeA200> list) {
        data.clear();
        data.addAll(list);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChoiceView mTVChoice;
        // A recycled view is cast to ChoiceView, so every view this adapter returns must be one.
        if (convertView == null) {
            mTVChoice = new ChoiceView(context);
        } else {
            mTVChoice = (ChoiceView) convertView;
        }
        mTVChoice.setText(data.get(position).getLedName());
        //获取选中模式
        Gson gson = new Gson();
        // With nothing saved under nameID every row is drawn unchecked.
        String dataStr = sp.getString(nameID, null);
        LogUtils.i("---------A200Adapter----------------->dataStr=" + dataStr);
        if (dataStr != null) {
            LedTypeA200 lta200 = gson.fromJson(dataStr, LedTypeA200.class);
            //判断是否选中
            if (data.get(position).getLedName().equals(lta200.getLedName())) {
                mTVChoice.setChecked(true);
                mTVChoice.setTextColorRGB(240, 175, 88);
            } else {
                mTVChoice.setChecked(false);
                mTVChoice.setTextColor(android.R.color.white);
            }
        } else {
            mTVChoice.setChecked(false);
            mTVChoice.setTextColor(android.R.color.white);
        }
        LogUtils.i("json" + data.get(position).getLedName());
        return mTVChoice;

    }
}
