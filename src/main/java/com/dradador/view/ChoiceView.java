package com.dradador.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * A list row: a name and, at the end, a round mark that shows whether the row is chosen.
 */
public class ChoiceView extends LinearLayout {
    private final TextView mText;
    private final RadioButton mMark;

    public ChoiceView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        mText = new TextView(context);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(mText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mMark = new RadioButton(context);
        // The row's owner handles clicks; the mark only shows the state.
        mMark.setClickable(false);
        mMark.setFocusable(false);
        addView(mMark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setChecked(boolean checked) {
        mMark.setChecked(checked);
    }

    public void setText(CharSequence text) {
        mText.setText(text);
    }

    /** @param colorRes a colour resource id */
    public void setTextColor(int colorRes) {
        mText.setTextColor(getResources().getColor(colorRes));
    }

    public void setTextColorRGB(int red, int green, int blue) {
        mText.setTextColor(Color.rgb(red, green, blue));
    }
}
