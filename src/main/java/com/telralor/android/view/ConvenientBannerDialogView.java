/*
 * Dialog that shows a list of image URLs as a swipeable banner. The constructor inflates the
 * banner layout, configures the page indicator and page holders, then sets the content. onCreate
 * runs on first show and stretches the window edge to edge over a fully dimmed background.
 */
package com.telralor.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.telralor.android.R;
import com.telralor.android.utils.DensityUtil;

import java.util.List;

/**
 * 轮播图
 */

public class ConvenientBannerDialogView extends Dialog {
    private Context mContext;

    private ConvenientBanner convenientBanner;

    public ConvenientBannerDialogView(Context context, List<String> album) {
        super(context);
        this.mContext = context;

        View view = getLayoutInflater().inflate(R.layout.dialog_banner, null);
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.banner);
        initBanner(convenientBanner, album);

        // Must come before setContentView, because window features cannot be requested once
        // content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
    }

    private void initBanner(ConvenientBanner banner, List<String> data) {
        // Two icons: the first marks the other pages and the second marks the current page.
        banner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator_goods_detail, R.mipmap.ic_page_indicator_focused_goods_detail});
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // The gap between indicator dots is 8 dp converted to pixels for this screen.
        banner.setPointPadding(DensityUtil.dp2px(mContext, 8.0f));

        // Each page gets its own holder with ic_default_750_750 as placeholder, and data supplies
        // one URL per page.
        banner.setPages(new CBViewHolderCreator<BannerNetworkImageHolderViewForGoodsDetail>() {
            @Override
            public BannerNetworkImageHolderViewForGoodsDetail createHolder() {
                return new BannerNetworkImageHolderViewForGoodsDetail(R.mipmap.ic_default_750_750);
            }
        }, data);

        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Full dimming blacks out what is behind, and zero decor padding with a transparent
        // background lets the banner span the whole width.
        lp.dimAmount = 1.0f;
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);

        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        dialogWindow.setAttributes(lp);
    }
}
