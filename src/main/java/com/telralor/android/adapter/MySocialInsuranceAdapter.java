/*
 * Drives an expandable list that always has one group with one child, both drawn from a single
 * MySocialInsurance record passed to setData. The group row shows the company name and an icon
 * that follows the expansion state; the child row shows the remaining fields. Both views read
 * mMySocialInsurance directly, so setData must run before the list is first drawn, and each later
 * call redraws the list.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.telralor.android.R;
import com.telralor.android.model.MySocialInsurance;

/**
 * 社保公积金adapter
 */

public class MySocialInsuranceAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private MySocialInsurance mMySocialInsurance;

    /**
     * The inflater is fetched once and reused for both row layouts.
     */
    public MySocialInsuranceAdapter(Context context){
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(MySocialInsurance mySocialInsurance) {
        mMySocialInsurance = mySocialInsurance;
        notifyDataSetChanged();
    }

    /**
     * The group and child counts stay at 1 whatever the data, so the list asks for views even
     * before setData has run.
     */
    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public MySocialInsurance getGroup(int groupPosition) {
        return mMySocialInsurance;
    }

    @Override
    public MySocialInsurance getChild(int groupPosition, int childPosition) {
        return mMySocialInsurance;
    }

    /**
     * Ids are plain positions and hasStableIds returns false, so the list does not rely on them
     * across data changes.
     */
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
        // Inflates only when no recycled view is offered; a reused view is then fully rebound
        // below.
        if (convertView == null) {

            convertView = mLayoutInflater.inflate(R.layout.view_my_social_insurance_item_group, parent, false);

        }

        TextView companyName = (TextView) convertView.findViewById(R.id.companyName);
        companyName.setText(mMySocialInsurance.getCompanyName());
        AppCompatImageView icon = (AppCompatImageView) convertView.findViewById(R.id.icon);
        // The icon is set from the expansion flag passed in on each call, so a recycled view never
        // keeps the wrong arrow.
        if (isExpanded) {
            icon.setBackgroundResource(R.mipmap.ic_1021_8b);
        } else {
            icon.setBackgroundResource(R.mipmap.ic_1021_8a);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {

            convertView = mLayoutInflater.inflate(R.layout.view_my_social_insurance_item_child, parent, false);

        }

        TextView depPos = (TextView) convertView.findViewById(R.id.depPos);
        depPos.setText(mMySocialInsurance.getDepPos());
        TextView entryTime = (TextView) convertView.findViewById(R.id.entryTime);
        entryTime.setText(mMySocialInsurance.getEntryTime());
        TextView sisn = (TextView) convertView.findViewById(R.id.sisn);
        sisn.setText(mMySocialInsurance.getSisn());
        TextView base = (TextView) convertView.findViewById(R.id.base);
        base.setText(mMySocialInsurance.getBase());
        TextView status = (TextView) convertView.findViewById(R.id.status);
        status.setText(mMySocialInsurance.getStatus());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
