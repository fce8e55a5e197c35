package com.dradador.utlis;

import android.content.Context;

import com.dradador.R;
import com.dradador.view.CircularProgressBar.CustomProgressDialog;

/**
 * The shared "please wait" dialog of ToolDialog (same dialog class and layout) for screens that
 * run their own timeout: it shows a message, stays until stopProgressDialog, and a user who
 * cancels it (back key) gets the onCancel callback.
 */
public class DialogUtils {
    public static CustomProgressDialog progress;

    public static void startProgressDialog(Context context, String message) {
        show(context, message, null);
    }

    public static void startProgressDialog(Context context, Runnable onCancel) {
        show(context, context.getResources().getString(R.string.please_wait), onCancel);
    }

    private static void show(Context context, String message, Runnable onCancel) {
        try {
            if (progress == null) {
                progress = CustomProgressDialog.createDialog(context, R.layout.customprogress_text_dialog);
                progress.setCanceledOnTouchOutside(false);
            }
            progress.setMessage(message);
            progress.setOnCancelListener(dialog -> {
                progress = null;
                if (onCancel != null) {
                    onCancel.run();
                }
            });
            progress.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void stopProgressDialog() {
        if (progress != null) {
            try {
                progress.dismiss();
                progress = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
