/*
 * Backs an expandable list with a two-level category tree: each GoodsCategory in mData is a group,
 * and the entries of its getChildren() list are the rows under it. setData replaces the tree and
 * asks for a redraw, and the count, getter and view methods all read that list by position. Group
 * views show only a name. Each child view also carries a click listener that opens
 * GoodsListActivity for its category, using the Context given at construction.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.telralor.android.R;
import com.telralor.android.activity.GoodsListActivity;
import com.telralor.android.model.GoodsCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级分类是组，三级分类是组下的行；点三级分类打开该分类的商品列表
 */
public class GoodsCategoryAdapter extends BaseExpandableListAdapter {
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private final List<GoodsCategory> mData = new ArrayList<>();

    public GoodsCategoryAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * The given list is copied rather than kept, so later changes by the caller don't reach the
     * adapter until setData runs again; null leaves it empty.
     */
    public void setData(List<GoodsCategory> data) {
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

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose children list is null reports zero rows, so it expands to nothing instead
        // of throwing.
        List<GoodsCategory> children = getGroup(groupPosition).getChildren();
        return children != null ? children.size() : 0;
    }

    @Override
    public GoodsCategory getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public GoodsCategory getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so the first row of every group has id 0, and with hasStableIds
        // false ids repeat across groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_goods_category_group, parent, false);
        }
        AppCompatTextView name = (AppCompatTextView) convertView.findViewById(R.id.name);
        name.setText(getGroup(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_goods_category_child, parent, false);
        }
        final GoodsCategory goodsCategory = getChild(groupPosition, childPosition);
        AppCompatTextView name = (AppCompatTextView) convertView.findViewById(R.id.name);
        name.setText(goodsCategory.getName());
        // The listener is set again on every bind, so a recycled row opens the category it now
        // shows, not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsListActivity.startActivity(mContext, goodsCategory);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
