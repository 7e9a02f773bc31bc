/*
 * Lets the user pay the rest of an order with Alipay or WeChat Pay and reports success to the
 * caller with RESULT_OK. The caller passes the settle response and a flag that says whether to
 * open the order list after payment. Submitting sends the chosen payment type to the server. The
 * server's reply carries either an Alipay order string or WeChat request fields. The Alipay string
 * is run by PayTask on a worker thread, and its result comes back through mHandler. The WeChat
 * fields go to the WeChat SDK, and its outcome comes back as a local broadcast. Both paths end the
 * same way on success: they open the order list or close the screen.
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
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.telralor.android.R;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.app.AppConstants;
import com.telralor.android.app.LocalBroadcasts;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.OrderManager;
import com.telralor.android.model.PayResult;
import com.telralor.android.model.PaymentResponse;
import com.telralor.android.model.PaymentType;
import com.telralor.android.model.ShoppingCartListPrice;
import com.telralor.android.model.response.ShoppingCartOrderConfirmSettleResponse;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.view.IOSAlertDialog;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Locale;
import java.util.Map;

import org.parceler.Parcels;

/**
 * 支付宝支付
 */
public class AliPayActivity extends BaseActivity implements View.OnClickListener {
    public static final int REQUEST_CODE = 124;
    /**
     * The what code for the Alipay result message. mHandler acts only on messages with this code.
     */
    private static final int SDK_PAY_FLAG = 1;

    public static final String BUNDLE_KEY_CONFIRM_SETTLE = "confirmSettle";
    public static final String BUNDLE_KEY_GOTO_ORDER_LIST = "gotoOrderList";

    @BindView(R.id.pay_info) AppCompatTextView mTvPayInfo;

    @BindView(R.id.goodsTotalCredit) AppCompatTextView mTvGoodsTotalCredit;
    @BindView(R.id.goodsTotalCashTitle) AppCompatTextView mTvGoodsTotalCashTitle;
    @BindView(R.id.goodsTotalCash) AppCompatTextView mTvGoodsTotalCash;

    @BindView(R.id.zhifubaoCheckBox) AppCompatCheckBox mZhifubaoCheckBox;
    @BindView(R.id.weixinCheckBox) AppCompatCheckBox mWeixinCheckbox;

    @BindView(R.id.btn_submit) AppCompatButton mBtnSubmit;

