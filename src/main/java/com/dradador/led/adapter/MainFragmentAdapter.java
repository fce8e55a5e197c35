/*
 * Pages a fixed list of fragments in a ViewPager. When a page is destroyed, it recycles the bitmap
 * shown in that fragment's bacImage view and requests garbage collection. A fragment whose image
 * was recycled needs a fresh bitmap before its view is drawn again, since Android throws when
 * drawing a recycled bitmap.
 */
package com.dradador.led.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dradador.R;
import com.dradador.utlis.LogUtils;
import com.dradador.view.MyImageView.NotRecycledImageView;

import java.util.ArrayList;

public class MainFragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> frgList;

    public MainFragmentAdapter(FragmentManager fm, ArrayList<Fragment> frgList) {
        super(fm);
        this.frgList = frgList;
    }

    @Override
    public Fragment getItem(int position) {
        LogUtils.i("----------destroyItem------------------>" + position);
        return frgList.get(position);
    }

    @Override
    public int getCount() {
        return frgList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // super.destroyItem only schedules the detach in a transaction committed later in
        // finishUpdate, so the fragment's view can still be reached below; getView is null when
        // the fragment has no view.
        super.destroyItem(container, position, object);
        // The destroyed page's fragment view is used. When it is found, the bitmap of its
        // bacImage is freed.
        View itemView = ((Fragment) object).getView();
        LogUtils.i("----------destroyItem------------------>" + position);
        if (itemView != null) {
            NotRecycledImageView fragView = (NotRecycledImageView) itemView.findViewById(R.id.bacImage);
            releaseImageViewResouce(fragView);

        }
    }

    private void releaseImageViewResouce(ImageView imageView) {
        // Only a BitmapDrawable holding a live bitmap is recycled; other drawables and bitmaps
        // already recycled are left alone. System.gc() is only a request that the runtime may
        // ignore.
        if (imageView == null) return;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bmpDrawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        System.gc();
    }
}
