/*
 * EggMainDialog is a dialog with two wheel pickers, one for a time and one for an intensity, which
 * reports both numbers to a BomBoxOnClickListener when OK is tapped. The wheel listeners parse
 * each selected item into the time and interval fields. The OK handler falls back to a wheel's
 * current item when its field is still 0 and then dismisses the dialog. Cancel only dismisses it,
 * without calling the listener.
 */
package com.dradador.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.view.Popup.view.BaseDialogWindow;

import java.util.Arrays;
import java.util.Locale;

public class EggMainDialog extends BaseDialogWindow {

    WheelView mTime, mInterval;
    private BomBoxOnClickListener listener;
    /**
     * 0 means no selection has been reported yet; the OK handler then reads the wheel directly.
     */
    private int time = 0;
    private int interval = 0;

    private Context context;

    public EggMainDialog(Activity context, BomBoxOnClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initView();
        setAutoShowInputMethod(false);
        // The input method is not shown automatically, since the dialog has only wheels and
        // buttons.
        setabroadEnable(true);
    }

    private void initView() {
        TextView egg_main_dialog_title = (TextView) findViewById(R.id.egg_main_dialog_title);
        TextView egg_main_dialog_cancel = (TextView) findViewById(R.id.egg_main_dialog_cancel);
        TextView mTextView = (TextView) findViewById(R.id.egg_main_text);
        TextView egg_main_dialog_ok = (TextView) findViewById(R.id.egg_main_dialog_ok);
        // The extra explanation text is hidden for Chinese locales and shown with
        // R.string.df_power_show in any other language.
        if (Locale.getDefault().getLanguage().equals("zh")) {
            mTextView.setVisibility(View.GONE);
        } else {
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setText(mContext.getResources().getString(R.string.df_power_show));
        }
        mTime = (WheelView) findViewById(R.id.egg_main_dialog_time);
        mInterval = (WheelView) findViewById(R.id.egg_main_dialog_interval);
        egg_main_dialog_title.setText(context.getResources().getString(R.string.adjustment_of_strength));
        // Both wheels use an offset of 1 and take their item arrays from ToolUtli.
        mTime.setOffset(1);
        mTime.setItems(Arrays.asList(ToolUtli.getTimeLength));
        mTime.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // An empty or null item resets the field to 0; any other item must parse as an
                // integer.
                if (item == null || item.length() == 0) {
                    time = 0;
                } else {
                    time = Integer.valueOf(item);
                }
            }
        });
        mInterval.setOffset(1);
        mInterval.setItems(Arrays.asList(ToolUtli.getIntensityLength));
        mInterval.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (item == null || item.length() == 0) {
                    interval = 0;
                } else {
                    interval = Integer.valueOf(item);
                }
            }
        });

        egg_main_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("-----------------力度值------------>" + (interval == 0 ? mInterval.getItem() : interval));
                // A chosen value of 0 cannot be told apart from no selection, so in both cases the
                // value comes from the wheel's getItem().
                listener.show(
                        (time == 0 ? mTime.getItem() : time),
                        (interval == 0 ? mInterval.getItem() : interval));
                dismiss();
            }
        });
        egg_main_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Moves only the intensity wheel; mInterval is assigned in initView, which the constructor
     * calls.
     */
    public void setListItme(int itme) {
        mInterval.setSeletion(itme);
    }

    public interface BomBoxOnClickListener {
        void show(int time, int interval);
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.egg_main_dialog);
    }

    @Override
    public View getAnimaView() {
        return findViewById(R.id.led_Prompt_anima);
    }

    @Override
    protected View getClickToDismissView() {
        return mDialogView;
    }

    @Override
    protected Animation getDefaultAlphaAnimation() {
        return super.getDefaultAlphaAnimation();
    }

    /**
     * Returning null means the dialog appears without a show animation.
     */
    @Override
    protected Animation getShowAnimation() {// 不旋转
        return null;
    }

    /**
     * Returning false means the dialog is not cancelable; the buttons close it through dismiss().
     */
    @Override
    public boolean getCancelable() {
        return false;
    }

}
