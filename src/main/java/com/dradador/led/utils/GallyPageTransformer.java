/*
 * Scales and tilts ViewPager pages by their offset from the centre, so the centred page stays full
 * size and flat while neighbours shrink and turn about the Y axis.
 */
package com.dradador.led.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class GallyPageTransformer implements ViewPager.PageTransformer {

    //最小缩进比例
    private static final float min_scale = 0.85f;

    @Override
    public void transformPage(View view, float position) {
        //位置小于-1，新页面从左侧划出过渡完成
        //position = 0， 中间页面
        //position = 1  下一页
        //position > 1 ，下一页进入
        float scaleValue = Math.max(min_scale, 1 - Math.abs(position));
        // Rotation grows 20 degrees per page of offset, e.g. 10 at ±0.5.
        float rotation = 20 * Math.abs(position);
        // Pages beyond -1 keep whatever transform they last received.
        if (position < -1) {
            //已经滑到最左侧
        } else if (position < 0) {
            //从右侧边往左滑
            view.setScaleX(scaleValue);
            view.setScaleY(scaleValue);
            view.setRotationY(rotation);
        } else if (position >= 0 && position < 1) {
            //从左侧往右滑
            view.setScaleX(scaleValue);
            view.setScaleY(scaleValue);
            view.setRotationY(-rotation);
        } else if (position >= 1) {
            //已经滑到最右侧
            view.setScaleX(scaleValue);
            view.setScaleY(scaleValue);
            view.setRotationY(-rotation);
        }
    }
}
