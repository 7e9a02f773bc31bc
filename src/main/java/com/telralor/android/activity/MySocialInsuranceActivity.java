/*
 * Loads a personal social insurance summary through SocialInsuranceManager when initData runs. The
 * response handler parses it into mMySocialInsurance, and showData then fills the avatar and name,
 * a user-info expandable list, a current-period panel and a fully expanded historical list.
 * mMySocialInsurance is the state shared by showData and the viewMonthly click, and the click does
 * nothing until a parsed result is present. Both the panel button and a tap on a historical child
 * open MySocialInsuranceHistoryActivity for a company id.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.telralor.android.R;
import com.telralor.android.adapter.MySocialInsuranceAdapter;
import com.telralor.android.adapter.MySocialInsuranceAdapter2;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.SocialInsuranceManager;
import com.telralor.android.model.MySocialInsurance;
import com.telralor.android.model.MySocialInsuranceItem;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.StringUtil;
import com.telralor.android.view.FixedHeightExpandableListView;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

public class MySocialInsuranceActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.avatar)
    AppCompatImageView avatar;
    @BindView(R.id.name)
    AppCompatTextView name;

    @BindView(R.id.userInfoListView)
    FixedHeightExpandableListView userInfoListView;
    @BindView(R.id.count)
    AppCompatTextView count;
    @BindView(R.id.currentContainer)
    ViewGroup currentContainer;
    @BindView(R.id.companyCost)
    AppCompatTextView companyCost;
    @BindView(R.id.employeeCost)
    AppCompatTextView employeeCost;
    @BindView(R.id.totalCost)
    AppCompatTextView totalCost;
    @BindView(R.id.historicalListView)
    FixedHeightExpandableListView historicalListView;

    /**
     * Holds the parsed statistics; it stays null until a successful response is parsed, and both
     * showData and onClick check for null before reading it.
     */
    private MySocialInsurance mMySocialInsurance;

    /**
     * A new instance of each adapter is created on every showData call, so a later response
     * replaces the lists rather than adding to them.
     */
    private MySocialInsuranceAdapter mAdapter;
    private MySocialInsuranceAdapter2 mySocialInsuranceAdapter2;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MySocialInsuranceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_social_insurance;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The request is asynchronous, so the screen keeps its bare layout until the handler below
        // receives a result.
        SocialInsuranceManager.getInstance().apiGetPersonalSocialInsuranceStatis(this, mGetPersonalSocialInsuranceStatisHandler);
    }

    /**
     * A response the server marks unsuccessful shows a prompt dialog, and a failed request shows a
     * toast. Only the success path changes mMySocialInsurance or the views.
     */
    private final JsonHttpResponseHandler mGetPersonalSocialInsuranceStatisHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                // If parsing yields null, showData returns at once and nothing on screen changes.
                mMySocialInsurance = JsonUtil.getObject(response.getData(), MySocialInsurance.class);
                showData();
            } else {
                DialogUtil.showPromptDialog(MySocialInsuranceActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            showToast(errorMsg);
        }
    };

    private void showData() {
        if (mMySocialInsurance == null) {
            return;
        }

        String avatarUrl = mMySocialInsurance.getAvatar();
        // With an empty URL no load is started, so the avatar view keeps whatever its layout gives
        // it.
        if (!StringUtil.isEmpty(avatarUrl)) {
            Glide.with(this)
                    .load(avatarUrl)
                    .asBitmap()
                    .placeholder(R.mipmap.ic_default_user_avatar) // can also be a drawable
                    .error(R.mipmap.ic_default_user_avatar)
                    .into(new BitmapImageViewTarget(avatar) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // The decoded bitmap is wrapped in a circular drawable rather than set
                            // directly, so a loaded avatar is drawn round.
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            MySocialInsuranceActivity.this.avatar.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
        name.setText(mMySocialInsurance.getName());
        mAdapter = new MySocialInsuranceAdapter(this);
        userInfoListView.setAdapter(mAdapter);
        // Clearing the indicator, cache colour hint and dividers leaves only the adapter's own
        // views visible in the list.
        userInfoListView.setGroupIndicator(null);
        userInfoListView.setCacheColorHint(0);
        userInfoListView.setChildDivider(null);
        userInfoListView.setDivider(null);
        mAdapter.setData(mMySocialInsurance);


        // The panel is hidden when the status equals this fixed string or when there is no current
        // list.
        if (mMySocialInsurance.getStatus().equals("离职") || mMySocialInsurance.getCurrent() == null) {
            currentContainer.setVisibility(View.GONE);
        } else {
            currentContainer.setVisibility(View.VISIBLE);
            List<MySocialInsuranceItem> current = mMySocialInsurance.getCurrent();
            // An empty current list also hides the panel. For example, a list of [] hides it,
            // while a list of [a, b] shows it with a's figures.
            if (current != null && current.size() > 0) {
                // Only the first current entry is displayed here, and onClick uses the same entry.
                MySocialInsuranceItem item = current.get(0);
                if (item != null) {
                    count.setText(item.getCount());
                    companyCost.setText(item.getCompanyCost());
                    employeeCost.setText(item.getEmployeeCost());
                    totalCost.setText(item.getTotalCost());
                }
            } else {
                currentContainer.setVisibility(View.GONE);
            }
        }

        mySocialInsuranceAdapter2 = new MySocialInsuranceAdapter2(this);
        historicalListView.setAdapter(mySocialInsuranceAdapter2);
        historicalListView.setGroupIndicator(null);
        historicalListView.setCacheColorHint(0);
        historicalListView.setChildDivider(null);
        historicalListView.setDivider(null);
        // setData runs before the expand loop below, because that loop reads its group count from
        // the adapter.
        mySocialInsuranceAdapter2.setData(mMySocialInsurance.getHistorical());

        // Returning true consumes every group tap, so together with the expand loop the groups
        // cannot be collapsed by the user.
        historicalListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(final ExpandableListView parent, final View v, int groupPosition, final long id) {
                return true;
            }
        });

        historicalListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // The tapped entry is looked up through the adapter, and a null entry opens
                // nothing.
                MySocialInsuranceItem item = mySocialInsuranceAdapter2.getChild(groupPosition, childPosition);
                if (item != null) {
                    MySocialInsuranceHistoryActivity.startActivity(MySocialInsuranceActivity.this, item.getCompanyId());
                }
                // Returning false leaves the child click unconsumed, so the list still applies its
                // default handling.
                return false;
            }
        });
        // Every group is expanded once after the data is set. An adapter with zero groups skips
        // the loop.
        for (int i = 0; i < mySocialInsuranceAdapter2.getGroupCount(); i++) {
            historicalListView.expandGroup(i);
        }
    }

    /**
     * ButterKnife binds this handler to viewMonthly. It opens the history for the first current
     * entry's company, and it returns silently when the data or the current list is missing or
     * empty.
     */
    @Override
    @OnClick({R.id.viewMonthly})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.viewMonthly:
                if (mMySocialInsurance == null
                        || mMySocialInsurance.getCurrent() == null
                        || mMySocialInsurance.getCurrent().size() <= 0) {
                    return;
                }
                MySocialInsuranceItem item = mMySocialInsurance.getCurrent().get(0);
                if (item != null) {
                    MySocialInsuranceHistoryActivity.startActivity(this, item.getCompanyId());
                }
                break;
        }
    }
}
