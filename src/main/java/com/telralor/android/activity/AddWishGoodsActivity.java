/*
 * Sends a wished-for product description to the server through GoodsManager. The submit button is
 * enabled only while the text is non-empty. On server success a confirmation dialog appears and
 * its OK button finishes the screen. A server refusal shows a prompt dialog and a transport
 * failure shows a toast. The options menu's action_more item opens WishGoodsHistoryActivity.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.android.R;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.app.SimpleTextWatcher;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.GoodsManager;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.utils.StringUtil;
import com.telralor.android.view.IOSAlertDialog;
import com.loopj.android.http.JsonHttpResponseHandler;

public class AddWishGoodsActivity extends BaseActivity implements View.OnClickListener {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AddWishGoodsActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.content)
    AppCompatEditText mEtContent;
    @BindView(R.id.btn_submit)
    AppCompatButton mBtnSubmit;

    /**
     * Hides the wait dialog first on both outcomes, matching showWaitDialog in handleSubmit.
     */
    private final JsonHttpResponseHandler mAddWishGoodsHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();
            if (response.isSuccess()) {
                // The activity stays open until the dialog's OK button calls finish().
                showAddWishGoodsDialog();
            } else {
                DialogUtil.showPromptDialog(AddWishGoodsActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();
            showToast(errorMsg);
        }
    };

    /**
     * Recomputes the submit button's enabled state on every edit from the current content.
     */
    private final TextWatcher mTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            String content = mEtContent.getText().toString();
            if (StringUtil.isEmpty(content)) {
                mBtnSubmit.setEnabled(false);
            } else {
                mBtnSubmit.setEnabled(true);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_wish_goods;
    }

    @Override
    protected void initView() {
        // Button state changes only after an edit, so until then it keeps whatever enabled state
        // the layout gives it.
        mEtContent.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.btn_submit)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit: {
                handleSubmit();
            }
            break;
        }
    }

    private void handleSubmit() {
        String content = mEtContent.getText().toString();
        // When offline, the user gets a toast and no request is sent, so no wait dialog is left
        // showing.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(R.string.no_network);
            return;
        }
        showWaitDialog();
        GoodsManager.getInstance().apiAddWishGoods(this, content, mAddWishGoodsHandler);
    }

    private void showAddWishGoodsDialog() {
        new IOSAlertDialog(this).builder()
                .setTitle("提交成功")
                .setMessage("兜妹已收到您的心愿商品\n1～3个工作日后来领取惊喜吧！")
                .setPositiveButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add_wish_goods, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens history when action_more is tapped, but still returns super's result rather than
        // true.
        int id = item.getItemId();
        if (id == R.id.action_more) {
            WishGoodsHistoryActivity.startActivity(this);
        }
        return super.onOptionsItemSelected(item);
    }
}
