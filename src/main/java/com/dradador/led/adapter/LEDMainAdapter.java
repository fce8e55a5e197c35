/*
 * Binds a list of LEDChannelValues to RecyclerView rows, each with a channel name, a percent
 * label, a colour label and a CustomSeekBar, and sizes the rows from the screen size given to the
 * constructor. onCreateViewHolder works out every row's dimensions once from the stored height and
 * width. onBindViewHolder applies the current mode flags (edit, ZP4000, light type) and the
 * entry's progress. Slider drags write the new progress back into the same list entry and report
 * it through LEDSeekBarListener, and taps on the percent label are handed to it too. The mode
 * setters do not refresh the list, so rows must be rebound after changing them.
 */
package com.dradador.led.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;
import com.dradador.led.entiny.LEDChannelValues;
import com.dradador.led.view.CustomSeekBar;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.ToolUtli;

import java.util.List;

public class LEDMainAdapter extends RecyclerView.Adapter<LEDMainAdapter.LEDMainHolder> {

    public List<LEDChannelValues> data;
    public Context context;
    public LEDMainAdapter.LEDSeekBarListener onLEDSeekBarListener;
    private LayoutInflater mInflater;
    private View view;//返回的view

    private boolean editType = false;//判断是否是DIY模式
    private boolean ZP4000Type = true; //判断是4016还是 ZP4000
    private boolean isLightAndSea = true;//是否为珊瑚类灯
    /**
     * Holds the usable height already reduced in the constructor, not the raw height passed in.
     */
    private int hight = 0;//灯的控件的高度
    private int weight = 0;//灯的控件的宽度
    /**
     * Number of rows a tablet screen is split into; onCreateViewHolder divides the height by it on
     * tablets, so it must be nonzero there.
     */
    public int SEEKBAR_PROGRESS = 0;//seek控件为几个


    public LEDMainAdapter(Context context, List<LEDChannelValues> data, int width, int hight) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.data = data;
        LogUtils.i("----------控件的高度大小------------LEDMainAdapter--------->data数据:" + this.data.size());

        // The stored height keeps 8/13 of the given height minus 95 dp, with integer division
        // first: a height of 1300 gives 1300 / 13 * 8 = 800, and if dip2px(95) returns 190 the
        // rows share 610 px.
        LogUtils.i("----------控件的高度大小------------LEDMainAdapter--------->hight:" + hight);
        //根据手机屏幕的大小更新UI的高度
        this.hight = hight / 13 * 8 - ToolUtli.dip2px(context, 95);

        this.weight = width;
        // This constructor falls back to the global BaseUntil.SEEKBAR_PROGRESS; the five-argument
        // one takes the count from its caller and is otherwise identical.
        this.SEEKBAR_PROGRESS = BaseUntil.SEEKBAR_PROGRESS;

