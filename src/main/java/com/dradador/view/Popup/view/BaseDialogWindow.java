package com.dradador.view.Popup.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.dradador.R;

/**
 * Wraps a Dialog around a view supplied by the subclass. The constructor calls the overridable
 * getters before any subclass constructor body runs, so overrides must not read subclass fields.
 */
public abstract class BaseDialogWindow implements BasePopup {
    private String TAG = "BaseDialogWindow";
    protected Activity mContext;
    protected Dialog mDialog;
    protected View mDialogView, mDismissView, mAnimaView; //dialog contentView,  点击关闭view
    private onShowDialogListener mShowListener;
    private OnDismissListener mOnDismissListener;
    private boolean autoShowInputMethod = false;
    private boolean needPopupFadeAnima = true;//是否需要Popup的渐显/渐退场效果
    /**
     * 显示与退出动画变量
     */
    protected Animator curAnimator, curExitAnimator;
    protected Animation curAnima, curExitAnima;
    private boolean isExitAnimaPlaying = false;//退出动画是否在播放
    /**
     * Zero means the view comes from getPopupView. Only the two-argument constructor sets it, and
     * it does so before initView reads it.
     */
    private int layout;

    public BaseDialogWindow(Activity mActivity) {
        initView(mActivity, -1, -1);
    }

    public BaseDialogWindow(Activity mActivity, int layout) {
        this.layout = layout;
        initView(mActivity, -1, -1);
    }

    /**
     * init view
     */
    public BaseDialogWindow(Activity mActivity, int width, int height) {
        initView(mActivity, width, height);
    }

    private void initView(Activity mActivity, int width, int height) {
        this.mContext = mActivity;
        // The content view must exist first: findViewById returns null until mDialogView is set,
        // and getAnimaView and getClickToDismissView depend on it.
        if (layout == 0) {
            mDialogView = getPopupView();
        } else {
            mDialogView = getDialogViewById(layout);
        }
        mAnimaView = getAnimaView();
        mDismissView = getClickToDismissView();
        mDialog = new Dialog(mContext, R.style.PopupAnimaFade);
        // The transparent status bar color below only takes effect with translucent status cleared
        // and the window drawing its own bar backgrounds.
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        mDialog.getWindow().setStatusBarColor(Color.TRANSPARENT);
        // setabroadEnable can change this later. The dismiss view below checks getCancelable, not
        // this flag.
        mDialog.setCancelable(getCancelable());
        // This has to come before setContentView, because Android rejects feature requests once
        // content has been set.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(mDialogView);
        if (mDismissView != null) {
            // A tap on the view the subclass chose closes the dialog, playing the exit animation
            // if there is one.
            mDismissView.setOnClickListener(v -> {
                if (getCancelable()) {
                    dismiss();
                }
            });
        }
        // These are fetched after mAnimaView is set, because the default slide sets target it.
        curAnima = getShowAnimation();
        curAnimator = getShowAnimator();
        curExitAnima = getExitAnimation();
        curExitAnimator = getExitAnimator();
    }

    /**
     * Show dialog window.
     */
    public void showDialogWindow() {
        try {
            tryToShowDialog(0, null);
        } catch (Exception e) {
            Log.e(TAG, "show error");
            e.printStackTrace();
        }
    }

    /**
     * Show popup window.
     *
     * @param navigationBarheight the navigation barheight
     */
    public void showPopupWindow(int navigationBarheight) {
        try {
            tryToShowDialog(navigationBarheight, null);
        } catch (Exception e) {
            Log.e(TAG, "show error");
            e.printStackTrace();
        }
    }

    /**
     * Show popup window.
     *
     * @param v the v
     */
    public void showPopupWindow(View v) {
        try {
            tryToShowDialog(0, v);
        } catch (Exception e) {
            Log.e(TAG, "show error");
            e.printStackTrace();
        }
    }

    private void tryToShowDialog(int navigationBarheight, View v) throws Exception {
        // Public callers pass at most one of the two, so one of these branches always shows the
        // dialog; the values have no other effect.
        if (navigationBarheight == 0 && v != null) {
            mDialog.show();
        }
        if (navigationBarheight != 0 && v == null) {
            mDialog.show();
        }
        if (navigationBarheight == 0 && v == null) {
            mDialog.show();
        }
        // A show Animation takes priority. The Animator runs only when there is no Animation and
        // an anima view exists.
        if (curAnima != null && mAnimaView != null) {
            mAnimaView.clearAnimation();
            mAnimaView.startAnimation(curAnima);
        }
        if(curAnima == null && curAnimator!= null && mAnimaView != null ){
            curAnimator.start();
        }
        if (autoShowInputMethod && getInputView() != null) {
            getInputView().requestFocus();
            InputMethodUtils.showInputMethod(getInputView(), 150);
        }
        // Called after the dialog is shown and its animation has started, with the root view.
        if (mShowListener != null) {
            mShowListener.onShow(mDialogView);
        }
    }

