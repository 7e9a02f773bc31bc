package com.telralor.android.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.telralor.android.R;
import com.telralor.android.model.FilterItemChildren;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类筛选：一级分类是组，点开后列出它的下一级分类（children），点选下一级分类
 */
public class CategoryFilterItemAdapter extends BaseExpandableListAdapter {
    private final LayoutInflater mLayoutInflater;
    private final List<FilterItemChildren> mData = new ArrayList<>();

    public CategoryFilterItemAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<FilterItemChildren> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    /**
     * A category without children is a group that opens onto nothing.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        List<FilterItemChildren> children = getGroup(groupPosition).getChildren();
        return children != null ? children.size() : 0;
    }

    @Override
    public FilterItemChildren getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public FilterItemChildren getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getChildren().get(childPosition);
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
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_category_filter_group, parent, false);
        }
        AppCompatTextView name = (AppCompatTextView) convertView.findViewById(R.id.name);
        name.setText(getGroup(groupPosition).getName());
        AppCompatImageView arrow = (AppCompatImageView) convertView.findViewById(R.id.arrow);
        arrow.setImageResource(isExpanded ? R.mipmap.ic_arrow_up : R.mipmap.ic_arrow_down);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_category_filter_child, parent, false);
        }
        AppCompatTextView name = (AppCompatTextView) convertView.findViewById(R.id.name);
        name.setText(getChild(groupPosition, childPosition).getName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
