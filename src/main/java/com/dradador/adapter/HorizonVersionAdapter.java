package com.dradador.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;

import java.util.List;
import java.util.Locale;

public class HorizonVersionAdapter extends RecyclerView.Adapter<HorizonVersionAdapter.Holder> {
    private Context mContext;
    private LayoutInflater inflater;
    private View view;
    private List<String> list;
    private HorizonVersionAdapter.ItemClickListener mItemClickListener;


    public HorizonVersionAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.list =list;
    }

    @Override
    public HorizonVersionAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        HorizonVersionAdapter.Holder holder;

        // Type -1 gets the division layout without looking up mes, so a holder of that type keeps
        // mes null; every other type gets the version row layout and its TextView.
        if (viewType == -1) {
            View view = inflater.inflate(R.layout.filter_division_layout, parent, false);
            holder = new HorizonVersionAdapter.Holder(view);
            view.setTag(holder);
        } else {
            view = inflater.inflate(R.layout.item_horizon_version_adapter, null);
            holder = new HorizonVersionAdapter.Holder(view);
            holder.mes= (TextView) view.findViewById(R.id.item_horizon_version_mes);
            view.setTag(holder);
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(HorizonVersionAdapter.Holder holder, final int position) {
        String downAddress=list.get(position);

        if (Locale.getDefault().getLanguage().equals("zh")){
            if (downAddress.contains("http://"))
            {
                holder.mes.setText(mContext.getResources().getString(R.string.click_download));
                // The click_download string is set first and read back, so the span covers exactly
                // that text; LinkMovementMethod is needed for the ClickableSpan to receive taps.
                holder.mes.setText(getTextViewStyle(position,holder.mes.getText().toString()));
                holder.mes.setMovementMethod(LinkMovementMethod.getInstance());
            }
            else if (downAddress.contains("https://"))
            {
                holder.mes.setText(mContext.getResources().getString(R.string.click_download));
                holder.mes.setText(getTextViewStyle(position,holder.mes.getText().toString()));
                holder.mes.setMovementMethod(LinkMovementMethod.getInstance());

            }
            else
            {
                holder.mes.setText(list.get(position));
            }
        }
        else
        {
            holder.mes.setText(list.get(position));
        }
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView mes;

        public Holder(View view) {
            super(view);
        }

    }



    //模拟a标签
    private SpannableString getTextViewStyle(final int position, String str){
        // Both spans cover the whole string; 33 is the value of Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        // so text inserted at either edge falls outside them.
        SpannableString hyperLinkTextRes = new SpannableString(str);
        hyperLinkTextRes.setSpan(new UnderlineSpan(), 0, str.length(), 33);
        hyperLinkTextRes.setSpan(new ClickableSpan() {
            // 文字点击响应时间
            @Override
            public void onClick(View widget) {
                String downAddress=list.get(position);
                int startSite=0;
                if (downAddress.contains("http://"))
                {
                    startSite=downAddress.indexOf("http://");
                }
                else if (downAddress.contains("https://"))
                {
                    startSite=downAddress.indexOf("https://");
                }
                // mItemClickListener is called without a null check, so setOnItemClickListener
                // must have run before any link is tapped.
                mItemClickListener.onItemClick(position,downAddress.substring(startSite));
            }
            // 改变显示样式
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(
                       R.drawable.textselector_color2));// 这里可以设置超链接的颜色
                ds.setUnderlineText(true);
            }
        }, 0, str.length(), 33);

        return hyperLinkTextRes;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface ItemClickListener {
        void onItemClick(int position,String downAddress);
    }

    public void setOnItemClickListener(HorizonVersionAdapter.ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}
