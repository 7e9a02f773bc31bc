/*
 * Drives an auto-scrolling banner of floors inside the shopping-style home layout, with its own
 * focused page-dot image. setData calls refreshBanner, which first rebuilds the pages, indicator
 * and click handling in initBanner and then starts auto-turning unless the banner already turns.
 * Because setData passes true for isHome, pages always use the home banner holder.
 */
package com.telralor.android.adapter.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.telralor.android.R;
import com.telralor.android.app.AppConstants;
import com.telralor.android.model.Floor;
import com.telralor.android.model.IndexItem;
import com.telralor.android.utils.HomeTypeUtil;
import com.telralor.android.view.BannerNetworkImageHolderViewForHome;
import com.telralor.android.view.BannerNetworkImageHolderViewForShopping;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

public class HomeViewType10000ViewHolder2 extends BaseViewHolder<IndexItem> {
    /**
     * Every banner page is bound to one Floor from the item's floor list.
     */
    private ConvenientBanner<Floor> mBanner = $(R.id.banner);

    @SuppressWarnings("unchecked")
    public HomeViewType10000ViewHolder2(ViewGroup parent) {
        super(parent, R.layout.view_home_type_10000_shopping);
    }

    @Override
    public void setData(IndexItem data) {
        refreshBanner(getContext(), mBanner, data, true);
    }

    private void refreshBanner(final Context context, final ConvenientBanner<Floor> banner,
                               IndexItem bannerIndexItem, boolean isHome) {
        // With a null item, no pages or timer are touched.
        if (bannerIndexItem != null) {
            initBanner(context, banner, bannerIndexItem.getFloorList(), isHome);
            try {
                // Turning is only started when it is not already running, so repeated binds keep
                // the current timer. Failures are logged and do not stop the bind.
                if (!banner.isTurning()) {
                    banner.startTurning(AppConstants.BANNER_AUTO_TURNING_TIME);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clearing focus after setup keeps the banner from holding it.
            banner.clearFocus();
        }
    }

    private void initBanner(final Context context, final ConvenientBanner<Floor> banner, final List<Floor> data, boolean isHome) {
        // The pair is the normal dot followed by the selected-page dot.
        banner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused2});
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        if (isHome) {
            banner.setPages(new CBViewHolderCreator<BannerNetworkImageHolderViewForHome>() {
                @Override
                public BannerNetworkImageHolderViewForHome createHolder() {
                    // Pages show the 750:304 default image until the network image arrives.
                    return new BannerNetworkImageHolderViewForHome(R.mipmap.ic_default_750_304);
                }
            }, data);
        } else {
            banner.setPages(new CBViewHolderCreator<BannerNetworkImageHolderViewForShopping>() {
                @Override
                public BannerNetworkImageHolderViewForShopping createHolder() {
                    return new BannerNetworkImageHolderViewForShopping(R.mipmap.ic_default_750_304);
                }
            }, data);
        }
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The clicked position is looked up in this bind's floor list, and the full floor
                // is passed on for navigation.
                Floor floor = data.get(position);
                HomeTypeUtil.onFloorClickListener(context, floor);
            }
        });
    }
}
