/*
 * Lets the user pick a recharge amount and a payment channel, asks the server for payment
 * parameters, then hands them to the Alipay SDK or to WeChat, and finishes with RESULT_OK once
 * payment succeeds. initView fills the amount grid and wires the two mutually exclusive payment
 * checkboxes, and initData loads the current balance. Submitting calls handlePay, and the server
 * reply in mPaymentHttpHandler chooses the channel. Alipay results come back from a worker thread
 * through mHandler. WeChat results arrive as a local broadcast caught by
 * mWeixinPayStatusChangedReceiver.
 */
package com.telralor.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.telralor.android.BuildConfig;
import com.telralor.android.R;
import com.telralor.android.adapter.BuyTelraLorMoneyAdapter;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.app.LocalBroadcasts;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.UserManager;
import com.telralor.android.interfaces.OnDialogClosed;
import com.telralor.android.model.TelraLorMoney;
import com.telralor.android.model.PayResult;
import com.telralor.android.model.PaymentResponse;
import com.telralor.android.model.PaymentType;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.view.FixedHeightGridView;
import com.telralor.android.view.InputTelraLorMoneyView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class BuyTelraLorActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Request code passed to startActivityForResult. Callers match it in onActivityResult, where
   * RESULT_OK means a payment completed.
   */
  public final static int REQUEST_CODE = 128;
  /**
   * Extra key shared by startActivityForResult and getBundleData.
   */
  private static final String BUNDLE_KEY_BALANCE = "balance";
  /**
   * Message.what tag for the Alipay result that aliPay's worker thread posts to mHandler.
   */
  private static final int SDK_PAY_FLAG = 1;

  public static void startActivityForResult(Activity context, String balance) {
    Intent intent = new Intent(context, BuyTelraLorActivity.class);
    // The balance is passed as a string and shown as it is, without parsing.
    intent.putExtra(BUNDLE_KEY_BALANCE, balance);

    context.startActivityForResult(intent, REQUEST_CODE);
  }

  @BindView(R.id.btn_submit) AppCompatButton mBtnSubmit;
  @BindView(R.id.zhifubaoCheckBox) AppCompatCheckBox mZhifubaoCheckBox;
  @BindView(R.id.weixinCheckBox) AppCompatCheckBox mWeixinCheckbox;
  @BindView(R.id.moneyGridView) FixedHeightGridView mMoneyGridView;
  @BindView(R.id.telralorMoney) AppCompatTextView mTelralorMoney;
  @BindView(R.id.balance) AppCompatTextView mTvBalance;

  private String mBalance;
  private BuyTelraLorMoneyAdapter mAdapter;

  private final BroadcastReceiver mWeixinPayStatusChangedReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // The extra defaults to false when absent, so only an explicit true status closes the
      // screen. A false status leaves it open with no feedback.
      if (LocalBroadcasts.ACTION_WEIXIN_PAY_STATUS_CHANGED.getAction().equals(intent.getAction())) {
        boolean payStatus = intent.getBooleanExtra("payStatus", false);
        if (payStatus) {
          BuyTelraLorActivity.this.setResult(RESULT_OK);
          finish();

          finish();
        }
      }
    }
  };

  /**
   * Created on the main thread as an activity field, so handleMessage runs on the main thread and
   * may touch views and finish the activity.
   */
  @SuppressLint("HandlerLeak") private final Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case SDK_PAY_FLAG: {
          @SuppressWarnings("unchecked")
          PayResult payResult = new PayResult((Map<String, String>) msg.obj);
          payResult.getResult();
          String resultStatus = payResult.getResultStatus();
          // 判断resultStatus 为9000则代表支付成功
          if (TextUtils.equals(resultStatus, "9000")) {
            Toast.makeText(BuyTelraLorActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

            setResult(RESULT_OK);
            finish();
          } else {
            // "8000"代表支付结果还在等待确认
            if (TextUtils.equals(resultStatus, "8000")) {
              Toast.makeText(BuyTelraLorActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
            } else {
              // 其他值就判断为支付失败
              Toast.makeText(BuyTelraLorActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }
          }
          break;
        }
        default:
          break;
      }
    }
  };

  /**
   * Callback for apiCashPayment. On both success and failure it first hides the wait dialog that
   * handlePay showed, then dispatches on the payment type the server returned rather than on the
   * checkbox state.
   */
  private final JsonHttpResponseHandler mPaymentHttpHandler = new FXDHttpResponseHandler() {
    @Override
    public void onSuccess(FXDResponse fxdResponse) {
      hideWaitDialog();
      if (fxdResponse.isSuccess()) {
        PaymentResponse paymentResponse =
            JsonUtil.getObject(fxdResponse.getData(), PaymentResponse.class);
        // For Alipay the server supplies a ready order string, which aliPay passes straight to the
        // SDK.
        if (paymentResponse.getPaymentType() == PaymentType.ZHIFUBAO.getType()) {
          aliPay(paymentResponse.getPayment());
        } else if (paymentResponse.getPaymentType() == PaymentType.WEIXIN.getType()) {
          IWXAPI api = WXAPIFactory.createWXAPI(BuyTelraLorActivity.this, "YOUR_WEIXIN_APP_ID", false);
          // WeChat must be installed and support the API. Otherwise only a toast is shown and no
          // request is sent.
          if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
            api.registerApp(paymentResponse.getAppId());
            PayReq req = new PayReq();
            req.appId = paymentResponse.getAppId();
            req.partnerId = paymentResponse.getPartnerId();
            req.prepayId = paymentResponse.getPrepayId();
            req.packageValue = paymentResponse.getPackageValue();
            req.nonceStr = paymentResponse.getNonceStr();
            req.timeStamp = paymentResponse.getTimeStamp();
            req.sign = paymentResponse.getSign();
            // sendReq returns before payment completes. The outcome comes back later through
            // mWeixinPayStatusChangedReceiver.
            api.sendReq(req);
          } else {
            showToast("您没有安装微信");
          }
        }
      } else {
        // A reply that the server marks as unsuccessful is shown in a prompt dialog.
        DialogUtil.showPromptDialog(BuyTelraLorActivity.this, fxdResponse);
      }
    }

    @Override
    public void onFail(String errorMsg) {
      hideWaitDialog();
      showToast(errorMsg);
    }
  };

  /**
   * Callback for apiBuyCash from initData. It replaces the balance text set in initView with the
   * server's value.
   */
  private final JsonHttpResponseHandler mBuyCashHttpHandler = new FXDHttpResponseHandler() {
    @Override public void onSuccess(FXDResponse response) {
      try {
        JSONObject jsonObject = new JSONObject(response.getData());
        // optString gives an empty string when the field is missing. A malformed data string is
        // caught and only logged.
        mTvBalance.setText(jsonObject.optString("balance"));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // On failure the balance passed in through the intent stays on screen.
    @Override public void onFail(String errorMsg) {

    }
  };

  @Override
  protected void getBundleData(Bundle bundle) {
    // Without a bundle mBalance stays null, and the format in initView then shows the text null.
    if (bundle != null) {
      mBalance = bundle.getString(BUNDLE_KEY_BALANCE);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_buy_telralor;
  }

  @Override
  protected void initView() {
    // Registered once and removed only in onDestroy, so results still arrive while the screen is
    // paused, for example while WeChat is in front.
    LocalBroadcastManager.getInstance(this).registerReceiver(mWeixinPayStatusChangedReceiver,
        new IntentFilter(LocalBroadcasts.ACTION_WEIXIN_PAY_STATUS_CHANGED.getAction()));
    mTvBalance.setText(String.format(Locale.CHINA, "%s福小豆", mBalance));
    mAdapter = new BuyTelraLorMoneyAdapter();
    List<TelraLorMoney> data = new ArrayList<>();
    // The 30 entry is built with a different flag pair from the plain amounts. The price label is
    // set to 30.00 to match it, so the label and the grid agree before any tap.
    data.add(new TelraLorMoney(30, true, false));
    mTelralorMoney.setText(String.format(Locale.CHINA, "%s", "30.00"));
    data.add(new TelraLorMoney(100));
    data.add(new TelraLorMoney(200));
    data.add(new TelraLorMoney(500));
    // The -1 entry carries the other flag pair. Entries whose isTouchInput is true open the input
    // dialog instead of being selected.
    data.add(new TelraLorMoney(-1, false, true));
    mAdapter.setData(data);
    mMoneyGridView.setAdapter(mAdapter);
    mMoneyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final TelraLorMoney telraLorMoney = mAdapter.getItem(position);
        if (telraLorMoney.isTouchInput()) {
          InputTelraLorMoneyView inputView = new InputTelraLorMoneyView(BuyTelraLorActivity.this);
          inputView.setOnDialogClosed(new OnDialogClosed<String>() {
            @Override public void onOk(String dialogData) {
              // A first custom 50 appends a new user-input entry. A later custom 80 finds that
              // entry last in the adapter and changes it to 80 instead of appending another, so
              // repeated input reuses one entry.
              final int money = Integer.parseInt(dialogData);
              TelraLorMoney telraLorMoney =
                  mAdapter.getItem(mAdapter.getCount() - 1);
              if (telraLorMoney.isUserInput()) {
                telraLorMoney.setMoney(money);
                mAdapter.setDefaultSelected(telraLorMoney);
              } else {
                TelraLorMoney inputTelraLorMoney = new TelraLorMoney(money);
                inputTelraLorMoney.setUserInput(true);
                mAdapter.addItem(inputTelraLorMoney);
                mAdapter.setDefaultSelected(inputTelraLorMoney);
              }
              // Whole units are shown with a fixed fraction, so 80 gives 80.00.
              mTelralorMoney.setText(String.format(Locale.CHINA, "%d.00", money));
              // Redraws the grid so the changed amount and the new selection appear.
              mAdapter.notifyDataSetChanged();
            }

            @Override public void onCancel() {

            }
          });
          inputView.show();
        } else {
          mAdapter.setDefaultSelected(telraLorMoney);
          mAdapter.notifyDataSetChanged();
          mTelralorMoney.setText(String.format(Locale.CHINA, "%d.00", telraLorMoney.getMoney()));
        }
      }
    });
    mZhifubaoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking one box unchecks the other. The nested setChecked fires the other listener,
        // which only re-sets values already in place. setChecked does nothing when the state is
        // unchanged, so the calls stop there. Submit is enabled only while a box is checked.
        mWeixinCheckbox.setChecked(!isChecked);
        mZhifubaoCheckBox.setChecked(isChecked);
        mBtnSubmit.setEnabled(mWeixinCheckbox.isChecked() || mZhifubaoCheckBox.isChecked());
      }
    });
    mWeixinCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mZhifubaoCheckBox.setChecked(!isChecked);
        mWeixinCheckbox.setChecked(isChecked);
        mBtnSubmit.setEnabled(mWeixinCheckbox.isChecked() || mZhifubaoCheckBox.isChecked());
      }
    });
  }

  @Override
  protected void onDestroy() {
    // Unregisters the receiver registered in initView before the activity is torn down.
    LocalBroadcastManager.getInstance(this).unregisterReceiver(mWeixinPayStatusChangedReceiver);
    super.onDestroy();
  }

  private void handlePay() {
    if (!NetworkUtil.isNetworkAvailable(this)) {
      showToast(R.string.no_network);
    } else {
      // Uses the adapter's current selection, which the grid click handlers keep up to date.
      TelraLorMoney telraLorMoney = mAdapter.getmSelectedTelraLorMoney();
      showWaitDialog();
      PaymentType paymentType = null;
      if (mZhifubaoCheckBox.isChecked()) {
        paymentType = PaymentType.ZHIFUBAO;
      } else if (mWeixinCheckbox.isChecked()) {
        paymentType = PaymentType.WEIXIN;
      }
      // The reply goes to mPaymentHttpHandler, which hides the wait dialog shown above.
      UserManager.getInstance().apiCashPayment(this, telraLorMoney.getMoney(),
          paymentType, mPaymentHttpHandler);
    }
  }

  private void aliPay(final String payment) {
    // Builds other than release point the Alipay SDK at its sandbox environment.
    if (!"release".equals(BuildConfig.BUILD_TYPE)) {
      EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
    }

    final Runnable payRunnable = new Runnable() {

      @Override
      public void run() {
        PayTask alipay = new PayTask(BuyTelraLorActivity.this);
        // payV2 blocks until the user leaves the Alipay screen. Passing true asks the SDK to show
        // its own loading indicator.
        Map<String, String> result = alipay.payV2(payment, true);
        Message msg = new Message();
        msg.what = SDK_PAY_FLAG;
        msg.obj = result;
        // Posting to mHandler moves result handling back to the main thread.
        mHandler.sendMessage(msg);
      }
    };

    // 必须异步调用
    Thread payThread = new Thread(payRunnable);
    payThread.start();
  }

  @OnClick({R.id.btn_submit, R.id.zhifubaoContainer, R.id.weixinContainer}) @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_submit:
        handlePay();
        break;
      case R.id.zhifubaoContainer:
        // Tapping the Alipay row flips its box and gives WeChat the old Alipay state. For example,
        // Alipay on becomes Alipay off and WeChat on.
        boolean zhifubaoChecked = mZhifubaoCheckBox.isChecked();
        mZhifubaoCheckBox.setChecked(!zhifubaoChecked);
        mWeixinCheckbox.setChecked(zhifubaoChecked);
        break;
      case R.id.weixinContainer:
        boolean weixinChecked = mZhifubaoCheckBox.isChecked();
        mZhifubaoCheckBox.setChecked(!weixinChecked);
        mWeixinCheckbox.setChecked(weixinChecked);
        break;
    }
  }

  /**
   * Fetches the current balance. The reply is handled by mBuyCashHttpHandler.
   */
  @Override protected void initData() {
    UserManager.getInstance().apiBuyCash(this, mBuyCashHttpHandler);
  }
}
