/*
 * Shows a dialog with start and end hour and minute wheels for one time slot. It is titled as day
 * for position 0 or night for position 1, with the wheels preset from the values passed in.
 * Pressing OK writes both the day and the night slot into the shared BaseUntil.upWaterBen, each
 * taken from the same four wheel readings, then reports the raw wheel values to the listener and
 * closes. Cancel closes without writing. The constructor stores every argument before
 * initTimeParagraph reads them.
 */
package com.dradador.dcPump.view.Popup;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.utlis.BaseUntil;
import com.dradador.view.Popup.view.BaseDialogWindow;
import com.dradador.view.wheelpicker.WheelPicker;

import java.util.ArrayList;

public class DcPump_TimeSlotPopup extends BaseDialogWindow implements View.OnClickListener{

	private WheelPicker startHour_wheelview, startMinute_wheelview, downHour_wheelPicker, downMinute_wheelPicker;
	/**
	 * position 0 is the day page and 1 the night page. Any other value gets no title or preset and
	 * is saved as a day slot.
	 */
	private int position, startHour, startMinute, endHour, endMinute;
	private  OnDcpumpDatePickedListener mListener;
	private TextView title;

	public DcPump_TimeSlotPopup(Activity context, int startHour, int startMinute, int endHour, int endMinute, int position, OnDcpumpDatePickedListener listener) {
		super(context);
		this.startHour = startHour;
		this.startMinute = startMinute;
		this.endHour = endHour;
		this.endMinute = endMinute;
		this.position = position;
		this.mListener = listener;
		initTimeParagraph();

	}
	private  void  initTimeParagraph(){

		title = (TextView) this.findViewById(R.id.title);
		TextView ok = (TextView) this.findViewById(R.id.ok);
		TextView cancel = (TextView) this.findViewById(R.id.cancel);

		startHour_wheelview = (WheelPicker) this.findViewById(R.id.StartHour_wheelview);
		startMinute_wheelview = (WheelPicker) this.findViewById(R.id.StartMinute_wheelview);
		downHour_wheelPicker = (WheelPicker) this.findViewById(R.id.EndHour_wheelview);
		downMinute_wheelPicker = (WheelPicker) this.findViewById(R.id.EndMinute_wheelview);

		startHour_wheelview.setData(createHours());
		startMinute_wheelview.setData(createMinutes());
		downHour_wheelPicker.setData(createHours());
		downMinute_wheelPicker.setData(createMinutes());

		// A wheel index equals its value (index 5 holds "05"), so hours must be 0–23 and minutes
		// 0–59. Position 1 is the night page, whose start and end the caller passes. Any other
		// position leaves the title and the wheel selections unset.
		if (position ==0) {

			title.setText(R.string.Timer_Day);
			startHour_wheelview.setSelectedItemPosition(startHour);
			startMinute_wheelview.setSelectedItemPosition(startMinute);
			downHour_wheelPicker.setSelectedItemPosition(endHour);
			downMinute_wheelPicker.setSelectedItemPosition(endMinute);

		} else if(position ==1) {

			title.setText(R.string.Timer_Night);
			startHour_wheelview.setSelectedItemPosition(startHour);
			startMinute_wheelview.setSelectedItemPosition(startMinute);
			downHour_wheelPicker.setSelectedItemPosition(endHour);
			downMinute_wheelPicker.setSelectedItemPosition(endMinute);
		}
		setViewClickListener(this, ok, cancel);
	}

	/**
	 * Returns 24 entries, "00" through "23".
	 */
	private ArrayList<String> createHours() {
		ArrayList<String> hours = new ArrayList<String>();
		for (int i = 0; i < 24; i++) {
			hours.add(format2LenStr(i));
		}
		return hours;
	}

	/**
	 * Returns 60 entries, "00" through "59".
	 */
	private ArrayList<String> createMinutes() {
		ArrayList<String> minutes = new ArrayList<String>();
		for (int i = 0; i < 60; i++) {
			minutes.add(format2LenStr(i));
		}
		return minutes;
	}

	public interface OnDcpumpDatePickedListener {
		/**
		 * Values arrive as unpadded decimal strings read from wheel positions, such as "5" rather
		 * than "05". They come in wheel order whatever the page, so on the night page startHour is
		 * the night start.
		 */
		void onDcpumpWorkTimeCompleted(String startHour, String startMinute, String endHour, String endMinute);
	}

