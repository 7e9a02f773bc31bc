/*
 * Browses the organization one department at a time: a breadcrumb row, the department's employees
 * and its child departments. The department id comes from the start intent's extras or, when the
 * intent carries a data URI, from that URI's departmentId query parameter; initData sends it
 * through UserManager and the handler parses the reply into an OrganizationStructureResponse for
 * initUI. Moving to another department never reloads this screen in place: breadcrumb and
 * department clicks start a new instance with the chosen id, and the first breadcrumb opens the
 * team screen. Employee clicks open a personal home page.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.android.R;
import com.telralor.android.adapter.OrganizationCrumbsAdapter;
import com.telralor.android.adapter.OrganizationDepartmentAdapter;
import com.telralor.android.adapter.OrganizationInteractionAdapter;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.UserManager;
import com.telralor.android.interfaces.OnRecyclerViewItemClickListener;
import com.telralor.android.model.OrganizationInteraction;
import com.telralor.android.model.OrganizationStructureCrumbs;
import com.telralor.android.model.OrganizationStructureDepartment;
import com.telralor.android.model.response.OrganizationStructureResponse;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

/**
 * 组织结构
 */
public class MyTeamOrganizationalStructureActivity extends BaseActivity implements View.OnClickListener {

    private static final String BUNDLE_KEY_DEPARTMENT_ID = "departmentId";

    /**
     * Written by getBundleData and beforeInitViewAndData, and read only by initData.
     */
    private String mDepartmentId;

    @BindView(R.id.crumbsListView)
    RecyclerView mCrumbsListView;

    @BindView(R.id.listView)
    RecyclerView mListView;

    @BindView(R.id.departmentListView)
    RecyclerView mDepartmentListView;

    public static void startActivity(Context context, String departmentId) {
        Intent intent = new Intent(context, MyTeamOrganizationalStructureActivity.class);
        intent.putExtra(BUNDLE_KEY_DEPARTMENT_ID, departmentId);
        context.startActivity(intent);
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        // Reads the start intent's extras, where startActivity puts the id; without it the id
        // stays null unless the intent URI supplies one.
        if (null != bundle) {
            mDepartmentId = bundle.getString(BUNDLE_KEY_DEPARTMENT_ID);
        }
    }

    @Override
    protected void beforeInitViewAndData(Bundle savedInstanceState) {
        // When the intent has a data URI, mDepartmentId is set from its departmentId query
        // parameter; Uri.getQueryParameter returns null when that parameter is absent, so such a
        // URI leaves the field null.
        Intent intent = getIntent();
        if (null != intent) {
            Uri data = intent.getData();
            if (null != data) {
                mDepartmentId = data.getQueryParameter(BUNDLE_KEY_DEPARTMENT_ID);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_team_organizational_structure;
    }

    @Override
    protected void initView() {
    }

    /**
     * Both outcomes dismiss the wait dialog. An unsuccessful response shows a prompt dialog and
     * leaves the lists as they were; a successful one stores the parsed result and builds all
     * three lists from it.
     */
    private final JsonHttpResponseHandler mOrganizationHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();
            if (response.isSuccess()) {
                mOrganizationStructureResponse = JsonUtil.getObject(response.getData(), OrganizationStructureResponse.class);
                initUI(mOrganizationStructureResponse);
            } else {
                DialogUtil.showPromptDialog(MyTeamOrganizationalStructureActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();
            showToast(errorMsg);
        }
    };

    private OrganizationStructureResponse mOrganizationStructureResponse;

    private void initUI(final OrganizationStructureResponse structureResponse) {
        // Each of the three lists is set up only when its data is non-null; an empty list still
        // gets an adapter and shows no rows, while a null one leaves that view without a new
        // adapter.
        if (null != structureResponse) {
            final List<OrganizationStructureCrumbs> crumbsList = structureResponse.getCrumbs();
            if (null != crumbsList) {
                final OrganizationCrumbsAdapter mAdapter = new OrganizationCrumbsAdapter(this, false);
                final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
                // Horizontal so the breadcrumbs run along a single row.
                mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mCrumbsListView.setLayoutManager(mLayoutManager);
                mCrumbsListView.setItemAnimator(new DefaultItemAnimator());
                mAdapter.addItems(crumbsList);
                mCrumbsListView.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        OrganizationStructureCrumbs data = mAdapter.getItemAtPosition(position);
                        if (null != data) {
                            // The first breadcrumb opens the team overview instead of a structure
                            // screen; any later one opens another instance of this screen for that
                            // crumb's id.
                            if (position == 0) {
                                MyTeamActivity.startActivity(MyTeamOrganizationalStructureActivity.this);
                            } else {
                                MyTeamOrganizationalStructureActivity.startActivity(MyTeamOrganizationalStructureActivity.this, data.getId());
                            }
                        }
                    }
                });
            }

            final List<OrganizationInteraction> interaction = structureResponse.getEmployeeList();
            if (null != interaction) {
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
                        // Employees use the same adapter as the team page's list, and a click
                        // passes the employee's numeric id as a string to the personal home page.
                        OrganizationInteraction data = mAdapter.getItemAtPosition(position);
                        if (null != data) {
                            PersonalHomePageActivity.startActivity(MyTeamOrganizationalStructureActivity.this, String.valueOf(data.getId()));
                        }
                    }
                });
            }

            final List<OrganizationStructureDepartment> departmentList = structureResponse.getDepartmentList();
            if (null != departmentList) {
                final OrganizationDepartmentAdapter mAdapter = new OrganizationDepartmentAdapter(this, false);
                final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
                mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                mDepartmentListView.setLayoutManager(mLayoutManager);
                mDepartmentListView.setItemAnimator(new DefaultItemAnimator());
                mAdapter.addItems(departmentList);
                mDepartmentListView.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Drilling into a child department starts this screen again with the
                        // child's id in the extras, where that instance's getBundleData reads it.
                        OrganizationStructureDepartment data = mAdapter.getItemAtPosition(position);
                        if (null != data) {
                            MyTeamOrganizationalStructureActivity.startActivity(MyTeamOrganizationalStructureActivity.this, data.getId());
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void initData() {
        // mDepartmentId comes from the start intent's extras or the intent URI. When it is null,
        // the request goes out without a department.
        UserManager.getInstance().apiOrganizationStructure(this, mDepartmentId, mOrganizationHttpHandler);
    }

    /**
     * Search opens with a null argument, the same as from the team page, so it does not carry the
     * current department.
     */
    @OnClick({R.id.searchContainer})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchContainer:
                MyTeamSearchActivity.startActivity(this, null);
                break;
        }
    }

    @Override
    protected int getBackButtonIcon() {
        return R.mipmap.ic_menu_back_black;
    }
}
