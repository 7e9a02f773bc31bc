/*
 * Confirmation screen shown after a password change. Its single button, goto_index, calls
 * NavUtils.navigateUpFromSameTask, which finishes this screen and returns to the parent activity
 * declared for it in the same task.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NavUtils;
import android.view.View;

import butterknife.OnClick;

import com.telralor.android.R;
import com.telralor.android.base.BaseActivity;

public class ModifyPasswordSuccessActivity extends BaseActivity implements View.OnClickListener {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ModifyPasswordSuccessActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password_success;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    @OnClick(R.id.goto_index)
    public void onClick(View v) {
        // goto_index is the only id handled here. Any other view id is ignored.
        switch (v.getId()) {
            case R.id.goto_index:
                NavUtils.navigateUpFromSameTask(this);
                break;
        }
    }


}
