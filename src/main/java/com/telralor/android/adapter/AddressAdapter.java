/*
 * Binds each Address to an address-list row: name, phone, and the address text with an optional
 * highlighted alias tag. Each row also has edit, delete and set-as-default controls. Clicks are
 * not handled here; each one is forwarded, with the item and its position, to one of three
 * listeners that callers register through the setters. A click with no listener set is ignored.
 * The current default address's checkbox is checked and disabled, so only other addresses can be
 * made default.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.telralor.android.R;
import com.telralor.android.interfaces.OnSomethingClickListener;
import com.telralor.android.model.Address;
import com.telralor.android.utils.DensityUtil;

public class AddressAdapter extends BaseRecyclerViewAdapter<Address> {
    /**
     * Any of these listeners may stay null, and each click handler checks for that before calling.
     */
    private OnSomethingClickListener<Address> mOnEditClickListener;
    private OnSomethingClickListener<Address> mOnDeleteClickListener;
    private OnSomethingClickListener<Address> mOnSetDefaultAddressClickListener;

    public AddressAdapter(Context context, boolean isSupportPaging) {
        super(context, isSupportPaging);
    }

    public void setOnEditClickListener(OnSomethingClickListener<Address> onEditClickListener) {
        mOnEditClickListener = onEditClickListener;
    }

    public void setOnDeleteClickListener(OnSomethingClickListener<Address> onDeleteClickListener) {
        mOnDeleteClickListener = onDeleteClickListener;
    }

    public void setOnSetDefaultAddressClickListener(OnSomethingClickListener<Address> onSetDefaultAddressClickListener) {
        mOnSetDefaultAddressClickListener = onSetDefaultAddressClickListener;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_address;
    }

    @Override
    public void convert(RecyclerViewHolder vh, final Address item, final int position) {
        vh.setText(R.id.name, item.getConsignee());
        vh.setText(R.id.mobile, item.getPhone());

        AppCompatTextView addressDetail = vh.getView(R.id.addressDetail);
        // With an alias, the text comes from R.string.address_format with the address and the
        // alias. The span offsets below assume the address comes first, then one separating
        // character, then the alias.
        if (!TextUtils.isEmpty(item.getAliasName())) {
            SpannableString msp = new SpannableString(getContext().getString(R.string.address_format, item.getAddress(), item.getAliasName()));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#e7ad01"));
            // The colour span runs from address.length()+1 to address.length()+alias.length(). For
            // address "ABC" and alias "Home" that is 4..7.
            msp.setSpan(colorSpan, item.getAddress().length() + 1, (item.getAddress().length() + item.getAliasName().length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            Drawable bg = getContext().getResources().getDrawable(R.drawable.shape_bg_rect_orange);
            ImageSpan span = new ImageSpan(bg) {
                // The orange background is sized to the alias text measured at 13sp and 50 px
                // high, and the base ImageSpan draws it. The alias is then drawn over it at 12sp
                // in the highlight colour, 10 px to the right.
                @Override
                public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                    paint.setTypeface(Typeface.create("normal", Typeface.NORMAL)); // 非粗体
                    paint.setTextSize(DensityUtil.sp2px(getContext(), 13));
                    int textWidth= Math.round(paint.measureText(text, start, end + 1));
                    Drawable bitmapDrawable = getDrawable();
                    bitmapDrawable.setBounds(0, 0, textWidth, 50);
                    super.draw(canvas, text, start, end, x, top, y, bottom, paint);
                    paint.setColor(Color.parseColor("#e7ad01"));
                    paint.setTypeface(Typeface.create("normal", Typeface.NORMAL)); // 非粗体
                    paint.setTextSize(DensityUtil.sp2px(getContext(), 12));
                    canvas.drawText(text.subSequence(start, end).toString(), x + 10, y, paint);
                }
            };
            // The image span runs from address.length()+1 to address.length()+alias.length()+1,
            // which is 4..8 in the example above.
            msp.setSpan(span, item.getAddress().length() + 1, (item.getAddress().length() + item.getAliasName().length() + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            addressDetail.setText(msp);
        } else {
            addressDetail.setText(item.getAddress());
        }

        AppCompatTextView mTvModify = vh.getView(R.id.modifyAddress);
        // Item and position are captured when the row is bound, so a click reports the values from
        // this row's latest bind.
        mTvModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnEditClickListener != null) {
                    mOnEditClickListener.onClick(item, position);
                }
            }
        });
        AppCompatTextView mTvDelete = vh.getView(R.id.deleteAddress);
        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnDeleteClickListener != null) {
                    mOnDeleteClickListener.onClick(item, position);
                }
            }
        });

        AppCompatCheckBox mCbSetDefaultAddress = vh.getView(R.id.setDefaultAddress);
        // Label and colour depend on the state: the default row shows the default-address label in
        // color_0f9dff, and other rows show the set-as-default prompt in textcolor_333333.
        if (item.isOrDefault()) {
            mCbSetDefaultAddress.setText("默认地址");
            mCbSetDefaultAddress.setTextColor(ContextCompat.getColor(getContext(), R.color.color_0f9dff));
        } else {
            mCbSetDefaultAddress.setText("设为默认");
            mCbSetDefaultAddress.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor_333333));
        }
        mCbSetDefaultAddress.setChecked(item.isOrDefault());
        // Disabling the checkbox on the default row means no click reaches the listener for the
        // address that is already default.
        mCbSetDefaultAddress.setEnabled(!item.isOrDefault());
        mCbSetDefaultAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSetDefaultAddressClickListener != null) {
                    mOnSetDefaultAddressClickListener.onClick(item, position);
                }
            }
        });
    }
}
