/*
 * Shows an array of Wi-Fi names, one wifi_item row each; setWiFiList swaps the array by reference
 * without notifying, so a new array appears only when the list next asks for rows.
 */
package com.dradador.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradador.R;

public class WifiListAdapter extends BaseAdapter{
	//添加变量声明
	private LayoutInflater inflater;
	private String nameArray[];
	public WifiListAdapter(Context context) {
		//转载构造函数，获取LayoutInflater类对象
		inflater = LayoutInflater.from(context);
	}
	public void setWiFiList(String nameArray[])
	{
		this.nameArray = nameArray;
	}
	@Override
	public int getCount() {
		// Before setWiFiList is called, or after it is given null, the list is empty.
		if(nameArray == null)
		{
			return 0;
		}
		return nameArray.length;
	}

	@Override
	public Object getItem(int position) {
		return nameArray[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call; convertView is overwritten rather than reused.
		convertView = inflater.inflate(R.layout.wifi_item, null);
		TextView state = (TextView)convertView.findViewById(R.id.wifiNameText);
		state.setText(nameArray[position]);

		return convertView;
	}
}
