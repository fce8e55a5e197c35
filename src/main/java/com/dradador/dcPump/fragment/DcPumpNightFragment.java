/*
 * Renders the pump's night schedule. Its structure is the same as the day screen, but it uses the
 * night layout, the bean's night fields and mode 1. After inflation, views are bound and passed
 * with BaseUntil.upWaterBen to a CurrentTimeUtlis, which populates and updates them. A tap on the
 * work-time area opens a time-slot popup preloaded with the night window. A tap on the
 * current-time area opens a date-time picker. Both results go to the host activity via
 * DcPumpCommunicate, tagged as slot 1 for the work window. The tap areas stay disabled until
 * setTimeEnabled(true).
 */
package com.dradador.dcPump.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dradador.R;
import com.dradador.dcPump.tool.CurrentTimeUtlis;
import com.dradador.dcPump.tool.DcPumpCommunicate;
import com.dradador.dcPump.view.Popup.DcPump_TimeSlotPopup;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.MyApplication;
import com.dradador.view.Popup.DateTime_Popup;

import java.util.Timer;
import java.util.TimerTask;

public class DcPumpNightFragment extends Fragment implements View.OnClickListener {
	private static final int TIMESTRING = 100;
	private TextView NightStartHour, NightStartMinute,
			NightEndHour, NightEndMinute,
			NightCurrentHour, NightSpot,
			NightCurrentMinute;
	private TextView NightDateText;
	private ImageView NightImages;
	private RelativeLayout NightWorkTimeLayout, NightCurrentTimeLayout;
	public CurrentTimeUtlis TimeUtlis;
	private Timer timer;
	private String TAG = "NightFragment";
	private TimerTask mTimerTask = null;
	private int Timei = 0;
	private Handler pumpHandle;

	public DcPumpNightFragment() {

	}

	/**
	 * Stores the handler. The no-argument constructor, which the framework uses when re-creating
	 * the fragment, leaves it null.
	 */
	public DcPumpNightFragment(Handler pumpHandle) {
		this.pumpHandle = pumpHandle;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return init(inflater, container);
	}

	/**
	 * Assigned in onAttach. Popup callbacks call it, so the fragment has to be attached before a
	 * popup completes.
	 */
	private DcPumpCommunicate mListener;

	/**
	 * All views are looked up before initView runs, since CurrentTimeUtlis takes them at
	 * construction. Both clickable layouts begin disabled until setTimeEnabled enables them.
	 */
	private FrameLayout init(LayoutInflater inflater, ViewGroup container) {
		FrameLayout fragmentManagerLayout = (FrameLayout) inflater.inflate(
				R.layout.dcpump_fragment_night, container, false);
		NightImages = (ImageView) fragmentManagerLayout
				.findViewById(R.id.NightImages);
		// Puts a drawable into NightImages through the shared MyApplication image loader.
		MyApplication.imageLoader.displayImage(
				"drawable://2131230957", NightImages);
		NightStartHour = (TextView) fragmentManagerLayout
				.findViewById(R.id.StartHour);
		NightStartMinute = (TextView) fragmentManagerLayout
				.findViewById(R.id.StartMinute);
		NightEndHour = (TextView) fragmentManagerLayout
				.findViewById(R.id.EndHour);
		NightEndMinute = (TextView) fragmentManagerLayout
				.findViewById(R.id.EndMinute);
		NightCurrentHour = (TextView) fragmentManagerLayout
				.findViewById(R.id.CurrentHour);
		NightSpot = (TextView) fragmentManagerLayout.findViewById(R.id.Spot);
		NightCurrentMinute = (TextView) fragmentManagerLayout
				.findViewById(R.id.CurrentMinute);
		NightDateText = (TextView) fragmentManagerLayout
				.findViewById(R.id.DateText);
		NightWorkTimeLayout = (RelativeLayout) fragmentManagerLayout
				.findViewById(R.id.WorkTimeLayout);
		NightCurrentTimeLayout = (RelativeLayout) fragmentManagerLayout
				.findViewById(R.id.CurrentTimeLayout);
		NightWorkTimeLayout.setOnClickListener(this);
		NightCurrentTimeLayout.setOnClickListener(this);
		NightWorkTimeLayout.setEnabled(false);
		NightCurrentTimeLayout.setEnabled(false);
		initView();
		return fragmentManagerLayout;
	}

