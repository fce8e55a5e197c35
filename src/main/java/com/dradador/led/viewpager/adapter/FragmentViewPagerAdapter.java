/*
 * Concrete pager adapter that creates a new page fragment for each device entry, passing the entry
 * to it as Gson JSON under the "URL" argument key. It keeps its own list reference as well as the
 * one handed to the base class through init: setUrlList updates both, while setmAllOnLineList and
 * setUpdateData replace only the local one.
 */
package com.dradador.led.viewpager.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.dradador.led.entiny.LEDMainDeviceData;
import com.dradador.led.viewpager.LEDMainFragment;

import java.util.List;

/**
 * FragmentViewPager 适配器
 */
public class FragmentViewPagerAdapter extends BaseFragmentPagerAdapter {
    private List<LEDMainDeviceData> mAllOnLineList;

    public FragmentViewPagerAdapter(FragmentManager fm){
        super(fm);
    }

    public void setUrlList( List<LEDMainDeviceData> list){
        mAllOnLineList = list;
        init(list);
    }
    @Override
    public Fragment getItem(int position) {
        LEDMainFragment ledMainFragment = new LEDMainFragment();
        Bundle bundle = new Bundle();
        // The fragment reads its device back from this JSON; the superclass calls getItem only
        // when no fragment with the page's tag exists, so later list changes do not rebuild pages
        // that already exist.
        bundle.putString("URL",new Gson().toJson(mAllOnLineList.get(position)));
        ledMainFragment.setArguments(bundle);
        return ledMainFragment;
    }

    @Override
    public int getCount() {
        // Before a list is set the pager is simply empty instead of throwing.
        return mAllOnLineList == null ? 0:mAllOnLineList.size();
    }

    public void setmAllOnLineList(List<LEDMainDeviceData> allOnLineList) {
        this.mAllOnLineList = allOnLineList;
    }
    
    /**
     * Swaps in the new list and then pushes its entry at position to the live fragment; the
     * position must be valid in the new list, or get throws.
     */
    public void setUpdateData(int position,List<LEDMainDeviceData> ledMainDeviceDataList){
        mAllOnLineList = ledMainDeviceDataList;
        setBaseUpdateData(position,mAllOnLineList.get(position));
    }

}
