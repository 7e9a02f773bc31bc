/*
 * Shows one section of a list: an optional title bar, then a cover banner, a "more" link and a
 * horizontally scrolling row of goods. setData hides the title bar when the item's title is empty.
 * Everything below the title comes from the first Floor in the item's floor list. Its target URL
 * drives both the "more" link and the cover tap, its cover URL the banner image, and its goods
 * list fills a new HomeViewType140000Adapter on every bind. A null or empty floor list hides the
 * cover and the row.
 */
package com.telralor.android.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.telralor.android.R;
import com.telralor.android.adapter.HomeViewType140000Adapter;
import com.telralor.android.interfaces.OnSomethingClickListener;
import com.telralor.android.model.Floor;
import com.telralor.android.model.IndexItem;
import com.telralor.android.utils.DensityUtil;
import com.telralor.android.utils.HomeTypeUtil;
import com.telralor.android.utils.WindowManagerUtil;
import com.telralor.android.view.CornerTransform;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * 横向滚动ListView
 */
public class HomeViewType120000ViewHolder extends BaseViewHolder<IndexItem> {
    private final AppCompatImageView coverUrl;
    private final RecyclerView listView;
    private final AppCompatTextView title;
    private final AppCompatTextView more;
    private final ViewGroup titleContainer;


    public HomeViewType120000ViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_home_type_140000);
        coverUrl = $(R.id.coverUrl);
        listView = $(R.id.listView);
        title = $(R.id.title);
        more = $(R.id.more);
        titleContainer = $(R.id.titleContainer);
    }

    /**
     * Converts dp to pixels, rounding to the nearest whole pixel by adding 0.5 before truncating.
     * For example, 6dp at density 1.75 is 10.5 + 0.5 = 11.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    public void setData(final IndexItem data) {

        // The title bar is hidden or shown on every bind, so a recycled holder never keeps an
        // earlier item's visibility.
        if (TextUtils.isEmpty(data.getTitle())) {
            titleContainer.setVisibility(View.GONE);
        } else {
            title.setText(data.getTitle());
            titleContainer.setVisibility(View.VISIBLE);
        }

        List<Floor> floorList = data.getFloorList();
        if (floorList != null && floorList.size() != 0) {
            final Floor floor = floorList.get(0);
            // With a null first floor only the cover is hidden. The "more" link and the list keep
            // their state from an earlier bind.
            if (floor == null) {
                coverUrl.setVisibility(View.GONE);
            } else {
                // The "more" link is shown only when the floor has a target URL, and tapping it
                // opens that URL.
                if (!TextUtils.isEmpty(floor.getTargetUrl())) {
                    more.setVisibility(View.VISIBLE);
                    more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HomeTypeUtil.onFloorClickListener(getContext(), floor.getTargetUrl());
                        }
                    });
                } else {
                    more.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(floor.getCoverUrl())) {
                    // The banner width is the screen width less a 12dp margin on each side, while
                    // the height is scaled from the full screen width at 158/702. For example, a
                    // 1080px screen at density 3 gives a width of 1080 - 36 * 2 = 1008 and a
                    // height of 1080 * 158 / 702 = 243.
                    int width = WindowManagerUtil.getDisplayMetrics(getContext()).widthPixels;
                    int wi = width - DensityUtil.dp2px(getContext(), 12) * 2;
                    int hi = width * 158 / 702;
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(wi, hi);
                    coverUrl.setLayoutParams(lp);
                    coverUrl.setVisibility(View.VISIBLE);
                    // Rounds the loaded bitmap's corners with a 6dp radius. skipMemoryCache keeps
                    // Glide from holding the image in its memory cache, and the same resource is
                    // shown while loading and on failure.
                    CornerTransform transformation = new CornerTransform(getContext(), dip2px(getContext(), 6));
                    transformation.setExceptCorner(false, false, false, false);
                    Glide.with(getContext()).load(floor.getCoverUrl())
                            .asBitmap()
                            .skipMemoryCache(true)
                            .placeholder(R.mipmap.mr_sc_4z)
                            .error(R.mipmap.mr_sc_4z)
                            .transform(transformation)
                            .into(coverUrl);
                    // The target URL is checked again at tap time, so with no URL a tap on the
                    // cover does nothing.
                    coverUrl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(floor.getTargetUrl())) {
                                HomeTypeUtil.onFloorClickListener(getContext(), floor.getTargetUrl());
                            }
                        }
                    });
                } else {
                    coverUrl.setVisibility(View.GONE);
                }

                listView.setVisibility(View.VISIBLE);

                // A new adapter and layout manager are built on each bind, so goods from an
                // earlier item cannot build up in the row.
                final HomeViewType140000Adapter adapter = new HomeViewType140000Adapter(getContext());


                // Vertical scrolling is turned off so that vertical gestures are left to the
                // enclosing list, while the row scrolls sideways.
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                listView.setLayoutManager(mLayoutManager);
                listView.setItemAnimator(new DefaultItemAnimator());
                listView.setAdapter(adapter);

                adapter.setOnClickListener(new OnSomethingClickListener<Floor>() {
                    @Override
                    public void onClick(Floor floor, int position) {
                        // The callback's own floor parameter hides the outer one. The URL is taken
                        // from entry position of that parameter's goods list.
                        HomeTypeUtil.onFloorClickListener(getContext(), floor.getGoodsList().get(position).getTargetUrl());
                    }
                });


                // Items are added only after the adapter is attached and its listener is set, so
                // the first layout already has both.
                adapter.addItems(floor.getGoodsList());
                listView.setFocusable(false);
            }
        } else {
            // The title bar and the "more" link are not changed here; they keep whatever the
            // earlier steps or an earlier bind set.
            coverUrl.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }

    }
}
