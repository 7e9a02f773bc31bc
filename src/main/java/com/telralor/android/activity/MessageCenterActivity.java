package com.telralor.android.activity;

import android.app.Activity;
import android.content.Intent;

import com.telralor.android.R;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.fragment.MessageFragment;

/**
 * 消息中心：与首页"消息"页签相同的消息页面（企业消息、系统消息、节日贺卡、意见反馈）
 */
public class MessageCenterActivity extends BaseActivity {

    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, MessageCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void initView() {
        setToolbarTitle("消息中心");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new MessageFragment())
                .commit();
    }

    @Override
    protected void initData() {

    }
}
