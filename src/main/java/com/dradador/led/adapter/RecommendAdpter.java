/*
 * Feeds an ExpandableListView from a list of Recommend entries. Each entry is a group showing its
 * name, and the entries in its getDate() list are its children, each showing its barcode name.
 * Every row view is inflated fresh from its layout on each call.
 */
package com.dradador.led.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.led.entiny.Recommend;
import com.dradador.led.entiny.RecommendDate;

import java.util.List;

public class RecommendAdpter extends BaseExpandableListAdapter{
    private List<Recommend> list1;
    private Context context;

    public RecommendAdpter(Context context , List<Recommend> list1){
        // The list is held by reference, so changes made to it show once the list view refreshes.
        this.list1 = list1;
        this.context = context;
    }
    @Override
    public int getGroupCount() {
        return list1.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list1.get(groupPosition).getDate().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list1.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list1.get(groupPosition).getDate().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions: group 2 has id 2, and child 0 of every group has id 0.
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
        View view = View.inflate(context, R.layout.readingbookgroup,null);
        TextView text = (TextView) view.findViewById(R.id.group);
        ImageView im = (ImageView) view.findViewById(R.id.jiantou);
        text.setText(list1.get(groupPosition).getName());
        // The arrow image follows the expanded state: up when open, down when closed.
        if (isExpanded){
            im.setBackgroundResource(R.drawable.readingup);
        }else{
            im.setBackgroundResource(R.drawable.readingdown);
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
       View view =  View.inflate(context, R.layout.readingbookchild,null);
       TextView text = (TextView) view.findViewById(R.id.child);
        // Child text comes from the same nested lookup as getChild.
        text.setText(list1.get(groupPosition).getDate().get(childPosition).getBarcodeName());
       return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