	@Override
	public View getPopupView() {
		return getDialogViewById(R.layout.dcpump_timesolapopup);
	}

	@Override
	public View getAnimaView() {
		return findViewById(R.id.dcpump_popup_anima);
	}

	@Override
	protected View getClickToDismissView() {
		return mDialogView;
	}
	/**
	 * Pads one-digit values with a leading zero: 7 gives "07" and 12 gives "12". Values of 100 or
	 * more come back with three or more digits.
	 */
	public static String format2LenStr(int num) {
		return (num < 10) ? "0" + num : String.valueOf(num);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ok:
			{
				// The slot is saved and reported before the dialog closes; cancel closes without
				// touching upWaterBen or the listener.
				sendSetTimeDuanCmd();
				dismissWithOutAnima();
			}
			break;
			case R.id.cancel:
				dismissWithOutAnima();
				break;
		}

	}
	// the night period is the complement of the day period
	private void sendSetTimeDuanCmd() {

		// Night page example, with wheels set from 20:00 to 06:30: the day is stored as 6:30 to
		// 20:00 and the night as 20:00 to 6:30.
		if (position == 1) {
			// On the night page the start wheels hold the night start, which is the day end.
			BaseUntil.upWaterBen.setDayStartHour(String.valueOf(downHour_wheelPicker.getCurrentItemPosition()));
			BaseUntil.upWaterBen.setDayStartMinute(String.valueOf(downMinute_wheelPicker.getCurrentItemPosition()));
			BaseUntil.upWaterBen.setDayEndHour(String.valueOf(startHour_wheelview.getCurrentItemPosition()));
			BaseUntil.upWaterBen.setDayEndMinute(String.valueOf(startMinute_wheelview.getCurrentItemPosition()));
			BaseUntil.upWaterBen.setNightStartHour(String.valueOf(startHour_wheelview.getCurrentItemPosition()));
			BaseUntil.upWaterBen.setNightStartMinute(String.valueOf(startMinute_wheelview.getCurrentItemPosition()));
			BaseUntil.upWaterBen.setNightEndHour(String.valueOf(downHour_wheelPicker.getCurrentItemPosition()));
			BaseUntil.upWaterBen.setNightEndMinute(String.valueOf(downMinute_wheelPicker.getCurrentItemPosition()));
		} else {
			// Position 0 and any other value take this branch. With wheels 08:00 to 20:30 the day
			// is stored as "8" "0" to "20" "30", and the night as "20" "30" to "8" "0".
			BaseUntil.upWaterBen.setDayStartHour(String.valueOf(startHour_wheelview.getCurrentItemPosition()) );
			BaseUntil.upWaterBen.setDayStartMinute(String.valueOf(startMinute_wheelview.getCurrentItemPosition()));
			BaseUntil.upWaterBen.setDayEndHour(String.valueOf(downHour_wheelPicker.getCurrentItemPosition()));
			BaseUntil.upWaterBen.setDayEndMinute(String.valueOf(downMinute_wheelPicker.getCurrentItemPosition()));
			BaseUntil.upWaterBen.setNightStartHour(String.valueOf(downHour_wheelPicker.getCurrentItemPosition()));
			BaseUntil.upWaterBen.setNightStartMinute(String.valueOf(downMinute_wheelPicker.getCurrentItemPosition()));
			BaseUntil.upWaterBen.setNightEndHour(String.valueOf(startHour_wheelview.getCurrentItemPosition()));
			BaseUntil.upWaterBen.setNightEndMinute(String.valueOf(startMinute_wheelview.getCurrentItemPosition()));
		}


		// Reports the wheel positions in their on-screen order, not the day fields just stored, so
		// on the night page the listener receives the night start and end.
		mListener.onDcpumpWorkTimeCompleted(
				String.valueOf(startHour_wheelview.getCurrentItemPosition()),
				String.valueOf(startMinute_wheelview.getCurrentItemPosition()),
				String.valueOf(downHour_wheelPicker.getCurrentItemPosition()),
				String.valueOf(downMinute_wheelPicker.getCurrentItemPosition()));
	}

	@Override
	public boolean getCancelable() {
		return false;
	}

	@Override
	protected Animation getShowAnimation() {
		return null;
	}

}
