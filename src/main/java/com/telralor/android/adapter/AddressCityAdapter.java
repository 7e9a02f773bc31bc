/*
 * Lists city names. When a search key is set, the first occurrence of the key in each matching
 * name is coloured with colorPrimary. setKey only stores the key; rows use it the next time they
 * are bound.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.telralor.android.R;
import com.telralor.android.model.AddressCity;
import com.telralor.android.utils.StringUtil;

public class AddressCityAdapter extends BaseRecyclerViewAdapter<AddressCity> {
    /**
     * The key may be null, and StringUtil.isEmpty then treats it as no filter.
     */
    private String key;

    public AddressCityAdapter(Context context, boolean isSupportPaging) {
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
    public void convert(RecyclerViewHolder vh, AddressCity item, int position) {
        AppCompatTextView name = vh.getView(R.id.name);
        SpannableStringBuilder builder = new SpannableStringBuilder(item.getName());
        // Without a key, or when the name does not contain the key, the plain name is shown and no
        // span is built.
        if (!StringUtil.isEmpty(key) && item.getName().contains(key)) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            // Only the first match is coloured. For name "AbcAbc" and key "Abc" the span covers
            // 0..3, and the second "Abc" stays plain.
            int startPosition = item.getName().indexOf(key);
            builder.setSpan(foregroundColorSpan, startPosition, startPosition+key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            name.setText(builder);
        } else {
            name.setText(item.getName());
        }
    }
}
