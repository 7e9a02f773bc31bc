/*
 * Binds one CompanyPlatform to a banner page: the cover image or a fallback image, the name sized
 * by its length, the slogan, a type image, and a button that hands the item to a callback. The
 * base class supplies the layout through getLayoutResID and calls convert for each page. A tap
 * reaches someone only if setOnClickCallback was called first.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.telralor.android.R;
import com.telralor.android.interfaces.OnSomethingClickListener;
import com.telralor.android.model.CompanyPlatform;
import com.telralor.android.view.banner.BannerBaseAdapter;

public class BannerAdapter extends BannerBaseAdapter<CompanyPlatform> {


    private OnSomethingClickListener<CompanyPlatform> onSomethingClickListener;


    public BannerAdapter(final Context context) {
        super(context);
    }


    public void setOnClickCallback(final OnSomethingClickListener<CompanyPlatform> onSomethingClickListener) {
        this.onSomethingClickListener = onSomethingClickListener;
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.item_banner;
    }


    @Override
    protected void convert(View convertView, final CompanyPlatform data) {

        //load image from url
        if (!TextUtils.isEmpty(data.getAppCover())) {
            setImage(R.id.pageImage, data.getAppCover());
        } else {
            setImage(R.id.pageImage, R.mipmap.dlsy_mrfm);
        }

        AppCompatTextView mTvName = (AppCompatTextView) getView(R.id.name);
        setText(R.id.name, data.getName());
        // Names longer than 12 characters drop to 14sp. For example, a 13-character name gets 14sp
        // and a 12-character name keeps 17sp.
        if (data.getName().length() > 12) {
            mTvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            mTvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        }

        setText(R.id.summary, data.getAppSlogen());

        setImage2(R.id.typeImg, data.getTypeImg());

        AppCompatButton button = (AppCompatButton) getView(R.id.btn_done);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSomethingClickListener != null) {
                    // Banner pages have no list position here, so -1 is passed in its place.
                    onSomethingClickListener.onClick(data, -1);
                }
            }
        });
    }


}
