/*
 * Lets the user choose a company platform from two server-provided groups, "show" and "hide",
 * switch each platform's display in an edit mode, or go on to activate a new platform. initData
 * requests the full list. mGetAllCompanyPlatformList stores the parsed response, and
 * refreshListView fills both adapters and their tip labels according to mCurrentMode. When a
 * checkbox changes, the adapters call callback, which posts the display setting; on success
 * MyJsonHttpResponseHandler fetches the list again and sets mIsNeedReadLoad, so a later back press
 * returns RESULT_OK. Tapping any item saves its id and name to user preferences, clears the cached
 * splash screen, opens MainActivity and finishes.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.android.R;
import com.telralor.android.adapter.CompanyPlatformManagerAdapter;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.UserManager;
import com.telralor.android.interfaces.OnCompanyPlatformManagerCallback;
import com.telralor.android.model.CompanyPlatformManagerItem;
import com.telralor.android.model.ShoppingCartListMode;
import com.telralor.android.model.response.CompanyPlatformManagerResponse;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.PreferenceUtil;
import com.telralor.android.view.FixedHeightListView;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

public class CompanyPlatformManagerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that startActivityForResult uses; the caller matches on 127 to learn that
     * display settings changed or a platform was activated.
     */
    public static final int REQUEST_CODE = 127;

    @BindView(R.id.showTips)
    AppCompatTextView mTvShowTips;
    @BindView(R.id.hideTips)
    AppCompatTextView mTvHideTips;

    @BindView(R.id.showListView)
    FixedHeightListView mShowListView;
    @BindView(R.id.hideListView)
    FixedHeightListView mHideListView;

    @BindView(R.id.btn_next)
    AppCompatButton mActiveButton;

    @BindView(R.id.more_questions)
    AppCompatTextView mTvMoreQuestions;

    @BindView(R.id.line)
    View mLine;

    /**
     * Switched by the edit menu item and passed to both adapters; it also decides which tip texts
     * appear. Starts in NORMAL.
     */
    private ShoppingCartListMode mCurrentMode = ShoppingCartListMode.NORMAL;

    /**
     * Kept from onCreateOptionsMenu so onOptionsItemSelected can retitle the first item; null
     * until the menu has been created.
     */
    private Menu mMenu;

    private CompanyPlatformManagerAdapter mShowAdapter;
    private CompanyPlatformManagerAdapter mHideAdapter;

    /**
     * Last successfully parsed server response; resetTips reads it again when edit mode ends. Null
     * until the first fetch succeeds.
     */
    private CompanyPlatformManagerResponse mCompanyPlatformManagerResponse;

    /**
     * Set once any display change succeeds and never cleared, so onBackPressed reports RESULT_OK
     * to the caller.
     */
    private boolean mIsNeedReadLoad = false;

    /**
     * Opens the screen for a result under REQUEST_CODE so the caller gets the outcome in its
     * onActivityResult.
     */
    public static void startActivityForResult(Activity from) {
        Intent intent = new Intent(from, CompanyPlatformManagerActivity.class);
        from.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_platform_manager;
    }

    @Override
    protected void initView() {
        // Html.fromHtml turns the underline tag into styled text, so the label looks like a link.
        mTvMoreQuestions.setText(Html.fromHtml("<u>使用说明?</u>"));

        mShowAdapter = new CompanyPlatformManagerAdapter();
        // Marks this adapter as the displayed group; the hidden-group adapter gets false further
        // down.
        mShowAdapter.setShow(true);
        mShowAdapter.setMode(mCurrentMode);
        mShowAdapter.setOnCompanyPlatformManagerCallback(callback);
        mShowListView.setAdapter(mShowAdapter);
        mShowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CompanyPlatformManagerItem item = mShowAdapter.getItem(position);
                if (item != null) {
                    // Id and name are saved before leaving so the main screen can read the
                    // selected platform from preferences.
                    PreferenceUtil.setUserPref(CompanyPlatformManagerActivity.this, PreferenceUtil.USER_COMPANY_PLATFORM_ID, item.getCompanyPlatformId());
                    PreferenceUtil.setUserPref(CompanyPlatformManagerActivity.this, PreferenceUtil.USER_COMPANY_PLATFORM_NAME, item.getName());

                    // 清空原有的启动页
                    PreferenceUtil.setUserPref(CompanyPlatformManagerActivity.this, PreferenceUtil.CACHE_SPLASH_SCREEN, null);

                    // gotoMainActivity also finishes this screen, so nothing more runs here after
                    // the tap.
                    gotoMainActivity();
                }
            }
        });

        mHideAdapter = new CompanyPlatformManagerAdapter();
        mHideAdapter.setMode(mCurrentMode);
        mHideAdapter.setOnCompanyPlatformManagerCallback(callback);
        mHideListView.setAdapter(mHideAdapter);
        // Here setShow(false) is called after setAdapter, while the shown adapter is configured
        // before it is attached.
        mHideAdapter.setShow(false);
        mHideListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CompanyPlatformManagerItem item = mHideAdapter.getItem(position);
                if (item != null) {
                    PreferenceUtil.setUserPref(CompanyPlatformManagerActivity.this, PreferenceUtil.USER_COMPANY_PLATFORM_ID, item.getCompanyPlatformId());
                    PreferenceUtil.setUserPref(CompanyPlatformManagerActivity.this, PreferenceUtil.USER_COMPANY_PLATFORM_NAME, item.getName());

                    // 清空原有的启动页
                    PreferenceUtil.setUserPref(CompanyPlatformManagerActivity.this, PreferenceUtil.CACHE_SPLASH_SCREEN, null);

                    gotoMainActivity();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Sends the request only; the result arrives asynchronously in mGetAllCompanyPlatformList.
        UserManager.getInstance().apiGetAllCompanyPlatformList(this, mGetAllCompanyPlatformList);
    }

    /**
     * Shared by the first load and by each reload after a display change. Every path hides the
     * wait dialog first. A successful reply is parsed and stored, a server-side error opens a
     * prompt dialog, and a network failure shows a toast.
     */
    private final JsonHttpResponseHandler mGetAllCompanyPlatformList = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();

            if (response.isSuccess()) {
                // The field must be set before refreshListView runs, because that method reads
                // both groups from the field.
                mCompanyPlatformManagerResponse = JsonUtil.getObject(response.getData(),
                        CompanyPlatformManagerResponse.class);

                refreshListView(mCompanyPlatformManagerResponse);
            } else {
                DialogUtil.showPromptDialog(CompanyPlatformManagerActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();

            showToast(errorMsg);
        }
    };

    /**
     * Both adapters call this when a platform's display checkbox changes, passing the new checked
     * state; a null item sends no request. Each call gets its own MyJsonHttpResponseHandler.
     */
    private final OnCompanyPlatformManagerCallback<CompanyPlatformManagerItem> callback = new OnCompanyPlatformManagerCallback<CompanyPlatformManagerItem>() {
        @Override
        public void onClick(CompanyPlatformManagerItem item, boolean isChecked) {
            if (item != null) {
                UserManager.getInstance().apiSetCompanyPlatformDisplay(CompanyPlatformManagerActivity.this, item.getCompanyPlatformId(), isChecked,
                        new MyJsonHttpResponseHandler());
            }
        }
    };

    /**
     * Handles the reply to a display change. On success it sets the reload flag and fetches the
     * whole list again, because a platform may now belong to the other group.
     */
    private class MyJsonHttpResponseHandler extends FXDHttpResponseHandler {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();

            if (response.isSuccess()) {
                mIsNeedReadLoad = true;

                // Reuses the list handler, so the reply goes through refreshListView like the
                // initial load.
                UserManager.getInstance().apiGetAllCompanyPlatformList(CompanyPlatformManagerActivity.this, mGetAllCompanyPlatformList);
            } else {
                DialogUtil.showPromptDialog(CompanyPlatformManagerActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();

            showToast(errorMsg);
        }
    }

    /**
     * RESULT_OK is set only after at least one successful display change; otherwise the result
     * Android reports is RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        if (mIsNeedReadLoad) {
            setResult(RESULT_OK);
        }

        super.onBackPressed();
    }

    /**
     * Restores the normal-mode tips from the stored response when edit mode ends and does nothing
     * if no response has arrived. A group's title appears only if that group has at least one
     * item. The divider mLine stays visible whenever a show group exists, even an empty one.
     */
    private void resetTips(){
        if (mCompanyPlatformManagerResponse != null) {
            CompanyPlatformManagerResponse.CompanyPlatformManagerGroup show = mCompanyPlatformManagerResponse.getShow();
            if (show != null) {
                List<CompanyPlatformManagerItem> itemList = show.getItems();
                if (itemList != null && itemList.size() > 0) {
                    mTvShowTips.setText(show.getTitle());
                    mTvShowTips.setVisibility(View.VISIBLE);
                } else {
                    mTvShowTips.setVisibility(View.GONE);
                }

                mLine.setVisibility(View.VISIBLE);
            } else {
                mTvShowTips.setVisibility(View.GONE);
                mLine.setVisibility(View.GONE);
            }

            CompanyPlatformManagerResponse.CompanyPlatformManagerGroup hide = mCompanyPlatformManagerResponse.getHide();
            if (hide != null) {
                List<CompanyPlatformManagerItem> itemList = hide.getItems();
                if (itemList != null && itemList.size() > 0) {
                    mTvHideTips.setText(hide.getTitle());
                    mTvHideTips.setVisibility(View.VISIBLE);
                } else {
                    mTvHideTips.setVisibility(View.GONE);
                }
            } else {
                mTvHideTips.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads both adapters and sets both tips. A missing group is replaced by a new empty group so
     * that its getItems result still reaches the adapter. Example in NORMAL mode: show has 3 items
     * and hide has 0, so the show tip displays its title and the hide tip is GONE. In EDIT mode
     * the show tip always carries the fixed edit hint and the hide tip is always GONE.
     */
    private void refreshListView(CompanyPlatformManagerResponse companyPlatformManagerResponse) {
        if (companyPlatformManagerResponse != null) {
            CompanyPlatformManagerResponse.CompanyPlatformManagerGroup show = mCompanyPlatformManagerResponse.getShow();
            if (show == null) {
                show = new CompanyPlatformManagerResponse.CompanyPlatformManagerGroup();
            }

            List<CompanyPlatformManagerItem> itemList = show.getItems();

            mShowAdapter.setData(itemList);

            // 设置顶部 Tip
            if (mCurrentMode == ShoppingCartListMode.NORMAL) {
                if (itemList != null && itemList.size() > 0) {
                    mTvShowTips.setText(show.getTitle());
                    mTvShowTips.setVisibility(View.VISIBLE);
                } else {
                    mTvShowTips.setVisibility(View.GONE);
                }
            } else {
                mTvShowTips.setText("自定义设置平台是否在登录首页显示，默认显示");
                mTvShowTips.setVisibility(View.VISIBLE);
            }

            // 隐藏 Group
            CompanyPlatformManagerResponse.CompanyPlatformManagerGroup hide = mCompanyPlatformManagerResponse.getHide();
            if (hide == null) {
                hide = new CompanyPlatformManagerResponse.CompanyPlatformManagerGroup();
            }

            List<CompanyPlatformManagerItem> hideItemList = hide.getItems();
            mHideAdapter.setData(hideItemList);

            // 设置顶部 Tip
            if (mCurrentMode == ShoppingCartListMode.NORMAL) {
                if (hideItemList != null && hideItemList.size() > 0) {
                    mTvHideTips.setText(hide.getTitle());
                    mTvHideTips.setVisibility(View.VISIBLE);
                } else {
                    mTvHideTips.setVisibility(View.GONE);
                }
            } else {
                mTvHideTips.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps the menu so its first item can be retitled later; menu_edit supplies action_edit.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mMenu = menu;

        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return true;
    }

    /**
     * Switches between NORMAL and EDIT. Entering EDIT removes the navigation icon, sets the item
     * title to done, shows the edit hint, and hides the hide tip and the activate button. Leaving
     * EDIT restores all of these, with the tips rebuilt by resetTips. The mode changes only once
     * the menu is known, but both adapters redraw on every tap of the item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_edit) {
            if (mMenu != null) {
                if (mCurrentMode == ShoppingCartListMode.NORMAL) {
                    getToolbar().setNavigationIcon(null);

                    // Relies on action_edit being the first item in menu_edit.
                    mMenu.getItem(0).setTitle(R.string.done);

                    mCurrentMode = ShoppingCartListMode.EDIT;

                    mTvShowTips.setText("自定义设置平台是否在登录首页显示，默认显示");
                    mTvShowTips.setVisibility(View.VISIBLE);

                    mTvHideTips.setVisibility(View.GONE);

                    mActiveButton.setVisibility(View.GONE);
                } else {
                    getToolbar().setNavigationIcon(getBackButtonIcon());

                    mMenu.getItem(0).setTitle(R.string.edit);

                    mCurrentMode = ShoppingCartListMode.NORMAL;

                    mActiveButton.setVisibility(View.VISIBLE);

                    resetTips();
                }

                // The adapters receive the new mode before the redraw, so their rows render for
                // that mode.
                mShowAdapter.setMode(mCurrentMode);
                mHideAdapter.setMode(mCurrentMode);
            }

            mShowAdapter.notifyDataSetChanged();
            mHideAdapter.notifyDataSetChanged();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Finishing keeps this screen out of the back stack behind the main screen.
     */
    private void gotoMainActivity() {
        MainActivity.startActivity(this);
        finish();
    }

    /**
     * Only the activation screen's result is handled. When it returns RESULT_OK, this screen
     * passes RESULT_OK on and closes; any other result or request code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 126: request code of the platform activation screen
        if (requestCode == ActivatePlatformActivity.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);

                finish();
            }
        }
    }

    /**
     * The ButterKnife binder routes both bound views here. btn_next opens the activation screen
     * for a result, handled in onActivityResult. more_questions opens the instruction page in
     * WebViewActivity.
     */
    @OnClick({R.id.btn_next, R.id.more_questions})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                ActivatePlatformActivity.startActivityForResult(this, "以下信息由企业提供", true);
                break;
            case R.id.more_questions:
                WebViewActivity.startActivity(this, "http://www.shop.example/mobile/instruction.html", R.string.loading);
                break;
            default:
                break;
        }
    }
}
