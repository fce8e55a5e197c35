/*
 * Backs a list of feeder devices, turning each FeederClass into a row with an icon chosen by
 * device type, a name, two time texts and a checkbox. The visiblecheck map holds the checkbox
 * visibility for every row. The constructor, setMulChoice and a long press on any row all rewrite
 * it at once, so every row switches mode together. A checkbox tap toggles the item's own state and
 * invalidates the list, and getView sets the checkbox back from that state, so the model holds the
 * selection.
 */
package com.dradador.otherfunction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.otherfunction.entiny.FeederClass;
import com.dradador.utlis.LogUtils;

import java.util.HashMap;
import java.util.List;

public class FeederAdapter extends BaseAdapter{
	
	private Context context;
	private static String TAG = "FeederAdapter";

	private LayoutInflater inflater;
	private List<FeederClass> date;
	//选择框的状态初始状态为不可见
	public HashMap<Integer, Integer> visiblecheck;
	private ViewHolder vh;
	private HashMap<Integer, View> mView;
	private boolean isMulChoice = false;

	// 初始化Adapter
	public FeederAdapter(Context context, List<FeederClass> date) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.date = date;
		visiblecheck = new HashMap<Integer, Integer>();
		LogUtils.i(TAG + "----------------->>适配");
		// isMulChoice is still false here, so only the INVISIBLE loop runs and checkboxes start
		// hidden.
		if (isMulChoice) {
			// 多选模式下复选框均可见
			for (int i = 0; i < date.size(); i++) {
				visiblecheck.put(i, View.VISIBLE);
			}
		} else {
			for (int i = 0; i < date.size(); i++) {
				visiblecheck.put(i, View.INVISIBLE);
			}
		}
		
	}


	/**
	 * Fills visiblecheck for the current list size but does not notify the adapter, so the caller
	 * must refresh the list for rows already on screen to change.
	 */
	public void setMulChoice(boolean MulChoice) {
		isMulChoice = MulChoice;
		if (!isMulChoice) {
			isMulChoice = false; 
			for (int i = 0; i < date.size(); i++) {
				visiblecheck.put(i, View.INVISIBLE);
			}
		} else {
			isMulChoice = true;
			for (int i = 0; i < date.size(); i++) {
				visiblecheck.put(i, View.VISIBLE);
			}
		}
	}

	@Override
	public int getCount() {
		return date.size();
	}

	@Override
	public Object getItem(int position) {
		return date.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so an item's id changes when items move.
		return position;
	}

	class ViewHolder {
		ImageView item_devicie_image;
		TextView item_devicie_name;
		TextView item_devicie_tiem;
		TextView item_devicie_tiem_ms;
		CheckBox item_devicie_check;
	}

	// 创建View方法
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;

		// Rows are recycled: a row is inflated and its child views cached in a ViewHolder tag only
		// when no old row is passed in.
		if (view == null) {
			view = inflater.inflate(R.layout.feeder_list_item, null);
			vh = new ViewHolder();
			vh.item_devicie_image = (ImageView) view
					.findViewById(R.id.item_devicie_image);
			vh.item_devicie_name = (TextView) view
					.findViewById(R.id.item_devicie_name);
			vh.item_devicie_tiem = (TextView) view
					.findViewById(R.id.item_devicie_tiem);
			vh.item_devicie_tiem_ms = (TextView) view
					.findViewById(R.id.item_devicie_tiem_ms);
			vh.item_devicie_check = (CheckBox) view.findViewById(R.id.item_devicie_check);
			view.setTag(vh);
		} else {

			vh = (ViewHolder) view.getTag();
		}
		// Only these four device types set an image; for any other type the ImageView keeps
		// whatever it showed before.
		if (date.get(position).getDevice_type() == 1010101) {
			vh.item_devicie_image.setImageDrawable(context.getResources().getDrawable(R.drawable.homeyellow2));
		} else if (date.get(position).getDevice_type() == 1030400) {
			vh.item_devicie_image.setImageDrawable(context.getResources().getDrawable(R.drawable.homeyellow3));
		}else if (date.get(position).getDevice_type() == 1030300) {
			vh.item_devicie_image.setImageDrawable(context.getResources().getDrawable(R.drawable.homeyellow4));
		}else if (date.get(position).getDevice_type() == 1030200) {
			vh.item_devicie_image.setImageDrawable(context.getResources().getDrawable(R.drawable.homeyellow5));
		}
		vh.item_devicie_name.setText(date.get(position).getDevice_name());
		vh.item_devicie_tiem.setText(context.getString(R.string.feeder_device_user_time) + date.get(position).getDevice_User_time());
		vh.item_devicie_tiem_ms.setText(context.getString(R.string.feeder_remaining_time)+date.get(position).getDevice_Record_time());
		vh.item_devicie_check.setVisibility(visiblecheck.get(position));
		
		// Set on every bind because a recycled row carries the previous item's checked state; the
		// listeners below are likewise replaced on each bind so they capture this position.
		vh.item_devicie_check.setChecked(date.get(position).isDevice_state());
		
		// 为该LISTVIEW ITEM设长按事件
		view.setOnLongClickListener(new Onlongclick(position));
		// 为复选框设监听事件
		vh.item_devicie_check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 切换该设备的选中状态
				if (date.get(position).isDevice_state()) {
					date.get(position).setDevice_state(false);
				} else {
					date.get(position).setDevice_state(true);
				}
				// Invalidating rebinds every visible row, so the checkbox redraws from the toggled
				// model state.
				notifyDataSetInvalidated();
			}
		});
		return view;
	}

	/*
	 * 长按事件的监听器
	 */
	class Onlongclick implements View.OnLongClickListener {
		int p = 0;

		Onlongclick(int position) {
			this.p = position;
		}

		@Override
		public boolean onLongClick(View v) {
			// Toggles the mode for the whole list, not just the pressed row, then invalidates so
			// every row redraws with the new visibility.
			if (isMulChoice) {
				isMulChoice = false; 
				for (int i = 0; i < date.size(); i++) {
					visiblecheck.put(i, View.INVISIBLE);
				}
			} else {
				isMulChoice = true;
				for (int i = 0; i < date.size(); i++) {
					visiblecheck.put(i, View.VISIBLE);
				}
			}
			notifyDataSetInvalidated();
			// Returning true consumes the press so no ordinary click follows it.
			return true;
		}

	}

}
