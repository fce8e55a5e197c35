/*
 * Shows a confirm/cancel reset dialog whose title and message come from string resource ids, and
 * reports the choice to an OnResetListener. super() inflates reset_dialog and creates the Dialog
 * first. The constructor then fills in the text, wires both buttons and adjusts the window. Each
 * button calls the listener and then closes the dialog without animation.
 */
package com.dradador.view.Popup;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.view.Popup.view.BaseDialogWindow;

public class Reset_dialog extends BaseDialogWindow implements View.OnClickListener {
    private OnResetListener mListener;

    public Reset_dialog(Activity mActivity, int title, int Content,
                        OnResetListener listener) {
        super(mActivity);
        mListener = listener;
        TextView tv_title = (TextView) findViewById(R.id.reset_title);
        TextView tv_content = (TextView) findViewById(R.id.reset_content);
        tv_title.setText(title);
        tv_content.setText(Content);
        TextView ok = (TextView) findViewById(R.id.reset_ok);
        TextView cancel = (TextView) findViewById(R.id.reset_cancel);
        // Re-adds the translucent navigation flag that the base class cleared when it created the
        // window.
        navigationTint(true);
        setViewClickListener(this, ok, cancel);// 点击
        // Stops back-key and outside-touch cancelling. getCancelable() still returns true, so taps
        // on the root view still call dismiss().
        setabroadEnable(false);// 弹窗外部点击无效
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.reset_dialog);
    }

    @Override
    public View getAnimaView() {
        return findViewById(R.id.reset_anima);
    }

    @Override
    protected View getClickToDismissView() {
        return mDialogView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_cancel:// 取消
                // The listener runs while the dialog is still showing; the close comes only after
                // it returns.
                mListener.oncancel();
                dismissWithOutAnima();
                break;
            case R.id.reset_ok:// 确定
                mListener.onOK();
                dismissWithOutAnima();
                break;
            default:
                break;
        }
    }

    @Override
    protected Animation getShowAnimation() {
        return null;
    }


    @Override
    public boolean getCancelable() {
        return true;
    }

    /**
     * On reset listener
     */
    public interface OnResetListener {
        /**
         * On ok
         */
        void onOK();

        /**
         * Oncancel
         */
        void oncancel();
    }

}
