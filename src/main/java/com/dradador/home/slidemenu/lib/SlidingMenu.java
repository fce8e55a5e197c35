package com.dradador.home.slidemenu.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A screen with one drawer behind its content. Opening the menu slides the content aside until
 * only behindOffset of it shows, revealing the drawer. A tap on that strip closes the menu; with
 * touch mode MARGIN a drag that starts at the screen edge opens it, with FULLSCREEN a drag
 * anywhere does, with NONE only code does.
 */
public class SlidingMenu extends ViewGroup {
    private static final int LEFT = 0, RIGHT = 1;
    private static final int TOUCHMODE_MARGIN = 0, TOUCHMODE_FULLSCREEN = 1;

    private final FrameLayout mBehind, mAbove;
    private int mMode = LEFT, mTouchModeAbove = TOUCHMODE_MARGIN;
    private int mBehindOffset, mShadowWidth;
    private float mFadeDegree;
    /** 0 = closed, 1 = open. */
    private float mOpen, mOpenTarget;
    private ValueAnimator mAnimator;
    private final GradientDrawable mShadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
            new int[]{0x66000000, Color.TRANSPARENT});
    private float mDownX, mDownOpen;
    private boolean mDragging;

    public SlidingMenu(Context context) {
        super(context);
        mBehind = new FrameLayout(context);
        mAbove = new FrameLayout(context);
        mBehind.setVisibility(INVISIBLE);
        addView(mBehind);
        addView(mAbove);
    }

    void setContent(View content) {
        mAbove.removeAllViews();
        mAbove.addView(content);
    }

    /** The drawer's content. */
    void setMenu(View menu) {
        mBehind.removeAllViews();
        mBehind.addView(menu);
    }

    /** Inflates a layout with FrameLayout parameters, for either side. */
    View inflate(int layout) {
        return LayoutInflater.from(getContext()).inflate(layout, mBehind, false);
    }

    /** The side the drawer comes from: LEFT or RIGHT. */
    public void setMode(int mode) {
        mMode = mode;
        requestLayout();
    }

    public void setTouchModeAbove(int touchMode) {
        mTouchModeAbove = touchMode;
    }

    public void setShadowWidthRes(int dimenRes) {
        mShadowWidth = getResources().getDimensionPixelSize(dimenRes);
        invalidate();
    }

    /** How much of the content stays in sight while the menu is open. */
    public void setBehindOffsetRes(int dimenRes) {
        mBehindOffset = getResources().getDimensionPixelSize(dimenRes);
        requestLayout();
    }

    /** How dark the drawer is (0-1) while it is still closed; it clears as it opens. */
    public void setFadeDegree(float degree) {
        mFadeDegree = degree;
    }

    /**
     * This menu has one drawer, which also serves as the secondary menu. The layout fills it only
     * when setBehindContentView gave it nothing.
     */
    public void setSecondaryMenu(int layout) {
        if (mBehind.getChildCount() == 0) {
            setMenu(inflate(layout));
        }
    }

    /** Opens the drawer. */
    public void showSecondaryMenu() {
        animateTo(1);
    }

    private boolean isMenuShowing() {
        return mOpenTarget == 1;
    }

    private void animateTo(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mOpenTarget = target;
        mAnimator = ValueAnimator.ofFloat(mOpen, target).setDuration(250);
        mAnimator.addUpdateListener(a -> setOpen((float) a.getAnimatedValue()));
        mAnimator.start();
    }

    private int drawerWidth() {
        return Math.max(0, getWidth() - mBehindOffset);
    }

    private void setOpen(float open) {
        mOpen = Math.max(0, Math.min(1, open));
        mBehind.setVisibility(mOpen > 0 ? VISIBLE : INVISIBLE);
        mAbove.setTranslationX((mMode == RIGHT ? -1 : 1) * mOpen * drawerWidth());
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        int hSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        mAbove.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), hSpec);
        mBehind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, w - mBehindOffset), MeasureSpec.EXACTLY), hSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        mAbove.layout(0, 0, w, b - t);
        int left = mMode == RIGHT ? w - mBehind.getMeasuredWidth() : 0;
        mBehind.layout(left, 0, left + mBehind.getMeasuredWidth(), b - t);
        setOpen(mOpen);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean more = super.drawChild(canvas, child, drawingTime);
        if (child == mBehind && mFadeDegree > 0) {
            canvas.drawColor(Color.argb((int) (255 * mFadeDegree * (1 - mOpen)), 0, 0, 0));
        } else if (child == mAbove && mShadowWidth > 0 && mOpen > 0) {
            int edge = (int) (mAbove.getLeft() + mAbove.getTranslationX()) + (mMode == RIGHT ? getWidth() : 0);
            mShadow.setOrientation(mMode == RIGHT ? GradientDrawable.Orientation.LEFT_RIGHT : GradientDrawable.Orientation.RIGHT_LEFT);
            mShadow.setBounds(mMode == RIGHT ? edge : edge - mShadowWidth, 0, mMode == RIGHT ? edge + mShadowWidth : edge, getHeight());
            mShadow.draw(canvas);
        }
        return more;
    }

    /** Whether a touch at x lies on the strip of content left in sight, or at the edge to drag from. */
    private boolean startsDrag(float x) {
        float contentLeft = mAbove.getTranslationX(), contentRight = contentLeft + getWidth();
        if (isMenuShowing()) {
            return x >= contentLeft && x <= contentRight;
        }
        if (mTouchModeAbove == TOUCHMODE_FULLSCREEN) {
            return true;
        }
        float margin = 24 * getResources().getDisplayMetrics().density;
        return mTouchModeAbove == TOUCHMODE_MARGIN && (mMode == RIGHT ? x > getWidth() - margin : x < margin);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownOpen = mOpen;
            mDragging = false;
            // While open, every touch on the content strip belongs to the menu.
            return isMenuShowing() && startsDrag(ev.getX());
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging && startsDrag(mDownX)
                && Math.abs(ev.getX() - mDownX) > 8 * getResources().getDisplayMetrics().density) {
            mDragging = true;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int width = drawerWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return startsDrag(ev.getX());
            case MotionEvent.ACTION_MOVE:
                if (width > 0 && (mDragging || Math.abs(ev.getX() - mDownX) > 8 * getResources().getDisplayMetrics().density)) {
                    mDragging = true;
                    float moved = (ev.getX() - mDownX) / width;
                    setOpen(mDownOpen + (mMode == RIGHT ? -moved : moved));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    animateTo(mOpen > 0.5f ? 1 : 0);
                } else {
                    animateTo(0);
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                animateTo(mOpen > 0.5f ? 1 : 0);
                mDragging = false;
                return true;
        }
        return false;
    }
}
