/*
 * A minimal dialog window built from a layout resource the caller supplies: it offers no animation
 * view, no popup view and no show animation, reports itself as not cancelable, and uses the root
 * dialog view as its click-to-dismiss view.
 */
package com.dradador.view.Popup;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

import com.dradador.view.Popup.view.BaseDialogWindow;

public class Error_Popup extends BaseDialogWindow{
    public Error_Popup(Activity cxt,int layout) {
        super(cxt,layout);
        setabroadEnable(false);
    }

    @Override
    protected View getClickToDismissView() {
        return mDialogView;
    }

    @Override
    public View getAnimaView() {
        return null;
    }


    @Override
    public boolean getCancelable() {
        return false;
    }

    @Override
    public View getPopupView() {
        return null;
    }

    @Override
    protected Animation getShowAnimation() {
        return null;
    }

}
