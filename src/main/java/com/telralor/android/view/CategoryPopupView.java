/*
 * Side popup that lists the children of one FilterItem in an expandable list so the user can pick
 * a category. Picking a child stores it and dismisses the popup. Every dismiss, whether from a
 * pick, the back icon or anything else, hands the stored child to the listener with position -1.
 * Showing the popup also dims the host window, which requires the context to be an Activity.
 */
package com.telralor.android.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import com.telralor.android.R;
import com.telralor.android.adapter.CategoryFilterItemAdapter;
import com.telralor.android.interfaces.OnSomethingClickListener;
import com.telralor.android.model.FilterItem;
import com.telralor.android.model.FilterItemChildren;
import com.telralor.android.utils.WindowManagerUtil;

/**
 * 分类popupwindow
 */
public class CategoryPopupView extends PopupWindow {
    private View rootView;
    private Context mContext;

    private AppCompatImageView menuBack;
    private ExpandableListView mListView;
    private CategoryFilterItemAdapter mAdapter;
    private OnSomethingClickListener<FilterItemChildren> onSomethingClickListener;
    private FilterItem filterItem;
    /**
     * Stays null until a child is clicked and is never cleared, so a later dismiss reports the
     * last pick again.
     */
    private FilterItemChildren selectedFilterItemChildren;

    public void setOnSomethingClickListener(OnSomethingClickListener<FilterItemChildren> listener) {
        onSomethingClickListener = listener;
    }

    public CategoryPopupView(final Context context, FilterItem filterItem) {
        super(context);
        mContext = context;
        this.filterItem = filterItem;

        // The popup takes 85 percent of the screen width: at 1080 pixels that is 918.
        int mScreenWidth = WindowManagerUtil.getDisplayMetrics(mContext).widthPixels;

        // 设置弹出窗体的宽
        this.setWidth((int) (mScreenWidth * 0.85));
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个白色的ColorDrawable
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimationRightFade);

        rootView = LayoutInflater.from(context).inflate(R.layout.view_category_popup, null);
        // Returning false leaves the touch unconsumed, so normal handling continues.
        rootView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });

        menuBack = (AppCompatImageView) rootView.findViewById(R.id.menuBack);
        menuBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mListView = (ExpandableListView) rootView.findViewById(R.id.listView);

        mAdapter = new CategoryFilterItemAdapter(mContext);
        mListView.setAdapter(mAdapter);
        // Removes the default group arrow and makes the cache colour hint transparent.
        mListView.setGroupIndicator(null);
        mListView.setCacheColorHint(0);

        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition,
                                        long id) {
                // Only the choice is stored here; the listener learns of it from dismiss.
                selectedFilterItemChildren = mAdapter.getChild(groupPosition, childPosition);

                // 点选一项之后就关闭界面
                dismiss();
                // Returning true marks the click as handled.
                return true;
            }
        });

        // The adapter receives the item's children, so filterItem must be non-null here.
        mAdapter.setData(filterItem.getChildren());
        mListView.setFocusable(false);

        this.setContentView(rootView);
    }

    /**
     * Sets the alpha of the whole activity window, from 0.0 to 1.0; the cast throws
     * ClassCastException if context is not an Activity.
     */
    public void backgroundAlpha(Context context, float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Half alpha after showing makes the screen behind look dimmed.
        backgroundAlpha(mContext, 0.5f);
    }

    @Override
    public void dismiss() {
        // The window closes before the listener runs, so the callback sees a popup that is already
        // dismissed.
        super.dismiss();

        if (onSomethingClickListener != null) {
            onSomethingClickListener.onClick(selectedFilterItemChildren, -1);
        }
    }
}
