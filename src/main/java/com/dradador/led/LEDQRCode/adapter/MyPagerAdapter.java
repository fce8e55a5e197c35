/*
 * Runs a five-page ViewPager of MyFragment pages and animates the pages while they slide. getItem
 * builds each page with a starting scale and blur flag. onPageScrolled finds the current and
 * neighbouring pages' root layouts through the FragmentManager and sets their alpha, scale and Y
 * rotation from the scroll offset. onPageSelected records the direction and, after a 300 ms delay,
 * calls OnPagerChangeListener on the selected page's fragment. A newer selection within that delay
 * cancels the pending call.
 */
package com.dradador.led.LEDQRCode.adapter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nineoldandroids.view.ViewHelper;
import com.dradador.R;
import com.dradador.led.LEDQRCode.SyncActivity;
import com.dradador.led.LEDQRCode.fragment.MyFragment;
import com.dradador.led.LEDQRCode.view.MyLinearLayout;

/**
 *  ViewPager's Adapter
 */
public class MyPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    /**
     * Used to look up already created page fragments by their pager tag.
     */
    private FragmentManager fm;
    //转动页面时允许旋转的角度
    private static float minDegree = 60.0f;
    //目前页面和其相邻页面的默认透明度
    private static float minAlpha = 1.0f;
    //缩放后页面的透明度
    private static float maxAlpha = 1.0f;
    //ViewPager把一些页面放在相邻的地方(为了准备滑动) 目前页面和相邻页面的缩放率
    private float scale;
    //目前页面是否有模糊效果
    private boolean IsBlured;


    /**
     * 记录页面滑动的位置左还是右
     */
    private boolean swipedLeft = false;

    /**
     * Supplies the ViewPager id used in fragment tags and is passed to every new fragment.
     */
    private SyncActivity context;

    /**
     * Last selected page; onPageSelected compares the new page with it to set swipedLeft.
     */
    private int lastPage = 0;

    /**
     * 保存当前的和相邻Fragment的根视图
     */
    //目前页面   后一页   前一页
    private MyLinearLayout cur = null;
    private MyLinearLayout next = null;
    private MyLinearLayout prev = null;
    //前前一页 后后一页
    private MyLinearLayout prevprev = null;
    /**
     * Two pages ahead is reset to its rest pose (base alpha, rotated by -minDegree) on every
     * scroll callback.
     */
    private MyLinearLayout nextnext = null;

    /**
     * Reassigned on each delayed run to whichever fragment currently holds the selected position.
     */
    private MyPagerAdapterListener mListener;

    private int counter = 0;

    /**
     * Passed unchanged into every fragment created by getItem.
     */
    private int WhichDevice = -1;

    /**
     * Read by sendLightRun when it fires, not when it is posted, so the callback always targets
     * the latest selection.
     */
    private int currentPosition;
    private Handler handler;
    /**
     * Created once and reused, so removeCallbacks can cancel a still-pending post.
     */
    private Runnable sendLightRun;

    public MyPagerAdapter(SyncActivity context, FragmentManager fm,int WhichDevice) {
        super(fm);
        this.fm = fm;
        this.context = context;
        this.WhichDevice = WhichDevice;
        init_Hanlder();
    }

    public static float getMinDegree() {
        return minDegree;
    }

    public static float getMinAlpha() {
        return minAlpha;
    }

    public static float getMaxAlpha() {
        return maxAlpha;
    }

    /**
     * A no-argument Handler binds to the looper of the thread building the adapter, so
     * sendLightRun runs there.
     */
    private void init_Hanlder() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }


    //获取当前页面的Fragment
    @Override
    public Fragment getItem(int position) {

        //第一页之外的页面有模糊效果
        if (position == 0) {
            // Page 0 starts larger (0.7) and unblurred; every other page starts at 0.6, blurred
            // and rotated by the fragment.
            scale = 0.7f;
            IsBlured = false;
        } else {
            scale = 0.6f;
            IsBlured = true;
        }

        Log.d("position", String.valueOf(position));

        // The root views below are looked up by tag, so a page not yet in the FragmentManager
        // yields null.
        Fragment mFragment = MyFragment.newInstance(context, position, scale, IsBlured,WhichDevice);

        //缓存目前、下一页和前一页的根视图LinearLayout
        cur = getRootView(position);
        next = getRootView(position + 1);
        prev = getRootView(position - 1);

        return mFragment;
    }

    //滑动时的缩放、透明度和旋转
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Squaring the offset eases the effects in: an offset of 0.5 drives them as 0.25.
        if (positionOffset >= 0f && positionOffset <= 1.0f) {
            positionOffset = positionOffset * positionOffset;

            cur = getRootView(position);
            next = getRootView(position + 1);
            prev = getRootView(position - 1);
            nextnext = getRootView(position + 2);

            if (cur != null) {
                // With offset 0.5 (0.25 squared) the current page's alpha becomes 1 - 0.075 =
                // 0.925.
                ViewHelper.setAlpha(cur, (maxAlpha - 0.3f * positionOffset));
            }
            if (next != null) {
                ViewHelper.setAlpha(next, (minAlpha + 0.5f * positionOffset));
            }
            if (prev != null) {
                ViewHelper.setAlpha(prev, (minAlpha + 0.3f * positionOffset));
            }
            if(nextnext != null){
                ViewHelper.setAlpha(nextnext, (minAlpha));
                ViewHelper.setRotationY(nextnext,-minDegree);
            }

            // Scale moves linearly between 0.7 and 0.6: at squared offset 0.25 the current page is
            // 0.675 and the next page is 0.625.
            if (cur != null) {
                //缩放
                cur.setScaleBoth(0.7f - (0.7f - 0.6f) * positionOffset);
                ViewHelper.setRotationY(cur, 0f);
            }

            if (next != null) {
                //缩放
                next.setScaleBoth(0.6f + (0.7f - 0.6f) * positionOffset);
                ViewHelper.setRotationY(next, -minDegree);
            }

            if (prev != null) {
                ViewHelper.setRotationY(prev, minDegree);
            }
            //根据滑动方向处理旋转
            if (swipedLeft) {
                // The current page turns from 0 toward 60 degrees while the next turns from -60
                // toward 0; at squared offset 0.25 these are 15 and -45.
                if (next != null) {
                    ViewHelper.setRotationY(next, -minDegree + minDegree * positionOffset);
                }
                if (cur != null) {
                    ViewHelper.setRotationY(cur, 0f + minDegree * positionOffset);
                }
            } else {
                if (next != null) {
                    ViewHelper.setRotationY(next, -minDegree + minDegree * positionOffset);
                }
                if (cur != null) {
                    ViewHelper.setRotationY(cur, 0f + minDegree * positionOffset);
                }
            }
        }
        //重置透明度
        if (positionOffset >= 1.0f && cur != null) {
            // Restores full alpha once the offset reaches 1.
            ViewHelper.setAlpha(cur, maxAlpha);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        if (sendLightRun != null) {
            // Cancels any notification still waiting, so quick swipes only notify the page that
            // ends up selected.
            handler.removeCallbacks(sendLightRun);
        }
        // An equal or higher position counts as a left swipe.
        if (lastPage <= position) {
            swipedLeft = true;
        } else if (lastPage > position) {
            swipedLeft = false;
        }
        lastPage = position;
        if (sendLightRun == null) {
            sendLightRun = new Runnable() {
                @Override
                public void run() {
                    // Uses the same tag scheme as getRootView, so it is null until the fragment is
                    // added.
                    mListener = (MyPagerAdapterListener) fm.findFragmentByTag(getFragmentTag(currentPosition));
                    if (mListener != null) {
                        mListener.OnPagerChangeListener(currentPosition);
                    }
                }
            };
        }
        // Delays the listener call by 300 ms after selection.
        handler.postDelayed(sendLightRun, 300);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 获取ViewPager中的根视图LinearLayout
     */
    private MyLinearLayout getRootView(int position) {
        try {
            MyLinearLayout root = null;
            // If the tag lookup finds no fragment, or the fragment has no view yet, the exception
            // is caught and null is returned.
            if (fm.findFragmentByTag(getFragmentTag(position)).getView().findViewById(R.id.root) != null) {
                //通过Tag来获取指定的Fragment
                root = (MyLinearLayout) fm.findFragmentByTag(getFragmentTag(position)).getView()
                        .findViewById(R.id.root);
                return root;
            } else {
                return null;
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 获取Fragment的Tag
     */
    private String getFragmentTag(int position) {
        // Matches the tag FragmentPagerAdapter gives its fragments: "android:switcher:" + pager
        // view id + ":" + position.
        return "android:switcher:" + context.SyncViewPager.getId() + ":" + position;

    }

    @Override
    public int getCount() {
        // Five pages, one per time slot, matching positions 0 to 4 handled in MyFragment.setView.
        return 5;
    }

    /**
     * Implemented by each page fragment; receives the selected position after the debounce delay.
     */
    public interface MyPagerAdapterListener {

        void OnPagerChangeListener(int pos);

    }
}
