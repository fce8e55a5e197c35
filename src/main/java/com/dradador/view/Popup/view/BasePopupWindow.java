package com.dradador.view.Popup.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;

import com.dradador.utlis.LogUtils;

/**
 * The PopupWindow twin of BaseDialogWindow: wraps a PopupWindow around the view the subclass
 * supplies. As there, the constructor calls the overridable getters before any subclass
 * constructor body runs.
 */
public abstract class BasePopupWindow implements BasePopup {
    protected Activity mContext;
    protected PopupWindow mPopupWindow;
    protected View mPopupView, mAnimaView, mDismissView;
    protected Animation curAnima, curExitAnima;
    protected Animator curAnimator, curExitAnimator;
    private boolean autoShowInputMethod = false;
    private boolean isExitAnimaPlaying = false;

    /** A popup that covers the whole window, like the dialog twin. */
    public BasePopupWindow(Activity context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public BasePopupWindow(Activity context, int width, int height) {
        mContext = context;
        mPopupView = getPopupView();
        mAnimaView = getAnimaView();
        mDismissView = getClickToDismissView();
        mPopupWindow = new PopupWindow(mPopupView, width, height);
        // A background lets touches outside and the back key reach the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(getCancelable());
        if (mDismissView != null) {
            mDismissView.setOnClickListener(v -> {
                if (getCancelable()) {
                    dismiss();
                }
            });
        }
        curAnima = getShowAnimation();
        curAnimator = getShowAnimator();
        curExitAnima = getExitAnimation();
        curExitAnimator = getExitAnimator();
    }

    /** Shows the popup centred in the activity window. */
    public void showPopupWindow() {
        tryToShow(mContext.getWindow().getDecorView());
    }

    /** Shows the popup centred in the window that holds v. */
    public void showPopupWindow(View v) {
        tryToShow(v);
    }

    private void tryToShow(View parent) {
        try {
            isExitAnimaPlaying = false;
            mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
            if (curAnima != null && mAnimaView != null) {
                mAnimaView.clearAnimation();
                mAnimaView.startAnimation(curAnima);
            } else if (curAnimator != null && mAnimaView != null) {
                curAnimator.start();
            }
            if (autoShowInputMethod && getInputView() != null) {
                getInputView().requestFocus();
                InputMethodUtils.showInputMethod(getInputView(), 150);
            }
        } catch (Exception e) {
            LogUtils.e("BasePopupWindow show error " + e);
        }
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /** Closes the popup, playing the exit animation (or animator) first if there is one. */
    public void dismiss() {
        if (!mPopupWindow.isShowing() || isExitAnimaPlaying) {
            return;
        }
        if (curExitAnima != null && mAnimaView != null) {
            isExitAnimaPlaying = true;
            curExitAnima.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isExitAnimaPlaying = false;
                    mPopupWindow.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mAnimaView.clearAnimation();
            mAnimaView.startAnimation(curExitAnima);
        } else if (curExitAnimator != null) {
            isExitAnimaPlaying = true;
            curExitAnimator.removeAllListeners();
            curExitAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    isExitAnimaPlaying = false;
                    mPopupWindow.dismiss();
                    // The next show starts from the resting place.
                    if (mAnimaView != null) {
                        mAnimaView.setTranslationY(0);
                        mAnimaView.setAlpha(1);
                    }
                }
            });
            curExitAnimator.start();
        } else {
            mPopupWindow.dismiss();
        }
    }

    /** Whether a touch outside the popup closes it. */
    public void setabroadEnable(boolean enable) {
        mPopupWindow.setOutsideTouchable(enable);
        if (mPopupWindow.isShowing()) {
            mPopupWindow.update();
        }
    }

    /** When on, the input view gets focus and the keyboard on show, and the popup resizes for it. */
    public void setAutoShowInputMethod(boolean autoShow) {
        autoShowInputMethod = autoShow;
        mPopupWindow.setSoftInputMode(autoShow ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /** Paints the popup's backdrop (the screen around the panel) in the given ARGB colour. */
    protected void initPopupListener(int backdropColor) {
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(backdropColor));
    }

    public View getPopupViewById(int layout) {
        return layout != 0 ? LayoutInflater.from(mContext).inflate(layout, null) : null;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return mPopupView != null && id != 0 ? (T) mPopupView.findViewById(id) : null;
    }

    /** View whose click closes the popup when it is cancelable. */
    abstract protected View getClickToDismissView();

    abstract protected Animation getShowAnimation();

    /** Used only when getShowAnimation gives null. */
    public Animator getShowAnimator() {
        return null;
    }

    public Animation getExitAnimation() {
        return null;
    }

    /** Used only when getExitAnimation gives null. */
    public Animator getExitAnimator() {
        return null;
    }

    public View getInputView() {
        return null;
    }

    protected Animation getScaleAnimation(float fromX, float toX, float fromY, float toY, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        Animation animation = new ScaleAnimation(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
        animation.setDuration(300);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        return animation;
    }

    /** Rises 250 px into place over 400 ms while fading in from 0.4. */
    protected AnimatorSet getDefaultSlideFromBottomAnimationSet() {
        AnimatorSet set = new AnimatorSet();
        if (mAnimaView != null) {
            set.playTogether(
                    ObjectAnimator.ofFloat(mAnimaView, "translationY", 250, 0).setDuration(400),
                    ObjectAnimator.ofFloat(mAnimaView, "alpha", 0.4f, 1).setDuration(375));
        }
        return set;
    }
}
