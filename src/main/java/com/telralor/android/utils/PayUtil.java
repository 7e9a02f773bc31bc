/*
 * Chooses the next payment screen for a settled order from the cart's default credit and cash
 * amounts. The same order response and cart flag are forwarded unchanged to whichever activity is
 * started.
 */
package com.telralor.android.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.telralor.android.activity.AliPayActivity;
import com.telralor.android.activity.InputPayPasswordActivity;
import com.telralor.android.model.ShoppingCartListPrice;
import com.telralor.android.model.response.ShoppingCartOrderConfirmSettleResponse;

public class PayUtil {
	
	public static void gotoPayActivity(Activity context ,ShoppingCartListPrice mShoppingCartListPrice, ShoppingCartOrderConfirmSettleResponse result, boolean isShoppingCart){
		// With any null argument no screen is started and the call returns silently.
		if(context != null && mShoppingCartListPrice != null && result != null){
			// Missing or unparsable amounts stay at 0, so a malformed value counts the same as no
			// credit or cash.
			float defaultCredit = 0;
			try {
				if (!TextUtils.isEmpty(mShoppingCartListPrice.getDefaultCredit())) {
					defaultCredit = Float.parseFloat(mShoppingCartListPrice.getDefaultCredit());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			float defaultCash = 0;
			try {
				if (!TextUtils.isEmpty(mShoppingCartListPrice.getDefaultCash())) {
					defaultCash = Float.parseFloat(mShoppingCartListPrice.getDefaultCash());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Any positive amount goes to password entry: credit "0" with cash "12.5" opens it.
			// Both empty, or both zero or negative, goes straight to AliPay.
			if (defaultCredit > 0 || defaultCash > 0) {
				InputPayPasswordActivity.startActivityForResult(context, result, isShoppingCart);
			} else {
				AliPayActivity.startActivityForResult(context, result, isShoppingCart);
			}
		}
	}
}
