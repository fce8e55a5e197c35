/*
 * Abstract fragment pager adapter that finds the live fragment for a page after it has been
 * created and passes device data, clicks, byte payloads or timer starts to it. instantiateItem
 * stores the container id and records each page's FragmentManager tag; the setBase* methods
 * rebuild that tag from the stored container id and getItemId(position) and look the fragment up.
 * Because the container id is only known after instantiateItem has run, those lookups find nothing
 * before the first page is built. Subclasses supply getItem and getCount, and init hands over the
 * device list that the private position-map helpers walk.
 */
package com.dradador.led.viewpager.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dradador.led.entiny.LEDMainDeviceData;
import com.dradador.utlis.LogUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Kept so fragments can be looked up by tag outside instantiateItem.
     */
    private FragmentManager mFragmentManager;
    private SparseArray<String> mFragmentPositionMap;
    private SparseArray<String> mFragmentPositionMapAfterUpdate;
    /**
     * Tags of pages currently instantiated: added in instantiateItem and removed again in
     * destroyItem.
     */
    private List<String> tagList = new ArrayList<>();
    private List<LEDMainDeviceData> mAllOnLineList;
    /**
     * Id of the last container passed to instantiateItem; it stays 0 until the first call.
     */
    private int mContainerId;

    public BaseFragmentPagerAdapter( FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
        mFragmentPositionMap = new SparseArray<>();
        mFragmentPositionMapAfterUpdate = new SparseArray<>();
    }

    /**
     * Must run before either position-map helper, which call size() on this list.
     */
    public void init(List<LEDMainDeviceData> list){
        mAllOnLineList = list;
    }
     // 用来记录更新前Fragment的为位置
    private void setFragmentPositionMap() {
        mFragmentPositionMap.clear();
        for (int i = 0; i < mAllOnLineList.size(); i++) {
            // The long item id is narrowed to an int key and mapped to the position as text; with
            // the default getItemId, which returns the position, position 2 gives key 2 and value
            // "2".
            mFragmentPositionMap.put(Long.valueOf(this.getItemId(i)).intValue(), String.valueOf(i));
        }
    }

     // 用来记录更新后Fragment的为位置
    private void setFragmentPositionMapForUpdate() {
        mFragmentPositionMapAfterUpdate.clear();
        for (int i = 0; i < mAllOnLineList.size(); i++) {
            mFragmentPositionMapAfterUpdate.put(Long.valueOf(this.getItemId(i)).intValue(), String.valueOf(i));
        }
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LogUtils.i("--------0x95------instantiateItem---->是否被调用");
        // Saved so the setBase* methods can rebuild page tags later without a container argument.
        mContainerId = container.getId();
        // Built the same way the superclass tags its fragments, so the list mirrors the real tags.
        tagList.add(makeFragmentName(container.getId(), getItemId(position)));
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        LogUtils.i("--------0x95------destroyItem---->是否被调用");
        // List.remove(Object) drops the first equal string; it does nothing if the tag was never
        // recorded.
        tagList.remove(makeFragmentName(container.getId(), getItemId(position)));
    }

    /**
     * Same tag format the androidx FragmentPagerAdapter gives its fragments; for example,
     * container id 7 and item id 3 give "android:switcher:7:3".
     */
    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    public void  setBaseUpdateData(int position, LEDMainDeviceData devciceData){

        // The tag is rebuilt from the container id and getItemId(position). A tag with no
        // attached fragment just returns.
        Fragment fragment = mFragmentManager.findFragmentByTag(makeFragmentName(mContainerId, getItemId(position)));
        if (fragment == null){
            return;
        }
        if (fragment instanceof UpdateAble){
            ((UpdateAble) fragment).updateData(devciceData);
        }
    }
    public void  setBaseUpdateOnClick(int position, View v, String mac){

        Fragment fragment = mFragmentManager.findFragmentByTag(makeFragmentName(mContainerId, getItemId(position)));
        if (fragment == null){
            return;
        }
        if (fragment instanceof UpdateAble){
            ((UpdateAble) fragment).updateOnClick(v,mac);
        }
    }
    /**
     * Passes a MAC string and a raw byte payload to updataData; a fragment that does not implement
     * UpdateAble is ignored.
     */
    public void  setBaseUpdateOnClick(int position, String mac, byte[] value){

        Fragment fragment = mFragmentManager.findFragmentByTag(makeFragmentName(mContainerId, getItemId(position)));
        if (fragment == null){
            return;
        }
        if (fragment instanceof UpdateAble){
            ((UpdateAble) fragment).updataData(mac,value);
        }
    }
    /**
     * The timer key passed to the fragment is the MAC given here.
     */
    public void setBaseStartTimer(int position, String mac){
        Fragment fragment = mFragmentManager.findFragmentByTag(makeFragmentName(mContainerId, getItemId(position)));
        if (fragment == null){
            return;
        }
        if (fragment instanceof UpdateAble){
            ((UpdateAble) fragment).startTimer(mac);
        }
    }


    /**
     * Contract that page fragments implement so this adapter's setBase* methods can reach them.
     */
    public interface UpdateAble{
        void updateData(LEDMainDeviceData deviceData);
        void updateOnClick(View view, String mac);
        void updataData(String mac, byte[] value);
        void startTimer(String key);
    }
}
