/*
 * Lets the user pick a sex and returns the choice to the caller. startActivityForResult passes the
 * current value under "sex", getBundleData reads it before initView marks the matching row, and a
 * click on either row puts the chosen value under "value" in the result intent and finishes.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.android.R;
import com.telralor.android.base.BaseActivity;

public class ModifySexActivity extends BaseActivity implements View.OnClickListener {

    private static final String BUNDLE_ARG_KEY_SEX = "sex";

    /**
     * The caller uses this request code to recognise the result in its onActivityResult.
     */
    public static final int REQUEST_CODE = 121;

    @BindView(R.id.maleImage)
    AppCompatImageView maleImage;

    @BindView(R.id.femaleImage)
    AppCompatImageView femaleImage;

    private String mSex;

    public static void startActivityForResult(Activity context, String sex) {
        Intent intent = new Intent(context, ModifySexActivity.class);
        intent.putExtra(BUNDLE_ARG_KEY_SEX, sex);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void getBundleData(Bundle data) {
        // Without a bundle, mSex keeps its default and initView then decides the marks from that
        // value.
        if (data != null) {
            mSex = data.getString(BUNDLE_ARG_KEY_SEX);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_sex;
    }

    @Override
    protected void initView() {
        // Only an exact match with "男" marks the male row. Any other non-null value, including "女"
        // or an unexpected string, marks the female row.
        if (mSex.equals("男")) {
            maleImage.setVisibility(View.VISIBLE);
            femaleImage.setVisibility(View.INVISIBLE);
        } else {
            maleImage.setVisibility(View.INVISIBLE);
            femaleImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
    }



    @OnClick({R.id.male, R.id.female})
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.male:
                intent.putExtra("value", "男");
                break;
            case R.id.female:
                intent.putExtra("value", "女");
                break;
            // A click from any other view adds no "value" extra, yet the result is still
            // RESULT_OK.
            default:
                break;
        }
        // The result is set before finish so the caller receives it when this screen closes.
        this.setResult(RESULT_OK, intent);
        finish();
    }

}
