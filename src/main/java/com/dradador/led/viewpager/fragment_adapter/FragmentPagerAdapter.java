/*
 * Fragment pager adapter that owns its list of page fragments and uses each fragment's hashCode as
 * the item id, so FragmentManager tags follow the fragment object, not its position. Each mutator
 * changes the list, removes any dropped fragment from the FragmentManager at once, and calls
 * notifyItemChanged. That method saves the current id-to-position snapshot into the after-update
 * map, calls notifyDataSetChanged so the ViewPager asks getItemPosition about every page, and then
 * copies the current snapshot into the before-update map. getItemPosition compares the two maps,
 * so a page is rebuilt only when it was removed or has moved since the last notification.
 */
package com.dradador.led.viewpager.fragment_adapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.google.gson.Gson;
import com.dradador.led.entiny.LEDMainDeviceData;
import com.dradador.led.viewpager.LEDMainFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    private FragmentManager mFragmentManager; //底层使用的FragmentManager
    private List<LEDMainFragment> mFragmentList; //Fragment集合
    private SparseArray<String> mFragmentPositionMap; //用来缓存Fragment更新前的位置
    private SparseArray<String> mFragmentPositionMapAfterUpdate; //用来缓存Fragment更新后的位置

    public FragmentPagerAdapter(FragmentManager fm, List<LEDMainDeviceData> data) {
        super(fm);
        mFragmentManager = fm;
        mFragmentList = new ArrayList<>();
        // One fragment is built per device entry, with the same JSON "URL" argument used by
        // addFragment(LEDMainDeviceData); data must not be null.
        for (int i = 0; i < data.size(); i++) {
            LEDMainFragment ledMainFragment = new LEDMainFragment();
            Bundle bundle = new Bundle();
            bundle.putString("URL",new Gson().toJson(data.get(i)));
            ledMainFragment.setArguments(bundle);
            mFragmentList.add(ledMainFragment);
        }
        //初始化这两个Map，setFragmentPositionMap()和setFragmentPositionMapForUpdate()几乎做的是一样的
        //只不过setFragmentPositionMapForUpdate()是用来记录最后一次更新的Fragment位置用的
        //真正判断要不要更新Fragment，是根据最后记录下来的Map位置和现在记录的位置进行对比
        mFragmentPositionMap = new SparseArray<>();
        mFragmentPositionMapAfterUpdate = new SparseArray<>();
        // Both maps start identical, so the first notification compares against these starting
        // positions.
        setFragmentPositionMap();
        setFragmentPositionMapForUpdate();
    }

    //用来记录Fragment更新前的位置
    private void setFragmentPositionMap() {
        mFragmentPositionMap.clear();
        for (int i = 0; i < mFragmentList.size(); i++) {
            mFragmentPositionMap.put(Long.valueOf(this.getItemId(i)).intValue(), String.valueOf(i));
        }
    }
    //用来记录更新后的Fragment位置
    private void setFragmentPositionMapForUpdate() {
        mFragmentPositionMapAfterUpdate.clear();
        for (int i = 0; i < mFragmentList.size(); i++) {
            mFragmentPositionMapAfterUpdate.put(Long.valueOf(this.getItemId(i)).intValue(), String.valueOf(i));
        }
    }


    /**
     * 判断是否需要更新Fragment位置，如果Fragment的位置改变，那么返回POSITION_NONE将强制刷新Fragment
     *
     * @param object 根据instantiateItem()的返回结果进行判断
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // The ViewPager passes the object returned by instantiateItem, which is the fragment
        // itself, so its hashCode is the int behind getItemId. For example, with [A,B] and A
        // removed, the after map is {hB:"0"} and the before map is {hA:"0",hB:"1"}: A has no key
        // and gets NONE, and B's "0" does not match "1", so it also gets NONE.
        int index = object.hashCode();
        String key = mFragmentPositionMapAfterUpdate.get(index);
        if (key == null) {
            //如果无法获取到key,则返回POSITION_NONE
            return PagerAdapter.POSITION_NONE;
        } else {
            int containSize = mFragmentPositionMap.size();
            for (int i = 0; i < containSize; i++) {
                int tempKey = mFragmentPositionMap.keyAt(i);
                //如果之前缓存的keyMap中有该Fragment的值，则比较其位置
                if (tempKey == index) {
                    String tempValue = mFragmentPositionMap.get(tempKey);
                    //如果value一致，说明该Fragment位置并没有改变
                    if (key.equals(tempValue)) {
                        return POSITION_UNCHANGED;
                    } else {
                        //如果value不一致，说明该Fragment位置已经改变，强制更新
                        return PagerAdapter.POSITION_NONE;
                    }
                }
            }
        }
        // Reached when the fragment is in the current snapshot but not the previous one, meaning
        // it was added since the last notification; it keeps its place.
        return POSITION_UNCHANGED;
    }

    /**
     * 用某个Fragment替换掉旧的Fragment
     *
     * @param oldFragment 被替换的Fragment
     * @param newFragment 替换旧Fragment的Fragment
     */
    public void replaceFragment(LEDMainFragment oldFragment, LEDMainFragment newFragment) {
        // indexOf uses equals, and a fragment not in the list leaves everything unchanged.
        int index = mFragmentList.indexOf(oldFragment);
        if (index == -1) {
            return;
        }
        //移除原来的
        removeFragmentInternal(oldFragment);
        //替换新的
        mFragmentList.set(index, newFragment);
        //更新缓存并notifyDataSetChanged()
        notifyItemChanged();
    }

    /**
     * 替换指定位置的Fragment
     *
     * @param position   位置
     * @param newFragment 替换新的Fragment
     */
    public void replaceFragment(int position, LEDMainFragment newFragment) {
        //移除原来的
        removeFragmentInternal(mFragmentList.get(position));
        //替换新的
        mFragmentList.set(position, newFragment);
        //更新缓存并notifyDataSetChanged()
        notifyItemChanged();
    }


    /**
     * 移除Fragment
     * @param fragment 需要被移除的fragment
     */
    public void removeFragment(LEDMainFragment fragment) {
        // The fragment is removed from the FragmentManager even when it was not in the list.
        mFragmentList.remove(fragment);
        removeFragmentInternal(fragment);
        notifyItemChanged();
    }

    /**
     * 根据position移除Fragment
     * @param position 需要被移除的fragment所在的位置
     */
    public void removeFragment(int position) {
        // get throws for an out-of-range position before anything is changed.
        LEDMainFragment oldF = mFragmentList.get(position);
        mFragmentList.remove(oldF);
        removeFragmentInternal(oldF);
        notifyItemChanged();
    }

    /**
     * 在集合末端添加Fragment
     * @param fragment 需要被添加的Fragment
     */
    public void addFragment(LEDMainFragment fragment) {
        // No transaction is needed here: when the page is first shown, the superclass finds no
        // fragment with its tag and adds the one returned by getItem.
        mFragmentList.add(fragment);
        notifyItemChanged();
    }

    /**
     * 在集合末端添加Fragment
     */
    public void addFragment(LEDMainDeviceData data) {
        LEDMainFragment ledMainFragment = new LEDMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("URL",new Gson().toJson(data));
        ledMainFragment.setArguments(bundle);
        mFragmentList.add(ledMainFragment);
        notifyItemChanged();
    }

    /**
     * 将Fragment插入到指定位置
     *
     * @param position 位置
     * @param fragment 被添加的Fragment
     */
    public void insertFragment(int position, LEDMainFragment fragment) {
        // Inserting shifts every later fragment one place to the right, so getItemPosition returns
        // POSITION_NONE for each of them and they are rebuilt.
        mFragmentList.add(position,fragment);
        notifyItemChanged();
    }

    /**
     * 集合发生改变后更新Fragment，调用该方法最终会导致getItemPosition()方法被调用，如果位置或者数量发生改变将强制刷新Fragment
     */
    private void notifyItemChanged() {
        //1、更新前记录位置
        setFragmentPositionMapForUpdate();
        //2、更新数据集并实现界面更新
        notifyDataSetChanged();
        //3、更新后记录位置
        setFragmentPositionMap();
    }


    /**
     * 底层移除Fragment（从FragmentManager中移除）
     */
    private void removeFragmentInternal(LEDMainFragment oldFragment) {
        // commitNow removes the fragment synchronously, so it is already gone when
        // notifyDataSetChanged runs; it throws if the FragmentManager is already running
        // transactions or its state has been saved.
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.remove(oldFragment);
        ft.commitNow();
    }

    /**
     * 以Fragment的hashCode作为ID
     * @param position 位置
     */
    @Override
    public long getItemId(int position) {
        // androidx Fragment equals and hashCode are identity-based, so the id stays with the
        // instance even if it moves to another position.
        return mFragmentList.get(position).hashCode();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than a new one, so the object the mutators track is
        // the one that gets attached.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    /**
     * 如果要获取Page中的Fragment实例，可以调用该方法
     */
    public List<LEDMainFragment> getFragments(){
        // This is the live list, not a copy, so changing it directly skips notifyItemChanged and
        // leaves the position maps out of date.
        return mFragmentList;
    }

    /**
     * 对某个具体的Fragment设置数据
     */
    public void setBaseUpdateData(int position, LEDMainDeviceData allData) {
        // An out-of-range position throws here; the null check only catches a null entry in the
        // list.
        Fragment fragment = mFragmentList.get(position);
        if (fragment == null) {
            return;
        }
        if (fragment instanceof UpdateAble) {
            ((UpdateAble) fragment).updateData(allData);
        }
    }


    public void setBaseUpdateOnClick(int position, View v, String mac) {

        Fragment fragment = mFragmentList.get(position);
        if (fragment == null) {
            return;
        }
        if (fragment instanceof UpdateAble) {
            ((UpdateAble) fragment).updateOnClick(v, mac);
        }
    }

    public void setBaseUpdateOnClick(int position, String mac, byte[] value) {

        Fragment fragment = mFragmentList.get(position);
        if (fragment == null) {
            return;
        }
        if (fragment instanceof UpdateAble) {
            ((UpdateAble) fragment).updataData(mac, value);
        }
    }


    public void setBaseStartTimer(int position, String mac) {
        Fragment fragment = mFragmentList.get(position);
        if (fragment == null) {
            return;
        }
        if (fragment instanceof UpdateAble) {
            ((UpdateAble) fragment).startTimer(mac);
            // Positions have not changed, so both snapshots match and every page gets
            // POSITION_UNCHANGED; the pager refreshes without recreating fragments.
            notifyItemChanged();
        }
    }


    /**
     * A separate interface from the one in BaseFragmentPagerAdapter; a fragment must implement
     * this one to receive calls from this adapter.
     */
    public interface UpdateAble {
        void updateData(LEDMainDeviceData allData);

        void updateOnClick(View v, String mac);

        void updataData(String mac, byte[] value);

        void startTimer(String mac);
    }
}
