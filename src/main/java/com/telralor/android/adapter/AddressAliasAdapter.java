/*
 * Lists address alias names and shows the check view only on the alias whose id equals checkedId.
 * setCheckedId chooses that alias; -1, the initial value, means no alias is marked. A new id takes
 * effect on rows bound after the call.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.view.View;

import com.telralor.android.R;
import com.telralor.android.model.AddressAlias;

public class AddressAliasAdapter extends BaseRecyclerViewAdapter<AddressAlias> {
    /**
     * -1 means no selection, so an alias whose id is -1 can never be shown as checked.
     */
    private int checkedId = -1;

    public AddressAliasAdapter(Context context, boolean isSupportPaging) {
        super(context, isSupportPaging);
    }

    public void setCheckedId(int checkedId) {
        this.checkedId = checkedId;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_address_alias;
    }

    @Override
    public void convert(RecyclerViewHolder vh, AddressAlias item, int position) {
        vh.setText(R.id.name, item.getName());
        // Each row sets the check view's visibility explicitly, so a reused row never keeps a mark
        // from its previous item.
        if (checkedId != -1) {
            if (item.getId() == checkedId) {
                vh.setVisibility(R.id.checked, View.VISIBLE);
            } else {
                vh.setVisibility(R.id.checked, View.GONE);
            }
        } else {
            vh.setVisibility(R.id.checked, View.GONE);
        }
    }
}
