/*
 * ExpandableListView that measures to the full height of all its rows instead of a bounded
 * viewport.
 */
package com.dradador.baikebook;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class CustomExpandableListView extends ExpandableListView {
    public CustomExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //主要设置高度的值为一个很大的值，不然高度不够Item显示不完全
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        //设置一个新的heightSpec参数;最后在调用父方法
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
