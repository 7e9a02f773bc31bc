/*
 * Binds a section with an optional cover image at the top, a full-width banner, and a one-row
 * horizontal list of goods. The banner and the list both come from the first entry of the floor
 * list. That floor's goods list is copied, and when the floor has a target URL a trailing "more"
 * entry is added before the adapter is filled. Taps on the banner or on any list item go through
 * HomeTypeUtil.onFloorClickListener with the tapped floor.
 */
package com.telralor.android.adapter.viewholder;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.telralor.android.R;
import com.telralor.android.adapter.Type5100Adapter;
import com.telralor.android.interfaces.OnRecyclerViewItemClickListener;
import com.telralor.android.model.Floor;
import com.telralor.android.model.IndexItem;
import com.telralor.android.utils.HomeTypeUtil;
import com.telralor.android.utils.WindowManagerUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeViewType51000ViewHolder extends BaseViewHolder<IndexItem> {
    private final AppCompatImageView imageView1;
    private final AppCompatImageView imageView2;

    private final RecyclerView recyclerView;

    public HomeViewType51000ViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_home_type_51000);

        imageView1 = (AppCompatImageView) $(R.id.image1);
        imageView2 = (AppCompatImageView) $(R.id.image2);

        recyclerView = (RecyclerView) $(R.id.recycler_view);
    }

    @Override
    public void setData(IndexItem data) {
        String coverImgUrl = data.getCoverImgUrl();
        // A null or empty URL hides the cover image entirely, so it leaves no blank gap.
        if (TextUtils.isEmpty(coverImgUrl)) {
            imageView1.setVisibility(View.GONE);
        } else {
            imageView1.setVisibility(View.VISIBLE);
            // The same placeholder shows while loading and on failure. dontAnimate skips the fade,
            // so a recycled row switches images without a transition.
            Glide.with(getContext()).load(coverImgUrl).dontAnimate()
                    .placeholder(R.mipmap.mr_sc_3a)
                    .error(R.mipmap.mr_sc_3a)
                    .into(imageView1);
        }

        // 有两层 需要特殊处理的
        List<Floor> floorList = data.getFloorList();
        if (floorList != null && floorList.size() > 0) {
            // Only the first floor is read; any further floors in the list are not shown by this
            // holder.
            final Floor floor = floorList.get(0);
            if (floor != null) {
                String coverUrl = floor.getCoverUrl();
                if (TextUtils.isEmpty(coverUrl)) {
                    imageView2.setVisibility(View.GONE);
                } else {
                    imageView2.setVisibility(View.VISIBLE);
                    imageView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HomeTypeUtil.onFloorClickListener(getContext(), floor);
                        }
                    });
                    int width = WindowManagerUtil.getDisplayMetrics(getContext()).widthPixels;
                    // Keeps a 750:304 shape at full screen width. For example, a 1080 px wide
                    // screen gives 304 * 1080 / 750 = 437 px, with the fraction dropped by integer
                    // division.
                    int height = 304 * width / 750;

                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
                    imageView2.setLayoutParams(lp);
                    Glide.with(getContext()).load(coverUrl).dontAnimate()
                            .placeholder(R.mipmap.ic_default_750_304_2)
                            .error(R.mipmap.ic_default_750_304_2)
                            .into(imageView2);
                }

                // The copy means the "more" entry added below goes only into this local list, not
                // into the list that getGoodsList returns.
                List<Floor> floors = floor.getGoodsList() == null ? null : new ArrayList<Floor>(floor.getGoodsList());
                if (floors != null && floors.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setHasFixedSize(true);
                    int spanCount = 1;
                    // One span in horizontal orientation gives a single row that scrolls sideways.
                    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount, OrientationHelper.HORIZONTAL);
                    recyclerView.setLayoutManager(layoutManager);
                    final Type5100Adapter adapter = new Type5100Adapter(getContext(), false);
                    recyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The item is looked up in the adapter, so a tap on the appended
                            // "more" entry also reaches onFloorClickListener, carrying the target
                            // URL set on it.
                            Floor clickedFloor = adapter.getItemAtPosition(position);
                            if (clickedFloor != null) {
                                HomeTypeUtil.onFloorClickListener(getContext(), clickedFloor);
                            }
                        }
                    });

                    String targetUrl = floor.getTargetUrl();
                    if (!TextUtils.isEmpty(targetUrl)) {
                        // A synthetic floor flagged with setMore(true) that holds only the target
                        // URL. It is added last, so it shows after every goods item.
                        Floor moreFloor = new Floor();
                        moreFloor.setMore(true);
                        moreFloor.setTargetUrl(targetUrl);
                        floors.add(moreFloor);
                    }

                    // Clearing before adding limits the list to this item's goods plus at most one
                    // "more" entry.
                    adapter.clear();
                    adapter.addItems(floors);

                } else {
                    recyclerView.setVisibility(View.GONE);
                }
                // Not focusable, so the nested list does not take focus from the surrounding list.
                recyclerView.setFocusable(false);
            }
        }

    }
}
