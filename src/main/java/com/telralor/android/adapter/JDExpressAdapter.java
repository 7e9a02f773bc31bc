/*
 * Binds one JDShippingLog per row into a layout with two nested lists and a toggle label. Each
 * call to convert builds fresh adapters and layout managers for the horizontal cover-image list
 * and the vertical log list, so no nested list state survives a rebind. The log list starts
 * collapsed to its first entry, and tapping the label switches between that single entry and the
 * full log. The label keeps the toggle state in a view tag, not in the adapter.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telralor.android.R;
import com.telralor.android.model.JDShippingLog;

/**
 * 京东物流
 */

public class JDExpressAdapter extends BaseRecyclerViewAdapter<JDShippingLog> {
    public JDExpressAdapter(Context context, boolean isSupportPaging) {
        super(context, isSupportPaging);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_jd_express;
    }

    @Override
    public void convert(RecyclerViewHolder vh, final JDShippingLog item, final int position) {
        // Each bind creates a new cover adapter and fills it from this item's cover URLs.
        RecyclerView coverList = (RecyclerView) vh.getView(R.id.coverList);
        final JDExpressCoverAdapter coverAdapter = new JDExpressCoverAdapter(getContext(), false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                /* 禁止RecyclerView滚动 */
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        coverList.setLayoutManager(layoutManager);
        coverList.setItemAnimator(new DefaultItemAnimator());
        coverList.setAdapter(coverAdapter);
        // A null cover list leaves the cover row empty instead of reaching addItems.
        if (item.getCoverUrls() != null) {
            coverAdapter.addItems(item.getCoverUrls());
        }
        RecyclerView expressList = (RecyclerView) vh.getView(R.id.expressList);
        final ExpressAdapter expressAdapter = new ExpressAdapter(getContext(), false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                /* 禁止RecyclerView滚动 */
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        expressList.setLayoutManager(linearLayoutManager);
        expressList.setItemAnimator(new DefaultItemAnimator());
        expressList.setAdapter(expressAdapter);
        // In the collapsed state only the first log entry is shown; a null or empty log leaves the
        // list blank.
        if (item.getShippingLog() != null && item.getShippingLog().size() > 0) {
            expressAdapter.addItem(item.getShippingLog().get(0));
        }
        final AppCompatTextView more = (AppCompatTextView) vh.getView(R.id.more);
        // The tag holds the toggle state: "1" means collapsed and "0" means expanded. It is reset
        // on every bind, so a recycled row always starts collapsed, matching the single entry
        // added above.
        more.setTag(R.id.telralor_tag_view_selected, "1");
        more.setText("查看详细物流详情");
        Drawable arrowDown = ContextCompat.getDrawable(getContext(), R.mipmap.ic_arrow_down);
        // setCompoundDrawables draws only with bounds already set, so the drawable's minimum size
        // is applied first; the click handler repeats this for each new arrow.
        arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
        more.setCompoundDrawables(null, null, arrowDown, null);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.valueOf turns a missing tag into "null", which is not "1", so that case
                // takes the collapse branch.
                String flag = String.valueOf(more.getTag(R.id.telralor_tag_view_selected));
                Drawable drawable;
                if ("1".equals(flag)) {
                    more.setText("收起");
                    more.setTag(R.id.telralor_tag_view_selected, "0");
                    drawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_arrow_up);
                    // Clearing first stops the expanded list from showing the first entry twice.
                    expressAdapter.clear();
                    expressAdapter.addItems(item.getShippingLog());
                } else {
                    more.setTag(R.id.telralor_tag_view_selected, "1");
                    more.setText("查看详细物流详情");
                    drawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_arrow_down);
                    expressAdapter.clear();
                    if (item.getShippingLog() != null && item.getShippingLog().size() > 0) {
                        expressAdapter.addItem(item.getShippingLog().get(0));
                    }
                }
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                more.setCompoundDrawables(null, null, drawable, null);
            }
        });
    }
}
