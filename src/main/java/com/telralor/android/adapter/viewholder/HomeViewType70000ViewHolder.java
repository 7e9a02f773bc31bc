/*
 * Shows the item's first floor as a title, a subtitle and a cover image sized to the screen. The
 * image and the detail text both open that floor through HomeTypeUtil.onFloorClickListener.
 * Nothing is bound when the floor list is null or empty or when its first floor is null.
 */
package com.telralor.android.adapter.viewholder;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.telralor.android.R;
import com.telralor.android.model.Floor;
import com.telralor.android.model.IndexItem;
import com.telralor.android.utils.DensityUtil;
import com.telralor.android.utils.HomeTypeUtil;
import com.telralor.android.utils.WindowManagerUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class HomeViewType70000ViewHolder extends BaseViewHolder<IndexItem> {
    private final AppCompatTextView tvTitle;
    private final AppCompatTextView tvSubTitle;
    private final AppCompatImageView ivCoverUrl;
    private final AppCompatTextView tvDetail;

    public HomeViewType70000ViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_home_type_70000);

        tvTitle = (AppCompatTextView) $(R.id.title);
        tvSubTitle = (AppCompatTextView) $(R.id.subTitle);
        ivCoverUrl = (AppCompatImageView) $(R.id.coverUrl);
        tvDetail = (AppCompatTextView) $(R.id.detail);
    }

    @Override
    public void setData(IndexItem data) {
        if (data.getFloorList() != null && data.getFloorList().size() != 0) {
            final Floor floor = data.getFloorList().get(0);
            if (floor != null) {
                tvTitle.setText(floor.getTitle());
                tvSubTitle.setText(floor.getSubTitle());

                //// 动态设置宽高
                int screenWidth = WindowManagerUtil.getDisplayMetrics(getContext()).widthPixels;
                // Subtracted once for each side, so the image sits inside a 16 dp margin on the
                // left and on the right.
                int margin = DensityUtil.dp2px(getContext(), 16f);
                int width = screenWidth;
                width -= margin * 2;
                // Keeps a 702:285 shape. If the screen is 1080 px wide and dp2px returns 48, the
                // width is 1080 - 96 = 984 and the height is 984 * 285 / 702 = 399, rounded down.
                int height = width * 285 / 702;

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
                ivCoverUrl.setLayoutParams(lp);
                // Unlike the other image loads in these holders, this one sets no placeholder or
                // error image.
                Glide.with(getContext()).load(floor.getCoverUrl()).into(ivCoverUrl);
                ivCoverUrl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeTypeUtil.onFloorClickListener(getContext(), floor);
                    }
                });
                // The detail text gets the same destination as the image, so either tap opens the
                // same floor.
                tvDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeTypeUtil.onFloorClickListener(getContext(), floor);
                    }
                });
            }
        }
    }
}
