/*
 * Implements a goods-list panel that takes a minimum and maximum price and one of two sort
 * directions. expand prefills the price fields and plays an entrance animation, collapse hides the
 * panel at once, and mIsExpand makes repeated calls to either one do nothing. Each sort toggle
 * keeps its state as a "true" or "false" tag, and Submit turns the fields and tags into numbers
 * for the dismissal listener before collapsing. Clear and clearStatus reset the toggles' state and
 * look, and Clear also empties the price fields.
 */
package com.telralor.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.telralor.android.R;
import com.telralor.android.interfaces.OnGoodsListPriceDialogDismissed;
import com.telralor.android.utils.StringUtil;

/**
 * 类描述：商品页面－价格 view
 */

public class GoodsListPriceView extends FrameLayout {


    private Animation mCollapseAnimation;
    private Animation mExpandAnimation;

    private AppCompatEditText mEtPriceMini;
    private AppCompatEditText mEtPriceHigh;
    private AppCompatTextView mTvClear;
    private AppCompatTextView mTvSubmit;
    private AppCompatTextView mTvFromLowToHigh;
    private AppCompatTextView mTvFromHighToLow;
    private ViewGroup rootView;
    private boolean mIsExpand;

    private OnGoodsListPriceDialogDismissed mOnGoodsListPriceDialogDismissed;

    public GoodsListPriceView(Context context) {
        this(context, null);
    }

