/*
 * Shows a status filter menu with three option groups inside a container, inflated into this
 * FrameLayout. A click on any option or on the root reports that view's id to the MenuCallback and
 * collapses the menu. A touch that reaches this view outside the container's screen bounds reports
 * -1 and collapses it too. expand plays the expand animation and its end listener makes the view
 * visible, while collapse hides it at once; mIsExpand stops repeated calls from repeating that
 * work. setContentView rebuilds all children and wiring.
 */
package com.telralor.android.view;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.telralor.android.R;
import com.telralor.android.interfaces.MenuCallback;

public class MyWelfareListStatusView extends FrameLayout {

    private ViewGroup buXian;
    private ViewGroup yiLingQu;
    private ViewGroup weiLingQu;
    /**
     * Open state, changed only by expand and collapse; setContentView does not reset it.
     */
    private boolean mIsExpand;
    private Animation mCollapseAnimation;
    private Animation mExpandAnimation;
    private ViewGroup rootView;
    private MenuCallback mMenuCallback;
    private ViewGroup menuContainer;

    public void setMenuCallback(MenuCallback menuCallback) {
        mMenuCallback = menuCallback;
    }

    /**
     * Returns the view's bounds in screen coordinates, the same space as the raw touch coordinates
     * used in onTouchEvent.
     */
    public static RectF calcViewScreenLocation(View view) {
        int[] location = new int[2];
        // 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
        view.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + view.getWidth(),
                location[1] + view.getHeight());
    }

    public MyWelfareListStatusView(Context context) {
        this(context, null);
    }

    public MyWelfareListStatusView(Context context,
                                   AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyWelfareListStatusView(Context context,
                                   AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initExpandView();
    }

    /**
     * Gets only touches that no child consumed, and runs for every motion event it receives,
     * whether down, move or up. Returning true claims the whole gesture, so the rest of it keeps
     * arriving here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RectF rectF = calcViewScreenLocation(menuContainer);
        // Raw coordinates are screen-based, like the rectangle above, so the two can be compared
        // directly; the int cast drops the fractional part.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        if (!rectF.contains(x, y)) {
            if (mMenuCallback != null) {
                // -1 is passed in place of a view id for touches outside the menu container.
                mMenuCallback.onMenuItemClick(-1);
            }
            collapse();
        }
        return true;
    }

    /**
     * Used by the three option groups and the root, so the callback receives whichever of their
     * ids was clicked before the menu collapses.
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
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.view_my_welfare_list_status, this, true);
        this.buXian = (ViewGroup) view.findViewById(R.id.buXian);
        this.yiLingQu = (ViewGroup) view.findViewById(R.id.yiLingQu);
        this.weiLingQu = (ViewGroup) view.findViewById(R.id.weiLingQu);
        // menuContainer gets no listener; it only supplies the bounds that onTouchEvent tests.
        this.menuContainer = (ViewGroup) view.findViewById(R.id.menuContainer);
        this.rootView = (ViewGroup) view.findViewById(R.id.rootView);
        this.buXian.setOnClickListener(clickListener);
        this.yiLingQu.setOnClickListener(clickListener);
        this.weiLingQu.setOnClickListener(clickListener);
        this.rootView.setOnClickListener(clickListener);

        mExpandAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.goods_list_order_view_expand);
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
        mCollapseAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.goods_list_order_view_collpase);
        mCollapseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(INVISIBLE);
            }
        });
    }

    /**
     * Hides immediately without animation after cancelling any running expand animation; does
     * nothing when already collapsed.
     */
    public void collapse() {
        if (mIsExpand) {
            mIsExpand = false;
            clearAnimation();
            setVisibility(INVISIBLE);
        }
    }

    /**
     * Clears any running animation before the expand one starts; the end listener then makes the
     * view visible.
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

    /**
     * Replaces all children with a fresh inflation and rewires listeners and animations; mIsExpand
     * keeps its value.
     */
    public void setContentView() {
        removeAllViews();
        initExpandView();
    }
}
