/*
 * Lists two suggestion categories, product and company, and opens SuggestionDetailActivity with
 * the matching SuggestionType when one is tapped. A prompt object can arrive in the intent. While
 * none is held, onResume asks the server for message prompts and stores the suggestion part.
 * initView fills both items with a default message only while no prompt is held, and it runs again
 * after a successful fetch.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.android.R;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.MessageManager;
import com.telralor.android.model.CompanyMessagePrompt;
import com.telralor.android.model.SuggestionPrompt;
import com.telralor.android.model.SuggestionType;
import com.telralor.android.model.response.MessagePromptResponse;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.view.TabMessageItem;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.parceler.Parcels;

/**
 * 意见列表界面
 */
public class SuggestionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null until set from the intent or by a fetch; while it is null, every onResume requests
     * prompts again.
     */
    private CompanyMessagePrompt mSuggestionPrompt;

    private static final String BUNDLE_ARG_KEY_SUGGESTION_PROMPT = "suggestionPrompt";

    @BindView(R.id.suggestion_product)
    TabMessageItem mProductSuggestion;

    @BindView(R.id.suggestion_company)
    TabMessageItem mCompanySuggestion;

    public static void startActivity(Context context, SuggestionPrompt suggestionPrompt) {
        Intent intent = new Intent(context, SuggestionActivity.class);
        intent.putExtra(BUNDLE_ARG_KEY_SUGGESTION_PROMPT, Parcels.wrap(suggestionPrompt));
        context.startActivity(intent);
    }

    /**
     * Starts without the extra, so the screen fetches prompts itself on resume.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SuggestionActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void getBundleData(Bundle bundle) {
        if (bundle != null) {
            Parcelable parcelable = bundle.getParcelable(BUNDLE_ARG_KEY_SUGGESTION_PROMPT);
            if (parcelable != null) {
                mSuggestionPrompt = Parcels.unwrap(parcelable);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggestion;
    }

    @Override
    protected void initView() {
        // Both items get the same default text. When a prompt is held, the method changes nothing.
        if (mSuggestionPrompt == null) {
            mProductSuggestion.setMessage("欢迎小伙伴们提出宝贵意见和建议");
            mCompanySuggestion.setMessage("欢迎小伙伴们提出宝贵意见和建议");
            return;
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once a fetch has stored a non-null suggestion, later resumes skip the request.
        if (mSuggestionPrompt == null) {
            MessageManager.getInstance().apiGetMessagePrompt(this, mGetMessagePromptHttpHandler);
        }
    }

    @OnClick({R.id.suggestion_product,
            R.id.suggestion_company})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.suggestion_product:
                // 产品建议
                SuggestionDetailActivity.startActivity(this, SuggestionType.PRODUCT);
                break;
            case R.id.suggestion_company:
                // 公司意见
                SuggestionDetailActivity.startActivity(this, SuggestionType.COMPANY);
                break;
        }
    }

    @Override
    protected int getBackButtonIcon() {
        return R.mipmap.ic_menu_back_black;
    }

    private final JsonHttpResponseHandler mGetMessagePromptHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                // Success
                MessagePromptResponse messagePromptResponse = JsonUtil.getObject(response.getData(), MessagePromptResponse.class);
                // If getSuggestion returns null, initView writes the default text again and the
                // next onResume fetches again.
                mSuggestionPrompt = messagePromptResponse.getSuggestion();
                initView();
            } else {
                DialogUtil.showPromptDialog(SuggestionActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            // Failure only shows the error and leaves mSuggestionPrompt null, so the next onResume
            // retries.
            showToast(errorMsg);
        }
    };
}
