/*
 * Grid view that measures its height with an AT_MOST bound so large that it reports the full
 * height of all its rows instead of a scrolling window.
 */
package com.dradador.calculator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

//测量时高度按内容全部展开
public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The top two bits of a MeasureSpec store the mode, so the largest size is shifted right
		// by 2 to fit the size bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
