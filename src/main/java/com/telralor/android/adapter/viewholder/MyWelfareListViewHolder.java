package com.telralor.android.adapter.viewholder;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telralor.android.R;
import com.telralor.android.model.WelfareListItem;
import com.telralor.android.utils.DensityUtil;
import com.telralor.android.utils.ImageLoaderUtil;
import com.telralor.android.utils.WindowManagerUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class MyWelfareListViewHolder extends BaseViewHolder<WelfareListItem> {

    private AppCompatTextView welfareName, createTime, content;
    private AppCompatImageView sceneCover, sceneIcon;
    private TagFlowLayout itemsTagFlowLayout;
    private LayoutInflater mInflater;
    private ViewGroup sceneCoverContainer;

    public MyWelfareListViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_my_welfare_list);

        mInflater = LayoutInflater.from(getContext());

        welfareName = $(R.id.welfareName);

        sceneCover = $(R.id.sceneCover);
        sceneIcon = $(R.id.sceneIcon);

        createTime = $(R.id.createTime);

        itemsTagFlowLayout = $(R.id.itemsTagFlowLayout);

        sceneCoverContainer = $(R.id.sceneCoverContainer);
        content = $(R.id.content);
    }

    /**
     * Sizes the scene cover to the screen, loads it, toggles the unread marker and fills the tag
     * list from item.getItems().
     */
    @Override
    public void setData(WelfareListItem item) {
        createTime.setText(item.getCreateTime());

        welfareName.setText(item.getWelfareName());

        content.setText(item.getSceneName());

        // 640*260

        DisplayMetrics dm = WindowManagerUtil.getDisplayMetrics(getContext());
        int screenWidth = dm.widthPixels;
        // The cover spans the screen width less 32dp on each side, and its height keeps a 640:260
        // ratio. Multiplying before dividing keeps integer precision. Example: 1080px screen at
        // density 3 gives width 1080 - 96*2 = 888 and height 888*260/640 = 360.
        int width = screenWidth - (DensityUtil.dp2px(getContext(), 32)) * 2;
        int height = width * 260 / 640;

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(width, height);

        // The container and the image get the same size, each with the LayoutParams type of its
        // parent.
        sceneCoverContainer.setLayoutParams(lp2);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);

        sceneCover.setLayoutParams(lp);
        if (!TextUtils.isEmpty(item.getSceneCover())) {
            ImageLoaderUtil.displayImage(getContext(),
                    sceneCover,
                    item.getSceneCover(),
                    R.mipmap.mr_sc_4z);
        } else {
            sceneCover.setImageResource(R.mipmap.mr_sc_4z);
        }

        // The icon is visible only for unread items.
        if (!item.isRead()) {
            sceneIcon.setVisibility(View.VISIBLE);
        } else {
            sceneIcon.setVisibility(View.GONE);
        }

        List<String> list = item.getItems();

        // Each tag is inflated without attaching, and the flow layout adds it itself.
        itemsTagFlowLayout.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view = mInflater.inflate(R.layout.item_my_welfare_list_items,
                        itemsTagFlowLayout,
                        false);

                AppCompatTextView name = (AppCompatTextView) view.findViewById(R.id.name);
                name.setText(s);

                return view;
            }
        });
    }
}
