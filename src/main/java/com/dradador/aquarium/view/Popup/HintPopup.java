/*
 * Shows a bottom-sliding confirmation dialog with a title, a message, and cancel and confirm
 * buttons. It passes each tap to the listener without dismissing itself, so the caller decides
 * when to close it. setSafeSettingHint fills in the daily maximum volume texts, and showConfirm
 * can hide the confirm button to leave a single-button notice.
 */
package com.dradador.aquarium.view.Popup;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.view.Popup.view.BaseDialogWindow;

public class HintPopup extends BaseDialogWindow implements View.OnClickListener {

    private Context context;
    private onActionListener mListener;
    private TextView popupTitle, hintText;

    public HintPopup(Activity context, onActionListener listener) {

        super(context);
        this.context = context;
        this.mListener = listener;
        // The title and message views are kept here so the setters can change them after
        // construction.
        popupTitle = (TextView) findViewById(R.id.popup_title);
        hintText = (TextView) findViewById(R.id.hint_text);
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
        return getDialogViewById(R.layout.hint_popup);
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

    public void setHintText(String text) {
        hintText.setText(text);
    }

    /**
     * Taps on other views are ignored, and neither branch dismisses the popup.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel) {
            mListener.cancel();
        } else if (id == R.id.confirm) {
            mListener.confirm();
        }
    }

    /**
     * Also relabels the cancel button with the plain cancel string.
     */
    public void setSafeSettingHint() {
        setPopupTitle(context.getString(R.string.ddb_safe_setting_hint_MaxWorkVolumeDay_title));
        setHintText(context.getString(R.string.ddb_safe_setting_hint_MaxWorkVolumeDay_hintText));
        ((Button) findViewById(R.id.cancel)).setText(R.string.cancel);
    }

    /**
     * GONE removes the confirm button from layout as well as from view, so it takes no space.
     */
    public void showConfirm(boolean isShow) {
        if (isShow)
            findViewById(R.id.confirm).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.confirm).setVisibility(View.GONE);
    }


    public interface onActionListener {
        void cancel();

        void confirm();
    }
}