    public GoodsListPriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsListPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, so the child views and listeners exist before any public
        // method runs.
        initExpandView();
    }
    public void setOnGoodsListPriceDialogDismissed(OnGoodsListPriceDialogDismissed onGoodsListPriceDialogDismissed) {
        this.mOnGoodsListPriceDialogDismissed = onGoodsListPriceDialogDismissed;
    }

    /**
     * Returns -1 for an empty field and for any text Long.parseLong rejects, e.g. "12a" or a
     * number beyond the long range, while "250" gives 250; a typed -1 cannot be told apart from no
     * value.
     */
    private long getPriceMini() {
        long mini = -1;
        try {
            mini = StringUtil.isEmpty(mEtPriceMini.getText().toString()) ? -1 : Long.parseLong(mEtPriceMini.getText().toString());
        } catch (Exception e) {

        }
        return mini;
    }

    private long getPriceHigh() {
        long high = -1;
        try {
            high = StringUtil.isEmpty(mEtPriceHigh.getText().toString()) ? -1 : Long.parseLong(mEtPriceHigh.getText().toString());
        } catch (Exception e) {

        }
        return high;
    }

    /**
     * Resets both toggles' tags and look but leaves the price fields untouched.
     */
    public void clearStatus() {
        mTvFromHighToLow.setTag(R.id.telralor_tag_view_selected, "false");
        mTvFromLowToHigh.setTag(R.id.telralor_tag_view_selected, "false");

        mTvFromLowToHigh.setTextColor(Color.parseColor("#333333"));
        mTvFromLowToHigh.setBackgroundResource(R.drawable.shape_bg_rect_gray);

        mTvFromHighToLow.setTextColor(Color.parseColor("#333333"));
        mTvFromHighToLow.setBackgroundResource(R.drawable.shape_bg_rect_gray);
    }

    /**
     * Gives the view's bounds in screen coordinates: a view at (100, 200) measuring 50 by 30
     * yields left 100, top 200, right 150, bottom 230; before layout the size is 0, which gives an
     * empty rectangle.
     */
    public static RectF calcViewScreenLocation(View view) {
        int[] location = new int[2];
        // 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
        view.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + view.getWidth(),
                location[1] + view.getHeight());
    }

    private void initExpandView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so this returns this FrameLayout itself, and the lookups below
        // search its new children.
        View inflate = inflater.inflate(R.layout.view_goolds_list_price, this, true);

        mEtPriceMini = (AppCompatEditText) inflate.findViewById(R.id.priceMini);
        mEtPriceHigh = (AppCompatEditText) inflate.findViewById(R.id.priceHigh);
        mTvClear = (AppCompatTextView) inflate.findViewById(R.id.clear);
        mTvSubmit = (AppCompatTextView) inflate.findViewById(R.id.submit);

        mTvFromLowToHigh = (AppCompatTextView) inflate.findViewById(R.id.fromLowToHigh);
        mTvFromHighToLow = (AppCompatTextView) inflate.findViewById(R.id.fromHighToLow);
        rootView = (ViewGroup) inflate.findViewById(R.id.rootView);

        mTvFromLowToHigh.setOnClickListener(clickListener);
        mTvFromHighToLow.setOnClickListener(clickListener);
        mTvSubmit.setOnClickListener(clickListener);
        mTvClear.setOnClickListener(clickListener);


        mExpandAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.goods_list_order_view_expand);
        mExpandAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view becomes VISIBLE only once the entrance animation has ended.
                setVisibility(VISIBLE);
            }
        });
        mCollapseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.goods_list_order_view_collpase);
        mCollapseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the view once this animation ends.
                setVisibility(INVISIBLE);
            }
        });
    }

    public void collapse() {
        if (mIsExpand) {
            mIsExpand = false;
            // Hides the panel without animating; clearAnimation first drops any animation still
            // running.
            clearAnimation();
            setVisibility(INVISIBLE);
        }
    }

    /**
     * Takes high first, then mini; -1 leaves that field as it is, so earlier text stays. It acts
     * only when the panel is collapsed.
     */
    public void expand(long high, long mini) {
        if (!mIsExpand) {
            mIsExpand = true;
            if(high != -1){
                mEtPriceHigh.setText(String.valueOf(high));
            }
            if(mini != -1){
                mEtPriceMini.setText(String.valueOf(mini));
            }
            clearAnimation();
            startAnimation(mExpandAnimation);
        }
    }

    public boolean isExpand() {
        return mIsExpand;
    }

    private final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Does the same reset as clearStatus and also empties both price fields; the panel
            // stays open.
            if (v.getId() == R.id.clear) {
                mEtPriceMini.setText(null);
                mEtPriceHigh.setText(null);
                mTvFromLowToHigh.setTextColor(Color.parseColor("#333333"));
                mTvFromHighToLow.setTextColor(Color.parseColor("#333333"));
                mTvFromLowToHigh.setTag(R.id.telralor_tag_view_selected, "false");
                mTvFromHighToLow.setTag(R.id.telralor_tag_view_selected, "false");
                mTvFromHighToLow.setBackgroundResource(R.drawable.shape_bg_rect_gray);
                mTvFromLowToHigh.setBackgroundResource(R.drawable.shape_bg_rect_gray);
            } else if (v.getId() == R.id.submit) {

                // With no listener, Submit only collapses. Otherwise showType is 0 for
                // low-to-high, 1 for high-to-low and -1 for neither, so empty fields with
                // high-to-low selected send (-1, -1, 1).
                if (mOnGoodsListPriceDialogDismissed != null) {
                    long mini = getPriceMini();
                    long high = getPriceHigh();
                    int showType = -1;
                    if ("true".equals(mTvFromLowToHigh.getTag(R.id.telralor_tag_view_selected))) {
                        showType = 0;
                    } else if ("true".equals(mTvFromHighToLow.getTag(R.id.telralor_tag_view_selected))) {
                        showType = 1;
                    }

                    mOnGoodsListPriceDialogDismissed.onDismiss(mini, high, showType);
                }
                collapse();
            } else if (v.getId() == R.id.fromHighToLow) {
                // Selecting one direction always deselects the other, so at most one tag holds
                // "true" when Submit checks them.
                mTvFromHighToLow.setTag(R.id.telralor_tag_view_selected, "true");
                mTvFromLowToHigh.setTag(R.id.telralor_tag_view_selected, "false");

                mTvFromHighToLow.setTextColor(Color.parseColor("#E7AD01"));
                mTvFromLowToHigh.setTextColor(Color.parseColor("#333333"));
                mTvFromHighToLow.setBackgroundResource(R.drawable.shape_bg_rect_orange);
                mTvFromLowToHigh.setBackgroundResource(R.drawable.shape_bg_rect_gray);

            } else if (v.getId() == R.id.fromLowToHigh) {
                mTvFromLowToHigh.setTag(R.id.telralor_tag_view_selected, "true");
                mTvFromHighToLow.setTag(R.id.telralor_tag_view_selected, "false");

                mTvFromLowToHigh.setTextColor(Color.parseColor("#E7AD01"));
                mTvFromHighToLow.setTextColor(Color.parseColor("#333333"));
                mTvFromLowToHigh.setBackgroundResource(R.drawable.shape_bg_rect_orange);
                mTvFromHighToLow.setBackgroundResource(R.drawable.shape_bg_rect_gray);
            }
        }
    };

    /**
     * Replaces every child, including the price controls inflated in initExpandView, with a
     * different layout.
     */
    public void setContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_goolds_list_order, null);
        removeAllViews();
        addView(view);

    }

}
