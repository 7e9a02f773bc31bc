/*
 * Shows a full-height side panel for choosing filter values per group plus one category, and dims
 * the host activity while it is open. The constructor copies each item's committed selection into
 * its temporary slot and fills an expandable list. OK commits the temporary slots and the chosen
 * category, then dismisses; Reset clears both at once; the category row opens a nested
 * CategoryPopupView whose pick is held locally until OK. showAtLocation starts a background thread
 * that lowers a shared alpha and posts each step to mHandler, which applies it to the activity
 * window; dismiss restores full opacity and notifies both listeners.
 */
package com.telralor.android.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import com.telralor.android.R;
import com.telralor.android.adapter.FilterItemAdapter;
import com.telralor.android.interfaces.OnFilterItemDialogDismissed;
import com.telralor.android.interfaces.OnSomethingClickListener;
import com.telralor.android.model.FilterItem;
import com.telralor.android.model.FilterItemChildren;
import com.telralor.android.utils.WindowManagerUtil;

import java.util.List;

/**
 * 类描述：商品分类筛选弹窗
 */

public class GoodsFilterItemView extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private View rootView;
    private View parent;

    private ViewGroup mVgAllCategory;
    private AppCompatTextView mTvCategoryName;
    private AppCompatTextView mBtnReset;
    private AppCompatTextView mBtnOK;
    private ExpandableListView mListView;

    private FilterItemAdapter mAdapter;
    private int mScreenWidth;

    private List<FilterItem> mFilterItems;
    private FilterItemChildren selectedFilterItemChildren ;
    private FilterItem mCategoryFilterItem;

    private OnDismissListener onDismissListener;


    /**
     * context must be an Activity, because backgroundAlpha casts it; filterItems must not be null,
     * since the constructor iterates over it.
     */
    public GoodsFilterItemView(Context context, List<FilterItem> filterItems, FilterItem categoryFilterItem, long priceMini, long priceHigh) {
        super(context);
        this.mContext = context;
        this.mFilterItems = filterItems;
        this.mCategoryFilterItem = categoryFilterItem;
        mScreenWidth = WindowManagerUtil.getDisplayMetrics(mContext).widthPixels;
        // A 1080-pixel-wide screen gives a width of 918; the height of -1 is MATCH_PARENT.
        this.setWidth((int) (mScreenWidth * 0.85));
        this.setHeight(-1);
        this.setFocusable(true);
        // As an ARGB int, -1 is fully opaque white.
        ColorDrawable dw = new ColorDrawable(-1);
        this.setBackgroundDrawable(dw);
        setAnimationStyle(R.style.AnimationRightFade);
        rootView = LayoutInflater.from(context).inflate(R.layout.view_filter_item, null);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        mVgAllCategory = (ViewGroup) rootView.findViewById(R.id.allCategory);
        mVgAllCategory.setOnClickListener(this);
        mTvCategoryName = (AppCompatTextView) rootView.findViewById(R.id.categoryName);
        if (mCategoryFilterItem != null) {
            selectedFilterItemChildren = mCategoryFilterItem.getSelectedFilterItemChildren();
            if (selectedFilterItemChildren != null) {
                mTvCategoryName.setText(selectedFilterItemChildren.getName());
            }
        }
        // Seeds each item's temporary index from its committed one; OK later copies the temporary
        // index back, so changes made in this session stay separate until then.
        for (FilterItem filterItem : mFilterItems) {
            filterItem.setChildrenSelectedIndexTemp(filterItem.getChildrenSelectedIndex());
        }
        mBtnReset = (AppCompatTextView) rootView.findViewById(R.id.btnReset);
        mBtnOK = (AppCompatTextView) rootView.findViewById(R.id.btnOK);

        mBtnReset.setOnClickListener(this);
        mBtnOK.setOnClickListener(this);

        mListView = (ExpandableListView) rootView.findViewById(R.id.listView);
        mAdapter = new FilterItemAdapter(mContext);
        mAdapter.setFirstRefresh(true);
        mListView.setAdapter(mAdapter);
        mListView.setGroupIndicator(null);
        mListView.setCacheColorHint(0);
        mListView.setChildDivider(null);
        mListView.setDivider(null);
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so groups with fewer than 4 children cannot
                // be collapsed by tapping; groups with 4 or more return false and toggle as usual.
                return mAdapter.getGroup(groupPosition).getChildren().size() < 4;//根据分组的孩子数量判断当前分组是否可点击
            }
        });
        mAdapter.setData(mFilterItems);
        // Runs after setData so the group count is known; a group with 3 children is expanded and
        // stays open, while one with 5 starts collapsed.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            if (mAdapter.getGroup(i).getChildren().size() < 4) {
                mListView.expandGroup(i);//根据分组条目数量判断当前分组是否展开
            }
        }

        this.setContentView(rootView);

    }


    //用于设置PopupWindow弹出时背景的透明值
    public void backgroundAlpha(Context mContext, float bgAlpha) {
        // Casts the context to Activity and sets the alpha of the whole window, where 1 is fully
        // opaque.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Kept so the category row can anchor its nested popup on the same parent; it is null
        // until the popup has been shown.
        this.parent = parent;
        //设置PopupWindow弹出是背景的渐变色
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass sleeps about a millisecond and lowers alpha by 0.001, so starting from
                // 1.0 it posts roughly 500 steps, taking at least half a second to reach about
                // half opacity.
                while (alpha > 0.5f) {
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    alpha -= 0.001f;
                    msg.obj = alpha;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Restores full opacity whatever point the fade had reached.
        backgroundAlpha(mContext,1f);

        // The override below stores this listener instead of handing it to PopupWindow, so it is
        // called here, before the filter callback.
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
        if (mOnFilterItemDialogDismissed != null) {
            mOnFilterItemDialogDismissed.onDismiss();
        }
    }

    //用于在PopupWindow弹出时逐渐改变父界面的透明值
    private float alpha = 1.0f;
    /**
     * Created on the thread that builds this popup. It applies the alpha values posted by the fade
     * thread while the popup is showing, so a fade still running after dismiss leaves the window
     * as dismiss restored it.
     */
    private final Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // 1 is the only code the fade thread posts, and its obj is the boxed Float alpha.
            switch (msg.what) {
                case 1:
                    if (isShowing()) {
                        backgroundAlpha(mContext, (float) msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private OnFilterItemDialogDismissed mOnFilterItemDialogDismissed;

    public void setOnFilterItemDialogDismissed(OnFilterItemDialogDismissed onFilterItemDialogDismissed) {
        this.mOnFilterItemDialogDismissed = onFilterItemDialogDismissed;
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnOK:
                // Commits the category picked in this session, then copies each temporary index
                // into the committed one and resets the temporary index to "-1".
                mCategoryFilterItem.setSelectedFilterItemChildren(selectedFilterItemChildren);
                for (FilterItem filterItem : mFilterItems) {
                    filterItem.setChildrenSelectedIndex(filterItem.getChildrenSelectedIndexTemp());
                    filterItem.setChildrenSelectedIndexTemp("-1");
                }
                dismiss();
                break;
            case R.id.btnReset:
                // Unlike the category row, Reset writes the cleared category to the shared item at
                // once, clears both indexes of every item and refreshes the list without closing
                // the popup.
                selectedFilterItemChildren = null;
                mTvCategoryName.setText("全部");
                for (FilterItem filterItem : mFilterItems) {
                    filterItem.setChildrenSelectedIndex("-1");
                    filterItem.setChildrenSelectedIndexTemp("-1");
                }
                mCategoryFilterItem.setSelectedFilterItemChildren(selectedFilterItemChildren);
                mAdapter.setFirstRefresh(true);
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.allCategory:
                // A new nested popup is created on each tap; its pick only updates the local
                // selection and label, and a null pick is ignored.
                CategoryPopupView popupView = new CategoryPopupView(mContext, mCategoryFilterItem);
                popupView.setOnSomethingClickListener(new OnSomethingClickListener<FilterItemChildren>() {
                    @Override
                    public void onClick(FilterItemChildren object, int position) {
                        if (object != null) {
                            selectedFilterItemChildren = object;
                            mTvCategoryName.setText(object.getName());
                        }
                    }
                });
                // Anchored at the end edge, 500 pixels down, on the parent saved by
                // showAtLocation.
                popupView.showAtLocation(parent, Gravity.END, 0, 500);
                break;

        }
    }
}
