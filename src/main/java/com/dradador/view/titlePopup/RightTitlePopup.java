package com.dradador.view.titlePopup;

import android.content.Context;
import android.widget.TextView;

import com.dradador.R;

/**
 * The title menu of the SmartLink device screens: the same menu, but each row's text carries the
 * id right_popup_text that those screens look up.
 */
public class RightTitlePopup extends TitlePopup {

    public RightTitlePopup(Context context, int width, int height) {
        super(context, width, height);
    }

    @Override
    protected TextView createItemView() {
        TextView tv = super.createItemView();
        tv.setId(R.id.right_popup_text);
        return tv;
    }
}
