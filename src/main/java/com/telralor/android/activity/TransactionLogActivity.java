/*
 * Shows the user's transaction log as a paged pull-to-refresh list under a balance and income
 * header, in either a default or a white toolbar style. A data URI on the launching intent can
 * supply platformId, which is sent with every page request, and platformName, which is toasted
 * when the view is set up. Each page response is parsed twice: once for the items and header, and
 * once to decide whether more pages follow. Tapping an item routes its target URL to a main-screen
 * tab, an app-scheme intent or a web view. Seven taps on the circle background open a test mode
 * screen.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.android.R;
import com.telralor.android.adapter.TransactionLogAdapter;
import com.telralor.android.base.BasePullRefreshRecyclerViewActivity;
import com.telralor.android.biz.UserManager;
import com.telralor.android.model.TransactionLog;
import com.telralor.android.model.TransactionLogItem;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.StringUtil;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;
import java.util.Locale;

public class TransactionLogActivity extends BasePullRefreshRecyclerViewActivity<TransactionLogItem> implements View.OnClickListener {

    /**
     * Key for the boolean extra read back in getBundleData; true switches the screen to the white
     * toolbar with black title, icons and menu.
     */
    private static final String BUNDLE_KEY_FROM_MINE_TAB = "fromMineTab";
    /**
     * Taps still needed to open test mode; it is reset to 7 on every resume, reaches 0 on the
     * seventh tap, and stays at 0 until the next resume, so further taps do nothing.
     */
    private int mTestModeHitCountDown = 0;
    private boolean mToolbarWhite = false;

    public static void startActivity(Context context) {
        Intent starter = new Intent(context, TransactionLogActivity.class);
        context.startActivity(starter);
    }

    /**
     * Passing true gives the white toolbar style; the other overload leaves the extra absent,
     * which reads as false.
     */
    public static void startActivity(Context context, boolean fromMineTab) {
        Intent starter = new Intent(context, TransactionLogActivity.class);
        starter.putExtra(BUNDLE_KEY_FROM_MINE_TAB, fromMineTab);
        context.startActivity(starter);
    }

    @BindView(R.id.emptyView)
    AppCompatTextView mTvEmptyView;
    @BindView(R.id.balance)
    AppCompatTextView mTvBalance;
    @BindView(R.id.income)
    AppCompatTextView mTvInCome;
    @BindView(R.id.line)
    View mLineView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transaction_log;
    }

    @Override
    protected void initView() {
        super.initView();
        // platformName is null unless the activity was launched with a data URI carrying it, so a
        // plain launch shows no toast.
        if (!TextUtils.isEmpty(platformName)) {
            showToast(String.format(Locale.CHINA, "您已进入%s", platformName));
        }
        // On a white toolbar the divider line is shown and the title turned black so it stays
        // readable.
        if (mToolbarWhite) {
            mLineView.setVisibility(View.VISIBLE);
            getToolbar().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            getToolbarTitle().setTextColor(ContextCompat.getColor(this, R.color.black));
        } else {
            mLineView.setVisibility(View.GONE);
        }
    }

    /**
     * Both stay null when the intent has no data URI; platformId is then passed as null to every
     * page request.
     */
    private String platformId;
    private String platformName;

    @Override
    protected void beforeInitViewAndData(Bundle bundle) {
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                platformId = uri.getQueryParameter("platformId");
                platformName = uri.getQueryParameter("platformName");
            }
        }
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        mToolbarWhite = bundle.getBoolean(BUNDLE_KEY_FROM_MINE_TAB, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTestModeHitCountDown = 7;
    }

    @OnClick(R.id.circleBackground)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.circleBackground:
                // Guarding on a positive count keeps it from going negative and stops
                // TestModeActivity from opening more than once per resume.
                if (mTestModeHitCountDown > 0) {
                    mTestModeHitCountDown--;
                    if (mTestModeHitCountDown == 0) {
                        TestModeActivity.startActivity(TransactionLogActivity.this);
                    }
                }
                break;
        }
    }

    @Override
    protected RecyclerArrayAdapter<TransactionLogItem> initListViewAdapter() {
        return new TransactionLogAdapter(this);
    }

    @Override
    protected void requestData(int page, JsonHttpResponseHandler defaultHandler) {
        // The page number comes from the base class paging, and platformId narrows the log to one
        // platform when set.
        UserManager.getInstance().apiGetTranslationLog(this, page, platformId, defaultHandler);
    }

    private void initTransactionLogInfo(TransactionLog transactionLog) {
        if (null != transactionLog) {
            String creditName = UserManager.getInstance().getCreditName(this);
            // Balance, income and cost all go through StringUtil.toG, and the credit name is
            // appended after both the income and the cost amounts.
            mTvBalance.setText(StringUtil.toG(transactionLog.getBalance()));
            mTvInCome.setText(String.format(
                    Locale.CHINA, "您共收到%s%s，已使用%s%s",
                    StringUtil.toG(transactionLog.getIncome()), creditName,
                    StringUtil.toG(transactionLog.getCost()), creditName));
        }
    }

    @Override
    protected String getEmptyPrompt() {
        return "";
    }

    @Override
    protected List<TransactionLogItem> getListFromResponse(String response) {
        // The header is refreshed from every page response, so it always shows the totals from the
        // latest page loaded.
        TransactionLog bean = JsonUtil.getObject(response, TransactionLog.class);
        initTransactionLogInfo(bean);
        // Visibility follows only the page just parsed, so a later page with zero items shows the
        // empty view even if earlier pages filled the list.
        if (bean.getList().size() > 0) {
            mTvEmptyView.setVisibility(View.GONE);
        } else {
            mTvEmptyView.setVisibility(View.VISIBLE);
        }
        return bean.getList();
    }

    @Override
    protected boolean isLastPage(String response) {
        TransactionLog bean = JsonUtil.getObject(response, TransactionLog.class);
        // For example, currentPage 3 with totalPage 3 ends paging, while 2 of 3, or any other
        // unequal pair, reports more pages.
        if (bean.getCurrentPage() == bean.getTotalPage()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onListItemClick(int position, TransactionLogItem data) {
        // Items without a target URL ignore taps.
        if (null != data && !TextUtils.isEmpty(data.getTargetUrl())) {
            onFloorClickListener(this, data.getTargetUrl());
        }
    }

    private void onFloorClickListener(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            // The page_main prefix is checked first because those URLs also start with the general
            // app scheme and would otherwise be sent out as a view intent.
            if (url.startsWith("telralor://")) {
                if (url.startsWith("telralor://page_main")) {
                    Uri uri = Uri.parse(url);
                    String tab = uri.getQueryParameter("tab");
                    if (!TextUtils.isEmpty(tab) && (context instanceof MainActivity)) {
                        if (tab.equals("tab_home") || tab.equals("0")) {
                            ((MainActivity) context).getTabHostHelper().getTabHost().setCurrentTab(0);
                        } else if (tab.equals("tab_shop") || tab.equals("1")) {
                            ((MainActivity) context).getTabHostHelper().getTabHost().setCurrentTab(1);
                        } else if (tab.equals("tab_message_center") || tab.equals("2")) {
                            ((MainActivity) context).getTabHostHelper().getTabHost().setCurrentTab(2);
                        } else if (tab.equals("tab_user_center") || tab.equals("3")) {
                            ((MainActivity) context).getTabHostHelper().getTabHost().setCurrentTab(3);
                        }
                    }
                } else {
                    // Any other app-scheme URL is sent as a browsable view intent, and a failure
                    // to start it shows the unknown-URL dialog.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DialogUtil.showUnknownUrl(context);
                    }
                }
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                // URLs with any other scheme are ignored.
                WebViewActivity.startActivity(context, url, R.string.loading);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (mToolbarWhite) {
            // The black menu matches the white toolbar and the white menu matches the default one,
            // in the same way as getBackButtonIcon.
            getMenuInflater().inflate(R.menu.menu_transaction_log_black, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_transaction_log_white, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_info) {
            try {
                // The info action opens a fixed article link in the same way list items open
                // app-scheme links.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "telralor://page_article?id=&type=1"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtil.showUnknownUrl(TransactionLogActivity.this);
            }
        }
        // super is called for every item, including action_info, so the base class still handles
        // its own items.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getBackButtonIcon() {
        return mToolbarWhite ? R.mipmap.ic_menu_back_black : R.mipmap.ic_menu_back_white;
    }


}
