/*
 * Shows a paged, pull-to-refresh list of suggestions for one SuggestionType and lets the user
 * submit a new one. The type arrives either as a parceled extra, which startActivity writes and
 * getBundleData reads, or as a "type" query parameter on the launching URI. That type drives the
 * list request, the toolbar title, the tip text and the empty prompt. Tapping the add button
 * clears and shows a SubmitSuggestionView. Its OK callback posts the text through MessageManager,
 * and mAddSuggestionHttpHandler hides the wait dialog, then refreshes the list on success or shows
 * the server's prompt otherwise.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.android.R;
import com.telralor.android.adapter.SuggestionAdapter;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.base.BasePullRefreshRecyclerViewActivity;
import com.telralor.android.biz.MessageManager;
import com.telralor.android.interfaces.OnDialogClosed;
import com.telralor.android.model.Suggestion;
import com.telralor.android.model.SuggestionType;
import com.telralor.android.model.response.SuggestionResponse;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.view.SubmitSuggestionView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import org.parceler.Parcels;

/**
 * 意见与建议详情页面
 */
public class SuggestionDetailActivity extends BasePullRefreshRecyclerViewActivity<Suggestion>
    implements View.OnClickListener {
  private static final String BUNDLE_KEY_SUGGESTION_TYPE = "suggestionType";

  @BindView(R.id.tips) AppCompatTextView mTvTips;

  /**
   * Selected suggestion category, read by requestData, initView, getEmptyPrompt and the submit
   * callback, so it has to be set before the views are built.
   */
  private SuggestionType mSuggestionType;
  private SubmitSuggestionView mSubmitSuggestionView;

  public static void startActivity(Context context, SuggestionType type) {
    Intent intent = new Intent(context, SuggestionDetailActivity.class);
    // The type is wrapped with Parceler so it can travel as a Parcelable extra, and getBundleData
    // unwraps it with the same key.
    intent.putExtra(BUNDLE_KEY_SUGGESTION_TYPE, Parcels.wrap(type));
    context.startActivity(intent);
  }

  @Override protected void getBundleData(Bundle bundle) {
    if (bundle != null) {
      Parcelable parcelable = bundle.getParcelable(BUNDLE_KEY_SUGGESTION_TYPE);
      if (parcelable != null) {
        mSuggestionType = Parcels.unwrap(parcelable);
      }
    }
  }

  @Override protected void beforeInitViewAndData(Bundle savedInstanceState) {
    Intent intent = getIntent();
    if (intent != null) {
      Uri data = intent.getData();
      if (data != null) {
        String typeStr = data.getQueryParameter("type");
        // Only an exact match of the COMPANY or PRODUCT type string changes the field, so an
        // absent or different parameter keeps whatever was set before. Calling equals on the
        // constant side also tolerates a null parameter.
        if (SuggestionType.COMPANY.getType().equals(typeStr)) {
          mSuggestionType = SuggestionType.COMPANY;
        } else if (SuggestionType.PRODUCT.getType().equals(typeStr)) {
          mSuggestionType = SuggestionType.PRODUCT;
        }
      }
    }
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_suggestion_detail;
  }

  @Override protected RecyclerArrayAdapter<Suggestion> initListViewAdapter() {
    return new SuggestionAdapter(this);
  }

  @Override protected void requestData(int page, JsonHttpResponseHandler httpResponseHandler) {
    MessageManager.getInstance().apiGetSuggestion(this, page, mSuggestionType, httpResponseHandler);
  }

  @Override protected List<Suggestion> getListFromResponse(String json) {
    SuggestionResponse response = JsonUtil.getObject(json, SuggestionResponse.class);
    return response.getList();
  }

  @Override protected boolean isLastPage(String json) {
    SuggestionResponse response = JsonUtil.getObject(json, SuggestionResponse.class);
    // A page is the last one when the server's current page equals its total, e.g. currentPage 3
    // with totalPage 3 stops paging, while 2 of 3 does not.
    return response.getCurrentPage() == response.getTotalPage();
  }

  @Override protected void onListItemClick(int position, Suggestion data) {

  }

  @Override protected void initView() {
    super.initView();
    setToolbarTitle(mSuggestionType.getName());
    if (mSuggestionType == SuggestionType.COMPANY) {
      mTvTips.setText("欢迎提出宝贵建议，企业收到后将第一时间回复您！");
    } else {
      mTvTips.setText("欢迎提出宝贵建议，乐享收到后将第一时间回复您！");
    }
    // One dialog view is created per activity and reused, and onClick clears it before each show.
    mSubmitSuggestionView = new SubmitSuggestionView(this);

    mSubmitSuggestionView.setOnDialogClosed(new OnDialogClosed<String>() {
      @Override public void onCancel() {

      }

      @Override public void onOk(String s) {
        // Without a network only a toast is shown and nothing is sent. Otherwise the wait dialog
        // stays up until mAddSuggestionHttpHandler hides it in onSuccess or onFail.
        if (NetworkUtil.isNetworkAvailable(SuggestionDetailActivity.this)) {
          showWaitDialog();
          MessageManager.getInstance()
              .apiAddSuggestion(SuggestionDetailActivity.this, s, mSuggestionType, mAddSuggestionHttpHandler);
        } else {
          showToast(R.string.no_network);
        }
      }
    });
  }

  @Override protected boolean isGotoLast() {
    return true;
  }

  @Override protected String getEmptyPrompt() {
    return mSuggestionType == SuggestionType.COMPANY ? "点击下方按钮可发送建议给企业" : "点击下方按钮可发送建议给乐享" ;
  }

  @OnClick(R.id.addSuggestion) @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.addSuggestion:
        mSubmitSuggestionView.clear();
        mSubmitSuggestionView.show();
        break;

      default:
        break;
    }
  }

  /**
   * As a field initializer this handler exists from construction, before any submit callback can
   * pass it to apiAddSuggestion.
   */
  private final JsonHttpResponseHandler mAddSuggestionHttpHandler = new FXDHttpResponseHandler() {
    @Override public void onSuccess(FXDResponse response) {
      hideWaitDialog();
      // A delivered response can still report a business failure, which gets a prompt dialog,
      // while transport errors arrive in onFail instead.
      if (response.isSuccess()) {
        showToast("提交成功");
        // 刷新页面
        onRefresh();
      } else {
        DialogUtil.showPromptDialog(SuggestionDetailActivity.this, response);
      }
    }

    @Override public void onFail(String error) {
      hideWaitDialog();
      showToast(error);
    }
  };

  @Override protected int getBackButtonIcon() {
    return R.mipmap.ic_menu_back_black;
  }
}
