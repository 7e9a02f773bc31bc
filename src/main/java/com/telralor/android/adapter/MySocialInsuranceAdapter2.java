/*
 * Shows MySocialInsuranceItem records as an expandable list in which each record is one group with
 * exactly one row. The group header shows the record's count text. The row shows its company,
 * employee and total cost. Header and row read the same entry of mData, which setData fills. Views
 * are reused when the list passes one back and are found by id on each bind.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.telralor.android.R;
import com.telralor.android.model.MySocialInsuranceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史缴纳的社保公积金：每家公司一组，组头是缴纳时长，组下一行是公司、个人缴纳和合计
 */
public class MySocialInsuranceAdapter2 extends BaseExpandableListAdapter {
    private LayoutInflater mLayoutInflater;
    private final List<MySocialInsuranceItem> mData = new ArrayList<>();

    public MySocialInsuranceAdapter2(Context context) {
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The list is copied in, and a null argument leaves the adapter empty; either way the list
     * view is told to redraw.
     */
    public void setData(List<MySocialInsuranceItem> data) {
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
        // Always one row, even for a record with no costs, so every group expands to the same
        // single detail row.
        return 1;
    }

    @Override
    public MySocialInsuranceItem getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    /**
     * The group's one row shows the same record as its header.
     */
    @Override
    public MySocialInsuranceItem getChild(int groupPosition, int childPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // With one row per group the child position is 0, so every row's id is 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_my_social_insurance_historical_group, parent, false);
        }
        TextView count = (TextView) convertView.findViewById(R.id.count);
        count.setText(getGroup(groupPosition).getCount());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_my_social_insurance_historical_child, parent, false);
        }
        MySocialInsuranceItem item = getChild(groupPosition, childPosition);
        TextView companyCost = (TextView) convertView.findViewById(R.id.companyCost);
        // The lookups run on every bind since no holder caches the views, and all three values
        // come from the same item as the group header.
        companyCost.setText(item.getCompanyCost());
        TextView employeeCost = (TextView) convertView.findViewById(R.id.employeeCost);
        employeeCost.setText(item.getEmployeeCost());
        TextView totalCost = (TextView) convertView.findViewById(R.id.totalCost);
        totalCost.setText(item.getTotalCost());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
