/*
 * Shows one company's monthly social insurance history as a paged pull-to-refresh list built on
 * BasePullRefreshRecyclerViewActivity, with a header that holds the totals. requestData sends a
 * page request, getListFromResponse and isLastPage each parse the raw response string, and the
 * header text is filled from the first page only. The company id and an optional begin and end
 * time come from the launching intent. The search menu item opens MySocialInsuranceQueryActivity
 * for the same company.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.telralor.android.R;
import com.telralor.android.adapter.MySocialInsuranceHistoryAdapter;
import com.telralor.android.base.BasePullRefreshRecyclerViewActivity;
import com.telralor.android.biz.SocialInsuranceManager;
import com.telralor.android.model.MySocialInsuranceHistoryItem;
import com.telralor.android.model.response.MySocialInsuranceHistoryResponse;
import com.telralor.android.utils.JsonUtil;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;
import java.util.Locale;

public class MySocialInsuranceHistoryActivity extends BasePullRefreshRecyclerViewActivity<MySocialInsuranceHistoryItem> {

    /**
     * These three keys are shared by both startActivity overloads and getBundleData.
     */
    private static final String BUNDLE_ARG_KEY_COMPANY_ID = "companyId";
    private static final String BUNDLE_ARG_KEY_BEGIN_TIME = "beginTime";
    private static final String BUNDLE_ARG_KEY_END_TIME = "endTime";

    /**
     * The defaults stay in place when the bundle is null: -1 for the company and null for both
     * times.
     */
    private int mCompanyId = -1;
    private String mBeginTime;
    private String mEndTime;

    /**
     * These header views are assigned only when the header's onCreateView runs, and they are null
     * before that.
     */
    private AppCompatTextView count;
    private AppCompatTextView totalCost;
    private AppCompatTextView companyCostEmployeeCost;

    /**
     * This overload passes no time window, so both time fields stay null and are sent as null with
     * every request.
     */
    public static void startActivity(Context context, int companyId) {
        Intent intent = new Intent(context, MySocialInsuranceHistoryActivity.class);
        intent.putExtra(BUNDLE_ARG_KEY_COMPANY_ID, companyId);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, int companyId, String beginTime, String endTime) {
        Intent intent = new Intent(context, MySocialInsuranceHistoryActivity.class);
        intent.putExtra(BUNDLE_ARG_KEY_COMPANY_ID, companyId);
        intent.putExtra(BUNDLE_ARG_KEY_BEGIN_TIME, beginTime);
        intent.putExtra(BUNDLE_ARG_KEY_END_TIME, endTime);
        context.startActivity(intent);
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        // A null bundle leaves all three fields at their defaults.
        if (bundle != null) {
            mCompanyId = bundle.getInt(BUNDLE_ARG_KEY_COMPANY_ID);
            mBeginTime = bundle.getString(BUNDLE_ARG_KEY_BEGIN_TIME);
            mEndTime = bundle.getString(BUNDLE_ARG_KEY_END_TIME);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        getAdapter().addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                // The header is inflated without a parent, and its three text views are kept in
                // fields so getListFromResponse can update them directly.
                View header = View.inflate(MySocialInsuranceHistoryActivity.this, R.layout.header_my_social_insurance_history, null);
                count = (AppCompatTextView) header.findViewById(R.id.count);
                totalCost = (AppCompatTextView) header.findViewById(R.id.totalCost);
                companyCostEmployeeCost = (AppCompatTextView) header.findViewById(R.id.companyCostEmployeeCost);

                return header;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_social_insurance_history;
    }

    @Override
    protected RecyclerArrayAdapter<MySocialInsuranceHistoryItem> initListViewAdapter() {
        return new MySocialInsuranceHistoryAdapter(this);
    }

    @Override
    protected void onListItemClick(int position, MySocialInsuranceHistoryItem data) {

    }

    @Override
    protected void requestData(int page, JsonHttpResponseHandler defaultHandler) {
        // Whatever time window was read, including null, is passed unchanged with each page
        // number.
        SocialInsuranceManager.getInstance().apiGetPersonalSocialInsuranceHistory(this, mCompanyId, mBeginTime, mEndTime, page, defaultHandler);
    }

    @Override
    protected List<MySocialInsuranceHistoryItem> getListFromResponse(String responseString) {
        MySocialInsuranceHistoryResponse response = JsonUtil.getObject(responseString, MySocialInsuranceHistoryResponse.class);
        // Only page 1 rewrites the header, so later pages keep the totals. For example, a page-1
        // response with count 12 fills the label, while a page-2 response leaves it unchanged.
        if (response.getCurrentPage() == 1) {
            count.setText(String.format(Locale.CHINA, "共%s个月统计数据(元)", response.getCount()));
            totalCost.setText(response.getTotalCost());
            // The company and employee figures share one label, formatted with Locale.CHINA.
            companyCostEmployeeCost.setText(String.format(Locale.CHINA, "其中公司支出%s, 个人支出%s", response.getCompanyCost(), response.getEmployeeCost()));
        }

        return response.getList();
    }

    @Override
    protected boolean isLastPage(String responseString) {
        MySocialInsuranceHistoryResponse response = JsonUtil.getObject(responseString, MySocialInsuranceHistoryResponse.class);
        // Parses the string separately from getListFromResponse. A response with currentPage 3 and
        // totalPage 3 returns true, and one with 2 of 3 returns false.
        return response.getCurrentPage() == response.getTotalPage();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menu_search_2 supplies the action_search item handled below.
        getMenuInflater().inflate(R.menu.menu_search_2, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            // The query screen receives only the company id, not the current begin and end times.
            MySocialInsuranceQueryActivity.startActivity(this, mCompanyId);
            return true;
        }

        // Any other item, such as home navigation, goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
