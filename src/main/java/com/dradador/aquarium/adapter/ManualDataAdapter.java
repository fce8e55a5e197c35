/*
 * Shows an aquarium's manual dosing entries as list rows, each with its time, its amount in mL and
 * an on/off button. The constructor and setManualDataList pass the list through
 * ComparatorUtlis.Comparator and keep the result, while the AqariumClass held in ac decides
 * through its operation mode whether the buttons can be used. A click flips the tapped entry's
 * on_off in place and hands the whole list to OnOffListener.onOff. Switching an entry on is
 * refused when another entry at the same hour and minute is already on.
 */
package com.dradador.aquarium.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dradador.R;
import com.dradador.aquarium.entiny.AqariumClass;
import com.dradador.aquarium.entiny.AqariumManualClass;
import com.dradador.aquarium.tool.ComparatorUtlis;
import com.dradador.utlis.LogUtils;

import java.util.ArrayList;

public class ManualDataAdapter extends BaseAdapter {
	private ArrayList<AqariumManualClass> ManualDataList;
	private AqariumClass ac;
	private OnOffListener mListener;
	private LayoutInflater inflater;
	private Context context;

	public ManualDataAdapter(AqariumClass ac, Context context, OnOffListener mListener) {
		this.ac = ac;
		// The adapter keeps the list returned by the comparator, so getView and the click handler
		// index that list and not the one held by ac.
		ManualDataList = ComparatorUtlis.Comparator(ac.getAqariumManual());
		this.mListener = mListener;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Only replaces the reference: rows already drawn keep their old mode styling until getView
	 * runs again.
	 */
	public void setAc(AqariumClass ac) {
		this.ac = ac;
	}

	public void setManualDataList(ArrayList<AqariumManualClass> ManualDataList) {
		this.ManualDataList = ComparatorUtlis.Comparator(ManualDataList);
	}

	/**
	 * Only entries whose on_off is 0 or 1 are counted, so for on_off values 1, 0, 2 the count is
	 * 2. getView still reads ManualDataList by position, from index 0 up to that count minus one.
	 */
	public int getCount() {
		int k = 0;
		for (int i = 0; i < ManualDataList.size(); i++) {
			AqariumManualClass dm = ManualDataList.get(i);
			if (dm.getOn_off() == 1 || dm.getOn_off() == 0) {
				k++;
			}
		}
		LogUtils.i("---------------ManualDataAdapter-------------------------------->length=" + k);
		return k;
	}

	public Object getItem(int position) {
		return ManualDataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.aq_manual_data_item, null);
			viewHolder = new ViewHolder();
			viewHolder.colorImage = (ImageButton) convertView.findViewById(R.id.ManualSwitch);
			viewHolder.ManualTime = (TextView) convertView.findViewById(R.id.ManualTimeText);
			viewHolder.ManualAmount = (TextView) convertView.findViewById(R.id.ManualAmountText);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final AqariumManualClass manualData = ManualDataList.get(position);

		// Only modes 0 and 1 are styled. With any other mode a recycled row keeps the enabled
		// state, colours and alpha from its last use.
		if (ac.getOperationMode() == 0) {
			viewHolder.colorImage.setEnabled(true);
			viewHolder.ManualTime.setTextColor(Color.WHITE);
			viewHolder.ManualAmount.setTextColor(Color.WHITE);
			viewHolder.colorImage.setAlpha(1f);
		} else if (ac.getOperationMode() == 1) {
			viewHolder.colorImage.setEnabled(false);
			viewHolder.ManualTime.setTextColor(Color.GRAY);
			viewHolder.ManualAmount.setTextColor(Color.GRAY);
			viewHolder.colorImage.setAlpha(0.5f);
		}

		if (manualData.getOn_off() == 1) {
			viewHolder.colorImage.setImageResource(R.drawable.signbac);
			if (ac.getOperationMode() == 0) {
				viewHolder.ManualTime.setTextColor(Color.WHITE);
				viewHolder.ManualAmount.setTextColor(Color.WHITE);
			}
		} else if (manualData.getOn_off() == 0) {
			viewHolder.colorImage.setImageResource(R.drawable.nonentitysignbac);
			viewHolder.ManualTime.setTextColor(Color.GRAY);
			viewHolder.ManualAmount.setTextColor(Color.GRAY);
		}

		Log.e("data", manualData.getManualHour() + "hour" + manualData.getManualMinute() + "minute"
				+ manualData.getManualAddAmount());
		// Hour and minute are stored as strings and padded to two digits, so "7" and "5" show as
		// "07:05". A non-numeric string makes parseInt throw here.
		viewHolder.ManualTime.setText(
				format2LenStr(Integer.parseInt(manualData.getManualHour())) + ":" + format2LenStr(Integer.parseInt(manualData.getManualMinute())));
		viewHolder.ManualAmount.setText(manualData.getManualAddAmount() + "mL");
		viewHolder.colorImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (manualData.getOn_off()==1) {
					manualData.setOn_off(0);
				} else if ((manualData.getOn_off() == 0)) {
					// The time is turned into minutes since midnight to compare entries, so 8:30
					// gives 510. The tapped entry is still off at this point, so it never matches
					// itself.
					int b = Integer.parseInt(manualData.getManualHour()) * 60
							+ Integer.parseInt(manualData.getManualMinute());
					boolean xcxz = false;
					for (int i = 0; i < ManualDataList.size(); i++) {
						AqariumManualClass dm = ManualDataList.get(i);
						int c = Integer.parseInt(dm.getManualHour()) * 60 + Integer.parseInt(dm.getManualMinute());
						if (b == c && dm.getOn_off() == 1) {
							xcxz = true;
						}
					}
					if (xcxz) {
						Toast toast = Toast.makeText(context,
								context.getResources().getString(R.string.The_time_already_exists), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						// Returning here leaves on_off at 0 and skips the listener.
						return;
					}

					manualData.setOn_off(1);
				}

				// Reached after switching off or switching on. The listener gets the same list
				// object with the entry already changed.
				mListener.onOff(ManualDataList);

			}
		});

		return convertView;
	}

	static class ViewHolder {
		ImageButton colorImage;
		TextView ManualTime;
		TextView ManualAmount;
	}

	public interface OnOffListener {
		void onOff(ArrayList<AqariumManualClass> list);
	}

	/**
	 * Pads values below 10 with one leading zero, so 5 gives "05" and 12 gives "12".
	 */
	public static String format2LenStr(int num) {
		return (num < 10) ? "0" + num : String.valueOf(num);
	}
}
