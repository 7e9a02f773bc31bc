/*
 * Shows each department of an organization structure as its name, followed by its count in
 * parentheses.
 */
package com.telralor.android.adapter;

import android.content.Context;

import com.telralor.android.R;
import com.telralor.android.model.OrganizationStructureDepartment;

import java.util.Locale;

public class OrganizationDepartmentAdapter extends BaseRecyclerViewAdapter<OrganizationStructureDepartment> {

    public OrganizationDepartmentAdapter(Context context, boolean isSupportPaging) {
        super(context, isSupportPaging);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_organization_department;
    }

    @Override
    public void convert(RecyclerViewHolder vh, OrganizationStructureDepartment item, int position) {
        vh.setText(R.id.name, item.getName());
        // With %d and Locale.CHINA the count prints as plain digits, so a count of 12 shows as
        // "(12)".
        vh.setText(R.id.count, String.format(Locale.CHINA, "(%d)", item.getCount()));
    }
}