    /**
     * Set adjust input method.
     *
     * @param is change widow size when keyboard show.
     */
    public void setAdjustInputMethod(boolean is) {
        if (is) {
            mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    /**
     * Set auto show input method.
     *
     * @param autoShow the auto show
     */
    public void setAutoShowInputMethod(boolean autoShow) {
        autoShowInputMethod = autoShow;
        // Auto-showing the keyboard also makes the window resize for it; turning it off stops
        // resizing.
        if (autoShow) {
            setAdjustInputMethod(true);
        } else {
            setAdjustInputMethod(false);
        }
    }

    /**
     * Set need popup fade.
     *
     * @param needFade the need fade
     */
    public void setNeedPopupFade(boolean needFade) {
        needPopupFadeAnima = needFade;
        // Style id 0 removes window animations entirely.
        mDialog.getWindow().setWindowAnimations(needFade ? R.style.PopupAnimaFade : 0);
    }

    /**
     * Get need popup fade.
     *
     * @return the need popup fade
     */
    public boolean getNeedPopupFade() {
        return needPopupFadeAnima;
    }

    /**
     * Set popup anima style.
     *
     * @param resStyle the res style
     */
    public void setPopupAnimaStyle(int resStyle) {
        // Ids of zero or less are ignored, so this cannot clear the animation;
        // setNeedPopupFade(false) does that.
        if (resStyle > 0) {
            mDialog.getWindow().setWindowAnimations(resStyle);
        }
    }

    /**
     * Get dialog view by id view.
     *
     * @param layout the layout
     * @return the view
     */
    public View getDialogViewById(int layout) {
        // Layout 0 gives null. Inflating without a parent drops the root element's layout_
        // attributes.
        return layout != 0 ? LayoutInflater.from(mContext).inflate(layout, null) : null;
    }

    /**
     * Find viewby id view.
     *
     * @param id the id
     * @return the view
     */
    protected View findViewById(int id) {
        // Returns null before the content view exists or for id 0.
        return mDialogView != null && id != 0 ? mDialogView.findViewById(id) : null;
    }

    /**
     * Null views are skipped, and nothing is set when the listener is null.
     */
    protected void setViewClickListener(View.OnClickListener listener, View... views) {
        for (View v : views) {
            if (v != null && listener != null) {
                v.setOnClickListener(listener);
            }
        }
    }

    /**
     * Sets whether the dialog can be cancelled.
     *
     * @param enable the enable
     */
    public void setabroadEnable(boolean enable) {
        // This affects only the dialog's own cancel handling. getCancelable and the dismiss-view
        // tap are not changed.
        mDialog.setCancelable(enable);
    }

    /**
     * View whose click dismisses the dialog when it is cancelable.
     *
     * @return the click to dismiss view
     */
    abstract protected View getClickToDismissView();

    /**
     * Show animation.
     *
     * @return the animation
     */
    abstract protected Animation getShowAnimation();

    /**
     * Set show animation.<p>only used when the show animation is null
     *
     * @return the animator
     */
    public Animator getShowAnimator() {
        return null;
    }

    /**
     * Custom exit animation.
     *
     * @return the animation
     */
    public Animation getExitAnimation() {
        return null;
    }

    /**
     * Exit animator, used when there is no exit animation
     *
     * @return the animator
     */
    public Animator getExitAnimator() {
        return null;
    }

    /**
     * View that gets focus and the soft keyboard when auto show input method is on
     *
     * @return the view
     */
    public View getInputView() {
        return null;
    }

    /**
     * Is show dialog.
     *
     * @return the boolean
     */
    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /**
     * On show dialog listener
     */
    public interface onShowDialogListener {
        /**
         * On show
         *
         * @param v the v
         */
        public void onShow(View v);
    }

    /**
     * Get show listener on show dialog listener.
     *
     * @return get on show listener
     */
    public onShowDialogListener getmShowListener() {
        return mShowListener;
    }

    /**
     * Set on show listener.
     *
     * @param onShowListener the on show listener
     */
    public void setmShowListener(onShowDialogListener onShowListener) {
        this.mShowListener = onShowListener;
    }

    /**
     * Get on dismiss listener on dismiss listener.
     *
     * @return the on dismiss listener
     */
    public OnDismissListener getOnDismissListener() {
        return mOnDismissListener;
    }

    /**
     * Set on dismiss listener.
     *
     * @param onDismissListener the on dismiss listener
     */
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
        if (mOnDismissListener != null) {
            // Fires on every close path, animated or immediate.
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mOnDismissListener.onDismiss();
                }
            });
        }
    }

    /**
     * On dismiss listener
     */
    public interface OnDismissListener {
        /**
         * On dismiss
         */
        public void onDismiss();
    }

    /**
     * Dismiss the dialog, playing the exit animation if there is one
     */
    public void dismiss() {
        try {
                // The exit Animation is tried first, then the exit Animator, and otherwise the
                // dialog closes at once. isExitAnimaPlaying ignores repeated calls while an exit
                // plays, and the animation's end listener closes the dialog.
                if (curExitAnima != null && mAnimaView != null) {
                    if (!isExitAnimaPlaying) {
                        curExitAnima.setAnimationListener(mAnimationListener);
                        mAnimaView.clearAnimation();
                        mAnimaView.startAnimation(curExitAnima);
                        isExitAnimaPlaying = true;
                    }
                } else if (curExitAnimator != null) {
                    if (!isExitAnimaPlaying) {
                        // Removing before adding keeps exactly one copy of the listener across
                        // repeated dismissals.
                        curExitAnimator.removeListener(mAnimatorListener);
                        curExitAnimator.addListener(mAnimatorListener);
                        curExitAnimator.start();
                        isExitAnimaPlaying = true;
                    }
                } else {
                    mDialog.dismiss();
                }

        } catch (Exception e) {
            // Failures are only logged, and the dialog may stay open.
            Log.d(TAG, "dismiss error");
        }
    }

    /**
     * 无动画消失
     */
    public void dismissWithOutAnima() {
        try {
            if (curExitAnima != null && mAnimaView != null) {
                mAnimaView.clearAnimation();
            }
            if (curExitAnimator != null) {
                // Strips every listener, so an exit Animator already running no longer closes the
                // dialog itself. The next dismiss re-adds its listener.
                curExitAnimator.removeAllListeners();
                isExitAnimaPlaying = false;
            }
            mDialog.dismiss();
        } catch (Exception e) {
            Log.d(TAG, "dismiss error");
        }
    }

    /**
     * 退出动画监听
     */
    private Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            try {
                // Guarded because the dialog may already have been closed another way.
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            isExitAnimaPlaying = false;
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            // A cancelled exit leaves the dialog open and lets dismiss try again.
            isExitAnimaPlaying = false;
        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };
    /**
     * 退出动画监听
     */
    private Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            mDialog.dismiss();
            isExitAnimaPlaying = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Get translate animation.
     *
     * @param fromYDelta the from y delta
     * @param toYDelta   the to y delta
     * @param duration   the duration
     * @return the translate animation
     */
    protected Animation getTranslateAnimation(int fromYDelta, int toYDelta, int duration) {

        Animation translateAnimation = new TranslateAnimation(0, 0, fromYDelta, toYDelta);
        translateAnimation.setDuration(duration);
        translateAnimation.setFillEnabled(true);
        // Fill-after keeps the view at the end position when the animation stops, instead of
        // snapping back.
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }

    /**
     * Get scale animation.
     *
     * @param fromX      the from x
     * @param toX        the to x
     * @param fromY      the from y
     * @param toY        the to y
     * @param pivotXType the pivot x type
     * @param pivotXV    the pivot xv
     * @param pivotYType the pivot y type
     * @param pivotYV    the pivot yv
     * @return the scale animation
     */
    protected Animation getScaleAnimation(float fromX, float toX, float fromY, float toY, int pivotXType, float pivotXV, int pivotYType, float pivotYV) {
        Animation animation = new ScaleAnimation(fromX, toX, fromY, toY, pivotXType, pivotXV, pivotYType, pivotYV);
        // The duration is fixed at 300 ms whatever the arguments.
        animation.setDuration(300);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Get default scale animation.
     *
     * @return the default scale animation
     */
    protected Animation getDefaultScaleAnimation() {
        // Scales from 0 to full size about the view's centre (0.5, 0.5 relative to itself) over
        // 300 ms.
        Animation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Get default alpha animation.
     *
     * @return the default alpha animation
     */
    protected Animation getDefaultAlphaAnimation() {
        Animation animation = new AlphaAnimation(0, 1);
        animation.setDuration(300);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * 各种类型的动画集合
     *
     * @return animator set
     */
    protected AnimatorSet getDefaultSlideFromBottomAnimationSet() {
        //从下往上的动画
        AnimatorSet set = new AnimatorSet();
        // With no anima view, an empty set is returned and starting it does nothing.
        if (mAnimaView != null ) {
            // Rises 250 px into place over 400 ms while alpha goes from 0.4 to 1 over 375 ms.
            set.playTogether(
                    ObjectAnimator.ofFloat(mAnimaView, "translationY", 250, 0).setDuration(400),
                    ObjectAnimator.ofFloat(mAnimaView, "alpha", 0.4f, 1).setDuration(375)
            );
        }
        return set;
    }

    protected AnimatorSet getDefaultSlideToBottomAnimationSet() {
        //从上往下的动画
        AnimatorSet set = new AnimatorSet();
        if (getAnimaView() != null ) {
            // The mirror of the show set: 0 to 250 px down and alpha 1 to 0.4. The dialog closes
            // when it ends.
            set.playTogether(
                    ObjectAnimator.ofFloat(getAnimaView(), "translationY", 0, 250).setDuration(400),
                    ObjectAnimator.ofFloat(getAnimaView(), "alpha", 1, 0.4f).setDuration(375)
            );
        }
        return set;
    }

    public void navigationTint(boolean is) {
        if (is) {
            // initView clears this flag, so passing true restores translucent navigation.
            mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else {
            mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }
}
