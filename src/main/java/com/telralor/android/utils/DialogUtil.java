/*
 * Shows system prompt dialogs built with IOSAlertDialog, each with one OK button. The response
 * overload checks for the token-invalid code and, guarded by an application-wide flag, shows a
 * single non-cancelable kicked-off dialog whose OK clears user info, broadcasts the need-login
 * action and opens the login screen. Other responses fall through to the message overload, which
 * stays silent while that flag is set.
 */
package com.telralor.android.utils;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.telralor.android.R;
import com.telralor.android.activity.LoginActivity;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.app.AppConstants;
import com.telralor.android.app.FXDApplication;
import com.telralor.android.app.LocalBroadcasts;
import com.telralor.android.biz.UserManager;
import com.telralor.android.view.IOSAlertDialog;

public class DialogUtil {

	/**
	 * 显示提示对话框
	 * @param context - context instance
	 * @param message - message will show in the Dialog
	 */
	public static void showPromptDialog(@NonNull Context context, @NonNull String message){
		// Also suppressed while the kicked-off dialog is up, so no prompt stacks on top of it.
		if (StringUtil.isEmpty(message) || FXDApplication.getInstance().isShowKickedOffDialog()) {
			return;
		}
		
		new IOSAlertDialog(context).builder()
		.setTitle(R.string.system_prompt)
		.setMessage(message)
		.setCancelable(false)
		.setPositiveButton(R.string.ok, new View.OnClickListener() {
			@Override
			public void onClick(View v) {}
		}).show();
	}
	
	/**
	 * Unlike the other prompts, this one is not marked non-cancelable and ignores the kicked-off
	 * flag.
	 */
	public static void showUnknownUrl(@NonNull Context context){
		new IOSAlertDialog(context).builder()
		.setTitle(R.string.system_prompt)
		.setMessage("功能异常，请更新到最新版使用")
		.setPositiveButton(R.string.ok, new View.OnClickListener() {
			@Override
			public void onClick(View v) {}
		}).show();
	}

	public static void showPromptDialog(@NonNull Context context, @NonNull FXDResponse response){
		String message = response.getMessage();
		// 40000: account was logged in on another device
		if (response.getCode().equals(AppConstants.ResponseCode.TOKEN_INVALID)) {
			if (!FXDApplication.getInstance().isShowKickedOffDialog()) {
				// Set before showing, so a second token-invalid response skips this branch and the
				// message overload then returns early.
				FXDApplication.getInstance().setIsShowKickedOffDialog(true);
				new IOSAlertDialog(context).builder()
						.setCancelable(false)
						.setTitle(R.string.system_prompt)
						.setMessage("您的账号在其他设备登录，如非本人操作，请尽快修改登录密码。")
						.setPositiveButton(R.string.ok, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Cleared first so later prompts are no longer suppressed once the
								// user has acknowledged.
								FXDApplication.getInstance().setIsShowKickedOffDialog(false);
								UserManager.getInstance().clearUserInfo(FXDApplication.context());
								Intent intent = new Intent(LocalBroadcasts.ACTION_NEED_LOGIN.getAction());
								LocalBroadcastManager.getInstance(FXDApplication.context()).sendBroadcast(intent);
								LoginActivity.startActivity(FXDApplication.context());
							}
						}).show();
				return;
			}
		}
		// Reached for other codes and for token-invalid responses while the dialog is already
		// shown.
		showPromptDialog(context, message);
	}
}
