/*
 * Shows one shared, non-cancellable "please wait" dialog and closes it on request or after a
 * five-second timeout. startProgressDialog schedules the timeout on connectHandler, creates the
 * dialog once into the static progress field and shows it. stopProgressDialog cancels the timeout,
 * dismisses the dialog and clears the field, so the next start builds a new one.
 */
package com.dradador.utlis;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dradador.R;
import com.dradador.view.CircularProgressBar.CustomProgressDialog;

public class ToolDialog {
    private static CustomProgressDialog progress;
    private static Handler connectHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // When the timeout fires, sending and timers are stopped before the dialog is
            // dismissed.
            sendTimerUtils.stopSend();
            BaseMethods.removetimer();
            stopProgressDialog();
        }
    };

    public static void startProgressDialog(Context context) {
        try {
            if (connectHandler!=null){
                connectHandler.removeCallbacksAndMessages(null);
            }
            // Pending messages were just cleared, so each call restarts the 5000 ms countdown
            // instead of stacking timeouts.
            connectHandler.sendEmptyMessageDelayed(1, 5000);
            if (progress == null) {
                progress = CustomProgressDialog.createDialog(context, R.layout.customprogress_text_dialog);
                progress.setCancelable(false);
                progress.setCanceledOnTouchOutside(false);
                String messageString = context.getResources().getString(R.string.please_wait);
                progress.setMessage(messageString);
            }
            progress.show();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    public static void stopProgressDialog() {
        if (connectHandler!=null){
            connectHandler.removeCallbacksAndMessages(null);
        }
        if (progress != null) {
            try {
                progress.dismiss();
                // Clearing the field makes the next start create a fresh dialog.
                progress = null;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
