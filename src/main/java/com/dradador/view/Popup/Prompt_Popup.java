/*
 * Shows a two-button prompt whose title and message come from string resource ids, and forwards
 * the OK and cancel taps to an onPromptListener. super() inflates led_prompt_dialog and builds the
 * Dialog first, so the text and click wiring can only follow it. The buttons never close the
 * dialog themselves; that is left to the listener.
 */
package com.dradador.view.Popup;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.view.Popup.view.BaseDialogWindow;

/**
 * The type Prompt popup.
 */
public class Prompt_Popup extends BaseDialogWindow implements View.OnClickListener {

    private onPromptListener mListener;

    /**
     * Instantiates a new Prompt popup.
     *
     * @param mActivity the m activity
     * @param title     the title
     * @param Content   the content
     * @param listener  the listener
     */
    public Prompt_Popup(Activity mActivity, int title, int Content,
                        onPromptListener listener) {
        super(mActivity);
        mListener = listener;
        ((TextView) findViewById(R.id.Prompt_And_Error_title)).setText(title);
        ((TextView) findViewById(R.id.Prompt_And_Error_Content)).setText(Content);
        findViewById(R.id.LED_sync_ok).setOnClickListener(this);
        findViewById(R.id.led_sync_cancel).setOnClickListener(this);

    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.led_prompt_dialog);
    }

    @Override
    public View getAnimaView() {
        return findViewById(R.id.led_Prompt_anima);
    }

    @Override
    protected View getClickToDismissView() {
        // Returning the root view means a tap on it, outside the buttons, calls dismiss(), because
        // getCancelable() returns true.
        return mDialogView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.LED_sync_ok:
                mListener.onOK();

                break;
            case R.id.led_sync_cancel:// cancel
                mListener.onCancel();
                break;
            default:
                break;
        }

    }


    @Override
    protected Animation getShowAnimation() {
        // With no Animation and no Animator, the popup appears with only the window animation of
        // the dialog's style.
        return null;
    }

    @Override
    public boolean getCancelable() {
        return true;
    }

    /**
     * On prompt listener
     */
    public interface onPromptListener {
        public void onOK();

        public void onCancel();

    }
}
