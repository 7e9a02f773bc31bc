/*
 * Inflates the menu layout straight into a focusable popup sized to wrap its content. Both items
 * share one click listener, which closes the popup and passes the tapped item's view id to the
 * MenuCallback if one is set. The callback is read at tap time, so it can be set or replaced any
 * time before a tap.
 */
package com.telralor.android.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.telralor.android.R;
import com.telralor.android.interfaces.MenuCallback;

/**
 * 标题栏"更多"弹出的菜单：搜索、首页。点选的菜单项以 view id 交给 MenuCallback，随后关闭。
 */
public class MenuPopupWindow extends PopupWindow {

    private MenuCallback mMenuCallback;

    public MenuPopupWindow(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.view_menu_popup, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the callback runs with the popup already closing and can
                // open another screen or popup.
                dismiss();
                if (mMenuCallback != null) {
                    mMenuCallback.onMenuItemClick(v.getId());
                }
            }
        };
        getContentView().findViewById(R.id.action_search).setOnClickListener(clickListener);
        getContentView().findViewById(R.id.action_index).setOnClickListener(clickListener);
        // A background lets a touch outside the menu close it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimationRightFade);
    }

    public void setMenuCallback(MenuCallback menuCallback) {
        mMenuCallback = menuCallback;
    }
}
