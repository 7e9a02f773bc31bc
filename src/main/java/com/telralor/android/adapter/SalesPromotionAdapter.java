/*
 * Builds each promotion block at bind time: an optional header cover image, then rows of floor
 * images in horizontal LinearLayouts added to the row's root view. Floors are grouped into rows by
 * their position value, and each floor's style picks the image size and placeholder. 1px lines
 * separate the rows and the images within a row. Views made in code share a tag, so convert first
 * strips the previous item's rows, and image taps report the floor and the adapter position to the
 * listener.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.telralor.android.R;
import com.telralor.android.interfaces.OnSomethingClickListener;
import com.telralor.android.model.Floor;
import com.telralor.android.model.FloorStyle;
import com.telralor.android.model.IndexItem;
import com.telralor.android.utils.ImageLoaderUtil;
import com.telralor.android.utils.WindowManagerUtil;

import java.util.List;

public class SalesPromotionAdapter extends BaseRecyclerViewAdapter<IndexItem> {
    private OnSomethingClickListener<Floor> mOnClickListener;
    /** Marks the rows and dividers built in code, so they can be cleared when a row is bound again. */
    private static final Object DYNAMIC_VIEW_TAG = new Object();
    /**
     * Read once when the adapter is constructed; every image width below is derived from this
     * pixel value.
     */
    private final int screenWidth = WindowManagerUtil.getDisplayMetrics(getContext()).widthPixels;

    public void setOnClickListener(OnSomethingClickListener<Floor> listener) {
        mOnClickListener = listener;
    }

    public SalesPromotionAdapter(Context context, boolean isSupportPaging) {
        super(context, isSupportPaging);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_sales_promotion;
    }

    /**
     * 获取竖划线
     *
     */
    private View getVLine() {
        // A 1px-wide, full-height divider; it needs no tag because it sits inside a tagged row
        // container, which is removed as a whole.
        View view = new View(getContext());
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lps);
        view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.line_color));
        return view;
    }

    /**
     * 获取横划线
     *
     */
    private View getHLine() {
        // A 1px-high, full-width divider placed directly in the root container, so it is tagged
        // for removal on the next bind.
        View view = new View(getContext());
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        view.setLayoutParams(lps);
        view.setTag(DYNAMIC_VIEW_TAG);
        view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.line_color));
        return view;
    }

    @Override
    public void convert(RecyclerViewHolder vh, IndexItem item, final int position) {
        if (!TextUtils.isEmpty(item.getCoverImgUrl())) {
            vh.getView(R.id.coverImgUrl).setVisibility(View.VISIBLE);
            ImageLoaderUtil.displayImage(getContext(), vh.<AppCompatImageView>getView(R.id.coverImgUrl), item.getCoverImgUrl(),
                    R.mipmap.mr_sc_3a);
        } else {
            vh.getView(R.id.coverImgUrl).setVisibility(View.GONE);
        }
        // Removal runs from the last child down because removeViewAt shifts later indices. Only
        // views carrying this exact tag object are removed, so the children inflated from the
        // layout stay.
        final ViewGroup rootContainer = vh.getView(R.id.rootView); // 背景view
        for (int i = rootContainer.getChildCount() - 1; i >= 0; i--) {
            if (rootContainer.getChildAt(i).getTag() == DYNAMIC_VIEW_TAG) {
                rootContainer.removeViewAt(i);
            }
        }
        ViewGroup lastLineContainer = null; // 上一行
        List<Floor> floorList = item.getFloorList();
        int lastRow = 0; // 上一行的行数
        if (floorList != null && floorList.size() > 0) {
            for (final Floor floor : floorList) {
                if (floor != null) {
                    final FloorStyle style = FloorStyle.valueOf(floor.getStyle());
                    int row = floor.getPosition();
                    AppCompatImageView imageView = new AppCompatImageView(getContext());
                    final LinearLayout.LayoutParams lp;
                    final int placeholder;
                    // Full-width floor: on a screen 1080 pixels wide the image is 1080 by
                    // 1080*202/750 = 290.
                    if (style == FloorStyle.ZHENG_HANG) {
                        int width = screenWidth;
                        int height = screenWidth * 202 / 750;
                        lp = new LinearLayout.LayoutParams(width, height);
                        placeholder = R.mipmap.mr_sc_2z;
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    } else if (style == FloorStyle.YI_HANG_LIANG_GE) {
                        // Two per row: on a 1080 screen the width is 1079/2 + 1 = 540 and the
                        // height is 540*204/376 = 292.
                        int width = (screenWidth - 1) / 2 + 1;
                        int height = width * 204 / 376;
                        lp = new LinearLayout.LayoutParams(width, height);
                        placeholder = R.mipmap.mr_sc_2b;
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    } else {
                        // Every other style is a quarter-width image: on a 1080 screen the width
                        // is 1077/4 = 269, so four images and three 1px lines fill 1079 pixels;
                        // the height is 269*250/188 = 357.
                        int width = (screenWidth - 3) / 4;
                        int height = width * 250 / 188;
                        lp = new LinearLayout.LayoutParams(width, height);
                        placeholder = R.mipmap.mr_sc_3g;
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    imageView.setLayoutParams(lp);
                    if (lastLineContainer == null) {
                        lastLineContainer = getLinearLayout();
                    }
                    // A changed position closes the current row: the row is added to the root and
                    // a fresh container starts. For a first floor at position 1, the row being
                    // closed is the still-empty starting container.
                    if (row != lastRow) { // 新的一行
                        rootContainer.addView(lastLineContainer);
                        lastLineContainer = getLinearLayout();
                    }
                    Glide.with(getContext()).load(floor.getCoverUrl()).dontAnimate().placeholder(placeholder).error(placeholder).into(imageView);
                    if (row != lastRow) {
                        lastLineContainer.addView(imageView);
                        // The line is skipped only when lastRow is 0 and there is no cover image.
                        // For example, floors at positions 1 and 2 with a cover get one line under
                        // the cover and another line between the two rows.
                        if (lastRow != 0 || !TextUtils.isEmpty(item.getCoverImgUrl())) {
                            rootContainer.addView(getHLine());
                        }
                    } else {
                        // Same row: a 1px divider goes before every image but the row's first.
                        // A first floor with position 0 also lands here.
                        if (lastLineContainer.getChildCount() > 0) {
                            lastLineContainer.addView(getVLine());
                        }
                        lastLineContainer.addView(imageView);
                    }
                    // lastRow holds the previous floor's position, so floors must arrive grouped
                    // by position; a position that appears again after a different one starts a
                    // new row.
                    lastRow = row;
                    // floor and position are captured as final, so a tap reports the floor that
                    // made this image and the adapter position from this bind.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mOnClickListener != null) {
                                mOnClickListener.onClick(floor, position);
                            }
                        }
                    });
                }
            }
            // The last row is added after the loop, because rows are otherwise added only when a
            // later floor changes position.
            rootContainer.addView(lastLineContainer);
        }
    }

    /**
     * 获得可盛放一行可容纳多个商品的线性布局
     */
    private LinearLayout getLinearLayout() {
        // Full-width horizontal container for one row; its wrap_content height follows the tallest
        // image, and the tag marks it for removal in convert.
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(lp);
        linearLayout.setTag(DYNAMIC_VIEW_TAG);
        return linearLayout;
    }
}