    private ShoppingCartOrderConfirmSettleResponse mShoppingCartOrderConfirmSettleResponse;
    /**
     * When true, a successful payment opens MyOrdersActivity with argument 0 instead of closing
     * this screen.
     */
    private boolean mGotoOrderList;

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {

        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // The status is compared as a string. "9000" sets the result and navigates
                    // away. "8000" only shows a toast and keeps the screen open with no result
                    // set. Any other status shows a failure toast and leaves the screen open so
                    // the user can try again.
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(AliPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                        // The result is set before navigating, so the caller receives RESULT_OK
                        // whether this screen finishes now or later.
                        setResult(RESULT_OK);

                        if (mGotoOrderList) {
                            MyOrdersActivity.startActivity(AliPayActivity.this, 0);
                        } else {
                            finish();
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(AliPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        Toast.makeText(AliPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    private final JsonHttpResponseHandler mPaymentHttpHandler = new FXDHttpResponseHandler() {

        @Override
        public void onSuccess(FXDResponse response) {
            // Closes the wait dialog that handlePay opened. onFail does the same, so the dialog
            // closes on every outcome.
            hideWaitDialog();

            if (response.isSuccess()) {
                PaymentResponse paymentResponse = JsonUtil.getObject(response.getData(), PaymentResponse.class);

                // The SDK is chosen by the payment type the server returns, not by the checkbox.
                // Any other type does nothing.
                if (paymentResponse.getPaymentType() == PaymentType.ZHIFUBAO.getType()) {
                    aliPay(paymentResponse.getPayment());
                } else if (paymentResponse.getPaymentType() == PaymentType.WEIXIN.getType()) {
                    //微信支付
                    IWXAPI api = WXAPIFactory.createWXAPI(AliPayActivity.this, "YOUR_WEIXIN_APP_ID", false);

                    // The app registers with WeChat and sends the request only if the WeChat app
                    // is installed and supports the API. Otherwise the user only sees a toast.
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
                        // sendReq returns at once. The payment outcome arrives later through
                        // mWeixinPayStatusChangedReceiver.
                        api.sendReq(req);
                    } else {
                        showToast("您没有安装微信");
                    }
                }
            } else {
                // An order timeout gets a dialog that closes the screen when the user confirms.
                // Every other error code gets the generic prompt.
                if (response.getCode()
                    .equals(AppConstants.ResponseCode.ORDER_TIMEOUT)) {
                    showOrderTimeoutDialog(AliPayActivity.this, response.getMessage());
                } else {
                    DialogUtil.showPromptDialog(AliPayActivity.this, response);
                }
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();

            showToast(errorMsg);
        }
    };

    public static void startActivityForResult(Activity context, ShoppingCartOrderConfirmSettleResponse shoppingCartOrderConfirmSettleResponse,
        boolean gotoOrderList) {
        Intent intent = new Intent(context, AliPayActivity.class);
        intent.putExtra(BUNDLE_KEY_CONFIRM_SETTLE, Parcels.wrap(shoppingCartOrderConfirmSettleResponse));
        intent.putExtra(AliPayActivity.BUNDLE_KEY_GOTO_ORDER_LIST, gotoOrderList);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void getBundleData(Bundle data) {
        if (data != null) {
            Parcelable parcelable = data.getParcelable(BUNDLE_KEY_CONFIRM_SETTLE);
            if (parcelable != null) {
                mShoppingCartOrderConfirmSettleResponse = (ShoppingCartOrderConfirmSettleResponse) Parcels.unwrap(parcelable);
            }

            // getBoolean returns false when the key is missing, so success then only closes the
            // screen.
            mGotoOrderList = data.getBoolean(BUNDLE_KEY_GOTO_ORDER_LIST);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alipay;
    }

    @Override
    protected void initView() {
        // 监听微信支付回调
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(mWeixinPayStatusChangedReceiver, new IntentFilter(LocalBroadcasts.ACTION_WEIXIN_PAY_STATUS_CHANGED.getAction()));
        if (mShoppingCartOrderConfirmSettleResponse != null) {
            ShoppingCartListPrice price = mShoppingCartOrderConfirmSettleResponse.getPrices();

            if (price != null) {
                // Builds a string like "+a credit +b cash +c bank", using only the positive
                // amounts. For example, credit "100", cash "0" and bank "20.5" give
                // "+100<creditText>+20.5<bankText>", and step 402 turns that into
                // "100<creditText>+20.5<bankText>".
                StringBuffer totalPriceString = new StringBuffer();

                // Float.valueOf throws NumberFormatException if an amount is not empty but is not
                // numeric.
                if (!TextUtils.isEmpty(price.getDefaultCredit()) && Float.valueOf(price.getDefaultCredit()) > 0) {
                    totalPriceString.append("+");
                    totalPriceString.append(price.getDefaultCredit());
                    totalPriceString.append(mShoppingCartOrderConfirmSettleResponse.getCreditText());
                }

                if (!TextUtils.isEmpty(price.getDefaultCash()) && Float.valueOf(price.getDefaultCash()) > 0) {
                    totalPriceString.append("+");
                    totalPriceString.append(price.getDefaultCash());
                    totalPriceString.append(mShoppingCartOrderConfirmSettleResponse.getCashText());
                }

                if (!TextUtils.isEmpty(price.getDefaultBank()) && Float.valueOf(price.getDefaultBank()) > 0) {
                    totalPriceString.append("+");
                    totalPriceString.append(price.getDefaultBank());
                    totalPriceString.append(mShoppingCartOrderConfirmSettleResponse.getBankText());
                }

                // Removes the leading "+". The length check stops deleteCharAt from throwing when
                // no amount was positive.
                if (totalPriceString.length() > 0) {
                    totalPriceString = totalPriceString.deleteCharAt(0);
                }

                mTvPayInfo.setText(totalPriceString);

                // An empty credit or cash amount is shown as "0.00". The button text below uses
                // the bank amount exactly as received.
                if (!TextUtils.isEmpty(price.getDefaultCredit())) {
                    mTvGoodsTotalCredit.setText(price.getDefaultCredit());
                } else {
                    mTvGoodsTotalCredit.setText("0.00");
                }

                mTvGoodsTotalCashTitle.setText(String.format(Locale.CHINA, "已使用%s", mShoppingCartOrderConfirmSettleResponse.getCashText()));

                if (!TextUtils.isEmpty(price.getDefaultCash())) {
                    mTvGoodsTotalCash.setText(price.getDefaultCash());
                } else {
                    mTvGoodsTotalCash.setText("0.00");
                }

                mBtnSubmit.setText(String.format(Locale.CHINA, "确认支付 ¥%s", price.getDefaultBank()));
            }
        }

        // The two listeners call each other through setChecked. Checking Alipay unchecks WeChat.
        // WeChat's listener then calls setChecked(true) on Alipay, which is already checked, so no
        // further callback fires and the loop ends. After any change, one box is checked and the
        // other is not.
        mZhifubaoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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
    protected void initData() {

    }

    @OnClick({R.id.btn_submit, R.id.zhifubaoContainer, R.id.weixinContainer})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                handlePay();
                break;
            // Tapping the Alipay row flips the Alipay box and gives WeChat the old Alipay state.
            // For example, if Alipay was checked, Alipay becomes unchecked and WeChat becomes
            // checked.
            case R.id.zhifubaoContainer:
                boolean isAliPay = mZhifubaoCheckBox.isChecked();
                mZhifubaoCheckBox.setChecked(!isAliPay);
                mWeixinCheckbox.setChecked(isAliPay);
                break;
            case R.id.weixinContainer:
                // Reads the Alipay box, not the WeChat box. Tapping this row therefore swaps the
                // two selections in the same way as tapping the Alipay row.
                boolean isWeiXinPay = mZhifubaoCheckBox.isChecked();
                mZhifubaoCheckBox.setChecked(!isWeiXinPay);
                mWeixinCheckbox.setChecked(isWeiXinPay);
                break;
        }
    }

    /**
     * With no network, only a toast is shown and no request is made.
     */
    private void handlePay() {
        if (!NetworkUtil.isNetworkAvailable(AliPayActivity.this)) {
            showToast(R.string.no_network);
        } else {
            showWaitDialog();

            PaymentType paymentType = null;
            if (mZhifubaoCheckBox.isChecked()) {
                paymentType = PaymentType.ZHIFUBAO;
            } else if (mWeixinCheckbox.isChecked()) {
                paymentType = PaymentType.WEIXIN;
            }

            // The request is sent only when settle data was passed in and one of the two boxes is
            // checked.
            if (mShoppingCartOrderConfirmSettleResponse != null && paymentType != null) {
                OrderManager.getInstance()
                    .apiPayment(AliPayActivity.this, mShoppingCartOrderConfirmSettleResponse.getConfirmTime(), mShoppingCartOrderConfirmSettleResponse.getAuthCode(),
                        mShoppingCartOrderConfirmSettleResponse.getOrderFlow(),
                        paymentType, mPaymentHttpHandler);
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must press OK, and OK finishes the screen.
     */
    public void showOrderTimeoutDialog(@NonNull Context context, @NonNull String message) {
        new IOSAlertDialog(context).builder()
            .setTitle(R.string.system_prompt)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            })
            .show();
    }

    private void aliPay(final String payment) {
        if (!"release".equals("release")) {
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
        }
        // 构造PayTask 对象
        // 调用支付接口，获取支付结果
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(AliPayActivity.this);
                Map<String, String> result = alipay.payV2(payment, true);

                // The Alipay result map travels as msg.obj, and handleMessage casts it back to a
                // Map.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onBackPressed() {
        // Back press asks for confirmation instead of calling super, so only the OK button leaves
        // the screen.
        new IOSAlertDialog(this).builder()
            .setTitle(R.string.system_prompt)
            .setMessage("您确定要取消支付吗？")
            .setPositiveButton(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the order list is to be opened, it is opened and the result is set to
                    // RESULT_OK. Otherwise the screen finishes with whatever result was set
                    // before.
                    if (mGotoOrderList) {
                        MyOrdersActivity.startActivity(AliPayActivity.this, 0);

                        setResult(RESULT_OK);
                    }

                    finish();
                }
            })
            .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            })
            .show();
    }

    /**
     * The WeChat result arrives as a local broadcast, so the receiver is registered once in
     * initView. It is unregistered in onDestroy.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(mWeixinPayStatusChangedReceiver);

        super.onDestroy();
    }

    /**
     * This receiver is a field that is created when the activity is built, so it already exists
     * when initView registers it. The action check ignores any other intent that reaches it.
     */
    private final BroadcastReceiver mWeixinPayStatusChangedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (LocalBroadcasts.ACTION_WEIXIN_PAY_STATUS_CHANGED.getAction()
                .equals(intent.getAction())) {
                // 支付成功则跳到订单列表或关闭页面
                boolean payStatus = intent.getBooleanExtra("payStatus", false);
                // If the payStatus extra is false or missing, nothing happens and the screen stays
                // open.
                if (payStatus) {
                    AliPayActivity.this.setResult(RESULT_OK);

                    if (mGotoOrderList) {
                        MyOrdersActivity.startActivity(AliPayActivity.this, 0);
                    } else {
                        finish();
                    }
                }
            }
        }
    };
}
