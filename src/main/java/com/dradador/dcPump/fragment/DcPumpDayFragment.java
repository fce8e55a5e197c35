/*
 * Shows the pump's daytime schedule. It inflates the day layout, binds its text views, and hands
 * them with the shared BaseUntil.upWaterBen and mode 0 to a CurrentTimeUtlis, which fills and
 * drives the display. Tapping the work-time area opens a time-slot popup seeded from the bean's
 * day window. Tapping the current-time area opens a date-time popup. Both results go to the host
 * activity through DcPumpCommunicate, and slot 0 marks the work-time result as daytime. Both tap
 * areas start disabled until setTimeEnabled(true) is called.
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
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;
import com.dradador.view.Popup.DateTime_Popup;

import java.util.Timer;
import java.util.TimerTask;

public class DcPumpDayFragment extends Fragment implements View.OnClickListener {
	private static final int TIMESTRING = 100;
	private TextView DayStartHour, DayStartMinute,
			DayEndHour, DayEndMinute,
			DayCurrentHour, DaySpot,
			DayCurrentMinute;
	private TextView DayDateText;
	private ImageView DayImages;
	private RelativeLayout DayWorkTimeLayout, DayCurrentTimeLayout;
	public CurrentTimeUtlis TimeUtlis;
	private Timer timer;
	private Handler pumpHandle;

	public DcPumpDayFragment() {

	}

	/**
	 * Keeps the given handler. When the framework re-creates the fragment it uses the no-argument
	 * constructor, so this field is then null.
	 */
	public DcPumpDayFragment(Handler pumpHandle) {
		this.pumpHandle = pumpHandle;
	}

	private String TAG = "DayFragment";
	private TimerTask mTimerTask = null;
	private int Timei = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtils.e(TAG + "onCreateView()");
		return init(inflater, container);
	}

	/**
	 * Set in onAttach from the host activity. Click callbacks depend on it, so the fragment must
	 * be attached before either popup returns.
	 */
	private DcPumpCommunicate mListener;

	/**
	 * Resolves every view before calling initView, because the CurrentTimeUtlis constructor
	 * receives these references. The clickable layouts are disabled here so that no popup opens
	 * until setTimeEnabled enables them.
	 */
	private FrameLayout init(LayoutInflater inflater, ViewGroup container) {
		FrameLayout fragmentManagerLayout = (FrameLayout) inflater.inflate(
				R.layout.dcpump_fragment_day, container, false);
		DayImages = (ImageView) fragmentManagerLayout
				.findViewById(R.id.DayImages);
		// Loads a drawable into DayImages through the application-wide image loader instead of
		// setting the resource directly.
		MyApplication.imageLoader.displayImage("drawable://2131230955",
				DayImages);
		DayStartHour = (TextView) fragmentManagerLayout
				.findViewById(R.id.StartHour);
		LogUtils.e(TAG + "DayStartHour=" + DayStartHour);
		DayStartMinute = (TextView) fragmentManagerLayout
				.findViewById(R.id.StartMinute);
		DayEndHour = (TextView) fragmentManagerLayout.findViewById(R.id.EndHour);
		DayEndMinute = (TextView) fragmentManagerLayout.findViewById(R.id.EndMinute);
		DayCurrentHour = (TextView) fragmentManagerLayout
				.findViewById(R.id.CurrentHour);
		DaySpot = (TextView) fragmentManagerLayout.findViewById(R.id.Spot);
		DayCurrentMinute = (TextView) fragmentManagerLayout
				.findViewById(R.id.CurrentMinute);
		DayDateText = (TextView) fragmentManagerLayout
				.findViewById(R.id.DateText);
		DayWorkTimeLayout = (RelativeLayout) fragmentManagerLayout
				.findViewById(R.id.WorkTimeLayout);
		DayCurrentTimeLayout = (RelativeLayout) fragmentManagerLayout
				.findViewById(R.id.CurrentTimeLayout);
		DayWorkTimeLayout.setOnClickListener(this);
		DayCurrentTimeLayout.setOnClickListener(this);
		DayWorkTimeLayout.setEnabled(false);
		DayCurrentTimeLayout.setEnabled(false);
		initView();
		return fragmentManagerLayout;
	}

	/**
	 * Can be called again from outside to refresh the display. The previous helper is stopped
	 * first so that only one instance drives these views. The new helper then has setControlValue
	 * called before setCurrentTime.
	 */
	public void initView() {
		if (TimeUtlis != null)
			TimeUtlis.stopTime();
		TimeUtlis = new CurrentTimeUtlis(BaseUntil.upWaterBen, DayCurrentHour,
				DaySpot, DayCurrentMinute, DayDateText, DayStartHour,
				DayStartMinute, DayEndHour, DayEndMinute, DayWorkTimeLayout,
				DayCurrentTimeLayout, 0);
		TimeUtlis.setControlValue();
		TimeUtlis.setCurrentTime();
	}

	@Override
	public void onClick(View v) {
		// Both popups read the shared bean at click time, so they show whatever the bean currently
		// holds.
		switch (v.getId()) {
		// The four day fields must hold decimal integers, or parseInt throws
		// NumberFormatException. For example, "07" becomes 7.
		case R.id.WorkTimeLayout:
			(new DcPump_TimeSlotPopup(getActivity(),
					Integer.parseInt(BaseUntil.upWaterBen.getDayStartHour()),
					Integer.parseInt(BaseUntil.upWaterBen.getDayStartMinute()),
					Integer.parseInt(BaseUntil.upWaterBen.getDayEndHour()),
					Integer.parseInt(BaseUntil.upWaterBen.getDayEndMinute()), 0,
					new DcPump_TimeSlotPopup.OnDcpumpDatePickedListener() {
						@Override
						public void onDcpumpWorkTimeCompleted(
								String StartHour, String StartMinute,
								String EndHour, String EndMinute) {
							// The final 0 tags the chosen window as the day slot. The night
							// fragment passes 1 for the same call.
							mListener.onSetWorkTime(StartHour, StartMinute,
									EndHour, EndMinute, 0);

						}
					})).showDialogWindow();
			break;
		case R.id.CurrentTimeLayout:
			(new DateTime_Popup(getActivity(), false, false,
					new DateTime_Popup.OnDatePickedListener() {

						@Override
						public void onDatePickCompleted(int Year, int Month,
								int Day, int Hour, int Minute, String Week) {
							// Forwards the picked date and time unchanged. The picker's sync
							// callback below does nothing here.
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
	 * Casts the host to DcPumpCommunicate. A host that does not implement it throws
	 * ClassCastException at attach time.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity != null)
			mListener = (DcPumpCommunicate) activity;
	}

	/**
	 * Enabling turns the text white and makes both layouts clickable. Disabling greys the text and
	 * blocks clicks. Calling it before onCreateView fails, because the views are not yet bound.
	 */
	public void setTimeEnabled(boolean enabled) {
		if (enabled) {
			DayStartHour.setTextColor(Color.WHITE);
			DayStartMinute.setTextColor(Color.WHITE);
			DayEndHour.setTextColor(Color.WHITE);
			DayEndMinute.setTextColor(Color.WHITE);
			DayCurrentHour.setTextColor(Color.WHITE);
			DaySpot.setTextColor(Color.WHITE);
			DayCurrentMinute.setTextColor(Color.WHITE);
			DayDateText.setTextColor(Color.WHITE);
			DayWorkTimeLayout.setEnabled(true);
			DayCurrentTimeLayout.setEnabled(true);
		} else {
			DayStartHour.setTextColor(Color.GRAY);
			DayStartMinute.setTextColor(Color.GRAY);
			DayEndHour.setTextColor(Color.GRAY);
			DayEndMinute.setTextColor(Color.GRAY);
			DayCurrentHour.setTextColor(Color.GRAY);
			DaySpot.setTextColor(Color.GRAY);
			DayCurrentMinute.setTextColor(Color.GRAY);
			DayDateText.setTextColor(Color.GRAY);
			DayWorkTimeLayout.setEnabled(false);
			DayCurrentTimeLayout.setEnabled(false);
		}
	}

	/**
	 * Stops the display helper and clears the reference, so that a later initView does not try to
	 * stop it again.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		TimeUtlis.stopTime();
		TimeUtlis = null;
	}

}
