/*
 * Shows a confirm/cancel dialog with a title, a hint and a checkbox; the caller fills them through
 * the setters after construction. Tapping confirm reports the checkbox state to
 * onActionListener.confirm, and tapping cancel calls cancel. Both then dismiss the dialog, which
 * slides in and out at the bottom.
 */
package com.dradador.led.view.Pupop;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.view.Popup.view.BaseDialogWindow;

public class LEDUISwitchPopup extends BaseDialogWindow implements View.OnClickListener {
	private onActionListener mListener;
	private Context context;
	private TextView popupTitle;
	private TextView hintText;
	private CheckBox checkBox;

	/**
	 * The listener must be non-null, because onClick calls it without a check.
	 */
	public LEDUISwitchPopup(Activity context, onActionListener mListener) {
		super(context);
		this.context=context;
		this.mListener=mListener;
		this.popupTitle=(TextView) findViewById(R.id.popup_title);
		this.hintText=(TextView) findViewById(R.id.hint_text);
		this.checkBox=(CheckBox) findViewById(R.id.checkBox);
		navigationTint(true);
		setAutoShowInputMethod(true);
		setabroadEnable(true);
		bindEvent();
	}
	private void bindEvent() {
		findViewById(R.id.cancel).setOnClickListener(this);
		findViewById(R.id.confirm).setOnClickListener(this);
	}

	@Override
	public View getPopupView() {
		return getDialogViewById(R.layout.led_ui_switch_popup);
	}

	@Override
	protected Animation getShowAnimation() {
		return null;
	}

	@Override
	public View getAnimaView() {
		return findViewById(R.id.smart_pop_anima);
	}

	@Override
	public Animator getShowAnimator() {
		return getDefaultSlideFromBottomAnimationSet();
	}

	@Override
	public Animator getExitAnimator() {
		return getDefaultSlideToBottomAnimationSet();
	}
	public void setPopupTitle(String popupTitle){
		this.popupTitle.setText(popupTitle);
	}
	public void setHintText(String hintText){
		this.hintText.setText(hintText);
	}
	public void setCheckBoxText(String text){
		this.checkBox.setText(text);
	}
	/**
	 * Sets the initial state only; the user can change it before confirming.
	 */
	public void setCheckBoxStatus(boolean status){
		this.checkBox.setChecked(status);
	}
	@Override
	public boolean getCancelable() {
		return false;
	}

	@Override
	protected View getClickToDismissView() {
		return mDialogView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.confirm:
				// Reads the checkbox at the moment of the tap, so it reports any change the user
				// made after setCheckBoxStatus.
				mListener.confirm(checkBox.isChecked());
				dismiss();
				break;
			case R.id.cancel:
				mListener.cancel();
				dismiss();
				break;
		}
	} public interface onActionListener{
		/**
		 * confirm receives the checkbox state; cancel receives nothing.
		 */
		void confirm(boolean isChecked);
		void cancel();
	}
}
