/*
 * Turns LxAQManyControlBean items into horizontal tiles, each showing a label picked by the
 * control's hole number and the control's name. Tile width is a sixth of the given width on
 * tablets and a quarter otherwise. Background shade follows the control state. Clicks and long
 * clicks go to the listener, which is called without a null check, so it must be set before the
 * user can tap. The list is kept by reference, so changes made by the caller show after a notify
 * call.
 */
package com.dradador.smartLink.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;
import com.dradador.aquarium.entiny.LxAQManyControlBean;
import com.dradador.utlis.ToolUtli;

import java.util.List;

public class SmartLinkMainAdapter extends RecyclerView.Adapter<SmartLinkMainAdapter.ViewHolder> {
    public List<LxAQManyControlBean> list;
    public Context context;
    private View view;
    private LayoutInflater mInflater;
    private SmartLinkMainAdapter.ItemClickListener mItemClickListener;
    private int selectIndex = -1;
    /**
     * Total width in pixels that the tile widths are divided from.
     */
    private int width = 0;

    public interface ItemClickListener {
        void onItemClick(int position);

        void onLongItemClick(int position);
    }

    public void setOnItemClickListener(SmartLinkMainAdapter.ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public SmartLinkMainAdapter(Context context, List<LxAQManyControlBean> list, int width) {
        this.context = context;
        this.list = list;
        this.width = width;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 初始化LayoutInflater对象
    }

    /**
     * The default view type is 0, which builds a tile and caches its title, content and container
     * views. Type -1 inflates a divider layout with no cached children.
     */
    @Override
    public SmartLinkMainAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SmartLinkMainAdapter.ViewHolder holder;
        if (viewType != -1) {
            view = mInflater.inflate(R.layout.horizontal_list_item, parent, false);
            holder = new SmartLinkMainAdapter.ViewHolder(view);
            holder.mTitle = (TextView) view.findViewById(R.id.horizon_item_title);
            holder.mContent = (TextView) view.findViewById(R.id.horizon_item_content);
            holder.linear_vertical = (LinearLayout) view.findViewById(R.id.horizon_linear_vertical);
            return holder;
        } else {
            View view = mInflater.inflate(R.layout.filter_division_layout, parent, false);
            holder = new SmartLinkMainAdapter.ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final SmartLinkMainAdapter.ViewHolder holder, final int position) {
        // Example: a width of 1080 gives tiles of 270 px on a phone and 180 px on a tablet.
        ViewGroup.LayoutParams layoutParams = holder.linear_vertical.getLayoutParams();
        if (ToolUtli.isPad(context)) {
            layoutParams.width = width / 6;
        } else {
            layoutParams.width = width / 4;
        }
        // An active control gets the lighter background, and an inactive one the darker
        // background.
        if (list.get(position).isControlState()) {
            holder.linear_vertical.setBackgroundColor(Color.parseColor("#383F52"));
        } else {
            holder.linear_vertical.setBackgroundColor(Color.parseColor("#272835"));
        }
        holder.linear_vertical.setLayoutParams(layoutParams);
        // The hole number indexes ToolUtli.SpecialNum directly, so it must fall within that
        // array's bounds.
        holder.mTitle.setText(ToolUtli.SpecialNum[list.get(position).getControlHole()]);
        holder.mContent.setText(list.get(position).getControlName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(position);
            }
        });

        // Returning false leaves the long press unconsumed, so a click can still follow it and
        // trigger onItemClick as well.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mItemClickListener.onLongItemClick(position);
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitle;
        private TextView mContent;
        private LinearLayout linear_vertical;// 整个群控布局

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
