/*
 * Shows a drop-down menu of ActionItem rows as a PopupWindow whose content is a ListView. The
 * items live in mActionItems, which the anonymous adapter reads directly, so every add or remove
 * notifies the adapter and the list redraws. When the popup was built with a WRAP_CONTENT width,
 * show measures the rows first, then places the popup under the anchor. A row click closes the
 * popup, then passes the position to the listener set with setItemOnClickListener.
 */
package com.dradador.view.titlePopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down menu under a title bar button. Each row is a TextView holding the item's icon and
 * title, so a click listener can read the text of parent.getChildAt(position).
 */
public class TitlePopup extends PopupWindow {
    protected final Context mContext;
    protected final List<ActionItem> mActionItems = new ArrayList<>();
    private final ListView mListView;
    private final BaseAdapter mAdapter;
    private OnItemOnClickListener mItemOnClickListener;
    /**
     * True when the width was given as WRAP_CONTENT. show then replaces that width with the
     * measured row width on each call, so added or removed items resize the menu.
     */
    private final boolean wrapWidth;

    public TitlePopup(Context context, int width, int height) {
        super(context);
        mContext = context;
        wrapWidth = width == ViewGroup.LayoutParams.WRAP_CONTENT;
        setWidth(width);
        setHeight(height);
        // Focusable lets the back key close the menu. With outside touches on and a background
        // set, a touch outside the menu also closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mListView = new ListView(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xEE2B2D3C);
        // The list gets its own rounded ARGB background because the popup's background is
        // transparent.
        bg.setCornerRadius(dp(6));
        mListView.setBackground(bg);
        mListView.setDivider(new ColorDrawable(0x33FFFFFF));
        mListView.setDividerHeight(1);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mActionItems.size();
            }

            @Override
            public Object getItem(int position) {
                return mActionItems.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused only when it is a TextView. Otherwise createItemView
                // builds a new one, so a subclass that overrides it styles every row.
                TextView tv = convertView instanceof TextView ? (TextView) convertView : createItemView();
                ActionItem item = mActionItems.get(position);
                tv.setText(item.mTitle);
                tv.setTextColor(item.mColor);
                // The icon is drawn 24 dp square, so a row stays 48 dp high and every row of the
                // longest menu (eight) is on the screen as a child of the list.
                if (item.mDrawable != null) {
                    item.mDrawable.setBounds(0, 0, dp(24), dp(24));
                }
                tv.setCompoundDrawables(item.mDrawable, null, null, null);
                return tv;
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // The popup closes before the listener runs. parent is the ListView and position is
            // the row's index in mActionItems.
            dismiss();
            if (mItemOnClickListener != null) {
                mItemOnClickListener.onItemClick(parent, position);
            }
        });
        setContentView(mListView);
    }

    /** A row: icon on the left of the title. */
    protected TextView createItemView() {
        TextView tv = new TextView(mContext);
        int pad = dp(12);
        tv.setPadding(pad, pad, pad * 2, pad);
        tv.setCompoundDrawablePadding(pad);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setSingleLine(true);
        return tv;
    }

    protected int dp(float v) {
        // Rounds to the nearest pixel. At density 2.75, dp(6) is 16.5 + 0.5 = 17, and dp(12) is 33
        // + 0.5 = 33.5, truncated to 33.
        return (int) (v * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void addAction(ActionItem action) {
        if (action != null) {
            mActionItems.add(action);
            mAdapter.notifyDataSetChanged();
        }
    }

    /** Inserts the item at index (the slot a cleanAction(index) emptied). */
    public void addAction(ActionItem action, int index) {
        if (action != null) {
            // Clamps index into 0..size. With three items, index 7 appends at 3 and index -2
            // inserts at 0.
            mActionItems.add(Math.max(0, Math.min(index, mActionItems.size())), action);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void cleanAction() {
        mActionItems.clear();
        mAdapter.notifyDataSetChanged();
    }

    public void cleanAction(int index) {
        // An index outside the list is ignored and the adapter is not notified.
        if (index >= 0 && index < mActionItems.size()) {
            mActionItems.remove(index);
            mAdapter.notifyDataSetChanged();
        }
    }

    /** Shows the menu below the anchor, right edges aligned. */
    public void show(View anchor) {
        if (wrapWidth) {
            setWidth(measureRowsWidth());
        }
        // A fixed width makes getWidth positive. MATCH_PARENT leaves a negative value, so the rows
        // are measured instead.
        int width = getWidth() > 0 ? getWidth() : measureRowsWidth();
        // An x offset of anchor width minus popup width lines up the right edges. A 120 px anchor
        // and a 300 px menu give -180.
        showAsDropDown(anchor, anchor.getWidth() - width, 0);
    }

    private int measureRowsWidth() {
        int max = 0;
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < mActionItems.size(); i++) {
            // Builds a fresh row for each item (null convertView) and measures it unconstrained to
            // get its natural width. An empty menu gives only the list padding.
            View row = mAdapter.getView(i, null, mListView);
            row.measure(spec, spec);
            max = Math.max(max, row.getMeasuredWidth());
        }
        return max + mListView.getPaddingLeft() + mListView.getPaddingRight();
    }

    public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        mItemOnClickListener = onItemOnClickListener;
    }

    public interface OnItemOnClickListener {
        void onItemClick(AdapterView<?> parent, int position);
    }
}
