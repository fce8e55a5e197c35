/*
 * Builds a centered, themed loading dialog from a caller-supplied layout and keeps a static
 * reference to the most recently created or started instance. createDialog sets that reference,
 * onStart sets it again, and onStop clears it only while it still points at the stopping dialog.
 * Focus changes and setMessage both act on the dialog held in that reference.
 */
package com.dradador.view.CircularProgressBar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradador.R;

public class CustomProgressDialog extends Dialog {
    private Context context = null;
    /**
     * Shared by every instance, so only one dialog is registered at a time.
     */
    private static CustomProgressDialog customProgressDialog = null;

    public CustomProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onStart() {
        super.onStart();
        customProgressDialog = this;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (customProgressDialog == this) {
            customProgressDialog = null;
        }
    }

    /**
     * Returns this dialog only when none is registered, so the setters can act on another,
     * registered dialog.
     */
    private CustomProgressDialog current() {
        return customProgressDialog != null ? customProgressDialog : this;
    }

    public static CustomProgressDialog createDialog(Context context,int layoutByID) {
        customProgressDialog
                = new CustomProgressDialog(context, R.style.CustomProgressDialog);
        customProgressDialog.setContentView(layoutByID);
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return customProgressDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (customProgressDialog == null) {
            return;
        }
        // Starts the frame animation that forms the background of the loading image in the
        // registered dialog, not necessarily this one.
        ImageView imageView = (ImageView) customProgressDialog.findViewById(R.id.loadingImageView);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }


    public CustomProgressDialog setTitile(String strTitle) {
        return current();
    }

    public CustomProgressDialog setMessage(String strMessage) {
        TextView tvMsg = (TextView) current()
                .findViewById(R.id.id_tv_loadingmsg);
        if (tvMsg != null) {
            // An empty message leaves the view's visibility as it was but still replaces its text.
            if (!strMessage.equals("")){
                tvMsg.setVisibility(View.VISIBLE);
            }
            tvMsg.setText(strMessage);
        }
        return current();
    }
}
