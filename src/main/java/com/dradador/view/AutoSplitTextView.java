/*
 * AutoSplitTextView inserts its own line breaks into the text so that no line is wider than the
 * view's content width. onMeasure triggers the rewrite, but only when both measure specs are
 * EXACTLY, the view already has a non-zero size and auto-split is enabled. autoSplitText then
 * measures each line with the view's Paint and appends breaks character by character.
 */
package com.dradador.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class AutoSplitTextView extends TextView {
    /**
     * Every constructor sets this to true; setAutoSplitEnabled(false) stops onMeasure from
     * rewriting the text.
     */
    private boolean	mEnabled;
    public AutoSplitTextView(final Context context) {
        super(context);
        mEnabled=true;
    }

    public AutoSplitTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        mEnabled=true;
    }

    public AutoSplitTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        mEnabled=true;
    }
    public void setAutoSplitEnabled(final boolean enabled){
        mEnabled=enabled;
    }
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            // getWidth() and getHeight() are 0 before the first layout, so the first measure pass
            // leaves the text alone. An empty result, for example from empty text, is not applied.
            if (getWidth() > 0 && getHeight() > 0 && mEnabled) {
                final String newContent = autoSplitText(this);
                if (!TextUtils.isEmpty(newContent)) {
                    setText(newContent);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private String autoSplitText(final TextView tv) {
        final String rawText = tv.getText().toString(); //原始文本
        final Paint tvPaint = tv.getPaint(); //paint，包含字体等信息
        // The available width excludes horizontal padding: a 300 px view with 20 px padding on
        // each side gives 260.
        final float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();

        //将原始文本按行拆分
        String []rawTextLines = rawText.replaceAll("\r", "").split("\n");
        StringBuilder sbNewText = new StringBuilder();
        for (final String rawTextLine : rawTextLines)
        {
            if (tvPaint.measureText(rawTextLine) <= tvWidth)
            {
                //如果整行宽度在控件可用宽度之内，就不处理了
                sbNewText.append(rawTextLine);
            }
            else
            {
                //如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行
                float lineWidth = 0;
                // Example with a width of 100 and characters 30 wide: the widths add up to 30, 60
                // and 90, so three characters fit. The fourth reaches 120, so a break is appended,
                // the width resets, and cnt steps back so that character is measured again on the
                // new line.
                for (int cnt = 0; cnt != rawTextLine.length(); ++cnt)
                {
                    char ch = rawTextLine.charAt(cnt);
                    final float chWidth = tvPaint.measureText(String.valueOf(ch));
                    lineWidth += chWidth;
                    // A character wider than the available width still takes a line of its own.
                    if (lineWidth <= tvWidth || lineWidth == chWidth)
                    {
                        sbNewText.append(ch);
                    }
                    else
                    {
                        sbNewText.append("\n");
                        lineWidth = 0;
                        --cnt;
                    }
                }
            }
            // A break follows every source line, including the last one, so the last break is
            // dropped below unless the raw text itself ended with "\n". For empty text the single
            // appended "\n" is removed, leaving "".
            sbNewText.append("\n");
        }
        //把结尾多余的\n去掉
        if (!rawText.endsWith("\n"))
        {
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }

        return sbNewText.toString();
    }
}