	/**
	 * Public so that callers can rebuild the display after the shared bean changes. Any earlier
	 * helper is stopped before being replaced, and the new one receives setControlValue followed
	 * by setCurrentTime.
	 */
	public void initView() {
		if (TimeUtlis != null)
			TimeUtlis.stopTime();
		TimeUtlis = new CurrentTimeUtlis(BaseUntil.upWaterBen,
				NightCurrentHour, NightSpot, NightCurrentMinute, NightDateText,
				NightStartHour, NightStartMinute, NightEndHour, NightEndMinute,
				NightWorkTimeLayout, NightCurrentTimeLayout, 1);
		TimeUtlis.setControlValue();
		TimeUtlis.setCurrentTime();
	}

	@Override
	public void onClick(View v) {
		// The popup defaults come from the shared bean when the tap happens, not when the view was
		// created.
		switch (v.getId()) {
		// Each night field must parse as an integer. A null or non-numeric value makes parseInt
		// throw. For example, "22" becomes 22.
		case R.id.WorkTimeLayout:
			(new DcPump_TimeSlotPopup(getActivity(),
					Integer.parseInt(BaseUntil.upWaterBen.getNightStartHour()),
					Integer.parseInt(BaseUntil.upWaterBen.getNightStartMinute()),
					Integer.parseInt(BaseUntil.upWaterBen.getNightEndHour()),
					Integer.parseInt(BaseUntil.upWaterBen.getNightEndMinute()), 1,
					new DcPump_TimeSlotPopup.OnDcpumpDatePickedListener() {
						@Override
						public void onDcpumpWorkTimeCompleted(
								String StartHour, String StartMinute,
								String EndHour, String EndMinute) {
							// Slot 1 marks this window as the night period. The day screen uses 0.
							mListener.onSetWorkTime(StartHour, StartMinute,
									EndHour, EndMinute, 1);

						}
					})).showDialogWindow();
			break;
		case R.id.CurrentTimeLayout:
			(new DateTime_Popup(getActivity(), false, false,
					new DateTime_Popup.OnDatePickedListener() {

						@Override
						public void onDatePickCompleted(int Year, int Month,
								int Day, int Hour, int Minute, String Week) {
							// Passes the chosen date and time straight to the activity. The sync
							// callback is left empty.
							mListener.onSetCurrentTime(Year, Month, Day, Hour,
									Minute, Week);
						}

						@Override
						public void onSyncTime() {
						}

					})).showDialogWindow();
			break;
		}
	}

	/**
	 * The host activity has to implement DcPumpCommunicate, or this cast throws
	 * ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity != null)
			mListener = (DcPumpCommunicate) activity;
	}

	/**
	 * True makes the text white and both areas clickable. False greys the text and disables them.
	 * This requires onCreateView to have bound the views first.
	 */
	public void setTimeEnabled(boolean enabled) {
		if (enabled) {
			NightStartHour.setTextColor(Color.WHITE);
			NightStartMinute.setTextColor(Color.WHITE);
			NightEndHour.setTextColor(Color.WHITE);
			NightEndMinute.setTextColor(Color.WHITE);
			NightCurrentHour.setTextColor(Color.WHITE);
			NightSpot.setTextColor(Color.WHITE);
			NightCurrentMinute.setTextColor(Color.WHITE);
			NightDateText.setTextColor(Color.WHITE);
			NightWorkTimeLayout.setEnabled(true);
			NightCurrentTimeLayout.setEnabled(true);
		} else {
			NightStartHour.setTextColor(Color.GRAY);
			NightStartMinute.setTextColor(Color.GRAY);
			NightEndHour.setTextColor(Color.GRAY);
			NightEndMinute.setTextColor(Color.GRAY);
			NightCurrentHour.setTextColor(Color.GRAY);
			NightSpot.setTextColor(Color.GRAY);
			NightCurrentMinute.setTextColor(Color.GRAY);
			NightDateText.setTextColor(Color.GRAY);
			NightWorkTimeLayout.setEnabled(false);
			NightCurrentTimeLayout.setEnabled(false);
		}
	}

	/**
	 * Stops the running helper and nulls it, so that initView will not later stop a helper from a
	 * destroyed view.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		TimeUtlis.stopTime();
		TimeUtlis = null;
	}

}