        LogUtils.i("----------控件的高度大小------------LEDMainAdapter--------->hight:" + (hight / 4));

    }

    public LEDMainAdapter(Context context, List<LEDChannelValues> data, int width, int hight, int SEEKBAR_PROGRESS) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.data = data;
        LogUtils.i("----------控件的高度大小------------LEDMainAdapter--------->data数据:" + this.data.size());

        LogUtils.i("----------控件的高度大小------------LEDMainAdapter--------->hight:" + hight);
        //根据手机屏幕的大小更新UI的高度
        this.hight = hight / 13 * 8 - ToolUtli.dip2px(context, 95);

        this.weight = width;
        this.SEEKBAR_PROGRESS = SEEKBAR_PROGRESS;

        LogUtils.i("----------控件的高度大小------------LEDMainAdapter--------->hight:" + (hight / 4));

    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(final LEDMainHolder holder, int position) {
        LogUtils.i("----------控件的高度大小------------LEDMainAdapter--------->data数据:" + data.size());

        // values is captured by the listeners below, so slider and label callbacks act on the
        // entry bound here.
        final LEDChannelValues values = data.get(position);
        // Enabled state, colours and alpha are set on every bind because a recycled holder still
        // carries the previous row's settings.
        holder.seekBar.setEnabled(editType);//根据DIY模式判断是否可以滑动
        holder.seekBarText.setEnabled(editType);//根据DIY模式判断百分比控件是否可以点击
        if (editType) {
            holder.channelText.setTextColor(Color.WHITE);
            holder.seekBarText.setTextColor(Color.WHITE);
            holder.seekBar.setAlpha(1f);
            holder.channelText.setAlpha(1f);
            holder.seekBarText.setAlpha(1f);

        } else {

            holder.channelText.setTextColor(Color.GRAY);
            holder.seekBarText.setTextColor(Color.GRAY);

            // Outside edit mode rows are dimmed to 0.5, except on non-ZP4000 devices, where rows
            // from index 2 on drop to 0.2.
            float progressDrawableLEDAlpha = ZP4000Type ? 0.5f : position >= 2 ? 0.2f : 0.5f;
            holder.seekBar.setAlpha(progressDrawableLEDAlpha);
            holder.seekBarText.setAlpha(progressDrawableLEDAlpha);
            holder.channelText.setAlpha(progressDrawableLEDAlpha);
        }
        // Runs after the edit-mode branch and overrides it, so even in edit mode rows 2 and up on
        // non-ZP4000 devices stay disabled, with the slider at 0.1 alpha.
        if (!ZP4000Type && position >= 2) {//非ZP4000类型时，从第3个通道起灰色显示且不可滑动
            holder.channelText.setTextColor(Color.GRAY);
            holder.seekBarText.setTextColor(Color.GRAY);
            holder.seekBar.setAlpha(0.1f);
            holder.seekBarText.setAlpha(0.2f);
            holder.channelText.setAlpha(0.2f);
            holder.seekBar.setEnabled(false);

        }
        //设置通道的值
        holder.channelText.setText(data.get(position).getChannel());
        //设置进度条的百分比
        holder.seekBarText.setText(data.get(position).getSeekBerProgress() + "%");
        holder.seekBar.setProgress(data.get(position).getSeekBerProgress());
        // When isLightAndSea is false the colour label is left untouched and keeps whatever text
        // the view already had.
        if (isLightAndSea) {
            holder.TXTColor.setText(data.get(position).getChannelColor());//16进制的色值
        }

        // The tap handler passes on the slider, the label and the entry so the listener can set a
        // value itself.
        holder.seekBarText.setOnClickListener(v -> onLEDSeekBarListener.onTextListener(v, holder.seekBar, holder.seekBarText, values));

        //进度条的滑动监听
        holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Without a listener nothing happens here, not even the label update.
                if (onLEDSeekBarListener != null) {
                    LogUtils.i("------------拖动条进度改变的时候调用------------------>");
                    holder.seekBarText.setText(seekBar.getProgress() + "%");

                    // Only user drags are written into the entry; programmatic setProgress calls
                    // still update the label and notify the listener with fromUser false.
                    if (fromUser) {

                        values.setSeekBerProgress(seekBar.getProgress());
                    }
                    onLEDSeekBarListener.onProgressChanged(fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {


            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtils.i("-----------UpdateSeekBarDate---------------->停止滑动");

                // On release the listener gets UpdateSeekBarDate first and then StartSeekBar with
                // the same entry, which by now holds the final progress written in
                // onProgressChanged.
                onLEDSeekBarListener.UpdateSeekBarDate(values);//更新进度条的信息
                onLEDSeekBarListener.StartSeekBar(values);
            }
        });
    }

    /**
     * Sets an explicit width and height plus a 15 px left margin, and only the slider
     * (R.id.SeekBarchannelText) also gets a 15 px right margin. Params that carry no margins are
     * replaced by MarginLayoutParams copied from them.
     */
    private void setLayoutParamsHeight(View v, int weight, int height) {
        ViewGroup.LayoutParams linearParams = v.getLayoutParams();
        linearParams.height = height;//改变高度
        linearParams.width = weight;//改变宽度
        LogUtils.i("------------进度条的高度----------------->height：" + linearParams.height);

        //设置间距
        ViewGroup.MarginLayoutParams margin;
        if (linearParams instanceof ViewGroup.MarginLayoutParams) {
            margin = (ViewGroup.MarginLayoutParams) linearParams;
        } else {
            margin = new ViewGroup.MarginLayoutParams(linearParams);
        }

        margin.leftMargin = 15;//设置左边距
        if (v.getId() == R.id.SeekBarchannelText) {
            margin.rightMargin = 15;//设置右边距
        }
        v.setLayoutParams(margin);
    }

    /**
     * Height-only variant used for the progress area and the colour label; it keeps the view's
     * existing width.
     */
    private void setLayoutParamsHeight(View v, int height) {
        ViewGroup.LayoutParams linearParams = v.getLayoutParams();
        linearParams.height = height;//改变高度

        ViewGroup.MarginLayoutParams margin;
        if (linearParams instanceof ViewGroup.MarginLayoutParams) {
            margin = (ViewGroup.MarginLayoutParams) linearParams;
        } else {
            margin = new ViewGroup.MarginLayoutParams(linearParams);
        }
        margin.leftMargin = 15;
        LogUtils.i("------------ ----------------->height：" + linearParams.height);

        v.setLayoutParams(linearParams);
    }

    @Override
    public LEDMainHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == -1) {
            View view = mInflater.inflate(R.layout.filter_division_layout, parent, false);
            LEDMainAdapter.LEDMainHolder holder = new LEDMainAdapter.LEDMainHolder(view);

            return holder;
        }
        view = mInflater.inflate(R.layout.led_main_item, parent, false);
        LEDMainAdapter.LEDMainHolder holder = new LEDMainAdapter.LEDMainHolder(view);
        holder.channelText = (AppCompatTextView) view.findViewById(R.id.channelText);
        holder.seekBarText = (AppCompatTextView) view.findViewById(R.id.SeekBarText);
        holder.TXTColor = (AppCompatTextView) view.findViewById(R.id.TXTColor);
        holder.seekBar = (CustomSeekBar) view.findViewById(R.id.SeekBarchannelText);
        holder.Blayout = (LinearLayout) view.findViewById(R.id.LEDAlayout);
        holder.Alayout = (LinearLayout) view.findViewById(R.id.Alayout);

        //更改控件的高度，根据手机的高度大小进行改变
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.Blayout.getLayoutParams();
        if (ToolUtli.isPad(context)) {
            linearParams.height = hight / SEEKBAR_PROGRESS;
        } else {
            linearParams.height = hight / 4;
        }
        holder.Blayout.setLayoutParams(linearParams);//使其生效

        // A quarter of the row height is the unit for the inner views. With a 152 px row it is 38,
        // which gives an 89 px progress area (38 * 2.35), 44 px tall name and percent labels (38 *
        // 2.35 / 3 * 1.5) and a 38 px colour label ((int) 57 / 3 * 2).
        float AlayoutHight = ((float) linearParams.height / (float) 4);

        // Widths come from tenths of the screen width: for 1080 px the name gets 54 px, the
        // percent label 108 px and the slider 864 px, and the slider is as tall as the progress
        // area.
        setLayoutParamsHeight(holder.Alayout, (int) (AlayoutHight * 2.35));//进度条的区域

        //设置通道名称的大小
        setLayoutParamsHeight(holder.channelText, (int) (weight / 10 * 0.5), (int) (AlayoutHight * 2.35 / 3 * 1.5));
        //设置进度百分比的高度
        setLayoutParamsHeight(holder.seekBarText, weight / 10, (int) (AlayoutHight * 2.35 / 3 * 1.5));
        //设置中间控件的高度
        setLayoutParamsHeight(holder.seekBar, weight / 10 * 8, (int) (AlayoutHight * 2.35));


        setLayoutParamsHeight(holder.TXTColor, (int) (AlayoutHight * 1.5) / 3 * 2);

        return holder;
    }

    /**
     * Takes effect only for rows bound after the call; the list is not refreshed here.
     */
    public void setEditType(boolean editType) {
        this.editType = editType;
    }

    /**
     * Read in onBindViewHolder only, so already bound rows keep their old look until rebound.
     */
    public void setZP4000Type(boolean ZP4000Type) {
        this.ZP4000Type = ZP4000Type;
    }

    public void setisLightAndSea(boolean LightAndSea) {
        this.isLightAndSea = LightAndSea;
    }

    /**
     * * 自定义viewholder
     */
    static class LEDMainHolder extends RecyclerView.ViewHolder {
        AppCompatTextView channelText;//通道的名称
        AppCompatTextView seekBarText;//拖动进度条的百分比显示
        AppCompatTextView TXTColor;//颜色的16进制数字显示
        CustomSeekBar seekBar;//控制自定义进度条
        LinearLayout Blayout;//控制整个控件的进度条的高度
        LinearLayout Alayout;//控制整个控件的进度条的高度

        /**
         * Only keeps the root view; the child fields are filled in by onCreateViewHolder.
         */
        public LEDMainHolder(View view) {
            super(view);

        }

    }

    /**
     * Callbacks raised from each row: onProgressChanged on every progress change,
     * UpdateSeekBarDate then StartSeekBar when a drag ends, and onTextListener when the percent
     * label is tapped.
     */
    public interface LEDSeekBarListener {
        void onProgressChanged(boolean changed);

        void UpdateSeekBarDate(LEDChannelValues ledChannelValues);

        void StartSeekBar(LEDChannelValues ledChannelValues);

        /**
         * 监听对应的文本控件
         */
        void onTextListener(View view, SeekBar seekBar, TextView text, LEDChannelValues ledChannelValues);
    }

    /**
     * Set this before rows can be dragged or tapped, since the release and tap handlers call it
     * directly.
     */
    public void setLEDSeekBarListener(LEDSeekBarListener listener) {
        this.onLEDSeekBarListener = listener;
    }

}
