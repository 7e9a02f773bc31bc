/*
 * Edits a single name and returns it to the calling activity. The caller starts this screen for a
 * result with REQUEST_CODE and the current name as an extra. getBundleData reads the name into
 * mName, and initView prefills the field and moves focus into it. Choosing the done menu item
 * returns the text under the key "value" with RESULT_OK, unless the field is empty.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import butterknife.BindView;

import com.telralor.android.R;
import com.telralor.android.base.BaseActivity;

public class ModifyNameActivity extends BaseActivity {

    private static final String BUNDLE_ARG_KEY_NAME = "name";

    public static final int REQUEST_CODE = 120;

    @BindView(R.id.name)
    AppCompatEditText mEtName;

    private String mName;

    /**
     * The caller has to be an Activity so the result comes back to its onActivityResult. The extra
     * is stored under "name", while the result uses a different key, "value".
     */
    public static void startActivityForResult(Activity context, String name) {
        Intent intent = new Intent(context, ModifyNameActivity.class);
        intent.putExtra(BUNDLE_ARG_KEY_NAME, name);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        // When there is no bundle, mName stays null and the field starts out empty.
        if (bundle != null) {
            mName = bundle.getString(BUNDLE_ARG_KEY_NAME);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_name;
    }

    @Override
    protected void initView() {
        mEtName.setText(mName);
        // Focus, cursor placement and the keyboard are applied only when a name was passed in.
        if (!TextUtils.isEmpty(mName)) {
            //获取焦点, 光标移到末尾
            try {
                mEtName.setSelection(mName.length());
                mEtName.setFocusable(true);
                mEtName.setFocusableInTouchMode(true);
                mEtName.requestFocus();
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_done) {
            String name = mEtName.getText().toString();
            if (TextUtils.isEmpty(name)) {
                showToast("请输入姓名");
                mEtName.requestFocus();
                // Returning false leaves the screen open with no result set.
                return false;
            }

            Intent intent = new Intent();
            intent.putExtra("value", name);
            setResult(RESULT_OK, intent);

            finish();
        }
        // Every item, including done after finish, is also passed to the superclass handler.
        return super.onOptionsItemSelected(item);
    }
}
