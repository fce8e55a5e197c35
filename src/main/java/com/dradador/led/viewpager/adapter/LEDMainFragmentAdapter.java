/*
 * Plain PagerAdapter that shows one stretched ImageView per Integer in its list, loaded by Glide,
 * which treats an Integer as an Android resource id. The page object returned from instantiateItem
 * is the view itself, so isViewFromObject compares identity and destroyItem removes that same view
 * from the container.
 */
package com.dradador.led.viewpager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class LEDMainFragmentAdapter extends PagerAdapter {
    private List<Integer> mList;
    private Context mContext;


    public LEDMainFragmentAdapter(List<Integer> mList, Context mContext){
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // The list given to the constructor must not be null, or this throws.
        return mList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
       ImageView img = new ImageView(mContext);
       // FIT_XY stretches the image to fill the page and ignores its aspect ratio.
       img.setScaleType(ImageView.ScaleType.FIT_XY);
       container.addView(img);
        // RESOURCE caches the decoded result on disk rather than the source data.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(mContext)
                .load(mList.get(position))
                .apply(options)
                .into(img);
        // The view doubles as the page key that isViewFromObject and destroyItem receive.
        return img;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
