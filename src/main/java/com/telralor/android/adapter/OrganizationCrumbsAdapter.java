/*
 * Renders the breadcrumb trail of an organization structure, one crumb per row. Only position 0 is
 * styled differently: it has no arrow icon and is drawn in blue, while every later crumb shows the
 * arrow and grey text.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.telralor.android.R;
import com.telralor.android.model.OrganizationStructureCrumbs;

public class OrganizationCrumbsAdapter extends BaseRecyclerViewAdapter<OrganizationStructureCrumbs> {

    public OrganizationCrumbsAdapter(Context context, boolean isSupportPaging) {
        super(context, isSupportPaging);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_organization_crumbs;
    }

    @Override
    public void convert(RecyclerViewHolder vh, OrganizationStructureCrumbs item, int position) {
        final AppCompatTextView name = vh.getView(R.id.name);
        name.setText(item.getName());
        final AppCompatImageView arrowHead = vh.getView(R.id.icon);
        // Both branches set the icon and the colour, so a recycled view never carries the first
        // crumb's style to another position.
        if (position == 0) {
            arrowHead.setVisibility(View.GONE);
            name.setTextColor(getContext().getResources().getColor(R.color.font_blue));
        } else {
            arrowHead.setVisibility(View.VISIBLE);
            name.setTextColor(getContext().getResources().getColor(R.color.textcolor_999999));
        }
    }
}
