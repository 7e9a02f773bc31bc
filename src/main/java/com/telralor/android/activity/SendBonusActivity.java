/*
 * Lets the user send a bonus of credits with a message to the account named by a home page id.
 * initData fetches BonusInfo for that id, and its handler stores it and fills in the name, avatar,
 * default message and balance. A shared text watcher checks the amount against the balance and
 * enables the OK button, and the amount field's filter limits input to two decimals. Submitting
 * checks the fields, asks for a pay password, then sends the amount in hundredths. A pay-password
 * error code offers a retry or the forgotten-password screen.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.telralor.android.R;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.app.SimpleTextWatcher;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.UserManager;
import com.telralor.android.model.BonusInfo;
import com.telralor.android.model.ModifyPayPasswordType;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.utils.StringUtil;
import com.telralor.android.view.IOSAlertDialog;
import com.telralor.android.view.InputPayPasswordDialog;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 发红包
 */
public class SendBonusActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Serves both as the intent extra key and as the query parameter name read from a data URI.
     */
    private static final String BUNDLE_KEY_HOMEPAGE_ID = "homePageId";

    public static void startActivity(Context context, String homePageId) {
        Intent intent = new Intent(context, SendBonusActivity.class);
        intent.putExtra(BUNDLE_KEY_HOMEPAGE_ID, homePageId);
        context.startActivity(intent);
    }

    @BindView(R.id.sendCredit)
    AppCompatEditText mEtSendCredit;
    @BindView(R.id.sendContent)
    AppCompatEditText mEtSendContent;
    @BindView(R.id.name)
    AppCompatTextView mTvUsername;
    @BindView(R.id.creditTips)
    AppCompatTextView mTvCreditTips;

    @BindView(R.id.btnOK)
    AppCompatButton mBtnOK;

    @BindView(R.id.avatar)
    AppCompatImageView avatar;

    @BindView(R.id.creditBig)
    AppCompatTextView mTvCreditBig;

    /**
     * Shown when the amount exceeds the balance. Its visibility also decides whether the OK button
     * is enabled.
     */
    @BindView(R.id.errorTips)
    AppCompatTextView mTvErrorTips;

    /**
     * Null until the bonus request succeeds. While it is null, the watcher skips the balance
     * check.
     */
    private BonusInfo mBonusInfo;
    private String mHomePageId;

    @Override
    protected void getBundleData(Bundle bundle) {
        mHomePageId = bundle.getString(BUNDLE_KEY_HOMEPAGE_ID);
    }

    @Override
    protected void beforeInitViewAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // When the activity is started from a link, homePageId comes from the URI query.
            // getQueryParameter gives null if the parameter is absent.
            Uri uri = intent.getData();
            if (uri != null) {
                mHomePageId  = uri.getQueryParameter(BUNDLE_KEY_HOMEPAGE_ID);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_bonus;
    }

    @Override
    protected void initView() {
        // One watcher serves both fields, so editing either one reruns the balance check and the
        // button state.
        mEtSendCredit.addTextChangedListener(mTextWatcher);
        mEtSendContent.addTextChangedListener(mTextWatcher);

        // Keeps the amount to at most two decimal places. The filter returns a replacement for the
        // typed text: null accepts it, and an empty string drops it.
        mEtSendCredit.setFilters(new InputFilter[]{new InputFilter() {
            int decimalNumber = 2;
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String sourceContent = source.toString();// 将要输入的内容
                String lastInputContent = dest.toString();// 已经输入的内容
                // Deletions arrive with an empty source, and returning an empty replacement lets
                // them go through.
                if (TextUtils.isEmpty(sourceContent)) {
                    return "";
                }

                if (sourceContent.equals(".") && lastInputContent.length() == 0) {
                    return "0.";// 如果已经输入的内容为空，但是却接受到点.则在前面补上0.
                }
                // Typing 0 then 5 gives "0.5" rather than "05".
                if (sourceContent.equals("0") && lastInputContent.length() == 0) {
                    return "0.";// 如果已经输入的内容为空，但是却接受到数字0，则预先补上0.
                }
                // dend is the end of the replaced range. With "12.3" the dot is at index 2, and
                // typing at the end gives dend 4: 4 - 2 = 2 is below 3, so the key is accepted.
                // With "12.34" dend is 5: 5 - 2 = 3, so the key is dropped.
                if (lastInputContent.contains(".")) {
                    // 已经拥有小数点
                    int index = lastInputContent.indexOf(".");
                    // 保证输入的新字符在小数点后的长度
                    if (dend - index >= decimalNumber + 1) {
                        return "";
                    }
                    return null;
                }
                return null;
            }
        }});
    }

    @Override
    protected void initData() {
        // Fetches BonusInfo for mHomePageId, and the reply goes to mBonusHttpHandler.
        UserManager.getInstance().apiBonus(this, mHomePageId, mBonusHttpHandler);
    }

    /**
     * Checks the amount, then the message, then the network, and stops at the first problem with a
     * toast. Only after all three pass is the pay password dialog shown.
     */
    private void handleSubmit() {
        String sendCredit = mEtSendCredit.getText().toString();
        if (TextUtils.isEmpty(sendCredit)) {
            showToast("请输入积分");
            mEtSendCredit.requestFocus();
            return;
        }
        final String sendContent = mEtSendContent.getText().toString();
        if (TextUtils.isEmpty(sendContent)) {
            showToast("请输入祝福语");
            mEtSendContent.requestFocus();
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(R.string.no_network);
            return;
        }

        final InputPayPasswordDialog dialog = new InputPayPasswordDialog(this);
        dialog.setOnInputPayPasswordInputListener(new InputPayPasswordDialog.OnInputPayPasswordInputListener() {
            @Override
            public void onInputDone(String password) {
                // If mHomePageId is null or not numeric, a toast is shown and nothing is sent. The
                // credit is sent in hundredths.
                try {
                    UserManager.getInstance().apiSendBonus(SendBonusActivity.this, Integer.parseInt(mHomePageId),
                            getInputSendCredit(), sendContent, password, mSendBonusHttpHandler);
                } catch (NumberFormatException e) {
                    showToast("参数错误");
                }
                // The dialog closes whether or not the request was sent.
                dialog.dismiss();
            }

            @Override
            public void onClose() {

            }
        });
        dialog.show();
    }

    /**
     * Retry runs handleSubmit again, so all checks repeat and a new password is asked for.
     */
    private void showPayPasswordErrorDialog() {
        new IOSAlertDialog(this).builder()
                .setTitle(R.string.system_prompt)
                .setMessage("支付密码错误，请重试")
                .setPositiveButton("忘记密码", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ForgetPayPasswordActivity.startActivity(SendBonusActivity.this, ModifyPayPasswordType.FORGET);
                    }
                })
                .setNegativeButton("重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleSubmit();
                    }
                })
                .show();
    }

    /**
     * On success the screen closes. Code "30022" opens showPayPasswordErrorDialog, any other
     * failure code opens the server prompt dialog, and a transport failure shows a toast.
     */
    private final JsonHttpResponseHandler mSendBonusHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();
            if (response.isSuccess()) {
                showToast("红包已发出");
                finish();
            } else {
                if ("30022".equals(response.getCode())) {
                    showPayPasswordErrorDialog();
                } else {
                    DialogUtil.showPromptDialog(SendBonusActivity.this, response);
                }
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();
            showToast(errorMsg);
        }
    };

    /**
     * Converts to hundredths in decimal, so no float rounding loses a cent. For example "12.5"
     * becomes 1250. Unparseable or empty text yields 0.
     */
    private int getInputSendCredit() {
        int credit = 0;
        String sendCredit = mEtSendCredit.getText().toString();
        if (!TextUtils.isEmpty(sendCredit)) {
            try {
                credit = new BigDecimal(sendCredit).multiply(BigDecimal.valueOf(100)).intValue();
            } catch (Exception e) {
            }
        }
        return credit;
    }

    @OnClick(R.id.btnOK)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnOK:
                handleSubmit();
                break;
        }

    }

    /**
     * Runs after every edit of either field.
     */
    private final TextWatcher mTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            super.afterTextChanged(editable);
            String sendCredit = mEtSendCredit.getText().toString();
            String sendContent = mEtSendContent.getText().toString();
            boolean showErrorTips = false;
            // credit and the balance are both in hundredths, since the balance text divides
            // getCredit by 100. With a balance of 1000, shown as 10.00, typing 12 gives 1200. That
            // exceeds the balance, so the error tip appears.
            int credit = getInputSendCredit();
            if(!TextUtils.isEmpty(sendCredit) ) {
                if (mBonusInfo != null && credit > mBonusInfo.getCredit()) {
                    showErrorTips = true;
                }
            }
            if (showErrorTips) {
                mTvErrorTips.setVisibility(View.VISIBLE);
            } else {
                mTvErrorTips.setVisibility(View.GONE);
            }

            // OK is enabled only when both fields have text and the error tip is hidden.
            if (StringUtil.isEmpty(sendCredit) ||
                    StringUtil.isEmpty(sendContent) ||
                    !(mTvErrorTips.getVisibility() == View.GONE)) {
                mBtnOK.setEnabled(false);
            } else {
                mBtnOK.setEnabled(true);
            }
            mTvCreditBig.setText(StringUtil.toG(credit));
        }
    };

    /**
     * Stores the parsed BonusInfo before initBonus so the watcher can compare against it. A
     * failure shows a prompt dialog or a toast and leaves mBonusInfo as it was.
     */
    private final JsonHttpResponseHandler mBonusHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();
            if (response.isSuccess()) {
                mBonusInfo = JsonUtil.getObject(response.getData(), BonusInfo.class);
                initBonus(mBonusInfo);
            } else {
                DialogUtil.showPromptDialog(SendBonusActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();
            showToast(errorMsg);
        }
    };

    private void initBonus(BonusInfo bonusInfo) {
        // A null BonusInfo leaves the views untouched.
        if (bonusInfo != null) {
            String avatarUrl = bonusInfo.getAvatar();
            if (!StringUtil.isEmpty(avatarUrl)) {
                // Glide loads the avatar as a bitmap and shows the default avatar while loading
                // and on error. setResource wraps the bitmap in a circular drawable.
                Glide.with(this)
                        .load(avatarUrl)
                        .asBitmap()
                        .placeholder(R.mipmap.ic_default_user_avatar)
                        .error(R.mipmap.ic_default_user_avatar)
                        .into(new BitmapImageViewTarget(avatar) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                avatar.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }
            mTvUsername.setText(bonusInfo.getName());
            // Setting the message text fires the watcher, which refreshes the button state.
            mEtSendContent.setText(bonusInfo.getContent());
            // Shows the balance with two decimals, so a credit of 1234 reads 12.34.
            mTvCreditTips.setText(String.format(Locale.CHINA, "账户余额: %.2f积分", bonusInfo.getCredit() / 100.0f));
            mTvCreditBig.setText("0.00");

            mEtSendCredit.requestFocus();
        }
    }
}
