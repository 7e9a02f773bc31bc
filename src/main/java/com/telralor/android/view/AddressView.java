/*
 * Custom LinearLayout that shows either a no-address tip or a recipient's name, phone and full
 * address, plus an optional arrow icon. Every constructor runs init, so the bound view fields are
 * ready as soon as construction ends. Callers switch between the two states with setAddress or
 * showNoAddress.
 */
package com.telralor.android.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telralor.android.R;
import com.telralor.android.model.Address;

import java.util.Locale;

/**
 * 地址控件
 */

public class AddressView extends LinearLayout {
    @BindView(R.id.noAddressTipContainer)
    ViewGroup mVgNoAddressTipContainer;

    @BindView(R.id.addressContainer)
    ViewGroup mVgAddressContainer;

    @BindView(R.id.name)
    AppCompatTextView mTvName;

    @BindView(R.id.mobile)
    AppCompatTextView mTvMobile;

    @BindView(R.id.addressDetail)
    AppCompatTextView mTvAddress;

    @BindView(R.id.arrowHead)
    AppCompatImageView mArrowHead;

    public AddressView(Context context) {
        super(context);
        init(context, null);
    }

    public AddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AddressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Inflating with attachToRoot true must come before ButterKnife.bind, because binding looks up
     * child views by id and an empty layout would give it nothing to find.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_address, this, true);

        ButterKnife.bind(this);

        setBackgroundResource(R.color.white);
    }

    /**
     * Always switches to the address state, even for null; a null address leaves whatever text the
     * views held before.
     */
    public void setAddress(final Address address) {
        mVgNoAddressTipContainer.setVisibility(View.GONE);
        mVgAddressContainer.setVisibility(View.VISIBLE);

        if (address != null) {
            mTvName.setText(address.getConsignee());
            mTvMobile.setText(address.getPhone());

            // The parts are joined with no separator: province A, city B, district C and street D
            // give ABCD, and a null part prints as the text null.
            String addressDetail = String.format(Locale.CHINA, "%s%s%s%s",
                    address.getProvinceName(),
                    address.getCityName(),
                    address.getDistrictName(),
                    address.getAddress());
            mTvAddress.setText(addressDetail);
        }
    }

    public void setAddress(final String name, final String mobile, final String address) {
        mVgNoAddressTipContainer.setVisibility(View.GONE);
        mVgAddressContainer.setVisibility(View.VISIBLE);

        mTvName.setText(name);
        mTvMobile.setText(mobile);
        mTvAddress.setText(address);
    }

    /**
     * INVISIBLE keeps the address block's space in the layout, unlike the GONE used for the tip in
     * setAddress.
     */
    public void showNoAddress() {
        mVgNoAddressTipContainer.setVisibility(View.VISIBLE);
        mVgAddressContainer.setVisibility(View.INVISIBLE);
    }

    public void showArrowHead(boolean show) {
        if (show) {
            mArrowHead.setVisibility(VISIBLE);
        } else {
            mArrowHead.setVisibility(GONE);
        }
    }
}
