/*
 * Shows a list of string maps as RecyclerView rows in one of two layouts, chosen once by the
 * constructor's state flag. When state is true, each row is a text cell whose width is a share of
 * the screen width, and whose colors mark the row equal to SmartLinkSearchActivity.pos. When state
 * is false, each row shows "DeviceName" and, only when mark is 1, an image whose resource id comes
 * from "DeviceImage". A click listener registered through setOnItemClickListener is attached while
 * rows are bound.
 */
package com.dradador.smartLink.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;
import com.dradador.smartLink.SmartLinkSearchActivity;
import com.dradador.utlis.ToolUtli;
import com.dradador.view.AutoSplitTextView;

import java.util.List;
import java.util.Map;

public class SmartLinkSearchAdapter extends RecyclerView.Adapter<SmartLinkSearchAdapter.ViewHolder> {

    private Context context;
    private List<Map<String, String>> mList;
    private LayoutInflater inflater;
    private View view;
    private int mark = 0; //0 收缩 1展开
    private boolean state = false;

    public SmartLinkSearchAdapter(Context context, List<Map<String, String>> mList, int mark, boolean state) {
        this.context = context;
        this.mList = mList;
        this.mark = mark;
        inflater = LayoutInflater.from(context);
        this.state = state;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A viewType of -1 gets a divider layout whose holder has no fields filled in. Any other
        // type uses the state flag to pick the item layout.
        if (viewType != -1) {
            if (state) {
                view = inflater.inflate(R.layout.lx_aq_search_item0, parent, false);
                ViewHolder holder = new ViewHolder(view);
                // In this layout only DeviceName and linear_serch are looked up, so DeviceImage
                // stays null. Binding with state true never touches it.
                holder.DeviceName = (AutoSplitTextView) view.findViewById(R.id.lxAqSearchDevice0);
                holder.linear_serch = (LinearLayout) view.findViewById(R.id.linear_serch);
                return holder;
            } else {
                view = inflater.inflate(R.layout.lx_aq_search_item, parent, false);
                ViewHolder holder = new ViewHolder(view);
                holder.DeviceName = (AutoSplitTextView) view.findViewById(R.id.lxAqSearchDevice);
                holder.DeviceImage = (ImageView) view.findViewById(R.id.lxAqSearchImage);
                return holder;
            }
        } else {
            View view = inflater.inflate(R.layout.filter_division_layout, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        if (state) {
            holder.DeviceName.setText(mList.get(position).get("DeviceName"));

            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // onBindViewHolder only runs for positions below getItemCount, so mList.size() is at
            // least 1 and the divisions cannot be by zero. Example with a 1080-pixel screen: a pad
            // with 5 items gives 1080/5 = 216, a pad with 10 items gives 1080/7 = 154, and a phone
            // gives 1080/4 = 270.
            if (ToolUtli.isPad(context)) {
                if (mList.size() > 7) {
                    layoutParams.width = ToolUtli.getScreenSize()[0] / 7;
                } else {
                    layoutParams.width = ToolUtli.getScreenSize()[0] / mList.size();
                }
            } else {
                layoutParams.width = ToolUtli.getScreenSize()[0] / 4;
            }
            holder.itemView.setLayoutParams(layoutParams);


            // The highlight reads the static pos at bind time. After pos changes, rows show the
            // new selection only once they are rebound.
            if (SmartLinkSearchActivity.pos == position) {
                holder.DeviceName.setBackgroundColor(context.getResources().getColor(R.color.lxaq_bg));
                holder.DeviceName.setTextColor(context.getResources().getColor(R.color.F8C450));
            } else {
                holder.DeviceName.setBackgroundColor(context.getResources().getColor(R.color.lxaq_bg0));
                holder.DeviceName.setTextColor(context.getResources().getColor(R.color.withe));
            }

        } else {
            if (ToolUtli.isPad(context)) {
                ViewGroup.LayoutParams layoutParams = holder.DeviceImage.getLayoutParams();
                // The integer division runs left to right. With a 1080-pixel width: 1080/3 = 360,
                // 360/3 = 120, 120*2 = 240, and this is used for both sides of the square.
                layoutParams.width = ToolUtli.getScreenSize()[0]/3/3*2;
                layoutParams.height = ToolUtli.getScreenSize()[0]/3/3*2;
                holder.DeviceImage.setLayoutParams(layoutParams);
            }

            switch (mark) {
                case 0:
                    holder.DeviceImage.setVisibility(View.GONE);
                    holder.DeviceName.setText(mList.get(position).get("DeviceName"));
                    break;
                //展开列表
                case 1:
                    holder.DeviceName.setText(mList.get(position).get("DeviceName"));
                    // The map stores the drawable id as a decimal string. Integer.valueOf throws
                    // NumberFormatException if the string is not numeric.
                    holder.DeviceImage.setImageResource(Integer.valueOf(mList.get(position).get("DeviceImage")));
                    break;
            }
        }

        // The listener is read when the row is bound. A listener set after binding only reaches
        // rows that are bound again. The final position is the one captured at bind time.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Which fields are filled depends on the layout inflated in onCreateViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        AutoSplitTextView DeviceName;
        ImageView DeviceImage;
        LinearLayout linear_serch;

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private ItemClickListener mItemClickListener;

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
