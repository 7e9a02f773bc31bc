/*
 * Final step of a cart payment. It shows the settle totals passed in by the caller and, on every
 * resume, checks that a pay password exists. It sends the typed password with the order's confirm
 * time, auth code and order flow for validation. A validated order with a bank amount above zero
 * continues to AliPayActivity; otherwise the screen reports success, sets RESULT_OK and closes,
 * opening the order list first when the caller asked for it.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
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
import com.telralor.android.app.AppConstants;
import com.telralor.android.app.SimpleTextWatcher;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.HelperManager;
import com.telralor.android.biz.OrderManager;
import com.telralor.android.biz.UserManager;
import com.telralor.android.model.ModifyPayPasswordType;
import com.telralor.android.model.ShoppingCartListPrice;
import com.telralor.android.model.StatsInfo;
import com.telralor.android.model.StatsType;
import com.telralor.android.model.response.ShoppingCartOrderConfirmSettleResponse;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.utils.StringUtil;
import com.telralor.android.view.IOSAlertDialog;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.Locale;

import org.parceler.Parcels;

/**
 * 确认支付订单-输入支付密码
 */
public class InputPayPasswordActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Extra keys written by startActivityForResult and read back by getBundleData.
     */
    public static final String BUNDLE_KEY_CONFIRM_SETTLE = "confirmSettle";
    public static final String BUNDLE_KEY_GOTO_ORDER_LIST = "gotoOrderList";

    /**
     * 进入请求码
     */
    public static final int REQUEST_CODE = 114;

    public static void startActivityForResult(Activity context,
                                              ShoppingCartOrderConfirmSettleResponse shoppingCartOrderConfirmSettleResponse,
                                              boolean gotoOrderList) {
        Intent intent = new Intent(context, InputPayPasswordActivity.class);
        // Parceler wraps the response so it can travel as a Parcelable extra; getBundleData
        // unwraps it.
        intent.putExtra(BUNDLE_KEY_CONFIRM_SETTLE, Parcels.wrap(shoppingCartOrderConfirmSettleResponse));
        intent.putExtra(BUNDLE_KEY_GOTO_ORDER_LIST, gotoOrderList);
        // Started for a result, so the caller learns through RESULT_OK when payment finished or
        // the order list was opened.
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @BindView(R.id.payPassword)
    AppCompatEditText mEtPayPassword;
    @BindView(R.id.btn_submit)
    AppCompatButton mBtnSubmit;
    @BindView(R.id.creditText)
    AppCompatTextView mTvCreditText;
    @BindView(R.id.goodsTotalCredit)
    AppCompatTextView mTvGoodsTotalCredit;
    @BindView(R.id.goodsTotalCash)
    AppCompatTextView mTvGoodsTotalCash;
    @BindView(R.id.goodsTotalCashTitle)
    AppCompatTextView mTvGoodsTotalCashTitle;
    @BindView(R.id.tips)
    AppCompatTextView mTvTips;

    /**
     * Stays null if the extra was missing; initView then shows no totals and handlePay does
     * nothing.
     */
    private ShoppingCartOrderConfirmSettleResponse mShoppingCartOrderConfirmSettleResponse;
    /**
     * Defaults to false when the extra is absent.
     */
    private boolean mGotoOrderList;

    @Override
    protected void getBundleData(Bundle bundle) {
        if (bundle != null) {
            Parcelable parcelable = bundle.getParcelable(BUNDLE_KEY_CONFIRM_SETTLE);
            if (parcelable != null) {
                mShoppingCartOrderConfirmSettleResponse = Parcels.unwrap(parcelable);
            }
            mGotoOrderList = bundle.getBoolean(BUNDLE_KEY_GOTO_ORDER_LIST);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_pay_password;
    }

    @Override
    protected void initView() {
        mEtPayPassword.addTextChangedListener(mTextWatcher);
        mEtPayPassword.setOnEditorActionListener(this);
        if (mShoppingCartOrderConfirmSettleResponse != null) {
            ShoppingCartListPrice price = mShoppingCartOrderConfirmSettleResponse.getPrices();
            if (price != null) {
                StringBuffer totalPriceString = new StringBuffer();
                // Each amount is appended only when present and above zero, followed by its label.
                // Example: credit "100", cash "0", bank "20.5" gives "+100" + creditText + "+20.5"
                // + bankText, and the leading "+" is removed below.
                if (!TextUtils.isEmpty(price.getDefaultCredit()) && Float.valueOf(price.getDefaultCredit()) > 0) {
                    totalPriceString.append("+").append(price.getDefaultCredit()).append(mShoppingCartOrderConfirmSettleResponse.getCreditText());
                }
                if (!TextUtils.isEmpty(price.getDefaultCash()) && Float.valueOf(price.getDefaultCash()) > 0) {
                    totalPriceString.append("+").append(price.getDefaultCash()).append(mShoppingCartOrderConfirmSettleResponse.getCashText());
                }
                if (!TextUtils.isEmpty(price.getDefaultBank()) && Float.valueOf(price.getDefaultBank()) > 0) {
                    totalPriceString.append("+").append(price.getDefaultBank()).append(mShoppingCartOrderConfirmSettleResponse.getBankText());
                }
                // 去掉开头的"+"
                if (totalPriceString.length() > 0) {
                    // Every segment starts with "+", so dropping the first character leaves "+"
                    // only between segments; when all amounts are zero the text stays empty.
                    totalPriceString = totalPriceString.deleteCharAt(0);
                }
                mTvCreditText.setText(totalPriceString);

                // 积分
                if (!TextUtils.isEmpty(price.getDefaultCredit())) {
                    mTvGoodsTotalCredit.setText(price.getDefaultCredit());
                } else {
                    mTvGoodsTotalCredit.setText("0.00");
                }

                // 已使用XX
                mTvGoodsTotalCashTitle.setText(String.format(Locale.CHINA, "已使用%s", mShoppingCartOrderConfirmSettleResponse.getCashText()));
                // 共XX
                if (!TextUtils.isEmpty(price.getDefaultCash())) {
                    mTvGoodsTotalCash.setText(price.getDefaultCash());
                } else {
                    mTvGoodsTotalCash.setText("0.00");
                }

                // A positive bank amount means validation leads on to AliPayActivity rather than
                // finishing here, so the button reads "下一步" and the tip is shown, using the
                // server's cart tip when one is given.
                if (isUseBank(price)) {
                    mBtnSubmit.setText("下一步");
                    mTvTips.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(price.getCartTip())) {
                        mTvTips.setText(price.getCartTip());
                    }
                } else {
                    mTvTips.setVisibility(View.GONE);
                }
            }
        }
    }

    private boolean isUseBank(ShoppingCartListPrice price) {
        if (price != null) {
            try {
                // parseFloat throws on null or non-numeric text; the catch turns that into false,
                // so a missing bank amount counts as not using the bank.
                if (Float.parseFloat(price.getDefaultBank()) > 0) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        // Running the check in onResume rather than initData makes it repeat when the user returns
        // from ForgetPayPasswordActivity, so a password set there is noticed.
        super.onResume();
        // 查询是否已设置支付密码
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(R.string.no_network);
        } else {
            showWaitDialog();
            HelperManager.getInstance().apiGetStatsInfo(this, StatsType.setPayPassword(), mGetStatsInfoHttpHandler);
        }
    }

    private final JsonHttpResponseHandler mGetStatsInfoHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();
            if (response.isSuccess()) {
                StatsInfo statsInfo = JsonUtil.getObject(response.getData(), StatsInfo.class);
                // Only a false flag brings up the prompt; when a password is already set the
                // screen is left as it is.
                if (!statsInfo.isOrSetPayPassword()) {
                    // 提示用户设置支付密码
                    showSetPayPasswordDialog();
                }
            } else {
                DialogUtil.showPromptDialog(InputPayPasswordActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();
            showToast(errorMsg);
        }
    };

    /**
     * Used when the user declines to set a password: it opens the orders list with 0, reports
     * RESULT_OK and closes.
     */
    private void gotoOrderList() {
        MyOrdersActivity.startActivity(this, 0);
        setResult(RESULT_OK);
        finish();
    }

    private void showSetPayPasswordDialog() {
        String creditName = UserManager.getInstance().getCreditName(this);
        // Not cancelable, so the user must choose between setting a password and leaving for the
        // order list.
        new IOSAlertDialog(this).builder()
                .setTitle(R.string.system_prompt)
                .setMessage(String.format(Locale.CHINA, "%s兑换时必须输入%s兑换支付密码，请移步设置支付密码", creditName, creditName))
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new View.OnClickListener() {
                    // This screen stays open underneath, and onResume repeats the check when the
                    // user comes back.
                    @Override
                    public void onClick(View v) {
                        // 设置支付密码
                        ForgetPayPasswordActivity.startActivity(InputPayPasswordActivity.this, ModifyPayPasswordType.SET);
                    }
                })
                .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoOrderList();
                    }
                })
                .show();
    }

    private void handlePay() {
        if (mShoppingCartOrderConfirmSettleResponse != null) {
            String payPassword = mEtPayPassword.getText().toString();
            if (StringUtil.isEmpty(payPassword)) {
                showToast("请输入支付密码");
            } else if (!NetworkUtil.isNetworkAvailable(this)) {
                showToast(R.string.no_network);
            } else {
                // Hidden again in both onSuccess and onFail of mValidatePayPasswordHttpHandler.
                showWaitDialog();
                // 校验支付密码
                if (mShoppingCartOrderConfirmSettleResponse != null) {
                    // The three settle values identify the confirmed order, sent together with the
                    // typed password.
                    OrderManager.getInstance().apiValidatePayPassword(this,
                            mShoppingCartOrderConfirmSettleResponse.getConfirmTime(),
                            mShoppingCartOrderConfirmSettleResponse.getAuthCode(),
                            mShoppingCartOrderConfirmSettleResponse.getOrderFlow(),
                            payPassword,
                            mValidatePayPasswordHttpHandler);
                }
            }
        }
    }

    private final JsonHttpResponseHandler mValidatePayPasswordHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();
            if (response.isSuccess()) {
                ShoppingCartListPrice price = mShoppingCartOrderConfirmSettleResponse.getPrices();
                // Same test as in initView, so a button labelled "下一步" always leads to this
                // branch.
                if (isUseBank(price)) {
                    // This screen neither finishes nor sets a result here; it stays open behind
                    // AliPayActivity.
                    AliPayActivity.startActivityForResult(InputPayPasswordActivity.this, mShoppingCartOrderConfirmSettleResponse, true);
                } else {
                    showToast("支付成功");
                    // 去订单列表
                    if (mGotoOrderList) {
                        MyOrdersActivity.startActivity(InputPayPasswordActivity.this, 0);
                    }
                    // Set whether or not the order list was opened, unlike onBackPressed, which
                    // sets it only when the list is opened.
                    setResult(RESULT_OK);
                    finish();
                }
            } else if (response.getCode().equals(AppConstants.ResponseCode.ORDER_TIMEOUT)) {
                // For an expired order, the dialog's OK button closes this screen without setting
                // a result.
                showOrderTimeoutDialog(InputPayPasswordActivity.this, response.getMessage());
            } else {
                DialogUtil.showPromptDialog(InputPayPasswordActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();
            showToast(errorMsg);
        }
    };

    /**
     * 显示订单时间过期的对话框
     */
    public void showOrderTimeoutDialog(@NonNull Context context, @NonNull String message) {
        // The dialog uses the given context, but its OK button always finishes this activity.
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

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; only the dialog's OK does, and the cancel
        // button keeps the user here.
        new IOSAlertDialog(this).builder()
                .setTitle(R.string.system_prompt)
                .setMessage("您确定要取消支付吗？")
                .setPositiveButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // RESULT_OK is set only when the order list is opened; otherwise the
                        // activity closes with the default RESULT_CANCELED.
                        if (mGotoOrderList) {
                            MyOrdersActivity.startActivity(InputPayPasswordActivity.this, 0);
                            setResult(RESULT_OK);
                        }
                        finish();
                    }
                })
                .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 不做操作
                    }
                })
                .show();
    }

    @OnClick({R.id.btn_submit, R.id.forget_pay_password, R.id.userBalanceContainer})
    @Override
    public void onClick(View v) {
        // userBalanceContainer is also bound to this method but falls to the default case, so
        // clicking it does nothing.
        switch (v.getId()) {
            case R.id.forget_pay_password:
                // 忘记密码
                ForgetPayPasswordActivity.startActivity(this, ModifyPayPasswordType.FORGET);
                break;
            case R.id.btn_submit:
                // 确认支付
                handlePay();
                break;
            default:
                break;
        }
    }

    /**
     * Created as a field initialiser, so it exists before initView attaches it.
     */
    private final TextWatcher mTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            String mPassword = mEtPayPassword.getText().toString();
            // Submit stays disabled while the field is empty; handlePay still checks for emptiness
            // because the keyboard's Go action bypasses the button.
            if (!StringUtil.isEmpty(mPassword)) {
                mBtnSubmit.setEnabled(true);
            } else {
                mBtnSubmit.setEnabled(false);
            }
        }
    };

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_GO is consumed here; returning false leaves other actions to their
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            hideSoftInput(mEtPayPassword);
            handlePay();
            return true;
        }
        return false;
    }

}
