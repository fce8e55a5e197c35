/*
 * Feeds a two-level expandable list: each ProductBean is a group showing its name, and the items
 * in its getList() are its children, showing getYB_name(). Both row methods inflate a new layout
 * on every call and never reuse convertView. Group and child ids are simply their positions.
 */
package com.dradador.aquarium.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.aquarium.entiny.ProductBean;
import com.dradador.aquarium.entiny.WaterBean;
import com.dradador.utlis.BaseMethods;

import java.util.List;

public class ProductAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<ProductBean> mList = null;

	public ProductAdapter(List<ProductBean> mList, Context context) {
		this.mList = mList;
		this.context = context;
	}

	@Override
	public int getGroupCount() {
		return mList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group's child count comes from its own getList(), which must not be null.
		return mList.get(groupPosition).getList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mList.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A new group view is inflated on each call, so nothing is left over from an earlier
		// group.
		View groupView = View.inflate(context, R.layout.readingbookgroup, null);
		TextView group = (TextView) groupView.findViewById(R.id.group);
		ImageView jiantou = (ImageView) groupView.findViewById(R.id.jiantou);
		View viewLine = groupView.findViewById(R.id.view_line);
		// Hides the divider line in the group layout and fixes the title colour to #e8a94f.
		viewLine.setVisibility(View.GONE);
		group.setTextColor(Color.parseColor("#e8a94f"));
		group.setText(mList.get(groupPosition).getName());
		// The arrow drawable follows isExpanded: readingup when the group is open and readingdown
		// when it is closed.
		if (isExpanded) {
			jiantou.setBackgroundResource(R.drawable.readingup);
		} else {
			jiantou.setBackgroundResource(R.drawable.readingdown);
		}
		return groupView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// The child layout's divider is hidden in the same way as the group's.
		View childView = View.inflate(context, R.layout.readingbookchild, null);
		TextView child = (TextView) childView.findViewById(R.id.child);
		View viewLineChild = childView.findViewById(R.id.view_line_child);
		viewLineChild.setVisibility(View.GONE);
		// Every language case shows the same getYB_name().
		switch (BaseMethods.isLanguage(context)) {
			case 1:
				child.setText(mList.get(groupPosition).getList().get(childPosition).getYB_name());
				break;
			case 2:
				child.setText(mList.get(groupPosition).getList().get(childPosition).getYB_name());
				break;
			case 3:
				child.setText(mList.get(groupPosition).getList().get(childPosition).getYB_name());
				break;
			default:
				child.setText(mList.get(groupPosition).getList().get(childPosition).getYB_name());
				break;
		}
		return childView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
