/*
 * Shows the floors of an IndexItem as an auto-scrolling image banner. setData calls refreshBanner,
 * which has initBanner set the indicator images, page holders and item click handler, then starts
 * auto-turning if the banner is not already turning. setData always passes true for isHome, so
 * pages are built with the home banner holder.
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

public class HomeViewType10000ViewHolder extends BaseViewHolder<IndexItem> {
    /**
     * The banner is typed on Floor, so each page and each click maps to one floor from the list.
     */
    private ConvenientBanner<Floor> mBanner = $(R.id.banner);

    @SuppressWarnings("unchecked")
    public HomeViewType10000ViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_home_type_10000);
    }

    @Override
    public void setData(IndexItem data) {
        refreshBanner(getContext(), mBanner, data, true);
    }

    private void refreshBanner(final Context context, final ConvenientBanner<Floor> banner,
                               IndexItem bannerIndexItem, boolean isHome) {
        // A null item leaves the banner as it was.
        if (bannerIndexItem != null) {
            initBanner(context, banner, bannerIndexItem.getFloorList(), isHome);
            try {
                // Turning starts only when it is not already running, so rebinding a visible row
                // does not restart the timer. Any exception from the banner is caught and logged.
                if (!banner.isTurning()) {
                    banner.startTurning(AppConstants.BANNER_AUTO_TURNING_TIME);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Focus is cleared after setup so the banner does not keep focus.
            banner.clearFocus();
        }
    }

    private void initBanner(final Context context, final ConvenientBanner<Floor> banner, final List<Floor> data, boolean isHome) {
        // The first image is the normal page dot and the second is the dot for the current page.
        banner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        if (isHome) {
            banner.setPages(new CBViewHolderCreator<BannerNetworkImageHolderViewForHome>() {
                @Override
                public BannerNetworkImageHolderViewForHome createHolder() {
                    // Each page holder is given the 750:304 default image to show while loading.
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
                // The position indexes the floor list captured at this bind, and the whole floor,
                // not only its URL, is handed to HomeTypeUtil.
                Floor floor = data.get(position);
                HomeTypeUtil.onFloorClickListener(context, floor);
            }
        });
    }
}
