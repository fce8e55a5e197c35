/*
 * Shows a bottom-sliding dialog with three fields, maxWorkVolumeOnce, maxWorkVolumeDay and
 * maxLiquidVolume, and reports their values to the listener. The setters prefill each field's hint
 * or text before showing. Confirm checks all three fields and passes them as one array in the
 * order once, day, max liquid. Cancel sends the fixed string "00". Neither button dismisses the
 * dialog; that is left to the listener.
 */
package com.dradador.aquarium.view.Popup;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dradador.R;
import com.dradador.utlis.ToastUtils;
import com.dradador.view.Popup.view.BaseDialogWindow;

public class SafeSettingPopup extends BaseDialogWindow implements View.OnClickListener {

    private Context context;
    private onActionListener mListener;
    private TextView popupTitle;
    private EditText maxWorkVolumeOnce, maxWorkVolumeDay, maxLiquidVolume;

    public SafeSettingPopup(Activity context, onActionListener listener) {

        super(context);
        this.context = context;
        this.mListener = listener;
        // All four views are looked up once here and reused by the setters and onClick.
        popupTitle = (TextView) findViewById(R.id.popup_title);
        maxWorkVolumeOnce = (EditText) findViewById(R.id.maxWorkVolumeOnce);
        maxWorkVolumeDay = (EditText) findViewById(R.id.maxWorkVolumeDay);
        maxLiquidVolume = (EditText) findViewById(R.id.maxLiquidVolume);
        navigationTint(true);
        setAutoShowInputMethod(true);
        setabroadEnable(true);
        bindEvent();
    }

    private void bindEvent() {
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.safe_setting_popup);
    }

    @Override
    public View getAnimaView() {
        return findViewById(R.id.smart_pop_anima);
    }

    @Override
    public Animator getShowAnimator() {
        return getDefaultSlideFromBottomAnimationSet();
    }

    @Override
    protected Animation getShowAnimation() {
        return null;
    }

    @Override
    protected View getClickToDismissView() {
        return mDialogView;
    }

    @Override
    public Animator getExitAnimator() {
        return getDefaultSlideToBottomAnimationSet();
    }

    public void setPopupTitle(String title) {
        popupTitle.setText(title);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel) {
            // Cancel sends a fixed "00" instead of any field values.
            mListener.cancel("00");
        } else if (id == R.id.confirm) {
            String once = maxWorkVolumeOnce.getText().toString().trim();
            String day = maxWorkVolumeDay.getText().toString().trim();
            String maxLiquid = maxLiquidVolume.getText().toString().trim();
            // The listener receives the values in this order: once, day, max liquid.
            String[] data = {once, day, maxLiquid};
            for (String textNum : data) {
                int indexDot = textNum.indexOf(".");
                int textNumLength = textNum.length();
                // The length check rejects a value that ends in a dot: for "12." the length 3
                // minus dot index 2 minus 1 is 0. Without a dot the index is -1, so "12" gives 2 +
                // 1 - 1 = 2 and passes, while empty text gives 0 and fails.
                if (textNum == null || textNum.equals("") || textNumLength - indexDot - 1 == 0) {
                    // The first bad field shows a single toast and returns, leaving the dialog
                    // open without calling the listener.
                    ToastUtils.showToast(context, context.getResources().getString(R.string.Input_format_error), Toast.LENGTH_LONG);
                    return;
                }
            }
            mListener.confirm(data);
        }
    }

    /**
     * A hint only shows a value while the field's text stays empty, so an untouched field still
     * fails the empty check on confirm.
     */
    public void setMaxWorkVolumeOnceHint(String hint) {
        maxWorkVolumeOnce.setHint(hint + "");
    }

    public void setMaxWorkVolumeDayHint(String hint) {
        maxWorkVolumeDay.setHint(hint + "");
    }

    public void setMaxLiquidVolumeHint(String hint) {
        maxLiquidVolume.setHint(hint + "");
    }

    /**
     * Text setters fill the field itself, so a valid prefilled value passes confirm unchanged.
     */
    public void setMaxWorkVolumeOnceText(String text) {
        maxWorkVolumeOnce.setText(text + "");
    }

    public void setMaxWorkVolumeDayText(String text) {
        maxWorkVolumeDay.setText(text + "");
    }

    public void setMaxLiquidVolumeText(String text) {
        maxLiquidVolume.setText(text + "");
    }


    public interface onActionListener {
        void cancel(String data);

        void confirm(String[] data);
    }
}
