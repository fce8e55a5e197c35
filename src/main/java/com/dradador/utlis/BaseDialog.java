/*
 * Builds a Dialog from a layout resource with the PopupAnimaFade style. Builder holds the context,
 * layout, cancel setting and listener. create inflates the layout, sets it as the content, applies
 * one cancel setting to both the back key and outside taps, and passes the inflated view to
 * OnShowDialogListener so the caller can fill texts and set click handlers. create does not show
 * the dialog; the caller calls show().
 */
package com.dradador.utlis;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dradador.R;

/**
 * Dialog built from a layout; the caller wires the layout's views in onShowDialog.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.PopupAnimaFade);
    }

    public static class Builder {
        private final Context context;
        private final int layout;
        private final boolean cancelable;
        private final OnShowDialogListener listener;

        /**
         * @param cancelable whether back and a tap outside close the dialog
         */
        public Builder(Context context, int layout, boolean cancelable, OnShowDialogListener listener) {
            this.context = context;
            this.layout = layout;
            this.cancelable = cancelable;
            this.listener = listener;
        }

        public BaseDialog create() {
            BaseDialog dialog = new BaseDialog(context);
            View view = LayoutInflater.from(context).inflate(layout, null);
            dialog.setContentView(view);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            // The listener runs after setContentView, so it sees the view as the dialog's content.
            // A null listener leaves the layout as inflated.
            if (listener != null) {
                listener.onShowDialog(view);
            }
            return dialog;
        }

        public interface OnShowDialogListener {
            void onShowDialog(View view);
        }
    }
}
