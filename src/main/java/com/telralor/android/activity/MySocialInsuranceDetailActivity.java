/*
 * Shows one social insurance detail record, chosen by an integer id passed in the launching
 * intent. getBundleData stores the id, and initData sends the detail request only when the id is
 * not the -1 marker. The handler parses the payload and passes it to showInfo, which fills the
 * summary texts and two lists, one of company items and one of employee items. Unsuccessful server
 * responses show a prompt dialog, and failed requests show a toast.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;

import butterknife.BindView;

import com.telralor.android.R;
import com.telralor.android.adapter.MySocialInsuranceDetailAdapter;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.SocialInsuranceManager;
import com.telralor.android.model.MySocialInsuranceDetail;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.view.FixedHeightListView;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.Locale;

public class MySocialInsuranceDetailActivity extends BaseActivity {

    /**
     * startActivity writes the id under this key and getBundleData reads it back.
     */
    private static final String BUNDLE_ARG_KEY_ID = "id";

    /**
     * -1 marks that no id has been read, and initData sends no request in that case. getBundleData
     * overwrites it with the bundle's value.
     */
    private int mId = -1;

    @BindView(R.id.date)
    AppCompatTextView date;
    @BindView(R.id.total)
    AppCompatTextView total;
    @BindView(R.id.base)
    AppCompatTextView base;
    @BindView(R.id.companyTotal)
    AppCompatTextView companyTotal;
    @BindView(R.id.employeeTotal)
    AppCompatTextView employeeTotal;
    @BindView(R.id.companyListView)
    FixedHeightListView companyListView;
    @BindView(R.id.employeeListView)
    FixedHeightListView employeeListView;

    private MySocialInsuranceDetailAdapter companyAdapter;
    private MySocialInsuranceDetailAdapter employeeAdapter;

    public static void startActivity(Context context, int id) {
        Intent intent = new Intent(context, MySocialInsuranceDetailActivity.class);
        intent.putExtra(BUNDLE_ARG_KEY_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        mId = bundle.getInt(BUNDLE_ARG_KEY_ID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_social_insurance_detail;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // With the -1 marker the screen stays on its bare layout and no dialog or toast appears.
        if (mId != -1) {
            SocialInsuranceManager.getInstance().apiGetPersonalSocialInsuranceDetail(this, mId, mGetPersonalSocialInsuranceDetailHandler);
        }
    }

    private final JsonHttpResponseHandler mGetPersonalSocialInsuranceDetailHandler = new FXDHttpResponseHandler() {

        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                MySocialInsuranceDetail data = JsonUtil.getObject(response.getData(), MySocialInsuranceDetail.class);
                showInfo(data);
            } else {
                DialogUtil.showPromptDialog(MySocialInsuranceDetailActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            showToast(errorMsg);
        }
    };

    /**
     * Returns without change for null data. Otherwise it sets the five summary texts and builds
     * the two lists from data.getList().
     */
    private void showInfo(MySocialInsuranceDetail data) {
        if (data == null) {
            return;
        }
        // The record's date is inserted into a fixed label, formatted with Locale.CHINA.
        date.setText(String.format(Locale.CHINA, "%s统计数据(元)", data.getDate()));
        total.setText(data.getTotal());
        base.setText(data.getBase());
        companyTotal.setText(data.getCompanyTotal());
        employeeTotal.setText(data.getEmployeeTotal());

        // Each call creates fresh adapters, so addData fills a new, empty adapter, and a repeated
        // call replaces the lists rather than appending to them.
        companyAdapter = new MySocialInsuranceDetailAdapter();
        companyListView.setAdapter(companyAdapter);
        companyAdapter.addData(data.getList().getCompany());

        employeeAdapter = new MySocialInsuranceDetailAdapter();
        employeeListView.setAdapter(employeeAdapter);
        employeeAdapter.addData(data.getList().getEmployee());
    }
}
