/*
 * Lists addresses for a bottom dialog. The one that AddressManager reports as the cached default
 * gets a blue name, a different icon and a visible selected image. Paging is always off, so there
 * is no footer row.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.telralor.android.R;
import com.telralor.android.biz.AddressManager;
import com.telralor.android.model.Address;

public class BottomDialogAddressAdapter extends BaseRecyclerViewAdapter<Address> {


    public BottomDialogAddressAdapter(Context context) {
        super(context, false);
    }


    @Override
    public int getItemLayoutId() {
        return R.layout.item_bottom_dialog_address;
    }


    @Override
    public void convert(RecyclerViewHolder vh, Address item, int position) {
        // A null item leaves the row's views as they were.
        if (item != null) {
            AppCompatTextView name = (AppCompatTextView) vh.getView(R.id.name);
            AppCompatImageView icon = (AppCompatImageView) vh.getView(R.id.icon);
            AppCompatImageView selected = (AppCompatImageView) vh.getView(R.id.selected);

            name.setText(item.getAddress());

            // Each branch sets all three views, so a reused row loses the default marking when it
            // shows another address.
            if (AddressManager.isCachedDefaultAddress(getContext(), item)) {
                name.setTextColor(Color.parseColor("#0E86D8"));
                icon.setBackgroundResource(R.mipmap.wdgwc_dd1);
                selected.setVisibility(View.VISIBLE);
            } else {
                name.setTextColor(getContext().getResources().getColor(R.color.textcolor_333333));
                icon.setBackgroundResource(R.mipmap.wdgwc_dd);
                selected.setVisibility(View.GONE);
            }
        }

    }


}
