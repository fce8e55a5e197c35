/*
 * Shows a menu popup of five buttons (find, reset, edit, wifi and delete) next to an anchor view
 * and passes each tap to a single registered OnCommentPopupClickListener, which is followed by a
 * dismiss. The constructor wires the buttons from the inflated popup view. Callers may then hide
 * the edit entry with setEditButtonVisibility and set a wifi state. showPopupWindow reads that
 * state to enable or disable the wifi button just before the show animation starts. With no
 * listener set, taps do nothing and the popup stays open.
 */
package com.dradador.dcPump.view.Popup;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dradador.R;
import com.dradador.view.Popup.utils.DimensUtils;
import com.dradador.view.Popup.view.BasePopupWindow;

public class DcPumpMenuPopup extends BasePopupWindow implements View.OnClickListener {

    private Button mFindBt,mResetBt,editBt,mWifiBt,mDeletBt;
    /**
     * Defaults to 0, so a popup built without a state shows the wifi button enabled.
     */
    private int FacilityWifiState =0;

    public DcPumpMenuPopup(Activity activity, int width, int height) {

        super(activity, width, height);
        mFindBt = (Button) mPopupView.findViewById(R.id.led_findBt);
        mResetBt = (Button) mPopupView.findViewById(R.id.resetBt);
        editBt = (Button) mPopupView.findViewById(R.id.editBt);
        mWifiBt = (Button) mPopupView.findViewById(R.id.wifiBt);
        mDeletBt = (Button) mPopupView.findViewById(R.id.deleteBt);
        mFindBt.setOnClickListener(this);
        mResetBt.setOnClickListener(this);
        editBt.setOnClickListener(this);
        mWifiBt.setOnClickListener(this);
        mDeletBt.setOnClickListener(this);
        setabroadEnable(true);
        buildAnima();

    }

    public DcPumpMenuPopup(Activity activity) {
        this(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public DcPumpMenuPopup(Activity activity,int state)
    {
        this(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.FacilityWifiState =state;
    }

    /**
     * Acts only when isSupportWifi is false: it hides the edit row and its button and sets the
     * container's weight sum to 3 for the rows that remain. Passing true changes nothing, so it
     * does not bring back a row hidden by an earlier call.
     */
    public void setEditButtonVisibility(boolean isSupportWifi) {
        if(!isSupportWifi) {
            LinearLayout mLayout = (LinearLayout) this.findViewById(R.id.dcpump_comment_popup_contianer);
            RelativeLayout rl = (RelativeLayout) this.findViewById(R.id.item_edit);
            rl.setVisibility(View.GONE);
            mLayout.setWeightSum(3);
            editBt.setVisibility(View.GONE);
        }
    }

    public int getFacilityWifiState() {
        return FacilityWifiState;
    }

    public void setFacilityWifiState(int facilityWifiState) {
        FacilityWifiState = facilityWifiState;
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    private AnimationSet mAnimationSet;
    /**
     * getLocationOnScreen fills indices 0 and 1 with the anchor's x and y on screen; only the y at
     * index 1 is read.
     */
    private int[] viewLocation = new int[3];
    private Handler mHandler = new Handler();

    /**
     * Builds a combined zoom and fade: scale from 1x to 2x about the view's center and alpha from
     * 1.0 to 0.2. The set's 400 ms duration is applied to both children. When the set ends,
     * mHandler dismisses the popup 150 ms later.
     */
    private void buildAnima() {
        ScaleAnimation scaleAnima = new ScaleAnimation(1.0f, 2.0f, 1.0f,
                2.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnima.setDuration(200);
        scaleAnima.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnima.setFillAfter(false);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.2f);
        alphaAnimation.setDuration(400);
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimation.setFillAfter(false);
        mAnimationSet = new AnimationSet(false);
        mAnimationSet.setDuration(400);
        mAnimationSet.addAnimation(scaleAnima);
        mAnimationSet.addAnimation(alphaAnimation);
        mAnimationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 150);

            }
        });
    }

