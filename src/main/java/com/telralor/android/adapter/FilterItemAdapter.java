package com.telralor.android.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.telralor.android.R;
import com.telralor.android.model.FilterItem;
import com.telralor.android.model.FilterItemChildren;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品筛选面板：每个筛选项是一组，它的选项是组下的行。
 * 点选一个选项只改 childrenSelectedIndexTemp（选项的下标，"-1" 为不选），面板点确定时才生效；
 * 再点已选的选项取消选择。
 */
public class FilterItemAdapter extends BaseExpandableListAdapter {
    private final LayoutInflater mLayoutInflater;
    private final List<FilterItem> mData = new ArrayList<>();
    /**
     * True right after the panel is filled or reset: rows show the committed selection until the
     * first option is tapped, then the working (Temp) one.
     */
    private boolean mFirstRefresh;

    public FilterItemAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setFirstRefresh(boolean firstRefresh) {
        mFirstRefresh = firstRefresh;
    }

    public void setData(List<FilterItem> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    private String getSelectedIndex(FilterItem filterItem) {
        return mFirstRefresh ? filterItem.getChildrenSelectedIndex() : filterItem.getChildrenSelectedIndexTemp();
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<FilterItemChildren> children = getGroup(groupPosition).getChildren();
        return children != null ? children.size() : 0;
    }

    @Override
    public FilterItem getGroup(int groupPosition) {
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

    /**
     * Only groups of 4 or more options fold (see GoodsFilterItemView), so only they get an arrow.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_filter_item_group, parent, false);
        }
        AppCompatTextView name = (AppCompatTextView) convertView.findViewById(R.id.name);
        name.setText(getGroup(groupPosition).getName());
        AppCompatImageView arrow = (AppCompatImageView) convertView.findViewById(R.id.arrow);
        if (getChildrenCount(groupPosition) < 4) {
            arrow.setVisibility(View.GONE);
        } else {
            arrow.setVisibility(View.VISIBLE);
            arrow.setImageResource(isExpanded ? R.mipmap.ic_arrow_up : R.mipmap.ic_arrow_down);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_filter_item_child, parent, false);
        }
        final FilterItem filterItem = getGroup(groupPosition);
        final String index = String.valueOf(childPosition);
        final boolean selected = index.equals(getSelectedIndex(filterItem));
        AppCompatTextView name = (AppCompatTextView) convertView.findViewById(R.id.name);
        name.setText(getChild(groupPosition, childPosition).getName());
        name.setSelected(selected);
        convertView.findViewById(R.id.checked).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFirstRefresh = false;
                filterItem.setChildrenSelectedIndexTemp(selected ? "-1" : index);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
