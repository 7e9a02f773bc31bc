/*
 * Gives subclasses a fixed setup order inside onCreateView: inflate the layout from getLayoutId,
 * bind ButterKnife fields, pass any arguments to getBundleData, then call initView and initData.
 * The ButterKnife binding is released in onDestroyView, and showToast keeps one Toast at a time.
 */
package com.telralor.android.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telralor.android.app.FXDApplication;

/**
 * Fragment 基类，与 BaseActivity 对应：布局 → ButterKnife → getBundleData → initView → initData。
 */
public abstract class BaseFragment extends Fragment {

    protected final String TAG = getClass().getCanonicalName();

    private Unbinder mUnbinder;
    private Toast mToast;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // getBundleData is skipped when the fragment has no arguments, so subclasses that read
        // arguments must cope with it never being called.
        if (getArguments() != null) {
            getBundleData(getArguments());
        }
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Cleared so a second onDestroyView doesn't unbind twice, and a later onCreateView
            // binds afresh.
            mUnbinder = null;
        }
    }

    protected void getBundleData(Bundle bundle) {
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View contentView);

    protected abstract void initData();

    protected void showToast(@StringRes int msg) {
        showToast(getString(msg));
    }

    protected void showToast(String msg) {
        // 被挤下线的提示框显示时不再弹 Toast，与 BaseActivity 一致。
        if (FXDApplication.isShowKickedOffDialog() || getActivity() == null) return;
        // Cancelling the previous toast makes a quick run of messages replace each other instead
        // of queuing.
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        mToast.show();
    }
}
