/*
 * First step of the activation flow. It takes the douKa value and a password, requires the
 * protocol checkbox to be checked, and calls the activation API. On success it reads an id from
 * the response data and starts DouKaActivateStep2Activity with it. When that step returns
 * RESULT_OK, this activity also sets RESULT_OK and finishes, so its own caller gets a single
 * result for the whole flow.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.android.R;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.app.SimpleTextWatcher;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.UserManager;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.utils.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

public class DouKaActiveActivity extends BaseActivity implements View.OnClickListener {

  /**
   * This value differs from DouKaActivateStep2Activity.REQUEST_CODE, which lets onActivityResult
   * tell results apart.
   */
  public static final int REQUEST_CODE = 131;

  @BindView(R.id.douka) AppCompatEditText mEtDouKa;
  @BindView(R.id.password) AppCompatEditText mEtPassword;
  @BindView(R.id.agreeProtocol) AppCompatCheckBox mCbAgreeProtocol;
  @BindView(R.id.protocolLink) AppCompatTextView mTvProtocolLink;
  @BindView(R.id.btn_next) AppCompatButton mBtnNext;

  public static void startActivityForResult(Activity context) {
    Intent intent = new Intent(context, DouKaActiveActivity.class);
    context.startActivityForResult(intent, REQUEST_CODE);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_douka_activate;
  }

  @Override
  protected int getBackButtonIcon() {
    return R.mipmap.ic_menu_back_black;
  }

  @Override
  protected void initView() {
    // Html.fromHtml renders the u tag as underlined text, so the protocol name looks like a link.
    // Clicks on it are handled in onClick.
    mTvProtocolLink
        .setText(Html.fromHtml("《<u>青禾用户协议</u>》"));
    mEtDouKa.addTextChangedListener(mTextWatcher);
    mEtPassword.addTextChangedListener(mTextWatcher);
    // The checkbox has no text to watch, so a toggle calls the watcher by hand and the button's
    // state follows the checkbox too.
    mCbAgreeProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The argument is only passed on to the superclass method. The watcher reads both fields
        // and the checkbox itself.
        mTextWatcher.afterTextChanged(mEtDouKa.getText());
      }
    });
  }

  @Override
  protected void initData() {

  }

  @OnClick({
      R.id.btn_next,
      R.id.protocolLink
  })
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_next:
        handleNext();
        break;
      case R.id.protocolLink:
        // Opens the terms page in WebViewActivity with the loading string shown while it loads.
        WebViewActivity.startActivity(this, "http://www.terms-site.example/mobile/terms.html",
            R.string.loading);
        break;
      default:
        break;
    }
  }

  /**
   * No empty check is done here. The next button is enabled only when both fields are filled and
   * the protocol box is checked.
   */
  private void handleNext() {
    String douKa = mEtDouKa.getText().toString();
    String password = mEtPassword.getText().toString();

    if (!NetworkUtil.isNetworkAvailable(this)) {
      showToast(R.string.no_network);
    } else {
      showWaitDialog();
      UserManager.getInstance().apiActivateReceiveCode(this, douKa, password, mActivateHttpHandler);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == DouKaActivateStep2Activity.REQUEST_CODE) {
      if (resultCode == RESULT_OK) {
        setResult(RESULT_OK);
        finish();
      }
    }
  }

  /**
   * On success it parses the response data as JSON and passes its id field to step two.
   */
  private final JsonHttpResponseHandler mActivateHttpHandler = new FXDHttpResponseHandler() {
    @Override
    public void onSuccess(FXDResponse response) {
      hideWaitDialog();
      if (response.isSuccess()) {
        try {
          // optString returns an empty string when the id key is absent, and step two then
          // receives that empty id. If parsing throws, the exception is only printed, so no screen
          // opens and the user sees nothing.
          JSONObject jsonObject = new JSONObject(response.getData());
          DouKaActivateStep2Activity
              .startActivityForResult(DouKaActiveActivity.this, jsonObject.optString("id"));
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        DialogUtil.showPromptDialog(DouKaActiveActivity.this, response);
      }
    }

    @Override
    public void onFail(String errorMsg) {
      hideWaitDialog();
      showToast(errorMsg);
    }
  };

  private final TextWatcher mTextWatcher = new SimpleTextWatcher() {
    @Override
    public void afterTextChanged(Editable editable) {
      super.afterTextChanged(editable);
      String douKa = mEtDouKa.getText().toString();
      String password = mEtPassword.getText().toString();

      // Runs when a text field changes and when the checkbox is toggled, so the button follows
      // both.
      mBtnNext
          .setEnabled(mCbAgreeProtocol.isChecked() && (!StringUtil.isEmpty(douKa)) && !StringUtil
              .isEmpty(password));
    }
  };
}
