/*
 * Shows gift packs with title, date, cover image, bracketed content, description and action text,
 * plus a label that marks each pack as claimed or unclaimed.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;

import com.telralor.android.R;
import com.telralor.android.model.GiftPack;
import com.telralor.android.utils.ImageLoaderUtil;
import com.telralor.android.utils.StringUtil;

import java.util.Locale;

public class GiftPackAdapter extends BaseRecyclerViewAdapter<GiftPack> {

    public GiftPackAdapter(Context context, boolean isSupportPaging) {
        super(context, isSupportPaging);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_gift_pack;
    }

    @Override
    public void convert(RecyclerViewHolder vh, GiftPack item, int position) {
        vh.setText(R.id.title, item.getTitle());
        vh.setText(R.id.datetime, item.getDatetime());
        AppCompatImageView coverUrl = vh.getView(R.id.coverUrl);
        // A null or empty cover URL sets the default image directly. The same image also serves as
        // the loader's placeholder while a URL loads.
        if (!StringUtil.isEmpty(item.getCoverUrl())) {
            ImageLoaderUtil.displayImage(getContext(), coverUrl, item.getCoverUrl(), R.mipmap.wddd_sr);
        } else {
            coverUrl.setImageResource(R.mipmap.wddd_sr);
        }
        // The content is wrapped in full-width brackets, so "3" is shown as "（3）".
        vh.setText(R.id.content, String.format(Locale.CHINA, "（%s）", item.getContent()));
        vh.setText(R.id.desc, item.getDesc());
        vh.setText(R.id.actionText, item.getActionText());
        AppCompatTextView isAll = vh.getView(R.id.isAll);
        // A coverIcon of 0 shows "已领取" ("claimed") on a blue background. Any other value shows
        // "未领取" ("unclaimed") on orange.
        if (item.getCoverIcon() == 0) {
            isAll.setText("已领取");
            isAll.setBackgroundResource(R.drawable.shape_bg_btn_blue_normal);
        } else {
            isAll.setText("未领取");
            isAll.setBackgroundResource(R.drawable.shape_bg_btn_orange_normal);
        }
    }
}
