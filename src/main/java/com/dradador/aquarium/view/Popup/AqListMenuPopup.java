/*
 * Shows a device-list options menu as a popup beside an anchor view, with six action rows:
 * correct, find, WiFi, edit, reset and delete. Before calling showPopupWindow, the caller sets
 * which rows to hide through setIsShowWorking and the WiFi state through the constructor or
 * setter, and showPopupWindow applies both each time it opens. A tap on any action button is
 * forwarded to the single OnCommentPopupClickListener, and the popup then closes. A separate view
 * that setOptionClickable shows or hides has a no-op click listener, so while it is visible it
 * swallows the taps that land on it.
 */
package com.dradador.aquarium.view.Popup;

import android.app.Activity;
import android.graphics.Color;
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
 * 环境适配的 设备列表 选项窗口
 */
public class AqListMenuPopup extends BasePopupWindow implements View.OnClickListener {

    private Button mCorrectBt,findBt,  mWifiBt, resetBt,mEditBt,mDeletBt;
    /**
     * The item_* rows are the containers that are hidden or shown per action; clickableListener is
     * the view that setOptionClickable toggles.
     */
    private RelativeLayout item_correct,item_find, item_wifi, item_edit,item_reset,item_delete,clickableListener;
    private OnCommentPopupClickListener mOnCommentPopupClickListener;



    private AnimationSet mAnimationSet;
    private Handler mHandler;

    /**
     * Only the low byte is read in showPopupWindow: 0 enables the WiFi button, 1 disables and
     * greys it, and any other value leaves the button as it was.
     */
    private int FacilityWifiState = 0;//传入data

    /**
     * Each isShow* flag hides its row when true, whatever the name suggests; all start false, so
     * every row shows until setIsShowWorking is called.
     */
    private boolean isShowCorrecting = false;
    private boolean isShowFind = false;
    private boolean isShowWifi = false;
    private boolean isShowEdit = false;
    private boolean isShowReset = false;
    private boolean isShowDelete = false;

    /**
     * getLocationOnScreen writes x into slot 0 and y into slot 1; only y is read afterwards, and
     * the third slot is never written.
     */
    private int[] viewLocation = new int[3];

