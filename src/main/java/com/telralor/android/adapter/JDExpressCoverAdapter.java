package com.telralor.android.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;

import com.telralor.android.R;
import com.telralor.android.utils.ImageLoaderUtil;
import com.telralor.android.utils.StringUtil;

/**
 * 京东物流封面
 */

public class JDExpressCoverAdapter extends BaseRecyclerViewAdapter<String> {
    public JDExpressCoverAdapter(Context context, boolean isSupportPaging) {
        super(context, isSupportPaging);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_jd_express_cover;
    }

    /**
     * When StringUtil.isEmpty reports the URL empty, nothing is loaded and the view shows the
     * placeholder instead of whatever image it last held.
     */
    @Override
    public void convert(RecyclerViewHolder vh, String item, int position) {
        AppCompatImageView coverUrl = (AppCompatImageView) vh.getView(R.id.coverUrl);
        if (!StringUtil.isEmpty(item)) {
            ImageLoaderUtil.displayImage(getContext(), coverUrl, item, R.mipmap.ic_default_750_750);
        } else {
            coverUrl.setImageResource(R.mipmap.ic_default_750_750);
        }
    }
}
