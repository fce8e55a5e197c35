/*
 * Lists custom drip entries as cards showing a zero-padded hour and minute plus a volume, reusing
 * views through a ViewHolder. In edit mode each card shows a checkbox whose state comes from
 * isSelectAll, or else from the positions stored in DDBAddCustomTimeActivity.checkBoxSelectedList.
 * Outside edit mode the box is hidden and cleared. Callers set isEdit or isSelectAll directly, and
 * the list must be refreshed before the change shows.
 */
package com.dradador.smartLink.OtherDevice_AI.DDB_AI.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dradador.R;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.DDBAddCustomTimeActivity;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.entiny.AddCustomCard;
import com.dradador.utlis.LogUtils;

import java.util.List;

public class AddCustomCardAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	public boolean isEdit=false;
	/**
	 * 0 follows the shared selection list, 1 checks every row and 2 unchecks every row; any other
	 * value behaves like 0.
	 */
	public  int isSelectAll= 0;
	private Context context;
	private List<AddCustomCard> data;
	
	public AddCustomCardAdapter(List<AddCustomCard> data, Context context) {
		this.data = data;
		this.context = context;
		this.mInflater = LayoutInflater.from(context);		
	}
	

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return data.get(arg0);
	}

	public List<AddCustomCard> getData() {
		// Returns the same list the adapter displays, so changes made to it show after the next
		// refresh.
		return data;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ddb_add_custom_item, null);
			holder = new ViewHolder();
			holder.addCustomCard = (CardView) convertView.findViewById(R.id.addCustomCard);
			holder.addCustomTime_Hour = (TextView) convertView.findViewById(R.id.addCustomTime_Hour);
			holder.addCustomTime_Min = (TextView) convertView.findViewById(R.id.addCustomTime_Min);
			holder.addCustomVolume = (TextView) convertView.findViewById(R.id.addCustomVolume);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final AddCustomCard customTime = data.get(position);
		holder.addCustomTime_Hour.setText(format2LenStr(customTime.getHour()));
		holder.addCustomTime_Min.setText(format2LenStr(customTime.getMin()));
		holder.addCustomVolume.setText(customTime.getVolume());

		if(isEdit) {
			holder.checkBox.setVisibility(View.VISIBLE);
			if(isSelectAll == 1) {
				LogUtils.i("---customTime---全选");
				holder.checkBox.setChecked(true);
			}else if(isSelectAll == 2){
				LogUtils.i("---customTime---全不选");
				holder.checkBox.setChecked(false);
			} else if(DDBAddCustomTimeActivity.checkBoxSelectedList==null ||DDBAddCustomTimeActivity.checkBoxSelectedList.isEmpty()){
				holder.checkBox.setChecked(false);
			} else {
				// contains(position) compares boxed Integer values, so the shared list must store
				// row positions as Integers.
				holder.checkBox.setChecked(DDBAddCustomTimeActivity.checkBoxSelectedList.contains(position));
			}
		}else{
			holder.checkBox.setVisibility(View.GONE);
			// Hidden boxes are kept unchecked, so a recycled view carries no checked state outside
			// edit mode.
			holder.checkBox.setChecked(false);
		}
		
		return convertView;
	}

	/*
	 * 当位数小于2时,在前面补0
	 */
	public static String format2LenStr(String num) {
		// Pads one-character strings only: "5" becomes "05" and "12" stays as it is; an empty
		// string gives "0", and null input throws a NullPointerException.
		return (num.length() > 1) ? num : "0" + num;
	}

	static class ViewHolder {
		CardView addCustomCard;
		TextView addCustomTime_Hour;
		TextView addCustomTime_Min;
		TextView addCustomVolume;
		CheckBox checkBox;
		
		
	}
}
