/*
 * Shows an auto-turning carousel above a header card, both filled from one IndexItem. setData
 * first passes the item to refreshBanner, which has initBanner set the indicators, page holders
 * and click handler from the item's floor list. refreshBanner then starts auto-turning only if the
 * carousel is not already turning. setData next fills the title, subtitle, cover and HTML content
 * from the first entry of the item's user list. The isHome flag picks the page holder type, and
 * setData always passes true, so the home holder is the one used.
 */
package com.telralor.android.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ConvenientBanner2;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.telralor.android.R;
import com.telralor.android.app.AppConstants;
import com.telralor.android.model.Floor;
import com.telralor.android.model.IndexItem;
import com.telralor.android.utils.HomeTypeUtil;
import com.telralor.android.utils.ImageLoaderUtil;
import com.telralor.android.view.BannerNetworkImageHolderViewForHome;
import com.telralor.android.view.BannerNetworkImageHolderViewForShopping;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * Banner
 */
public class HomeViewType11000ViewHolder extends BaseViewHolder<IndexItem> {

    /**
     * Carousel whose pages are the Floor entries of the bound item's floor list; clicking a page
     * hands that Floor to HomeTypeUtil.
     */
    private final ConvenientBanner2<Floor> mBanner;
    private final AppCompatImageView coverUrl;
    private final AppCompatTextView title;
    private final AppCompatTextView subTitle;
    private final AppCompatTextView content;

    public HomeViewType11000ViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_home_type_11000);
        mBanner = $(R.id.banner);
        coverUrl = $(R.id.coverUrl);
        title = $(R.id.title);
        subTitle = $(R.id.subTitle);
        content = $(R.id.content);
    }

    @Override
    public void setData(final IndexItem data) {
        // The carousel is rebuilt on every bind, so a recycled holder always shows the current
        // item's floors rather than an earlier one's.
        refreshBanner(getContext(), mBanner, data, true);


        List<Floor> userList = data.getUserList();
        // With a null or empty user list, or a null first entry, none of the header views are
        // touched and they keep whatever an earlier bind put there.
        if (userList != null && userList.size() > 0) {
            final Floor floor = userList.get(0);
            if (floor != null) {
                title.setText(floor.getTitle());
                // An empty color string is skipped, and one that Color.parseColor cannot parse
                // throws into the empty catch. In both cases the title keeps its current color.
                if (!TextUtils.isEmpty(floor.getTitleColor())) {
                    try {
                        title.setTextColor(Color.parseColor(floor.getTitleColor()));
                    } catch (Exception e) {

                    }
                }
                // The subtitle color follows the same rule as the title: an empty or unparsable
                // string leaves the current color in place.
                subTitle.setText(floor.getSubTitle());

                if (!TextUtils.isEmpty(floor.getSubTitleColor())) {
                    try {
                        subTitle.setTextColor(Color.parseColor(floor.getSubTitleColor()));
                    } catch (Exception e) {

                    }
                }


                // With no cover URL the drawable is set to null, so a recycled holder does not go
                // on showing an earlier item's cover.
                if (!TextUtils.isEmpty(floor.getCoverUrl())) {
                    ImageLoaderUtil.displayImage(getContext(), coverUrl, floor.getCoverUrl(), -1);
                } else {
                    coverUrl.setImageDrawable(null);
                }


                if (!TextUtils.isEmpty(floor.getContent())) {
                    // The content string is read as HTML and shown as styled text. Its color is
                    // applied only when the content itself is non-empty.
                    content.setText(Html.fromHtml(floor.getContent()));
                    if (!TextUtils.isEmpty(floor.getContentColor())) {
                        try {
                            content.setTextColor(Color.parseColor(floor.getContentColor()));
                        } catch (Exception e) {

                        }
                    }
                } else {
                    // Empty content blanks the text but leaves the text color as it was.
                    content.setText("");
                }
            }
        }
    }


    /**
     * 刷新Banner数据
     */
    private void refreshBanner(final Context context, ConvenientBanner2<Floor> banner, final IndexItem bannerIndexItem, boolean isHome) {
        // A null item skips both the carousel setup and the call to start turning.
        if (bannerIndexItem != null) {
            final List<Floor> data = bannerIndexItem.getFloorList();
            initBanner(context, banner, data, isHome);

            // Starting is guarded by isTurning so that rebinding a holder whose carousel already
            // runs does not restart its timer. Any exception from the carousel is printed and
            // swallowed, so the bind still completes.
            try {
                //开始自动翻页
                if (!banner.isTurning()) {
                    banner.startTurning(AppConstants.BANNER_AUTO_TURNING_TIME);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //清除轮播图的焦点
            banner.clearFocus();
        }
    }

    /**
     * 初始化Banner
     */
    private void initBanner(final Context context, ConvenientBanner2<Floor> banner, final List<Floor> data, boolean isHome) {
        // Two indicator drawables are given, one per page state, and the row of indicators is
        // centred horizontally.
        banner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
        banner.setPageIndicatorAlign(ConvenientBanner2.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Both page holder types get the same default placeholder image; only the holder class
        // differs between the two branches.
        if (isHome) {
            banner.setPages(new CBViewHolderCreator<BannerNetworkImageHolderViewForHome>() {
                                @Override
                                public BannerNetworkImageHolderViewForHome createHolder() {
                                    return new BannerNetworkImageHolderViewForHome(R.mipmap.ic_default_750_304);
                                }
                            }
                    , data);
        } else {
            banner.setPages(new CBViewHolderCreator<BannerNetworkImageHolderViewForShopping>() {
                                @Override
                                public BannerNetworkImageHolderViewForShopping createHolder() {
                                    return new BannerNetworkImageHolderViewForShopping(R.mipmap.ic_default_750_304);
                                }
                            }
                    , data);
        }

        // The listener captures the list passed in, so a click position indexes into the floor
        // list of the item bound at the time this listener was set.
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                Floor floor = data.get(position);
                HomeTypeUtil.onFloorClickListener(context, floor);
            }
        });
    }
}
