/*
 * Shows each LevelAddress name and, when a search key has been set, colours the first place the
 * key appears in the name with the primary colour. setKey only stores the key, and each later bind
 * reads it again.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.telralor.android.R;
import com.telralor.android.model.LevelAddress;
import com.telralor.android.utils.StringUtil;

/**
 * 地址adapter
 */

public class LevelAddressAdapter extends BaseRecyclerViewAdapter<LevelAddress> {
    private String key;

    public LevelAddressAdapter(Context context, boolean isSupportPaging) {
        super(context, isSupportPaging);
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_address_alias;
    }

    @Override
    public void convert(RecyclerViewHolder vh, final LevelAddress item, int position) {
        AppCompatTextView name = (AppCompatTextView) vh.getView(R.id.name);
        SpannableStringBuilder builder = new SpannableStringBuilder(item.getName());
        // Only the first match gets the span. For the name "ABCAB" and the key "AB", indexOf gives
        // 0 and the span covers 0 to 2. An empty key or a name without the key is shown as plain
        // text.
        if (!StringUtil.isEmpty(key) && item.getName().contains(key)) {
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            int startPosition = item.getName().indexOf(key);
            builder.setSpan(span, startPosition, key.length() + startPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            name.setText(builder);
        } else {
            name.setText(item.getName());
        }
    }
}
