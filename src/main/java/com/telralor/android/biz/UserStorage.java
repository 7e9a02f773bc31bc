/*
 * Keeps the session and first-run flags in user preferences through PreferenceUtil, behind one
 * lazily created instance. Login and platform selection are judged by whether the token or
 * platform id is non-empty, and clearUserInfo resets them by writing null.
 */
package com.telralor.android.biz;

import android.content.Context;
import android.support.annotation.NonNull;

import com.telralor.android.utils.PreferenceUtil;
import com.telralor.android.utils.StringUtil;

class UserStorage {
    private static UserStorage instance;

    private UserStorage() {

    }

    public static UserStorage getInstance() {
        if (instance == null) {
            instance = new UserStorage();
        }
        return instance;
    }

    public void clearUserInfo(@NonNull Context context) {
        PreferenceUtil.setUserPref(context, PreferenceUtil.USER_TOKEN, null);
        PreferenceUtil.setUserPref(context, PreferenceUtil.USER_ID, null);
        PreferenceUtil.setUserPref(context, PreferenceUtil.USER_COMPANY_PLATFORM_ID, null);
        // The splash-screen cache is cleared along with the session, but the first-open flag and
        // the cached user info are left unchanged.
        PreferenceUtil.setUserPref(context, PreferenceUtil.CACHE_SPLASH_SCREEN, null);
    }

    public boolean hasSwitchToPlatform(Context context) {
        String platformId = PreferenceUtil.getUserPref(context, PreferenceUtil.USER_COMPANY_PLATFORM_ID, null);
        return !StringUtil.isEmpty(platformId);
    }

    public boolean isLoggedIn(Context context) {
        String userToken = PreferenceUtil.getUserPref(context, PreferenceUtil.USER_TOKEN, null);
        return !StringUtil.isEmpty(userToken);
    }

    public boolean isFirstOpen(@NonNull Context context) {
        // Defaults to true when the key was never written, so only setFirstOpen makes it false;
        // clearUserInfo does not reset it.
        return PreferenceUtil.getUserPref(context, PreferenceUtil.CACHE_IS_FIRST_OPEN, true);
    }

    public void setFirstOpen(@NonNull Context context) {
        PreferenceUtil.setUserPref(context, PreferenceUtil.CACHE_IS_FIRST_OPEN, false);
    }
}
