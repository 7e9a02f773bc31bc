/*
 * Shows a horizontal pager of floors with two tab strips over it. setData builds a
 * Type50000FragmentPagerAdapter from the item's floor list, using the FragmentManager passed in at
 * construction. It then wires two CommonNavigator strips to the same ViewPager through
 * ViewPagerHelper.bind, so page scrolls and selections update both strips at once. The line strip
 * draws an orange underline and keeps its titles hidden, while the title strip shows the visible
 * titles with a triangle marker. Both strips list the floors in the same order, so the underline
 * sits under the matching title. Nothing is built when the floor list is null or empty.
 */
package com.telralor.android.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.telralor.android.R;
import com.telralor.android.adapter.Type50000FragmentPagerAdapter;
import com.telralor.android.model.Floor;
import com.telralor.android.model.IndexItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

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

public class HomeViewType50000ViewHolder extends BaseViewHolder<IndexItem> {
    private final ViewPager viewPager;
    private final MagicIndicator lineMagicIndicator;
    private final MagicIndicator titleMagicIndicator;

    /**
     * Kept from the constructor because a new pager adapter is created on each setData call, not
     * once.
     */
    private FragmentManager fragmentManager;

    public HomeViewType50000ViewHolder(ViewGroup parent, FragmentManager fragmentManager) {
        super(parent, R.layout.view_home_type_50000);

        this.fragmentManager = fragmentManager;

        // The three views are looked up once here and reused for every item this recycled holder
        // binds.
        viewPager = ((ViewPager) $(R.id.viewpager));
        lineMagicIndicator = ((MagicIndicator) $(R.id.magic_indicator1));
        titleMagicIndicator = ((MagicIndicator) $(R.id.magic_indicator2));
    }

    @Override
    public void setData(IndexItem data) {
        final List<Floor> floorList = data.getFloorList();
        // A null list and an empty list both skip the whole setup, so no adapter or navigator is
        // created for an item without floors.
        if (floorList != null && floorList.size() != 0) {
            // A fresh adapter on each bind makes the pages match the floor list of the item now
            // bound.
            Type50000FragmentPagerAdapter pagerAdapter = new Type50000FragmentPagerAdapter(fragmentManager, getContext(), floorList);
            viewPager.setAdapter(pagerAdapter);
            // The line strip is set up first. With 3 floors each strip gets 3 titles, and a change
            // to page 1 moves the underline and the selected title color together.
            initLineMagicIndicator(getContext(), viewPager, floorList);

            initTitleMagicIndicator(getContext(), viewPager, floorList);
        }
    }

    private void initTitleMagicIndicator(Context context, final ViewPager viewPager, final List<Floor> floorList) {

        titleMagicIndicator.setBackgroundColor(Color.WHITE);

        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Keeps the selected title about 15% in from the navigator's left edge when the strip has
        // to scroll.
        commonNavigator.setScrollPivotX(0.15f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the captured list, so the title count equals the number of pages the pager
                // adapter was given.
                return floorList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(floorList.get(index).getTitle());
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.textcolor_999999));
                // Unselected titles use the grey color and the selected one uses the orange, the
                // same orange as the underline in the other strip.
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.font_orange));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final, so each title's listener jumps to its own page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                TriangularPagerIndicator indicator = new TriangularPagerIndicator(context);
                indicator.setLineColor(ContextCompat.getColor(context, R.color.windowBackground));
                // A zero height hides the baseline strip, which leaves only the triangle pointing
                // at the selected title.
                indicator.setLineHeight(0);
                return indicator;
            }
        });
        titleMagicIndicator.setNavigator(commonNavigator);
        // Not focusable, so the strip does not take focus from the surrounding list.
        titleMagicIndicator.setFocusable(false);

        ViewPagerHelper.bind(titleMagicIndicator, viewPager);
    }

    /**
     * 第一个MagicIndicator 不能控制ViewPager 只能起到展现效果
     */
    private void initLineMagicIndicator(Context context, final ViewPager viewPager, final List<Floor> floorList) {

        // Uses the same white background as the title strip, so the two stack as one band.
        lineMagicIndicator.setBackgroundColor(Color.WHITE);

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
                // The title is invisible rather than gone, so it still takes up its width. That
                // width places the underline exactly where the matching visible title sits in the
                // other strip, which is why the green and blue colors are never seen.
                simplePagerTitleView.setVisibility(View.INVISIBLE);
                simplePagerTitleView.setSelectedColor(Color.BLUE);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Passed as a pixel value with no dp conversion, so the underline is 16 physical
                // pixels tall on every screen density.
                float lineHeightPx = 16.0f;
                indicator.setLineHeight(lineHeightPx);
                indicator.setColors(ContextCompat.getColor(context, R.color.font_orange));
                return indicator;
            }
        });
        lineMagicIndicator.setNavigator(commonNavigator);
        lineMagicIndicator.setFocusable(false);

        // Each strip receives the pager's scroll and selection events through its own bind call,
        // which keeps the two strips in step.
        ViewPagerHelper.bind(lineMagicIndicator, viewPager);
    }
}
