/*
 * Renders Floor items as category cells with a title and a cover image loaded through Glide. Rows
 * are reused through a ViewHolder stored in each view's tag, and its fields are filled by
 * ButterKnife.
 */
package com.telralor.android.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telralor.android.R;
import com.telralor.android.model.Floor;

public class ShoppingClassAdapter extends BaseListAdapter<Floor> {


    /**
     * Return a view we used
     *
     * @param position    the position of an item in the list, to return
     * @param convertView the convert view
     * @param parent      the parent
     * @return a view
     */
    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A recycled view without a tag is re-inflated, because the cast in the else branch needs
        // a holder to be present.
        if (null == convertView || null == convertView.getTag()) {
            // Inflated with no parent, so layout params on the item layout's root are not applied.
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.item_shopping_class, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        Floor floor = getItem(position);
        vh.className.setText(floor.getTitle());
        // The same default image serves as placeholder and as error image; dontAnimate skips
        // Glide's fade, so a reused cell swaps its image with no transition.
        Glide.with(parent.getContext())
                .load(floor.getCoverUrl())
                .placeholder(R.mipmap.mr_sc_a)
                .error(R.mipmap.mr_sc_a)
                .dontAnimate()
                .into(vh.classIcon);
        return convertView;
    }

    /**
     * Both fields are filled when ButterKnife.bind runs in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.className)
        AppCompatTextView className;
        @BindView(R.id.classIcon)
        AppCompatImageView classIcon;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
