/*
 * Shows a five-button menu (delete, edit, find, wifi, time) next to an anchor view and forwards
 * each tap to OnCommentPopupClickListener. showPopupWindow places the popup relative to the anchor
 * and enables or disables the wifi button from FacilityWifiState. It then plays a scale-in
 * animation. setOptionClickable shows or hides an overlay that sits over the buttons. buildAnima
 * prepares a zoom-and-fade set that dismisses the menu when it ends.
 */
package com.dradador.led.view.Pupop;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dradador.R;
import com.dradador.view.Popup.utils.DimensUtils;
import com.dradador.view.Popup.view.BasePopupWindow;

/**
 * LEDMenuPopup页面控件布局
 */
public class LEDMenuPopup extends BasePopupWindow implements
		View.OnClickListener {
	private OnCommentPopupClickListener mOnCommentPopupClickListener;
	private Button mDeletBt,mEditBt,mFindBt,mWifiBt,mTimeBt;
	private RelativeLayout clickableListener;
	private AnimationSet mAnimationSet;
	/**
	 * getLocationOnScreen writes x and y into the first two slots; only index 1, the anchor's top,
	 * is read.
	 */
	private int[] viewLocation= new int[3];
	private Handler mHandler = new Handler();
	/**
	 * Only the low byte is read when showing: 0 enables the wifi button, 1 disables it, and any
	 * other value leaves its enabled state unchanged.
	 */
	private int FacilityWifiState=0;
	/**
	 * set wifi option clickable or not
	 * */
	public int getFacilityWifiState() {
		return FacilityWifiState;
	}

	public void setFacilityWifiState(int facilityWifiState) {
		FacilityWifiState = facilityWifiState;
	}

	public interface OnCommentPopupClickListener {
		void onDeleteClick(View v);

		void onEditButtonClick(View v);

		void onFindClick(View v);

		void onTimeClick(View v);

		void onWifiClick(View v);

	}

	public LEDMenuPopup(Activity context) {
		// Defaults to full width and content height.
		this(context, ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public LEDMenuPopup(Activity context, int width, int height) {
		super(context, width, height);
		mDeletBt = (Button) findViewById(R.id.led_deleteBt);
		mEditBt = (Button) findViewById(R.id.led_editBt);
		mFindBt = (Button) findViewById(R.id.led_findBt);
		mWifiBt = (Button) findViewById(R.id.led_wifiBt);
		mTimeBt = (Button) findViewById(R.id.led_timeBt);
		mDeletBt.setOnClickListener(this);
		mEditBt.setOnClickListener(this);
		mFindBt.setOnClickListener(this);
		mWifiBt.setOnClickListener(this);
		mTimeBt.setOnClickListener(this);
		// Passing a null listener still makes the overlay clickable in Android. While the overlay
		// is visible, it absorbs taps meant for the buttons under it.
		clickableListener = (RelativeLayout) mPopupView.findViewById(R.id.clickableListener);
		clickableListener.setOnClickListener(null);
		this.setabroadEnable(true);
		buildAnima();
	}

	protected Animation getShowAnimation() {
		// Scales X from 0 to 1 while Y stays at 1, pivoting on the right edge, so the menu grows
		// leftward from its right side.
		return getScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f);
	}

	@Override
	public View getPopupView() {
		return getPopupViewById(R.layout.led_popup_menu);
	}

	@Override
	public View getAnimaView() {
		return findViewById(R.id.led_comment_popup_contianer);
	}

	public OnCommentPopupClickListener getOnCommentPopupClickListener() {
		return mOnCommentPopupClickListener;
	}

	public void setOnCommentPopupClickListener(
			OnCommentPopupClickListener onCommentPopupClickListener) {
		this.mOnCommentPopupClickListener = onCommentPopupClickListener;
	}

	@Override
	public void onClick(View v) {
		// Delete, edit and wifi dismiss the menu after the callback, but find and time keep it
		// open. If no listener is set, no button dismisses the menu.
		switch (v.getId()) {
		case R.id.led_deleteBt:
			if (mOnCommentPopupClickListener != null) {
				mOnCommentPopupClickListener.onDeleteClick(v);
				dismiss();
			}
			break;
		case R.id.led_editBt:
			if (mOnCommentPopupClickListener != null) {
				mOnCommentPopupClickListener.onEditButtonClick(v);
				dismiss();
			}
			break;
		case R.id.led_findBt:
			if (mOnCommentPopupClickListener != null) {
				mOnCommentPopupClickListener.onFindClick(v);
			}
			break;
		case R.id.led_wifiBt:
			if (mOnCommentPopupClickListener != null) {
				mOnCommentPopupClickListener.onWifiClick(v);
				dismiss();
			}
			break;
		case R.id.led_timeBt:
			if (mOnCommentPopupClickListener != null) {
				mOnCommentPopupClickListener.onTimeClick(v);
			}
			break;
		default:
			break;
		
		}

	}
	/**
	 * change the button states
	 */
	 public void setOptionClickable(boolean status){
		 // true hides the blocking overlay so the buttons work; false shows it so taps are
		 // swallowed.
		 if(status){
			 clickableListener.setVisibility(View.GONE);
		 }else{
			 clickableListener.setVisibility(View.VISIBLE);
		 }
	 }
	@Override
	public void showPopupWindow(View v) {
		try {
			v.getLocationOnScreen(viewLocation);
			// x is 1.8 times the anchor width, so a 100 px wide anchor gives x = 180. y is the
			// anchor's screen top minus 10 dp.
			mPopupWindow.showAtLocation(v,Gravity.TOP, (int)(v.getWidth()*1.8),viewLocation[1]- DimensUtils.dipToPx(mContext,10));
			if(getShowAnimation()!=null&&getAnimaView()!=null){
				// The wifi state is applied only when both the show animation and the animation
				// view exist, which is checked just above.
				if ((this.getFacilityWifiState()&0xff)==0){
					mWifiBt.setEnabled(true);
				}else if((this.getFacilityWifiState()&0xff)==1){
					mWifiBt.setEnabled(false);
				}
				getAnimaView().startAnimation(getShowAnimation());
			}

		} catch (Exception e) {
			// Any failure during placement or animation is logged, so showing the menu cannot
			// crash the caller.
			Log.w("error", "showPopupWindow failed", e);
		}
	}

	/**
	 * 定制动画
	 */
	private void buildAnima() {
		// Scales to 2x around the center while fading to 0.2. Setting the duration on the set
		// passes 400 ms down to both children, which overrides the 200 ms given to the scale.
		// AnimationSet(false) keeps each child's own interpolator.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 2f, 1f, 2f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(200);
		scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		scaleAnimation.setFillAfter(false);

		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.2f);
		alphaAnimation.setDuration(400);
		alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		alphaAnimation.setFillAfter(false);
		
		mAnimationSet = new AnimationSet(false);
		mAnimationSet.setDuration(400);
		mAnimationSet.addAnimation(scaleAnimation);
		mAnimationSet.addAnimation(alphaAnimation);

		mAnimationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation arg0) {
				// Waits 150 ms after the animation ends before dismissing, so the final faded
				// frame is briefly visible.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						dismiss();
					}
				}, 150);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
	}

	@Override
	public boolean getCancelable() {
		// Unlike the dialogs, this menu reports itself as cancelable.
		return true;
	}

	@Override
	protected View getClickToDismissView() {
		return null;
	}

	@Override
	public Animation getExitAnimation() {
		return null;
	}
}
