/*
 * A FrameLayout that inflates its menu into itself on construction and fills the row container
 * from setData. Expanding and collapsing share the mIsExpand flag. expand starts the expand
 * animation, whose end makes the view visible, and collapse hides the view at once; each does
 * nothing when the flag already matches. A tap on the background reports its id to MenuCallback
 * and then collapses the menu. Both listeners are read at click time, so they can be set before or
 * after setData.
 */
package com.telralor.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telralor.android.R;
import com.telralor.android.interfaces.MenuCallback;
import com.telralor.android.interfaces.OnSomethingClickListener;
import com.telralor.android.model.MyWelfareListScene;

import java.util.List;

/**
 * Drop-down menu of the welfare scenes, one row per scene of the last setData, over a clickable
 * background. A row reaches OnSomethingClickListener with its scene and index; the background
 * reaches MenuCallback with its view id and closes the menu.
 */
public class MyWelfareListSceneView extends FrameLayout {

    /**
     * Holds the requested state, not the visibility: it turns true as soon as expand starts,
     * before the animation makes the view visible.
     */
    private boolean mIsExpand;
    private Animation mExpandAnimation;
    /**
     * Holds only the scene rows, and setData clears it every time.
     */
    private ViewGroup menuContainer;
    private MenuCallback mMenuCallback;
    private OnSomethingClickListener<MyWelfareListScene> mOnSceneClickListener;

    public MyWelfareListSceneView(Context context) {
        this(context, null);
    }

    public MyWelfareListSceneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyWelfareListSceneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initExpandView();
    }

    public void setMenuCallback(MenuCallback menuCallback) {
        mMenuCallback = menuCallback;
    }

    public void setOnSceneClickListener(OnSomethingClickListener<MyWelfareListScene> onSceneClickListener) {
        mOnSceneClickListener = onSceneClickListener;
    }

    /**
     * Replaces the rows with one per scene, in list order. A null list leaves no rows.
     */
    public void setData(List<MyWelfareListScene> data) {
        // Removes the old rows first, so a second setData never doubles the list and a null list
        // leaves it empty.
        menuContainer.removeAllViews();
        if (data == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < data.size(); i++) {
            final MyWelfareListScene scene = data.get(i);
            // Copied to a final local so that each row's listener reports its own index; for
            // example the third row reports 2.
            final int position = i;
            // Inflated with the container as parent only to get its layout params; addView below
            // does the attaching.
            View item = inflater.inflate(R.layout.item_my_welfare_list_scene, menuContainer, false);
            ((TextView) item.findViewById(R.id.name)).setText(scene == null ? null : scene.getName());
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSceneClickListener != null) {
                        mOnSceneClickListener.onClick(scene, position);
                    }
                }
            });
            menuContainer.addView(item);
        }
    }

    private void initExpandView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_my_welfare_list_scene, this, true);
        menuContainer = (ViewGroup) view.findViewById(R.id.menuContainer);
        view.findViewById(R.id.rootView).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuCallback != null) {
                    mMenuCallback.onMenuItemClick(v.getId());
                }
                // Collapses after the callback, so the callback still sees isExpand() return true.
                collapse();
            }
        });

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
                // The only place that makes the view visible; expand() relies on it.
                setVisibility(VISIBLE);
            }
        });
    }

    /**
     * Hides at once, without animation. Does nothing when already collapsed.
     */
    public void collapse() {
        if (mIsExpand) {
            mIsExpand = false;
            // The animation is cleared before hiding, so INVISIBLE is the last visibility set even
            // when an expansion is cut short.
            clearAnimation();
            setVisibility(INVISIBLE);
        }
    }

    /**
     * Guarded by mIsExpand so repeated calls do not restart the animation.
     */
    public void expand() {
        if (!mIsExpand) {
            mIsExpand = true;
            // Clears any leftover animation so the expansion starts from its first frame.
            clearAnimation();
            startAnimation(mExpandAnimation);
        }
    }

    public boolean isExpand() {
        return mIsExpand;
    }
}
