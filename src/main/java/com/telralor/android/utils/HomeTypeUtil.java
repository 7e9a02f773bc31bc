/*
 * Builds the home and shopping screens' sections from a list of index items and routes taps on
 * them to in-app pages, tabs or web pages. refreshTypeUI clears the container and walks the list
 * in order. For each item it picks a layout by the item's type code, and the matching doRefreshUI
 * method fills that layout and appends it to the root view, so sections appear in list order.
 * Floor taps wired up here all end in onFloorClickListener. Instances come from a lazily created
 * singleton, while the two click handlers are static and need no instance.
 */
package com.telralor.android.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.telralor.android.R;
import com.telralor.android.activity.MainActivity;
import com.telralor.android.activity.WebViewActivity;
import com.telralor.android.adapter.HomeType60000Adapter;
import com.telralor.android.adapter.SalesPromotionAdapter;
import com.telralor.android.adapter.ShoppingClassAdapter;
import com.telralor.android.adapter.Type50000FragmentPagerAdapter;
import com.telralor.android.adapter.Type5100Adapter;
import com.telralor.android.app.AppConstants;
import com.telralor.android.interfaces.OnRecyclerViewItemClickListener;
import com.telralor.android.interfaces.OnSomethingClickListener;
import com.telralor.android.model.Floor;
import com.telralor.android.model.IndexItem;
import com.telralor.android.model.IndexType;
import com.telralor.android.view.BannerNetworkImageHolderViewForHome;
import com.telralor.android.view.BannerNetworkImageHolderViewForShopping;
import com.telralor.android.view.FixedHeightListView;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.TriangularPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class HomeTypeUtil {

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private HomeTypeUtil() {
    }

    /**
     * The shared instance, null until the first getInstance call.
     */
    private static HomeTypeUtil instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static HomeTypeUtil getInstance() {
        if (instance == null) {
            instance = new HomeTypeUtil();
        }
        return instance;
    }

    public static void onFloorClickListener(final Context context, String targetUrl) {
        if (!TextUtils.isEmpty(targetUrl)) {
            // Custom-scheme links go one of two ways: page_main links switch tabs, and all others
            // become a VIEW intent.
            if (targetUrl.startsWith("telralor://")) {
                // 如果是福小豆内部链接 直接启动对应的页面
                if (targetUrl.startsWith("telralor://page_main")) {
                    Uri uri = Uri.parse(targetUrl);
                    String tab = uri.getQueryParameter("tab");
                    if (!TextUtils.isEmpty(tab)) {
                        // Tab switching only happens when the context is MainActivity. From any
                        // other context, or with a missing or unrecognised tab value, the link
                        // leaves the screen as it is.
                        if (context instanceof MainActivity) {
                            if (tab.equals("tab_home") || tab.equals("0")) {
                                ((MainActivity) context).getTabHostHelper().getTabHost().setCurrentTab(0);
                            } else if (tab.equals("tab_shop") || tab.equals("1")) {
                                ((MainActivity) context).getTabHostHelper().getTabHost().setCurrentTab(1);
                            } else if (tab.equals("tab_message_center") || tab.equals("2")) {
                                ((MainActivity) context).getTabHostHelper().getTabHost().setCurrentTab(1);
                            } else if (tab.equals("tab_user_center") || tab.equals("3")) {
                                ((MainActivity) context).getTabHostHelper().getTabHost().setCurrentTab(2);
                            }
                        }
                    }
                } else {
                    // Other in-app links go through the system's intent resolution. startActivity
                    // throws when no activity matches, so the catch turns that case into the
                    // unknown-URL dialog instead of a crash.
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
                        // NEW_TASK is needed because the context passed in may not be an Activity,
                        // and starting an activity from a non-Activity context requires this flag.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Both categories are added so the intent matches activities whose filters
                        // declare BROWSABLE and DEFAULT for this scheme.
                        i.addCategory("android.intent.category.BROWSABLE");
                        i.addCategory("android.intent.category.DEFAULT");
                        // Order-list links carry a fromIndex extra so the target screen can tell
                        // it was opened from this index.
                        if (targetUrl.startsWith("telralor://page_order_list")) {
                            i.putExtra("fromIndex", true);
                        }
                        context.startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DialogUtil.showUnknownUrl(context);
                    }
                }
            } else if (targetUrl.startsWith("http://") || targetUrl.startsWith("https://")) {
                // 如果是网页链接 直接打开WebView
                WebViewActivity.startActivity(context, targetUrl, R.string.loading);
            }
        }
    }

    /**
     * Floor overload used by all the section listeners. A null floor is ignored; otherwise its
     * target URL goes through the URL dispatcher above.
     */
    public static void onFloorClickListener(final Context context, Floor floor) {
        if (floor != null) {
            onFloorClickListener(context, floor.getTargetUrl());

        }
    }


    /**
     * Rebuilds the section views inside rootView. If the list is null or empty, or any of context,
     * fragment manager or root is null, it returns before touching anything, so the old sections
     * stay on screen. Items whose type matches none of the branches are skipped silently.
     */
    public void refreshTypeUI(final Context context, FragmentManager fragmentManager, ViewGroup rootView, List<IndexItem> indexList, boolean isHome) {
        if (indexList == null || indexList.size() == 0 || context == null || fragmentManager == null || rootView == null) return;

        // 首页保留第一项，刷新时删除其余子项
        if (isHome) {
            // On home, child 0 is kept and the other count-1 children are removed. For example,
            // with 5 children, indices 1 to 4 go and only the first stays.
            rootView.removeViews(1,rootView.getChildCount()-1);
        }else {
            rootView.removeAllViews();
        }

        // Each branch inflates a fresh layout, hands it to its filler and moves on. The fillers
        // only add the view once their own checks pass, so a rejected item adds nothing.
        for (IndexItem indexItem : indexList) {
            if (indexItem == null) continue;

            // 滚动区域 banner 图
            if (indexItem.getType() == IndexType.TYPE_10000.getType()) {
                View view;
                // The banner has separate home and shopping layouts. The same flag later selects
                // the indicator images and holder type in initBanner.
                if(isHome)
                    view = View.inflate(context, R.layout.view_home_type_10000, null);
                else
                    view = View.inflate(context, R.layout.view_home_type_10000_shopping, null);
                doRefreshUI10000(context, rootView, view, indexItem, isHome);
                continue;
            }

            // 类目列表
            if (indexItem.getType() == IndexType.TYPE_30000.getType()) {
                View view = View.inflate(context, R.layout.view_home_type_30000, null);
                doRefreshUI30000(context, rootView, view, indexItem);
                continue;
            }

            // 优惠专区
            if (indexItem.getType() == IndexType.TYPE_40000.getType()) {
                View view = View.inflate(context, R.layout.view_home_type_40000, null);
                doRefreshUI40000(context, rootView, view, indexItem);
                continue;
            }

            // 促销分类 可以左右滑动的 楼层标题
            if (indexItem.getType() == IndexType.TYPE_50000.getType()) {
                View view = View.inflate(context, R.layout.view_home_type_50000, null);
                doRefreshUI50000(context, fragmentManager, rootView, view, indexItem);
                continue;
            }

            // 模板A
            if (indexItem.getType() == IndexType.TYPE_51000.getType()) {
                View view = View.inflate(context, R.layout.view_home_type_51000, null);
                doRefreshUI51000(context, rootView, view, indexItem);
                continue;
            }

            // 多图混合
            if (indexItem.getType() == IndexType.TYPE_60000.getType()) {
                View view = View.inflate(context, R.layout.view_home_type_60000, null);
                doRefreshUI60000(context, rootView, view, indexItem);
                continue;
            }

            // 特色专区
            if (indexItem.getType() == IndexType.TYPE_70000.getType()) {
                View view = View.inflate(context, R.layout.view_home_type_70000, null);
                doRefreshUI70000(context, rootView, view, indexItem);
                continue;
            }
            // 模板1
            if (indexItem.getType() == IndexType.TYPE_31000.getType()) {
                View view = View.inflate(context, R.layout.view_home_type_31000, null);
                doRefreshUI31000(context, rootView, view, indexItem);
                continue;
            }
        }

    }

    /**
     * Shows only the first floor of the item: its title, subtitle and a cover image sized to the
     * screen. Both the cover and the detail text open that same floor. The method returns without
     * adding the view when the floor list is empty or its first entry is null.
     */
    private void doRefreshUI70000(final Context context, ViewGroup rootView, View view, IndexItem indexItem) {
        if (view == null) return;
        if (indexItem == null) return;
        if (indexItem.getFloorList() == null || indexItem.getFloorList().size() == 0) return;

        final Floor floor = indexItem.getFloorList().get(0);
        if (floor == null) return;

        AppCompatTextView tvTitle = (AppCompatTextView) view.findViewById(R.id.title);
        tvTitle.setText(floor.getTitle());
        AppCompatTextView tvSubTitle = (AppCompatTextView) view.findViewById(R.id.subTitle);
        tvSubTitle.setText(floor.getSubTitle());
        AppCompatImageView ivCoverUrl = (AppCompatImageView) view.findViewById(R.id.coverUrl);
        // The cover spans the screen minus 16dp on each side and keeps a 702:285 ratio. For
        // example, on a 1080px screen at density 3: width = 1080 - 48*2 = 984 and height =
        // 984*285/702 = 399, since integer division truncates.
        int screenWidth = WindowManagerUtil.getDisplayMetrics(context).widthPixels;
        int width = screenWidth - DensityUtil.dp2px(context, 16.0F) * 2;
        int height = width * 285 / 702;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        ivCoverUrl.setLayoutParams(lp);
        // Glide loads the cover asynchronously into the view after it has been sized.
        Glide.with(context).load(floor.getCoverUrl()).into(ivCoverUrl);

        ivCoverUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFloorClickListener(context, floor);
            }
        });
        AppCompatTextView tvDetail = (AppCompatTextView) view.findViewById(R.id.detail);
        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFloorClickListener(context, floor);
            }
        });

        rootView.addView(view);
    }

    /**
     * Category grid with a header. Unlike doRefreshUI30000, it needs a non-empty floor list and
     * fills the title and subtitle from the index item itself.
     */
    private void doRefreshUI31000(final Context context, ViewGroup rootView, View view, IndexItem indexItem) {
        if (view == null) return;
        if (indexItem == null) return;
        if (indexItem.getFloorList() == null || indexItem.getFloorList().size() == 0) return;

        AppCompatTextView tvTitle = (AppCompatTextView) view.findViewById(R.id.title);
        tvTitle.setText(indexItem.getTitle());
        AppCompatTextView tvSubTitle = (AppCompatTextView) view.findViewById(R.id.subTitle);
        tvSubTitle.setText(indexItem.getSubTitle());

        final ShoppingClassAdapter mCategoryAdapter = new ShoppingClassAdapter();
        GridView mClassGridView = (GridView) view.findViewById(R.id.classGridView);
        mClassGridView.setAdapter(mCategoryAdapter);
        // The grid position indexes the adapter's data, so the floor looked up here is the one
        // drawn in the tapped cell.
        mClassGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Floor floor = mCategoryAdapter.getItem(position);
                if (floor != null) {
                    onFloorClickListener(context, floor);
                }
            }
        });
        // The adapter is filled after the listener is attached. The grid is made non-focusable so
        // it does not take focus inside the scrolling page.
        mCategoryAdapter.addData(indexItem.getFloorList());
        mClassGridView.setFocusable(false);

        rootView.addView(view);
    }

    /**
     * Fills a fixed-height vertical list with the item's floors, one row per floor. Each row opens
     * its floor on tap.
     */
    private void doRefreshUI60000(final Context context, ViewGroup rootView, View view, IndexItem indexItem) {
        if (view == null) return;
        if (indexItem == null) return;

        final HomeType60000Adapter homeType60000Adapter = new HomeType60000Adapter();
        FixedHeightListView listView = (FixedHeightListView) view.findViewById(R.id.listView);
        listView.setAdapter(homeType60000Adapter);
        listView.setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Floor floor = homeType60000Adapter.getItem(position);
                if (floor != null) {
                    onFloorClickListener(context, floor);
                }
            }
        });
        // The adapter is cleared before the floor list is added, so it holds exactly this item's
        // floors.
        homeType60000Adapter.clear();
        homeType60000Adapter.addData(indexItem.getFloorList());
        listView.setFocusable(false);

        rootView.addView(view);
    }

    /**
     * Builds three parts. The first is a header image from the item's cover URL, hidden when
     * empty. The second is a wide image from the first floor's cover. The third is a horizontal
     * strip of that floor's goods. The view is added even when the floor list is empty, in which
     * case only the header part is filled.
     */
    private void doRefreshUI51000(final Context context, ViewGroup rootView, View view, IndexItem indexItem) {
        if (view == null) return;
        if (indexItem == null) return;

        AppCompatImageView imageView = (AppCompatImageView) view.findViewById(R.id.image1);
        String coverUrl = indexItem.getCoverImgUrl();
        if (TextUtils.isEmpty(coverUrl)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            // The placeholder and error image keep the header the same size while loading or when
            // loading fails.
            Glide.with(context)
                    .load(coverUrl)
                    .dontAnimate()
                    .placeholder(R.mipmap.mr_sc_3a)
                    .error(R.mipmap.mr_sc_3a)
                    .into(imageView);
        }

        List<Floor> floorList = indexItem.getFloorList();
        if (floorList != null && floorList.size() > 0) {
            final Floor floor = floorList.get(0);
            if (floor != null) {
                // The coverUrl variable is reused for the first floor's own image, which controls
                // the second image's visibility.
                coverUrl = floor.getCoverUrl();
                AppCompatImageView imageView2 = (AppCompatImageView) view.findViewById(R.id.image2);
                if (TextUtils.isEmpty(coverUrl)) {
                    imageView2.setVisibility(View.GONE);
                } else {
                    imageView2.setVisibility(View.VISIBLE);
                    imageView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onFloorClickListener(context, floor);
                        }
                    });
                    // The second image spans the full screen width at a 750:304 ratio. For
                    // example, a 1080px screen gives height = 1080*304/750 = 437.
                    int screenWidth = WindowManagerUtil.getDisplayMetrics(context).widthPixels;
                    int width = screenWidth;
                    int height = screenWidth * 304 / 750;
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
                    imageView2.setLayoutParams(lp);
                    Glide.with(context)
                            .load(coverUrl)
                            .dontAnimate()
                            .placeholder(R.mipmap.ic_default_750_304_2)
                            .error(R.mipmap.ic_default_750_304_2)
                            .into(imageView2);
                }

                List<Floor> floors = floor.getGoodsList();
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
                if (floors != null && floors.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setHasFixedSize(true);
                    // A one-span staggered grid in horizontal orientation lays the goods out as a
                    // single row that scrolls sideways.
                    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, LinearLayoutManager.HORIZONTAL);
                    recyclerView.setLayoutManager(layoutManager);
                    // Taps on a goods cell, including the appended "more" entry, resolve their
                    // floor from the adapter's position and go through the floor dispatcher.
                    final Type5100Adapter adapter = new Type5100Adapter(context, false);
                    recyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Floor clickedFloor = adapter.getItemAtPosition(position);
                            if (clickedFloor != null) {
                                onFloorClickListener(context, clickedFloor);
                            }
                        }
                    });
                    // 有跳转链接时在末尾追加一个"更多"项
                    String targetUrl = floor.getTargetUrl();
                    // The appended entry carries only the more flag and the parent floor's URL.
                    // For example, three goods plus a URL give four cells, the last one opening
                    // that URL.
                    if (!TextUtils.isEmpty(targetUrl)) {
                        Floor moreFloor = new Floor();
                        moreFloor.setMore(true);
                        moreFloor.setTargetUrl(targetUrl);
                        floors.add(moreFloor);
                    }
                    adapter.addItems(floors);
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
                // The strip is made non-focusable so it does not take focus inside the scrolling
                // page.
                recyclerView.setFocusable(false);
            }
        }

        rootView.addView(view);
    }

    /**
     * Builds a pager with one page per floor. The fragment adapter receives the floor list, and
     * two indicators are bound to the same pager so they both follow page changes. It returns
     * before adding the view when the floor list is null or empty.
     */
    private void doRefreshUI50000(final Context context, FragmentManager fragmentManager, ViewGroup rootView, View view, IndexItem indexItem) {
        if (view == null) return;
        if (indexItem == null) return;

        List<Floor> floorList = indexItem.getFloorList();
        if (floorList == null || floorList.size() == 0) return;

        final ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        Type50000FragmentPagerAdapter pagerAdapter = new Type50000FragmentPagerAdapter(fragmentManager, context, floorList);
        viewPager.setAdapter(pagerAdapter);
        // Both navigators read the same floor list, so their entry counts match the pager's
        // floors.
        initLineMagicIndicator(context, view, viewPager, floorList);
        initTitleMagicIndicator(context, view, viewPager, floorList);

        rootView.addView(view);
    }

    /**
     * The visible tab row shows floor titles in grey, with the selected one in orange. Tapping a
     * title moves the pager to that index.
     */
    private void initTitleMagicIndicator(Context context, View view, final ViewPager viewPager, final List<Floor> floorList) {
        MagicIndicator magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator2);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // A scroll pivot of 0.15 makes the navigator scroll so the selected title sits about 15%
        // in from the left edge when the row is wider than the screen.
        commonNavigator.setScrollPivotX(0.15f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return floorList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(floorList.get(index).getTitle());
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.textcolor_999999));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.font_orange));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 设置 ViewPager 选中 该Index
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The triangle indicator has its line height set to 0, so only the triangle marker
                // under the selected title is drawn, in the window background colour.
                TriangularPagerIndicator indicator = new TriangularPagerIndicator(context);
                indicator.setLineColor(ContextCompat.getColor(context, R.color.windowBackground));
                indicator.setLineHeight(0);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        magicIndicator.setFocusable(false);

        // Binding forwards the pager's scroll and selection events, so the indicator tracks swipes
        // as well as title taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Draws only a sliding orange underline. The titles still set their text and take up width, so
     * the line's size and position follow the same layout as the visible title row, but they are
     * INVISIBLE.
     */
    private void initLineMagicIndicator(Context context, View view, final ViewPager viewPager, final List<Floor> floorList) {
        MagicIndicator magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator1);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setScrollPivotX(0.15f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return floorList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(floorList.get(index).getTitle());
                simplePagerTitleView.setNormalColor(Color.GREEN);
                // Because the title views are invisible, the green and blue colours below never
                // show. Only the indicator is drawn.
                simplePagerTitleView.setVisibility(View.INVISIBLE);
                simplePagerTitleView.setSelectedColor(Color.BLUE);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 设置 ViewPager 选中 该Index
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The indicator's thickness is set directly as 16, with a single orange colour for
                // every page.
                indicator.setLineHeight(16);
                indicator.setColors(ContextCompat.getColor(context, R.color.font_orange));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        magicIndicator.setFocusable(false);

        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Shows promotions. The whole index item is passed to the adapter as one entry rather than one
     * entry per floor. The adapter's click callback hands back the tapped floor for dispatch.
     */
    private void doRefreshUI40000(final Context context, ViewGroup rootView, View view, IndexItem indexItem) {
        if (view == null) return;
        if (indexItem == null) return;

        RecyclerView mCuXiaoListView = (RecyclerView) view.findViewById(R.id.cuxiaoListView);
        final SalesPromotionAdapter mSalesPromotionAdapter = new SalesPromotionAdapter(context, false);
        // Vertical scrolling is turned off, so the list lays out all its rows and the enclosing
        // page does the scrolling.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCuXiaoListView.setLayoutManager(mLayoutManager);
        mCuXiaoListView.setItemAnimator(new DefaultItemAnimator());
        mCuXiaoListView.setAdapter(mSalesPromotionAdapter);
        mSalesPromotionAdapter.setOnClickListener(new OnSomethingClickListener<Floor>() {
            @Override
            public void onClick(Floor floor, int position) {
                onFloorClickListener(context, floor);
            }
        });
        mSalesPromotionAdapter.addItem(indexItem);
        mCuXiaoListView.setFocusable(false);

        rootView.addView(view);
    }

    /**
     * Category grid without a header. The floor list is passed to the adapter without a null or
     * empty check.
     */
    private void doRefreshUI30000(final Context context, ViewGroup rootView, View view, IndexItem indexItem) {
        if (view == null) return;
        if (indexItem == null) return;

        final ShoppingClassAdapter mCategoryAdapter = new ShoppingClassAdapter();
        GridView mClassGridView = (GridView) view.findViewById(R.id.classGridView);
        mClassGridView.setAdapter(mCategoryAdapter);
        mClassGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Floor floor = mCategoryAdapter.getItem(position);
                if (floor != null) {
                    onFloorClickListener(context, floor);
                }
            }
        });
        mCategoryAdapter.addData(indexItem.getFloorList());
        mClassGridView.setFocusable(false);

        rootView.addView(view);
    }

    /**
     * Fills the banner section and adds it. Page setup and auto-turning are handled by
     * refreshBanner.
     */
    private void doRefreshUI10000(final Context context, ViewGroup rootView, View view, IndexItem indexItem, boolean isHome) {
        if (view == null) return;
        if (indexItem == null) return;

        ConvenientBanner mBanner = (ConvenientBanner) view.findViewById(R.id.banner);
        refreshBanner(context, mBanner, indexItem, isHome);

        rootView.addView(view);
    }

    /**
     * Sets the indicator images and page holder for the banner, and its click handler. Home and
     * shopping differ only in the focused indicator image and the holder class. Both use the
     * 750x304 default image.
     */
    private void initBanner(final Context context, ConvenientBanner<Floor> banner, final List<Floor> data, boolean isHome) {
        if (isHome) {
            banner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
        } else {
            banner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused2});
        }
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        if (isHome) {
            banner.setPages(new CBViewHolderCreator<BannerNetworkImageHolderViewForHome>() {
                @Override
                public BannerNetworkImageHolderViewForHome createHolder() {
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
                // The position is used directly as an index into the same list given to setPages,
                // so the tapped page maps to its floor.
                Floor floor = data.get(position);
                onFloorClickListener(context, floor);
            }

        });
    }

    /**
     * Sets up the banner pages, then starts auto-turning with the app's interval only if the
     * banner is not already turning. Any exception from starting is printed and ignored, so the
     * remaining sections in refreshTypeUI are still built.
     */
    private void refreshBanner(Context context, ConvenientBanner<Floor> banner, IndexItem bannerIndexItem, boolean isHome) {
        if (bannerIndexItem != null) {
            initBanner(context, banner, bannerIndexItem.getFloorList(), isHome);
            try {
                if (!banner.isTurning()) {
                    banner.startTurning(AppConstants.BANNER_AUTO_TURNING_TIME);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
