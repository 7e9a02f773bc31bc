/*
 * Shows the user's team page: a company or platform header, the user's department and a list of
 * people, all filled from one organization request. initData starts the request through
 * UserManager; the handler parses the response data into an OrganizationIndex, keeps it in a field
 * and passes it to initUI, which fills or hides each section. The kept index is what the
 * department row's click reads, so that click does nothing until a successful response has
 * arrived. Search and the structure entry open their screens with a null argument.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.telralor.android.R;
import com.telralor.android.adapter.OrganizationInteractionAdapter;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.UserManager;
import com.telralor.android.interfaces.OnRecyclerViewItemClickListener;
import com.telralor.android.model.OrganizationIndex;
import com.telralor.android.model.OrganizationInteraction;
import com.telralor.android.model.OrganizationStructure;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

/**
 * 团队
 */
public class MyTeamActivity extends BaseActivity implements View.OnClickListener {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyTeamActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.companyPlatformLogo)
    AppCompatImageView mIvCompanyPlatformLogo;

    @BindView(R.id.companyPlatformName)
    AppCompatTextView mTvCompanyPlatformName;

    @BindView(R.id.departmentContainer)
    ViewGroup mVgDepartmentContainer;

    @BindView(R.id.department)
    AppCompatTextView mTvDepartment;

    @BindView(R.id.listViewTitle)
    AppCompatTextView mTvListViewTitle;

    @BindView(R.id.listView)
    RecyclerView mListView;

    private OrganizationIndex mOrganizationIndex;

    /**
     * Both callbacks dismiss the wait dialog first. A response flagged unsuccessful shows a prompt
     * dialog built from the response and leaves mOrganizationIndex untouched, so the page keeps
     * whatever it showed before.
     */
    private final JsonHttpResponseHandler mOrganizationHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();
            if (response.isSuccess()) {
                mOrganizationIndex = JsonUtil.getObject(response.getData(), OrganizationIndex.class);
                initUI(mOrganizationIndex);
            } else {
                DialogUtil.showPromptDialog(MyTeamActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();
            showToast(errorMsg);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_team;
    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.searchContainer, R.id.organizationalStructureContainer, R.id.departmentContainer})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchContainer:
                MyTeamSearchActivity.startActivity(this, null);
                break;
            case R.id.organizationalStructureContainer:
                MyTeamOrganizationalStructureActivity.startActivity(this, null);
                break;
            case R.id.departmentContainer:
                // Opens the structure screen at the user's own department; nothing happens before
                // the index is loaded or when it carries no structure.
                if (null != mOrganizationIndex) {
                    OrganizationStructure structure = mOrganizationIndex.getStructure();
                    if (null != structure) {
                        MyTeamOrganizationalStructureActivity.startActivity(this, structure.getDepartmentId());
                    }
                }
                break;
        }
    }

    /**
     * Sections are handled separately: a missing structure skips the header and department row but
     * still lets the interaction list be shown or hidden, while a null index changes nothing at
     * all.
     */
    private void initUI(OrganizationIndex organizationIndex) {
        if (null != organizationIndex) {
            OrganizationStructure structure = organizationIndex.getStructure();
            if (null != structure) {
                mTvCompanyPlatformName.setText(structure.getCompanyPlatformName());

                String companyPlatformLogo = structure.getCompanyPlatformLogo();
                // With no logo URL the image view keeps its layout content; otherwise Glide loads
                // the URL as a bitmap, shows the default avatar while loading and on error, and
                // setResource wraps the loaded bitmap in a circular drawable instead of setting it
                // directly.
                if (!TextUtils.isEmpty(companyPlatformLogo)) {
                    Glide.with(this).load(companyPlatformLogo).asBitmap()
                            .placeholder(R.mipmap.ic_default_user_avatar)
                            .error(R.mipmap.ic_default_user_avatar)
                            .into(new BitmapImageViewTarget(mIvCompanyPlatformLogo) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    mIvCompanyPlatformLogo.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                }

                // An empty department name hides the whole row, which also removes the department
                // click target on this screen.
                if (TextUtils.isEmpty(structure.getDepartment())) {
                    mVgDepartmentContainer.setVisibility(View.GONE);
                } else {
                    mTvDepartment.setText(structure.getDepartment());
                    mVgDepartmentContainer.setVisibility(View.VISIBLE);
                }
            }

            final List<OrganizationInteraction> interaction = organizationIndex.getInteraction();
            // Title and list are shown together only for a non-empty list; a null or empty list
            // hides both.
            if (null != interaction && interaction.size() > 0) {
                mTvListViewTitle.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.VISIBLE);

                // A fresh adapter and layout manager are built on each call, so a later response
                // replaces the list instead of appending to it.
                final OrganizationInteractionAdapter mAdapter = new OrganizationInteractionAdapter(this, false);
                final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
                mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                mListView.setLayoutManager(mLayoutManager);
                mListView.setItemAnimator(new DefaultItemAnimator());
                mAdapter.addItems(interaction);
                mListView.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The item is looked up by position at click time; a null item is ignored,
                        // and the person's numeric id is passed on as a string.
                        OrganizationInteraction data = mAdapter.getItemAtPosition(position);
                        if (null != data) {
                            PersonalHomePageActivity.startActivity(MyTeamActivity.this, String.valueOf(data.getId()));
                        }
                    }
                });
            } else {
                mTvListViewTitle.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initData() {
        // Sends the single request that fills this page; mOrganizationHttpHandler receives the
        // result and drives initUI.
        UserManager.getInstance().apiOrganization(this, mOrganizationHttpHandler);
    }

    @Override
    protected int getBackButtonIcon() {
        return R.mipmap.ic_menu_back_black;
    }
}
