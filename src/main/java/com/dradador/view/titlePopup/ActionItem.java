package com.dradador.view.titlePopup;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One entry of a title menu: its text, icon and text colour (a colour resource id).
 */
public class ActionItem {
    public CharSequence mTitle;
    public Drawable mDrawable;
    public int mColor;

    public ActionItem(Context context, CharSequence title, int drawableId, int colorId) {
        mTitle = title;
        mDrawable = drawableId != 0 ? context.getResources().getDrawable(drawableId) : null;
        mColor = context.getResources().getColor(colorId);
    }

    public ActionItem(Context context, int titleId, int drawableId, int colorId) {
        this(context, context.getResources().getText(titleId), drawableId, colorId);
    }
}
