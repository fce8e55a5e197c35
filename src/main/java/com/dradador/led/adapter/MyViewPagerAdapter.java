/*
 * Pages a fixed list of ImageViews through a ViewPager: each page's view is added to the container
 * when shown and removed when discarded. The view itself serves as the page key.
 */
package com.dradador.led.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {
    private List<ImageView> listViews;

    public MyViewPagerAdapter(List<ImageView> listViews) {
        // A null list leaves the field null, which getCount reports as zero pages.
        if (listViews != null) {
            this.listViews = listViews;
        }
    }

    @Override
    public int getCount() {
        return listViews == null ? 0 : listViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Returning the view itself lets isViewFromObject match a page by identity.
        ImageView mImageView = listViews.get(position);

        container.addView(mImageView);
        return mImageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(listViews.get(position));
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }



}
