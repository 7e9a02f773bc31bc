/*
 * Shows one summary row each for company messages, system messages, suggestions and greeting
 * cards. The rows are filled first from cached prompt JSON and then from the server. initData
 * reads the cached response. onResume and both refresh paths call apiGetMessagePrompt with one
 * shared handler, which on success caches the raw data and redraws the rows through
 * initMessagePrompt. Tapping a row opens that row's list or detail screen.
 */
package com.telralor.android.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.android.R;
import com.telralor.android.activity.CompanyMessageListActivity;
import com.telralor.android.activity.GreetingCardListActivity;
import com.telralor.android.activity.SuggestionDetailActivity;
import com.telralor.android.activity.SystemMessageListActivity;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.base.BaseFragment;
import com.telralor.android.biz.MessageManager;
import com.telralor.android.biz.UserManager;
import com.telralor.android.model.CompanyMessagePrompt;
import com.telralor.android.model.GreetingCardPrompt;
import com.telralor.android.model.SuggestionType;
import com.telralor.android.model.SystemMessagePrompt;
import com.telralor.android.model.UserCompanyPlatformInfo;
import com.telralor.android.model.UserInfo;
import com.telralor.android.model.response.MessagePromptResponse;
import com.telralor.android.utils.DateFormatUtil;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.utils.PreferenceUtil;
import com.telralor.android.utils.StringUtil;
import com.telralor.android.view.TabMessageItem;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** 消息页面 */
public class MessageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    @BindView(R.id.message_company)
    TabMessageItem mMessageCompany;
    @BindView(R.id.message_suggestion)
    TabMessageItem mSuggestion;
    @BindView(R.id.message_card)
    TabMessageItem mMessageCard;
    @BindView(R.id.message_system)
    TabMessageItem mMessageSystem;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout mSwipeRefreshLayout;

    /**
     * Replaced on every render with the latest response's suggestion entry, which may be null.
     */
    private CompanyMessagePrompt mSuggestionPrompt;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView(View view) {
        // The company row's icon comes from the cached user info, not from the prompt response. It
        // is only replaced when an avatar URL is present, so otherwise the layout's default icon
        // stays.
        UserInfo userInfo = UserManager.getInstance().getUserInfoFromCache(getContext());
        if (userInfo != null) {
            UserCompanyPlatformInfo companyPlatformInfo = userInfo.getCompanyPlatform();
            if (companyPlatformInfo != null && !StringUtil.isEmpty(companyPlatformInfo.getUrlAvatar())) {
                mMessageCompany.setIconFromUrl(companyPlatformInfo.getUrlAvatar());
            }
        }
        // Pull-to-refresh is driven by SmartRefreshLayout's own listener. When offline it must
        // call finishRefresh itself, because no handler callback will arrive to stop the
        // indicator.
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                if (NetworkUtil.isNetworkAvailable(getContext())) {
                    MessageManager.getInstance().apiGetMessagePrompt(getContext(), mGetMessagePromptHttpHandler);
                } else {
                    mSwipeRefreshLayout.finishRefresh();
                    showToast(R.string.no_network);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The cached JSON lets the rows show content before the network reply. A missing or empty
        // cache leaves the layout defaults in place.
        String response = PreferenceUtil.getUserPref(getContext(), PreferenceUtil.CACHE_HOME_MESSAGE, null);
        if (!StringUtil.isEmpty(response)) {
            MessagePromptResponse prompt = JsonUtil.getObject(response, MessagePromptResponse.class);
            initMessagePrompt(prompt);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume so the rows follow the server after the user returns from
        // another screen. Offline it stays silent and keeps what is shown, whereas the refresh
        // paths show a toast.
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            MessageManager.getInstance().apiGetMessagePrompt(getContext(), mGetMessagePromptHttpHandler);
        }
    }

    /**
     * One handler instance serves onResume and both refresh paths. Both callbacks call
     * finishRefresh first, so the pull indicator stops on success, on an error response and on
     * failure alike.
     */
    private final JsonHttpResponseHandler mGetMessagePromptHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            mSwipeRefreshLayout.finishRefresh();
            if (response.isSuccess()) {
                MessagePromptResponse prompt = JsonUtil.getObject(response.getData(), MessagePromptResponse.class);
                // Only successful data is cached, so a failed response never overwrites the last
                // good prompt that initData restores.
                PreferenceUtil.setUserPref(getContext(), PreferenceUtil.CACHE_HOME_MESSAGE, response.getData());
                initMessagePrompt(prompt);
            } else {
                DialogUtil.showPromptDialog(getContext(), response);
            }
        }

        @Override
        public void onFail(String error) {
            mSwipeRefreshLayout.finishRefresh();
            showToast(error);
        }
    };

    /**
     * All four sections are handled independently by the same rules. A null section leaves its row
     * untouched. A time above 0 is formatted as the row's date, while 0 or less clears the date. A
     * count above 0 shows a badge with that number, while 0 or less hides the badge. For example,
     * count 3 shows a badge of 3 and count 0 hides it. A null prompt changes nothing.
     */
    private void initMessagePrompt(MessagePromptResponse prompt) {
        if (prompt != null) {
            CompanyMessagePrompt companyMsgPrompt = prompt.getCompanyMessage();
            if (companyMsgPrompt != null) {
                if (companyMsgPrompt.getTime() > 0) {
                    mMessageCompany.setDate(DateFormatUtil.convertTimeToFormat(companyMsgPrompt.getTime()));
                } else {
                    mMessageCompany.setDate(null);
                }
                mMessageCompany.setMessage(companyMsgPrompt.getContent());
                if (companyMsgPrompt.getCount() > 0) {
                    mMessageCompany.showBadgeView(companyMsgPrompt.getCount());
                } else {
                    mMessageCompany.hideBadgeView();
                }
            }

            SystemMessagePrompt systemMsgPrompt = prompt.getSystemMessage();
            if (systemMsgPrompt != null) {
                if (systemMsgPrompt.getTime() > 0) {
                    mMessageSystem.setDate(DateFormatUtil.convertTimeToFormat(systemMsgPrompt.getTime()));
                } else {
                    mMessageSystem.setDate(null);
                }
                mMessageSystem.setMessage(systemMsgPrompt.getContent());
                if (systemMsgPrompt.getCount() > 0) {
                    mMessageSystem.showBadgeView(systemMsgPrompt.getCount());
                } else {
                    mMessageSystem.hideBadgeView();
                }
            }

            // Unlike the other sections, the suggestion entry is also stored in a field rather
            // than only in a local variable.
            mSuggestionPrompt = prompt.getSuggestion();
            if (mSuggestionPrompt != null) {
                if (mSuggestionPrompt.getTime() > 0) {
                    mSuggestion.setDate(DateFormatUtil.convertTimeToFormat(mSuggestionPrompt.getTime()));
                } else {
                    mSuggestion.setDate(null);
                }
                mSuggestion.setMessage(mSuggestionPrompt.getContent());
                if (mSuggestionPrompt.getCount() > 0) {
                    mSuggestion.showBadgeView(mSuggestionPrompt.getCount());
                } else {
                    mSuggestion.hideBadgeView();
                }
            }

            GreetingCardPrompt greetingCardPrompt = prompt.getGreetingCard();
            if (greetingCardPrompt != null) {
                mMessageCard.setMessage(greetingCardPrompt.getContent());
                if (greetingCardPrompt.getTime() > 0) {
                    mMessageCard.setDate(DateFormatUtil.convertTimeToFormat(greetingCardPrompt.getTime()));
                } else {
                    mMessageCard.setDate(null);
                }
                if (greetingCardPrompt.getCount() > 0) {
                    mMessageCard.showBadgeView(greetingCardPrompt.getCount());
                } else {
                    mMessageCard.hideBadgeView();
                }
            }
        }
    }

    /**
     * Runs the same fetch as the SmartRefreshLayout listener. When offline it only shows a toast,
     * since this path has no indicator to stop.
     */
    @Override
    public void onRefresh() {
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            MessageManager.getInstance().apiGetMessagePrompt(getContext(), mGetMessagePromptHttpHandler);
        } else {
            showToast(R.string.no_network);
        }
    }

    /**
     * ButterKnife routes taps on these four rows here. The suggestion row opens its detail screen
     * with the COMPANY suggestion type instead of opening a list.
     */
    @OnClick({R.id.message_company, R.id.message_system, R.id.message_card, R.id.message_suggestion})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_company:
                CompanyMessageListActivity.startActivity(getContext());
                break;
            case R.id.message_system:
                SystemMessageListActivity.startActivity(getContext());
                break;
            case R.id.message_suggestion:
                SuggestionDetailActivity.startActivity(getContext(), SuggestionType.COMPANY);
                break;
            case R.id.message_card:
                GreetingCardListActivity.startActivity(getContext());
                break;
        }
    }
}
