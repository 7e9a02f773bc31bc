/*
 * Shows one user's profile page. The profile id comes from the launch extra or from a data URI,
 * and initData requests the page over the network. The response handler stores the parsed
 * UserHomePage2 in mHomePage and fills the header, birthday, work, interaction and send-bonus
 * views from it. mHomePage stays null until a successful response arrives, so the send-bonus click
 * does nothing before then. All bound clicks go through one onClick switch. Sending a bonus first
 * checks that a payment password is set, and if it is not, offers a dialog that leads to setting
 * one.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.telralor.android.R;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.UserManager;
import com.telralor.android.model.ModifyPayPasswordType;
import com.telralor.android.model.UserHomePage2;
import com.telralor.android.model.UserHomePageBirthInfo;
import com.telralor.android.model.UserHomePageInteraction;
import com.telralor.android.model.UserHomePageUserInfo;
import com.telralor.android.model.UserHomePageWorkInfo;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.HomeTypeUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.utils.StringUtil;
import com.telralor.android.view.IOSAlertDialog;
import com.loopj.android.http.JsonHttpResponseHandler;

public class PersonalHomePageActivity extends BaseActivity implements android.view.View.OnClickListener {

    /**
     * Key that startActivity writes the id under and getBundleData reads it back from.
     */
    private static final String BUNDLE_KEY_HOMEPAGE_ID = "homePageId";

    @BindView(R.id.avatar)
    AppCompatImageView avatar;

    @BindView(R.id.name)
    AppCompatTextView name;

    @BindView(R.id.department)
    AppCompatTextView mTvDepartment;

    @BindView(R.id.position)
    AppCompatTextView mTvPosition;

    @BindView(R.id.interactionContainer)
    ViewGroup interactionContainer;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    @BindView(R.id.hasNew)
    View hasNew;

    @BindView(R.id.birthInfoStar)
    AppCompatTextView mTvBirthInfoStar;

    @BindView(R.id.starImg)
    AppCompatImageView mIvStarImg;

    @BindView(R.id.birthInfoBirth)
    AppCompatTextView mTvBirthInfoBirth;

    @BindView(R.id.birthInfoSubContent)
    AppCompatTextView mTvBirthInfoSubContent;

    @BindView(R.id.birthInfoNextTipsDay)
    AppCompatTextView mTvBirthInfoNextTipsDay;

    @BindView(R.id.birthInfoNextTipsTitle)
    AppCompatTextView mTvBirthInfoNextTipsTitle;

    @BindView(R.id.birthInfoNextTipsContainer)
    ViewGroup mVgBirthInfoNextTipsContainer;

    @BindView(R.id.workInfoStanding)
    AppCompatTextView mTvWorkInfoStanding;

    @BindView(R.id.workInfoContainer)
    ViewGroup mVgWorkInfoContainer;

    @BindView(R.id.birthInfoContainer)
    ViewGroup mVgBirthInfoContainer;

    @BindView(R.id.workInfoEntryTime)
    AppCompatTextView mTvWorkInfoEntryTime;

    @BindView(R.id.workInfoNextTipsDay)
    AppCompatTextView mTvWorkInfoNextTipsDay;

    @BindView(R.id.workInfoNextTipsTitle)
    AppCompatTextView mTvWorkInfoNextTipsTitle;

    @BindView(R.id.sendBonus)
    AppCompatImageView mIvSendBonus;


    /**
     * The id is passed through unchecked, so a null or empty id reaches the page request as it is.
     */
    public static void startActivity(Context context, String homePageId) {
        Intent intent = new Intent(context, PersonalHomePageActivity.class);
        intent.putExtra(BUNDLE_KEY_HOMEPAGE_ID, homePageId);
        context.startActivity(intent);
    }

    /**
     * Id of the profile to load; onClick also passes it to SendBonusActivity.
     */
    private String mHomePageId;
    /**
     * Last parsed page from a successful response; null until one arrives.
     */
    private UserHomePage2 mHomePage;

    @Override
    protected void getBundleData(Bundle data) {
        mHomePageId = data.getString(BUNDLE_KEY_HOMEPAGE_ID);
    }

    @Override
    protected void beforeInitViewAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            // When the intent carries a data URI, its homePageId query parameter replaces
            // mHomePageId, and the id becomes null if the URI has no such parameter.
            if (uri != null) {
                mHomePageId = uri.getQueryParameter("homePageId");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_home_page3;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // With no network the page shows a toast and closes at once, so no request is sent.
        if (!NetworkUtil.isNetworkAvailable(PersonalHomePageActivity.this)) {
            showToast(R.string.no_network);
            finish();
            return;
        }

        // The outcome is delivered to mGetHomePageHttpHandler.
        UserManager.getInstance().apiGetHomePage(this, mHomePageId, mGetHomePageHttpHandler);
    }

    /**
     * The avatar is bound here but has no case in the switch, so its clicks reach default and do
     * nothing.
     */
    @OnClick({R.id.menuBack, R.id.department, R.id.sendBonus, R.id.interactionContainer, R.id.avatar})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menuBack:
                super.onBackPressed();
                break;
            case R.id.department:
                //点击部门进入组织架构
                MyTeamOrganizationalStructureActivity.startActivity(PersonalHomePageActivity.this, "");
                break;

            case R.id.sendBonus:
                // The password check needs data from the response, so clicks made before a
                // successful load are ignored.
                if (mHomePage == null) {
                    return;
                }

                boolean isSetPay = mHomePage.isSetPay();
                if (!isSetPay) {
                    // 需要先设置支付密码
                    showSetPayPasswordDialog();
                } else {
                    SendBonusActivity.startActivity(PersonalHomePageActivity.this, mHomePageId);
                }
                break;
            case R.id.interactionContainer:
                InteractionListActivity.startActivity(PersonalHomePageActivity.this);
                break;
            default:
                break;
        }
    }

    // 获取用户主页的HTTP响应
    private final JsonHttpResponseHandler mGetHomePageHttpHandler = new FXDHttpResponseHandler() {

        // A reply the server marks as failed is shown in a prompt dialog, and mHomePage keeps its
        // previous value.
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();
            if (response.isSuccess()) { // 请求成功
                // mHomePage is stored before the refresh so that the send-bonus check in onClick
                // reads the same data that is on screen.
                mHomePage = JsonUtil.getObject(response.getData(), UserHomePage2.class);
                refreshUserInfo(mHomePage);
            } else { // 失败
                DialogUtil.showPromptDialog(PersonalHomePageActivity.this, response);
            }
        }

        // A request that fails in transport only shows the message as a toast, so the page keeps
        // its unfilled views.
        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();
            showToast(errorMsg);
        }
    };

    /**
     * Shows the work section only when workInfo is present and has a non-empty entry time, and
     * hides it otherwise, whatever the other fields hold.
     */
    private void initWorkingInfo(final UserHomePageWorkInfo workInfo) {
        if (null != workInfo && !TextUtils.isEmpty(workInfo.getEntryTime())) {
            mVgWorkInfoContainer.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(workInfo.getStanding())) {
                mTvWorkInfoStanding.setVisibility(View.GONE);
            } else {
                mTvWorkInfoStanding.setText(workInfo.getStanding());
            }
            mTvWorkInfoEntryTime.setText(workInfo.getEntryTime());
            mTvWorkInfoNextTipsDay.setText(workInfo.getNextTipsDay());
            mTvWorkInfoNextTipsTitle.setText(workInfo.getNextTipsTitle());
            // The listener keeps this workInfo and reads its URL at click time, so a click with an
            // empty URL does nothing.
            mVgWorkInfoContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(workInfo.getUrl())) {
                        HomeTypeUtil.onFloorClickListener(PersonalHomePageActivity.this, workInfo.getUrl());
                    }
                }
            });
        } else {
            mVgWorkInfoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the birthday section only when birthInfo has a non-empty star. Three click targets are
     * used: the container follows getTargetUrl, the sub-content text follows getUrl, and each
     * ignores an empty URL.
     */
    private void initBirthInfo(final UserHomePageBirthInfo birthInfo) {
        if (null != birthInfo && !TextUtils.isEmpty(birthInfo.getStar())) {
            mVgBirthInfoContainer.setVisibility(View.VISIBLE);

            mTvBirthInfoStar.setText(birthInfo.getStar());
            // With no star image URL, Glide is not called and the image view keeps its current
            // content.
            if (!TextUtils.isEmpty(birthInfo.getStarImg())) {
                Glide.with(this).load(birthInfo.getStarImg()).placeholder(R.mipmap.grzy_xz_1ssz).error(R.mipmap.grzy_xz_1ssz).into(mIvStarImg);
            }
            mTvBirthInfoBirth.setText(birthInfo.getBirth());
            mVgBirthInfoContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(birthInfo.getTargetUrl())) {
                        HomeTypeUtil.onFloorClickListener(PersonalHomePageActivity.this, birthInfo.getTargetUrl());
                    }
                }
            });

            // The sub content and the next-tips block are mutually exclusive: non-empty sub
            // content is shown and the tips are hidden, otherwise the tips are shown with their
            // day and title.
            if (!TextUtils.isEmpty(birthInfo.getSubContent())) {
                mTvBirthInfoSubContent.setText(birthInfo.getSubContent());
                mTvBirthInfoSubContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(birthInfo.getUrl())) {
                            HomeTypeUtil.onFloorClickListener(PersonalHomePageActivity.this, birthInfo.getUrl());
                        }
                    }
                });

                if (!TextUtils.isEmpty(birthInfo.getSubContentColor())) {
                    // Color.parseColor throws on a string it cannot parse, and the catch then
                    // leaves the text at its current color.
                    try {
                        mTvBirthInfoSubContent.setTextColor(Color.parseColor(birthInfo.getSubContentColor()));
                    } catch (Exception e) {
                    }
                }

                mTvBirthInfoSubContent.setVisibility(View.VISIBLE);
                mVgBirthInfoNextTipsContainer.setVisibility(View.GONE);
            } else {
                mTvBirthInfoSubContent.setVisibility(View.GONE);
                mVgBirthInfoNextTipsContainer.setVisibility(View.VISIBLE);
                mTvBirthInfoNextTipsDay.setText(birthInfo.getNextTipsDay());
                mTvBirthInfoNextTipsTitle.setText(birthInfo.getNextTipsTitle());
            }
        } else {
            mVgBirthInfoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the page from a parsed response and does nothing for a null page. The header, birthday
     * and work sections are filled only when userInfo is present. The interaction and send-bonus
     * views are set even without userInfo.
     */
    private void refreshUserInfo(UserHomePage2 homePage) {
        if (homePage != null) {
            UserHomePageUserInfo userHomePageUserInfo = homePage.getUserInfo();
            if (userHomePageUserInfo != null) {
                String avatarUrl = userHomePageUserInfo.getAvatar();
                if (!StringUtil.isEmpty(avatarUrl)) {
                    // The image is loaded as a Bitmap so that setResource can wrap it in a
                    // circular drawable. The default avatar shows while loading and on error.
                    Glide.with(PersonalHomePageActivity.this).load(avatarUrl).asBitmap()
                            .placeholder(R.mipmap.ic_default_user_avatar).error(R.mipmap.ic_default_user_avatar).into(new BitmapImageViewTarget(avatar) {
                        // 设置圆角
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            PersonalHomePageActivity.this.avatar.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                }
                String userName = userHomePageUserInfo.getName();
                name.setText(userName);
                Drawable drawable;
                // Any gender other than exactly "male", including null, gets the second icon.
                if ("male".equals(userHomePageUserInfo.getGender())) {
                    drawable = getResources().getDrawable(R.mipmap.grzy_xb_n);
                } else {
                    drawable = getResources().getDrawable(R.mipmap.grzy_xb_l);
                }

                // setCompoundDrawables draws with the drawable's own bounds, so without this step
                // the icon would have zero size and not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                name.setCompoundDrawables(null, null, drawable, null);

                if (!TextUtils.isEmpty(userHomePageUserInfo.getDepartment())) {
                    mTvDepartment.setText(userHomePageUserInfo.getDepartment());
                    mTvDepartment.setVisibility(View.VISIBLE);
                } else {
                    mTvDepartment.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(userHomePageUserInfo.getPosition())) {
                    mTvPosition.setText(userHomePageUserInfo.getPosition());
                    mTvPosition.setVisibility(View.VISIBLE);
                } else {
                    mTvPosition.setVisibility(View.GONE);
                }

                initBirthInfo(homePage.getBirthInfo());
                initWorkingInfo(homePage.getWorkinfo());
            }

            UserHomePageInteraction homePageInteraction = homePage.getInteraction();
            // With no interaction data, the container and the new-item marker keep their layout
            // state.
            if (homePageInteraction != null) {
                if (homePageInteraction.isShow()) {
                    interactionContainer.setVisibility(View.VISIBLE);
                } else {
                    interactionContainer.setVisibility(View.GONE);
                }

                if (homePageInteraction.isHasNew()) {
                    hasNew.setVisibility(View.VISIBLE);
                } else {
                    hasNew.setVisibility(View.GONE);
                }
            }

            scrollView.smoothScrollTo(-1, -1);
            // The send-bonus button follows the page's flag on every refresh.
            if (homePage.isShowSendBonus()) {
                mIvSendBonus.setVisibility(View.VISIBLE);
            } else {
                mIvSendBonus.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The positive button opens ForgetPayPasswordActivity in SET mode. The negative button's
     * listener adds nothing to the dialog's own handling.
     */
    private void showSetPayPasswordDialog() {
        new IOSAlertDialog(PersonalHomePageActivity.this).builder()
                .setTitle(R.string.system_prompt)
                .setMessage("请设置支付密码后操作")
                .setPositiveButton("去设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 设置支付密码
                        ForgetPayPasswordActivity.startActivity(PersonalHomePageActivity.this, ModifyPayPasswordType.SET);
                    }
                }).setNegativeButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }
}
