/*
 * Inflates a sort menu into itself and tracks whether it is open in mIsExpand. expand plays the
 * expand animation and shows the view when it ends; collapse hides it at once; each acts only when
 * the state actually changes. Clicks on either option or on the root area go through one listener
 * that reports the clicked view's id to the callback and then collapses.
 */
package com.telralor.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.telralor.android.R;
import com.telralor.android.interfaces.MenuCallback;

/**
 * 类描述：商品页面－排序 view。默认排序、最新上架两项，点选结果以 view id 交给 MenuCallback。
 */
public class GoodsListOrderView extends FrameLayout {

    /**
     * Flips before any visual change, so repeat calls during the animation are ignored.
     */
    private boolean mIsExpand;
    private Animation mExpandAnimation;
    private MenuCallback mMenuCallback;

    public GoodsListOrderView(Context context) {
        this(context, null);
    }

    public GoodsListOrderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsListOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Field initializers such as clickListener run as soon as super() returns, so the listener
        // exists by the time this method wires it up.
        initExpandView();
    }

    public void setMenuCallback(MenuCallback menuCallback) {
        mMenuCallback = menuCallback;
    }

    /**
     * An option or the dimmed background reports its id, then the menu closes.
     */
    private final View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mMenuCallback != null) {
                mMenuCallback.onMenuItemClick(view.getId());
            }
            collapse();
        }
    };

    private void initExpandView() {
        // With attachToRoot true, inflate returns this view, so the lookups search the inflated
        // children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_goolds_list_order, this, true);
        view.findViewById(R.id.totalView).setOnClickListener(clickListener);
        view.findViewById(R.id.createTime).setOnClickListener(clickListener);
        view.findViewById(R.id.rootView).setOnClickListener(clickListener);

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
                setVisibility(VISIBLE);
            }
        });
    }

    /**
     * Hides at once, without animation, and only when expanded.
     */
    public void collapse() {
        if (mIsExpand) {
            mIsExpand = false;
            // clearAnimation stops any expand animation still running before the view is hidden.
            clearAnimation();
            setVisibility(INVISIBLE);
        }
    }

    /**
     * Acts only when collapsed; the view turns visible when the animation ends.
     */
    public void expand() {
        if (!mIsExpand) {
            mIsExpand = true;
            clearAnimation();
            startAnimation(mExpandAnimation);
        }
    }

    public boolean isExpand() {
        return mIsExpand;
    }
}
