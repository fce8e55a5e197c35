/*
 * Shows a vertical timeline of entries, with each map supplying its "Time" and "Title" text and
 * connector lines joining the rows. The first row hides its top line and the last row hides its
 * bottom line, so the line starts and ends at the outer items. Rows 0 to 2 always use the
 * lx_aq_drop_n image, C_5D5D68 text and the circular_n dot. From row 3 on, the row whose position
 * equals sign gets C_EEC87C text and the circular_y dot, and the other rows get withe text. The
 * sign value is fixed when the adapter is constructed.
 */
package com.dradador.smartLink.OtherDevice_AI.DDB_AI.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;

import java.util.List;
import java.util.Map;

public class LxAQMainDeviceAdapter extends RecyclerView.Adapter<LxAQMainDeviceAdapter.HolderView> {

    private Context context;
    private LayoutInflater inflater;
    private List<Map<String, String>> data;
    private View view;
    /**
     * Position to highlight; only positions 3 and above can be highlighted, so a value below 3
     * marks no row.
     */
    private int sign = 0;

    public LxAQMainDeviceAdapter(Context context, List<Map<String, String>> data, int sign) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.sign = sign;
    }

    public class HolderView extends RecyclerView.ViewHolder {
        TextView tv_express_text;   //日期
        TextView lx_aq_tv_title;   //状态

        ImageView lx_aq_image;
        ImageView iv_expres_spot;   //白点

        View view_top_line, view_bottom_line;

        public HolderView(View itemView) {
            super(itemView);
        }
    }

    @Override
    public HolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        // A viewType of -1 inflates filter_division_layout and leaves the holder's view fields
        // unset; any other type gets the full timeline row with all fields looked up.
        if (viewType != -1) {
        	view = inflater.inflate(R.layout.lx_aqmain_device_rc_item, parent, false);
            HolderView holderView = new HolderView(view);
            holderView.view_top_line = view.findViewById(R.id.view_top_line);
            holderView.view_bottom_line = view.findViewById(R.id.view_bottom_line);
            holderView.iv_expres_spot = (ImageView) view.findViewById(R.id.iv_expres_spot);//白点
            holderView.lx_aq_image = (ImageView) view.findViewById(R.id.lx_aq_image);//水滴图片
            holderView.tv_express_text = (TextView) view.findViewById(R.id.tv_express_text);
            holderView.lx_aq_tv_title = (TextView) view.findViewById(R.id.lx_aq_tv_title);
            return holderView;
        } else {
        	view = inflater.inflate(R.layout.filter_division_layout, parent, false);
            return new HolderView(view);
        }
    }

    @Override
    public void onBindViewHolder(HolderView holder, int position) {
        // With 5 rows, row 0 hides only its top line, row 4 hides only its bottom line, and rows 1
        // to 3 show both lines; a single row hides both.
        if (position == 0) {
            holder.view_top_line.setVisibility(View.INVISIBLE);//头部不显示
        } else {
            holder.view_top_line.setVisibility(View.VISIBLE);
        }
        if (position == data.size() - 1) {
            holder.view_bottom_line.setVisibility(View.INVISIBLE);//底部不显示
        } else {
            holder.view_bottom_line.setVisibility(View.VISIBLE);
        }

        // Rows below 3 take the inactive style whatever the value of sign.
        if (position < 3) {
            holder.lx_aq_image.setImageResource(R.mipmap.lx_aq_drop_n);
            holder.tv_express_text.setTextColor(context.getResources().getColor(R.color.C_5D5D68));
            holder.lx_aq_tv_title.setTextColor(context.getResources().getColor(R.color.C_5D5D68));
            holder.iv_expres_spot.setBackgroundResource(R.mipmap.circular_n);
        } else {
            // With sign 4, row 4 gets C_EEC87C text and circular_y, while rows 3, 5 and later keep
            // lx_aq_drop_y with withe text and circular_n.
            if (sign == position) {
                holder.lx_aq_image.setImageResource(R.mipmap.lx_aq_drop_y);
                holder.tv_express_text.setTextColor(context.getResources().getColor(R.color.C_EEC87C));
                holder.lx_aq_tv_title.setTextColor(context.getResources().getColor(R.color.C_EEC87C));
                holder.iv_expres_spot.setBackgroundResource(R.mipmap.circular_y);
            } else {
                holder.lx_aq_image.setImageResource(R.mipmap.lx_aq_drop_y);
                holder.tv_express_text.setTextColor(context.getResources().getColor(R.color.withe));
                holder.lx_aq_tv_title.setTextColor(context.getResources().getColor(R.color.withe));
                holder.iv_expres_spot.setBackgroundResource(R.mipmap.circular_n);
            }
        }

        // A missing key gives null, which setText shows as empty text.
        holder.tv_express_text.setText(data.get(position).get("Time"));
        holder.lx_aq_tv_title.setText(data.get(position).get("Title"));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
