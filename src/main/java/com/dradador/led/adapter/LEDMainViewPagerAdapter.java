/*
 * Supplies a fixed number of pages, each an ImageView showing the drawable at the same index in
 * ToolUtli.ImageViewPager. The page count is set once in the constructor and nothing else is
 * bound, so num must not exceed that array's length.
 */
package com.dradador.led.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;
import com.dradador.utlis.ToolUtli;

public class LEDMainViewPagerAdapter extends RecyclerView.Adapter<LEDMainViewPagerAdapter.ViewHolder> {

    private int num = 0;
    private Context context;

    private LayoutInflater mInflater;

    //上下文,不需要初始数据绑定
    public LEDMainViewPagerAdapter(Context context, int num) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.num = num;
    }

    @Override
    public int getItemCount() {
        return num;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes the resource array directly, so a count larger than the array throws
        // ArrayIndexOutOfBoundsException when that page binds.
        holder.viewPagerImage.setImageResource(ToolUtli.ImageViewPager[position]);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -1) {
            View view = mInflater.inflate(R.layout.filter_division_layout, parent, false);
            ViewHolder holder = new ViewHolder(view);

            return holder;
        }
        // The image view is looked up once per holder and reused on every bind.
        View view = mInflater.inflate(R.layout.led_main_viewpager_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.viewPagerImage = (ImageView) view.findViewById(R.id.viewPagerImage);
        return holder;
    }

    /**
     * * 自定义viewholder
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView viewPagerImage;//viewpager图片

        public ViewHolder(View view) {
            super(view);

        }

    }


}
