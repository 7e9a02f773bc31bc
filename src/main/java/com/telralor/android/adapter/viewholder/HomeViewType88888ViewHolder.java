/*
 * Shows the item's floors as a grid of recommended goods in a FixedHeightGridView. Each bind makes
 * a new RecommendedGoodsAdapter, attaches it with a click handler, and then fills it from the
 * floor list. A tapped cell opens GoodsDetailsActivity with that floor's id, and a null entry is
 * ignored.
 */
package com.telralor.android.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.telralor.android.R;
import com.telralor.android.activity.GoodsDetailsActivity;
import com.telralor.android.adapter.RecommendedGoodsAdapter;
import com.telralor.android.model.Floor;
import com.telralor.android.model.IndexItem;
import com.telralor.android.view.FixedHeightGridView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class HomeViewType88888ViewHolder extends BaseViewHolder<IndexItem> {

    private final FixedHeightGridView mRecommendedGridView;

    public HomeViewType88888ViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_home_type_88888);

        mRecommendedGridView = (FixedHeightGridView) $(R.id.guessYouLikeGridView);
    }

    @Override
    public void setData(IndexItem data) {

        final RecommendedGoodsAdapter mRecommendedGoodsAdapter = new RecommendedGoodsAdapter();
        mRecommendedGridView.setAdapter(mRecommendedGoodsAdapter);
        mRecommendedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // Each Floor here stands for one goods entry, and only its id is passed on. The
                // adapter was created in this same bind, so the position maps to the cell now
                // shown.
                Floor goods = mRecommendedGoodsAdapter.getItem(position);
                if (goods != null) {
                    GoodsDetailsActivity.startActivity(getContext(), goods.getId());
                }
            }
        });

        // 清除数据
        mRecommendedGoodsAdapter.clear();
        // 填充数据
        mRecommendedGoodsAdapter.addData(data.getFloorList());
        // Not focusable, so the grid does not take focus from the surrounding list.
        mRecommendedGridView.setFocusable(false);
    }
}