    /**
     * Builds a full-width, wrap-content popup through the sizing constructor, then stores the WiFi
     * state; the state only takes effect when showPopupWindow runs.
     */
    public AqListMenuPopup(Activity context,
                                 int facilityWifiState) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FacilityWifiState = facilityWifiState;
    }

    public int getFacilityWifiState() {
        return FacilityWifiState;
    }

    public void setFacilityWifiState(int facilityWifiState) {
        FacilityWifiState = facilityWifiState;
    }

    /**
     * Looks up every row, button and the blocking view in mPopupView, which the superclass
     * constructor has already inflated; a button id missing from the layout makes the listener
     * registration below throw.
     */
    public AqListMenuPopup(Activity context, int w, int h) {
        super(context, w, h);
        // Created on the constructing thread's looper; it runs the delayed dismiss posted when the
        // animation set ends.
        mHandler = new Handler();

        item_correct = (RelativeLayout) mPopupView.findViewById(R.id.item_correct);
        item_find = (RelativeLayout) mPopupView.findViewById(R.id.item_find);
        item_wifi = (RelativeLayout) mPopupView.findViewById(R.id.item_wifi);
        item_edit = (RelativeLayout) mPopupView.findViewById(R.id.item_edit);
        item_reset = (RelativeLayout) mPopupView.findViewById(R.id.item_reset);
        item_delete = (RelativeLayout) mPopupView.findViewById(R.id.item_delete);
        clickableListener = (RelativeLayout) mPopupView.findViewById(R.id.clickableListener);

        mCorrectBt = (Button) mPopupView.findViewById(R.id.correctBt);
        findBt = (Button) mPopupView.findViewById(R.id.findBt);
        mWifiBt = (Button) mPopupView.findViewById(R.id.wifiBt);
        resetBt = (Button) mPopupView.findViewById(R.id.resetBt);
        mEditBt = (Button) mPopupView.findViewById(R.id.editBt);
        mDeletBt = (Button)mPopupView.findViewById(R.id.deleteBt);

        mCorrectBt.setOnClickListener(this);
        findBt.setOnClickListener(this);
        mWifiBt.setOnClickListener(this);
        mEditBt.setOnClickListener(this);
        resetBt.setOnClickListener(this);
        mDeletBt.setOnClickListener(this);
        // Passing a null listener still marks the view clickable, so while visible it consumes
        // taps without doing anything.
        clickableListener.setOnClickListener(null);

        setabroadEnable(true);
        buildAnima();
    }

    /**
     * 参数为 true 时隐藏对应的按钮
     * @param isShowCorrecting  校准按钮
     * @param isShowFind        查找按钮
     * @param isShowWifi        WiFi按钮
     * @param isShowReset       重置按钮
     * @param isShowEdit        编辑按钮
     * @param isShowDelete      删除按钮
     */
    public void setIsShowWorking(boolean isShowCorrecting, boolean isShowFind,boolean isShowWifi, boolean isShowReset, boolean isShowEdit, boolean isShowDelete) {
        // Only stores the flags (true means hide); visibility is applied the next time
        // showPopupWindow runs.
        this.isShowCorrecting = isShowCorrecting;
        this.isShowFind = isShowFind;
        this.isShowWifi = isShowWifi;
        this.isShowReset = isShowReset;
        this.isShowEdit = isShowEdit;
        this.isShowDelete = isShowDelete;
    }

    /**
     * Builds a grow-and-fade set: a scale from 1x to 2x about the centre over 200 ms, and an alpha
     * from 1 to 0.2 over 400 ms. AnimationSet(false) lets each child keep its own interpolator.
     * When the set ends, dismiss is posted on mHandler 150 ms later rather than called at once.
     */
    private void buildAnima() {
        ScaleAnimation sa = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(200);
        sa.setInterpolator(new AccelerateDecelerateInterpolator());
        sa.setFillAfter(false);

        AlphaAnimation aa = new AlphaAnimation(1, 0.2f);
        aa.setDuration(400);
        aa.setInterpolator(new AccelerateDecelerateInterpolator());
        aa.setFillAfter(false);

        mAnimationSet = new AnimationSet(false);
        mAnimationSet.setDuration(400);
        mAnimationSet.addAnimation(sa);
        mAnimationSet.addAnimation(aa);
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
                        AqListMenuPopup.this.dismiss();
                    }
                }, 150);
            }
        });
    }
    @Override
    public void showPopupWindow(View anchorView) {
        try {
            // A true flag hides the row with GONE instead of INVISIBLE, so the remaining rows
            // close up without leaving gaps.
            item_correct.setVisibility(isShowCorrecting ? View.GONE : View.VISIBLE);
            item_find.setVisibility(isShowFind ? View.GONE : View.VISIBLE);
            item_wifi.setVisibility(isShowWifi ? View.GONE : View.VISIBLE);
            item_edit.setVisibility(isShowEdit ? View.GONE : View.VISIBLE);
            item_reset.setVisibility(isShowReset ? View.GONE : View.VISIBLE);
            item_delete.setVisibility(isShowDelete ? View.GONE : View.VISIBLE);

            // The popup is placed with Gravity.TOP at x = 1.8 × anchor width and y = the anchor's
            // screen top minus 10 dp. For example, on a 3x-density screen a 100 px-wide anchor at
            // screen y 500 gives (180, 470).
            anchorView.getLocationOnScreen(viewLocation);
            mPopupWindow.showAtLocation(anchorView, Gravity.TOP, (int) (anchorView.getWidth() * 1.8), viewLocation[1] - DimensUtils.dipToPx(mContext, 10));

            if (getShowAnimation() != null && getAnimaView() != null) {

                // The WiFi button is only updated inside this branch, which needs both a show
                // animation and an animation view. The masked low byte decides the case: 0x100
                // masks to 0 and enables the button, while 0x01 disables and greys it.
                if ((FacilityWifiState & 0xff) == 0) {//有wifi 模块
                    mWifiBt.setEnabled(true);
                    mWifiBt.setTextColor(Color.WHITE);
                } else if ((FacilityWifiState & 0xff) == 1) {//无wifi模块
                    mWifiBt.setEnabled(false);
                    mWifiBt.setTextColor(Color.GRAY);
                }
                getAnimaView().startAnimation(getShowAnimation());
            }
        }catch (Exception e) {
            Log.w("AqListMenuPopup", "showPopupWindow failed", e);
        }

    }
    @Override
    protected Animation getShowAnimation() {

        return getScaleAnimation(0.0f,1f,1.0f,1.0f,Animation.RELATIVE_TO_SELF,1.0f,Animation.RELATIVE_TO_SELF,0.0f);
    }

    @Override
    public View getPopupView() {
        return getPopupViewById(R.layout.aq_popup_menu);
    }

    @Override
    public View getAnimaView() {
        return findViewById(R.id.comment_popup_contianer);
    }


    @Override
    public boolean getCancelable() {
        return true;
    }

    @Override
    public Animation getExitAnimation() {
        return null;
    }

    public OnCommentPopupClickListener getOnCommentPopupClickListener() {
        return mOnCommentPopupClickListener;
    }

    public void setOnCommentPopupClickListener(OnCommentPopupClickListener onCommentPopupClickListener) {
        this.mOnCommentPopupClickListener = onCommentPopupClickListener;
    }

    /**
     * Each action button calls its matching callback and then dismisses; with no listener set, the
     * tap is ignored and the popup stays open. Find and reset also pass their own Button a second
     * time, typed as Button, alongside the clicked view.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.findBt://查找
                if (mOnCommentPopupClickListener != null) {
                    mOnCommentPopupClickListener.onFindClick(v,findBt);
                    dismiss();
                }
                break;
            case R.id.correctBt://校准
                if (mOnCommentPopupClickListener != null) {
                    mOnCommentPopupClickListener.onCorrectClick(v);
                    dismiss();
                }
                break;
            case R.id.wifiBt://WiFi
                if (mOnCommentPopupClickListener != null) {
                    mOnCommentPopupClickListener.onWifiClick(v);
                    dismiss();
                }
                break;
            case R.id.resetBt://重置
                if (mOnCommentPopupClickListener != null) {
                    mOnCommentPopupClickListener.onResetClick(v,resetBt);
                    dismiss();
                }
                break;
            case R.id.editBt://编辑
                if(mOnCommentPopupClickListener != null){
                    mOnCommentPopupClickListener.onEditClick(v);
                    dismiss();
                }
                break;

            case R.id.deleteBt://删除
                if (mOnCommentPopupClickListener != null) {
                    mOnCommentPopupClickListener.onDeleteClick(v);
                    dismiss();
                }
                break;
        }
    }

    @Override
    protected View getClickToDismissView() {
        return mPopupView;
    }

    /** 选项按钮点击回调 */
    public interface OnCommentPopupClickListener{
        void onFindClick(View v,Button findBt);
        void onCorrectClick(View v);
        void onWifiClick(View v);
        void onEditClick(View v);
        void onResetClick(View v,Button resetBt);
        void onDeleteClick(View v);
    }

    /**
     * true hides the blocking view so the options receive taps; false shows it so that taps
     * reaching it do nothing.
     */
    public void setOptionClickable(boolean option){
        if(option){
            clickableListener.setVisibility(View.GONE);
        }else{
            clickableListener.setVisibility(View.VISIBLE);
        }
    }

}
