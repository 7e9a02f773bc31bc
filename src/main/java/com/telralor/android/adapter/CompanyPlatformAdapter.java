/*
 * Lists company platforms with a name sized by its length, a colored type label, and a marker
 * shown for platforms that are not active. One of two divider lines is shown depending on the
 * row's position.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.View;

import com.telralor.android.R;
import com.telralor.android.model.CompanyPlatform;
import com.telralor.android.view.ShapeTextView;

public class CompanyPlatformAdapter extends BaseRecyclerViewAdapter<CompanyPlatform> {

    public CompanyPlatformAdapter(Context context, boolean isSupportPaging) {
        super(context, isSupportPaging);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_company_platform;
    }

    @Override
    public void convert(RecyclerViewHolder vh, CompanyPlatform item, int position) {
        vh.setText(R.id.name, item.getName());
        AppCompatTextView mTvName = (AppCompatTextView) vh.getView(R.id.name);
        // Names over 15 characters use 13sp, so a 16-character name gets 13sp; names of up to 15
        // characters keep 17sp.
        if (item.getName().length() > 15) {
            mTvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        } else {
            mTvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        }

        ShapeTextView type = (ShapeTextView) vh.getView(R.id.type);
        type.setText(item.getType());
        // The label background comes from the item's color string, which Color.parseColor must
        // accept, such as a #RRGGBB value; any other string throws.
        type.setSolidColor(Color.parseColor(item.getStatusColor()));//设置背景
        type.setTextColor(getContext().getResources().getColor(R.color.font_white));

        AppCompatImageView isActive = (AppCompatImageView) vh.getView(R.id.isActive);
        // The marker is hidden only when isActive equals 1; any other value shows it.
        if (item.getIsActive() == 1) {
            isActive.setVisibility(View.GONE);
        } else {
            isActive.setVisibility(View.VISIBLE);
        }

        View line = vh.getView(R.id.line);
        View line2 = vh.getView(R.id.line2);
        // The row at getItemCount() - 1 shows line2 instead of line. With paging off that is the
        // last item, for example position 4 of 5.
        if (position == getItemCount() - 1) {
            line.setVisibility(View.INVISIBLE);
            line2.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.VISIBLE);
            line2.setVisibility(View.INVISIBLE);
        }
    }


}
