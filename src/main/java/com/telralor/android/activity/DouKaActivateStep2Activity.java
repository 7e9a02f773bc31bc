/*
 * Second step of an activation flow. It takes a phone number, an SMS code, a password and its
 * confirmation, asks for a code for the id received in the launching intent, and then submits all
 * of it to set the login password. One shared text watcher enables or disables the submit and
 * send-code buttons. The mCountingDown flag and a 60-second timer keep send-code disabled after a
 * successful send. The activity finishes with RESULT_OK after a successful activation, or when the
 * user picks the login button in the dialog for code 20016; DouKaActiveActivity then finishes with
 * RESULT_OK as well.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.android.R;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.app.SimpleTextWatcher;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.SmsManager;
import com.telralor.android.biz.UserManager;
import com.telralor.android.model.response.LoginResponse;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.utils.PreferenceUtil;
import com.telralor.android.utils.StringUtil;
import com.telralor.android.view.CleanableEditText;
import com.telralor.android.view.IOSAlertDialog;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.Locale;

public class DouKaActivateStep2Activity extends BaseActivity implements View.OnClickListener,
    TextView.OnEditorActionListener {

  /**
   * DouKaActiveActivity compares its onActivityResult request code against this value to recognise
   * results from this screen.
   */
  public static final int REQUEST_CODE = 130;
  private static final String BUNDLE_KEY_ID = "id";

  @BindView(R.id.telephone) CleanableEditText mEtTelephone;
  @BindView(R.id.verifyCode) CleanableEditText mEtVerifyCode;
  @BindView(R.id.sendVerifyCode) AppCompatTextView mTvSendVerifyCode;
  @BindView(R.id.password) AppCompatEditText mEtPassword;
  @BindView(R.id.rePassword) AppCompatEditText mEtRePassword;
  @BindView(R.id.btn_done) AppCompatButton mBtnSubmit;
  @BindView(R.id.togglePasswordInputType) AppCompatImageView mIvTogglePasswordInputType;

  /**
   * Id read from the intent and sent with both the SMS request and the final activation call. It
   * stays null when the activity has no extras bundle.
   */
  private String mId;
  /**
   * True from a successful SMS send until the timer finishes. The text watcher reads it so that
   * editing the phone field cannot re-enable send-code during a countdown.
   */
  private boolean mCountingDown;

  public static void startActivityForResult(Activity context, @NonNull String id) {
    Intent intent = new Intent(context, DouKaActivateStep2Activity.class);
    intent.putExtra(BUNDLE_KEY_ID, id);
    context.startActivityForResult(intent, REQUEST_CODE);
  }

  @Override
  protected void getBundleData(Bundle bundle) {
    // When there are no extras, mId is left null rather than set to a default.
    if (bundle != null) {
      mId = bundle.getString(BUNDLE_KEY_ID);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_user_activate_step_2;
  }

  @Override
  protected int getBackButtonIcon() {
    return R.mipmap.ic_menu_back_black;
  }

  @Override
  protected void initView() {
    // All four fields share one watcher, so an edit to any of them re-checks both buttons against
    // every field.
    mEtTelephone.addTextChangedListener(mTextWatcher);
    mEtVerifyCode.addTextChangedListener(mTextWatcher);
    mEtPassword.addTextChangedListener(mTextWatcher);
    mEtRePassword.addTextChangedListener(mTextWatcher);
    // Pressing Done on the confirmation field submits the form through onEditorAction.
    mEtRePassword.setOnEditorActionListener(this);
  }

  @Override
  protected void initData() {

  }

  /**
   * Only editText1's current input type decides the direction, and both fields are set to the same
   * type, so the two stay in step. Example: if the password field is visible, both fields become
   * hidden and the icon switches to the hide image.
   */
  private void togglePasswordInputType(AppCompatEditText editText1, AppCompatEditText editText2,
      AppCompatImageView toggleView) {
    if (editText1.getInputType()
        == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
      editText1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      editText2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      toggleView.setImageResource(R.mipmap.ic_password_hide);
    } else {
      editText1.setInputType(
          InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
      editText2.setInputType(
          InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
      toggleView.setImageResource(R.mipmap.ic_password_show);
    }
    // keep the cursor at the end of the focused field
    AppCompatEditText editText = getHasFocusEditText(editText1, editText2);
    Editable text = editText.getText();
    if (text != null) {
      editText.setSelection(text.length());
    }
  }

  /**
   * Returns editText1 if it has focus and otherwise editText2, even when editText2 has no focus
   * either.
   */
  private AppCompatEditText getHasFocusEditText(AppCompatEditText editText1,
      AppCompatEditText editText2) {
    return editText1.hasFocus() ? editText1 : editText2;
  }

  @OnClick({
      R.id.sendVerifyCode,
      R.id.btn_done,
      R.id.togglePasswordInputType
  })
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.togglePasswordInputType:
        togglePasswordInputType(mEtPassword, mEtRePassword, mIvTogglePasswordInputType);
        break;
      case R.id.sendVerifyCode:
        // The number is not checked here. The watcher enables this view only while the phone field
        // is non-empty and no countdown is running.
        String telephone = mEtTelephone.getText().toString();
        if (!NetworkUtil.isNetworkAvailable(this)) {
          showToast(R.string.no_network);
        } else {
          // Both callbacks of mSendSmsHttpHandler hide this dialog.
          showWaitDialog();
          SmsManager.getInstance()
              .apiSendSmsForActivateReceiveCode(this, mId, telephone, mSendSmsHttpHandler);
        }
        break;
      case R.id.btn_done:
        handleSubmit();
        break;
      default:
        break;
    }
  }

  /**
   * Called from both the submit button and the keyboard's Done action. Validation runs first, and
   * the network check and request only happen if it passes.
   */
  private void handleSubmit() {
    String telephone = mEtTelephone.getText().toString();
    String verifyCode = mEtVerifyCode.getText().toString();
    String password = mEtPassword.getText().toString();
    String rePassword = mEtRePassword.getText().toString();
    if (prepareForSubmit(telephone, verifyCode, password, rePassword)) {
      if (!NetworkUtil.isNetworkAvailable(this)) {
        showToast(R.string.no_network);
      } else {
        showWaitDialog();
        UserManager.getInstance()
            .apiActivateReceiveCodeSetLoginPassword(this, telephone, verifyCode, password,
                rePassword, mId, mSetLoginPasswordHttpHandler);
      }
    }
  }

  /**
   * Checks run in a fixed order and stop at the first failure, which shows a toast, focuses the
   * offending field and returns false. Example: if the phone is filled but the code is empty, the
   * code field gets focus and the password fields are not checked.
   */
  private boolean prepareForSubmit(String telephone, String verifyCode, String password,
      String rePassword) {
    boolean result = false;
    if (StringUtil.isEmpty(telephone)) {
      showToast("请输入手机号");
      mEtTelephone.requestFocus();
    } else if (StringUtil.isEmpty(verifyCode)) {
      showToast("请输入验证码");
      mEtVerifyCode.requestFocus();
    } else if (StringUtil.isEmpty(password)) {
      showToast("请输入密码");
      mEtPassword.requestFocus();
    } else if (password.length() < getResources()
        .getInteger(R.integer.config_password_min_length)) {
      showToast("密码太短");
      mEtPassword.requestFocus();
    } else if (StringUtil.isEmpty(rePassword)) {
      showToast("请输入确认密码");
      mEtRePassword.requestFocus();
    } else {
      // The comparison is an exact, case-sensitive String.equals on the two entries.
      if (!password.equals(rePassword)) {
        showToast("密码不一致");
        mEtRePassword.requestFocus();
      } else {
        result = true;
      }
    }
    return result;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    boolean handled = false;
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      hideSoftInput(mEtRePassword);
      handleSubmit();
      handled = true;
    }
    return handled;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancelling the timer stops later ticks from writing to the send-code view after the activity
    // is destroyed.
    mSendVerifyCodeTimer.cancel();
  }

  /**
   * Handles the send-code reply. Success starts the countdown, codes 20003 and 20016 each show a
   * two-button dialog, and any other code goes to the generic prompt dialog.
   */
  private final JsonHttpResponseHandler mSendSmsHttpHandler = new FXDHttpResponseHandler() {
    @Override
    public void onSuccess(FXDResponse response) {
      hideWaitDialog();
      if (response.isSuccess()) {
        // The view is disabled and the flag set before the timer starts, so an edit made during
        // the countdown keeps the view disabled.
        mTvSendVerifyCode.setEnabled(false);
        mCountingDown = true;
        mSendVerifyCodeTimer.start();
        showToast(R.string.send_sms_success);
      } else if (response.getCode().equals("20003")) {
        new IOSAlertDialog(DouKaActivateStep2Activity.this).builder()
            .setTitle(R.string.system_prompt).setMessage("您的手机号已存在，请绑定账户").setCancelable(false)
            .setPositiveButton("去绑定", new View.OnClickListener() {
              @Override
              public void onClick(View v) {

              }
            }).setNegativeButton(R.string.cancel, new View.OnClickListener() {
          @Override
          public void onClick(View v) {

          }
        }).show();
      } else if (response.getCode().equals("20016")) {
        new IOSAlertDialog(DouKaActivateStep2Activity.this).builder()
            .setTitle(R.string.system_prompt).setMessage(response.getMessage()).setCancelable(false)
            .setPositiveButton("去登录", new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // Returning RESULT_OK makes DouKaActiveActivity finish with RESULT_OK too, which
                // closes the whole flow.
                setResult(RESULT_OK);
                finish();
              }
            }).setNegativeButton(R.string.cancel, new View.OnClickListener() {
          @Override
          public void onClick(View v) {

          }
        }).show();
      } else {
        DialogUtil.showPromptDialog(DouKaActivateStep2Activity.this, response);
      }
    }

    @Override
    public void onFail(String errorMsg) {
      hideWaitDialog();
      showToast(errorMsg);
    }
  };

  /**
   * Runs 60 seconds in total and ticks each second. The label shows whole seconds left by integer
   * division, for example 59,500 ms shows 59. onFinish re-enables the view whatever the phone
   * field holds, and the watcher's rule applies again at the next edit.
   */
  private final CountDownTimer mSendVerifyCodeTimer = new CountDownTimer(60 * 1000, 1000) {
    @Override
    public void onTick(long millisUntilFinished) {
      mTvSendVerifyCode
          .setText(String.format(Locale.CHINA, "重新发送(%d)", millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
      mCountingDown = false;
      mTvSendVerifyCode.setText("获取验证码");
      mTvSendVerifyCode.setEnabled(true);
    }
  };
  /**
   * On success it stores the token and user id from the response data in user preferences, sets
   * RESULT_OK and finishes. Code 20016 offers the same login choice as the SMS handler.
   */
  private final JsonHttpResponseHandler mSetLoginPasswordHttpHandler =
      new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
          hideWaitDialog();

          if (response.isSuccess()) {

            showToast("激活成功");
            // The result is set before the preferences are written, and the activity finishes only
            // after both values are saved.
            setResult(RESULT_OK);
            LoginResponse loginResponse = JsonUtil.getObject(response.getData(), LoginResponse.class);
            PreferenceUtil.setUserPref(DouKaActivateStep2Activity.this,
                PreferenceUtil.USER_TOKEN, loginResponse.getToken());
            PreferenceUtil.setUserPref(DouKaActivateStep2Activity.this,
                PreferenceUtil.USER_ID, loginResponse.getUid());

            finish();
          } else if (response.getCode().equals("20016")) {
            new IOSAlertDialog(DouKaActivateStep2Activity.this).builder()
                .setTitle(R.string.system_prompt).setMessage(response.getMessage())
                .setCancelable(false).setPositiveButton("去登录", new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
              }
            }).setNegativeButton(R.string.cancel, new View.OnClickListener() {
              @Override
              public void onClick(View v) {

              }
            }).show();
          } else {
            DialogUtil.showPromptDialog(DouKaActivateStep2Activity.this, response);
          }
        }

        @Override
        public void onFail(String errorMsg) {
          hideWaitDialog();
          showToast(errorMsg);
        }
      };

  /**
   * Runs after every edit in any of the four fields. Submit needs all four non-empty, while
   * sending a code needs the phone and no running countdown.
   */
  private final TextWatcher mTextWatcher = new SimpleTextWatcher() {
    @Override
    public void afterTextChanged(Editable editable) {
      super.afterTextChanged(editable);
      // The fields are read directly instead of through editable, because editable is only the
      // field that changed.
      String telephone = mEtTelephone.getText().toString();
      String verifyCode = mEtVerifyCode.getText().toString();
      String password = mEtPassword.getText().toString();
      String rePassword = mEtRePassword.getText().toString();

      mBtnSubmit.setEnabled(!(StringUtil.isEmpty(telephone) || StringUtil.isEmpty(verifyCode)
          || StringUtil.isEmpty(password) || StringUtil.isEmpty(rePassword)));
      mTvSendVerifyCode.setEnabled(!mCountingDown && !StringUtil.isEmpty(telephone));
    }
  };
}
