/*
 * Shows a dialog that slides in from the bottom with a scroll picker listing "0" to "5". Tapping
 * confirm passes the selected string to onActionListener.onConfirm, and tapping cancel calls
 * onCancel. Both then dismiss the dialog. Tapping outside does not close it, because getCancelable
 * returns false.
 */
package com.dradador.led.view.Pupop;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import com.dradador.R;
import com.dradador.view.LedView.ScrollPickerView.StringScrollPicker;
import com.dradador.view.Popup.view.BaseDialogWindow;

import java.util.ArrayList;

public class GradientPopup extends BaseDialogWindow implements View.OnClickListener {

	private Button confirmButton,cancelButton;
	private StringScrollPicker stringScrollPicker;
	private Context context;
	private onActionListener onActionListener;
	/**
	 * setIndex is the picker's initial selection. The listener must be non-null, because onClick
	 * calls it without a check.
	 */
	public GradientPopup(Activity context, int setIndex,onActionListener onActionListener) {
		super(context);
		this.context=context;
		this.onActionListener=onActionListener;
		stringScrollPicker=(StringScrollPicker) findViewById(R.id.gradientTimeScroller);
		confirmButton=(Button) findViewById(R.id.confirm);
		cancelButton=(Button) findViewById(R.id.cancel);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		ArrayList mDataList = new ArrayList<>();
		// Builds six entries, "0" through "5", which become the only values onConfirm can receive.
		for (int i = 0; i < 6; i++) {
			mDataList.add(i+"");
		}
		stringScrollPicker.setData(mDataList,setIndex);
	}

	@Override
	public View getPopupView() {
		return getDialogViewById(R.layout.gradient_popup);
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

	@Override
	public boolean getCancelable() {
		return false;
	}

	@Override
	protected View getClickToDismissView() {
		return null;
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.confirm){
			// The cast to String works because the picker was filled only with strings in the
			// constructor.
			onActionListener.onConfirm((String) stringScrollPicker.getSelectedItem());
			dismiss();
		}else  if(v.getId()==R.id.cancel){
			onActionListener.onCancel();
			dismiss();
		}
	}
	/**
	 *  接口回调
	 *  @onCancel取消
	 *  @onConfirm确认
	* */
	public interface onActionListener{
		void onCancel();
		void onConfirm(String s);
	}
}