    @Override
    public void showPopupWindow(View v) {
        try{
            v.getLocationOnScreen(viewLocation);
            // x is 1.8 times the anchor width, truncated, so a 100 px anchor gives 180. y is the
            // anchor's screen top minus 20 dp.
            mPopupWindow.showAtLocation(v, Gravity.TOP, (int) (v.getWidth()*1.8),
                    viewLocation[1]- DimensUtils.dipToPx(mContext,20));
            // When either piece is missing, the method returns after the popup is already showing,
            // so the wifi button keeps whatever enabled state it had before.
            if(getShowAnimation()==null||getAnimaView()==null)
            {
                return;
            }
            // the low byte of the state tells whether the wifi button is usable
            if((FacilityWifiState&0xff) == 0)
            {
                mWifiBt.setEnabled(true);
            }
            else if((FacilityWifiState&0xff) == 1)
            {
                mWifiBt.setEnabled(false);
            }
            // A low byte other than 0 or 1, such as state 0x02, leaves the wifi button as it was,
            // while 0x0101 masks to 1 and disables it. The animation starts only after the button
            // state is set.
            getAnimaView().startAnimation(getShowAnimation());
        }catch(Exception e) {
            // Any exception, such as a null anchor, is logged with tag "error" and swallowed, so
            // the caller cannot tell whether the popup appeared.
            Log.w("error", "showPopupWindow failed", e);
        }
    }


    /**
     * showPopupWindow calls this twice, once for its null check and once to start the animation,
     * so getScaleAnimation runs on each call.
     */
    @Override
    protected Animation getShowAnimation() {
        return getScaleAnimation(0, 1.0f, 1.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
    }

    @Override
    public Animation getExitAnimation() {
        return null;
    }

    @Override
    public View getPopupView() {
        return getPopupViewById(R.layout.dcpump_popup_menu);
    }

    @Override
    public View getAnimaView() {
        return findViewById(R.id.dcpump_comment_popup_contianer);
    }

    @Override
    protected View getClickToDismissView() {
        return null;
    }


    private OnCommentPopupClickListener mOnCommentPopupClickListener;

    public OnCommentPopupClickListener getOnCommentPopupClickListener() {
        return mOnCommentPopupClickListener;
    }

    public void setOnCommentPopupClickListener(OnCommentPopupClickListener onCommentPopupClickListener) {
        this.mOnCommentPopupClickListener = onCommentPopupClickListener;
    }

    /**
     * Each method matches one menu button; onResetClick also receives the reset Button itself
     * along with the clicked view.
     */
    public interface OnCommentPopupClickListener {


        public void onWifiClick(View v);

        public void onResetClick(View v,Button bt);

        public void onEditButtonClick(View v);

        public void onDeleteClick(View v);

        public void onFindClick(View v);
    }


    @Override
    public void onClick(View v) {
        // The listener runs before dismiss(), so it is called while the popup is still showing.
        // Ids other than the five buttons fall through with no effect.
        switch (v.getId()){
            case R.id.wifiBt:
                if(mOnCommentPopupClickListener!=null){
                    mOnCommentPopupClickListener.onWifiClick(v);
                    dismiss();
                }
                break;
            case R.id.resetBt:

                if (mOnCommentPopupClickListener!=null) {
                    mOnCommentPopupClickListener.onResetClick(v,mResetBt);
                    dismiss();
                }
                break;
            case R.id.editBt:
                if(mOnCommentPopupClickListener!=null){
                    mOnCommentPopupClickListener.onEditButtonClick(v);
                    dismiss();
                }
                break;
            case R.id.deleteBt:
                if(mOnCommentPopupClickListener!=null){
                    mOnCommentPopupClickListener.onDeleteClick(v);
                    dismiss();
                }
                break;
            case R.id.led_findBt:
                if(mOnCommentPopupClickListener!=null){
                    mOnCommentPopupClickListener.onFindClick(v);
                    dismiss();
                }
                break;
        }
    }

}
