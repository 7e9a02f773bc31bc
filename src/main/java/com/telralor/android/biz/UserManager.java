/*
 * Wraps the account, wallet and organization server calls and the locally cached user state behind
 * a single lazily created instance. The login, platform and first-run questions are answered by
 * UserStorage from user preferences. The cached user-info JSON is written by cacheUserInfo and
 * parsed back by getUserInfoFromCache and getCreditName. Each api method starts from the shared
 * parameter set, adds the fields its endpoint expects and hands the caller's
 * JsonHttpResponseHandler to ApiHttpClient.post, so results reach the caller only through that
 * handler. Several flows run in steps: the sign, time, id or mobile returned in an
 * ActivateCompanyPlatformResponse or ForgetPayPasswordResponse must be passed into the next call.
 */
package com.telralor.android.biz;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.telralor.android.api.ApiHttpClient;
import com.telralor.android.model.PaymentType;
import com.telralor.android.model.UserCompanyPlatformInfo;
import com.telralor.android.model.UserInfo;
import com.telralor.android.model.VerifyMobileType;
import com.telralor.android.model.response.ActivateCompanyPlatformResponse;
import com.telralor.android.model.response.ForgetPayPasswordResponse;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.PreferenceUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import java.io.File;

/**
 * Has no state besides the instance field. All persistent user data lives in preferences reached
 * through UserStorage and PreferenceUtil, so two callers holding this object see the same values.
 */
public class UserManager {
    /**
     * Set by getInstance on its first call and reused for every later call.
     */
    private static UserManager instance;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private UserManager() {

    }

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Blanks the token, user id, selected platform id and splash-screen cache. The cached
     * user-info JSON and the first-open flag are left as they are, so getUserInfoFromCache can
     * still return the previous user after this call.
     */
    public void clearUserInfo(@NonNull Context context) {
        UserStorage.getInstance().clearUserInfo(context);
    }

    /**
     * True when a non-empty token is stored. The token is not checked against the server here, so
     * an expired token still counts as logged in.
     */
    public boolean isLoggedIn(Context context) {
        return UserStorage.getInstance().isLoggedIn(context);
    }

    /**
     * True once a non-empty company platform id is stored. clearUserInfo resets this to false.
     */
    public boolean hasSwitchToPlatform(Context context) {
        return UserStorage.getInstance().hasSwitchToPlatform(context);
    }

    /**
     * Stays true until setFirstOpen has written false, because the stored flag defaults to true.
     */
    public boolean isFirstOpen(@NonNull Context context) {
        return UserStorage.getInstance().isFirstOpen(context);
    }

    public void setFirstOpen(@NonNull  Context context) {
        UserStorage.getInstance().setFirstOpen(context);
    }

    /**
     * Parses the JSON stored by cacheUserInfo. It returns null when reading or parsing throws, and
     * it may also return null when nothing is cached, so callers must null-check the result.
     */
    public UserInfo getUserInfoFromCache(Context context) {
        UserInfo userInfo = null;
        try {
            String userInfoBody = PreferenceUtil.getUserPref(context, PreferenceUtil.CACHE_USER_INFO, null);
            userInfo = JsonUtil.getObject(userInfoBody, UserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    /**
     * Reads and parses the cached JSON on its own instead of calling getUserInfoFromCache. It
     * returns an empty string when there is no cached user, the user has no company platform, or
     * anything throws. A null credit name from a present platform is passed through as null.
     */
    public String getCreditName(Context context) {
        try {
            String userInfoBody = PreferenceUtil.getUserPref(context, PreferenceUtil.CACHE_USER_INFO, null);
            UserInfo userInfo = JsonUtil.getObject(userInfoBody, UserInfo.class);
            if (userInfo != null) {
                UserCompanyPlatformInfo platformInfo = userInfo.getCompanyPlatform();
                if (platformInfo != null) {
                    return platformInfo.getCreditName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Stores the raw string without parsing it and replaces any earlier value. A malformed string
     * is only noticed later, when the two readers above fall back to null or an empty string.
     */
    public void cacheUserInfo(Context context, String userInfo) {
        try {
            PreferenceUtil.setUserPref(context, PreferenceUtil.CACHE_USER_INFO, userInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 激活钱包套餐
    public void apiActivateCompanyPlatform(@NonNull Context context, @NonNull String cipher, @NonNull String sn, @NonNull String secret, JsonHttpResponseHandler handle) {
        try {
            // Every request starts from ApiHttpClient.getRequestParams(context) and adds its own
            // fields. Any exception while building or posting is printed and swallowed, so the
            // handler is never called for that attempt, except for the avatar upload, which
            // reports it through the handler's onFailure.
            RequestParams params = ApiHttpClient.getRequestParams(context);
            params.put("cipher", cipher);
            params.put("sn", sn);
            params.put("secret", secret);
            // isAgree is always sent as the string "1". Callers have no argument to send any other
            // value.
            params.put("isAgree", String.valueOf(1));
            ApiHttpClient.post(context, "/passport/activate-company-platform", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 给用户激活钱包套餐
    public void apiUserActivateCompanyPlatform(@NonNull Context context, String id, @NonNull String cipher, @NonNull String sn, @NonNull String secret, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            // A null or empty id leaves the field out instead of sending a blank value. Unlike the
            // passport activation call, no isAgree field is sent.
            if (!TextUtils.isEmpty(id)) {
                params.put("id", id);
            }
            params.put("cipher", cipher);
            params.put("sn", sn);
            params.put("secret", secret);
            ApiHttpClient.post(context, "/user/activate-company-platform", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 激活钱包后登录
    public void apiActiveLogin(@NonNull Context context, @NonNull ActivateCompanyPlatformResponse activateCompanyPlatformResponse, @NonNull String password, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            // The mobile, id and sign all come from an earlier ActivateCompanyPlatformResponse, so
            // the only value the user supplies here is the password.
            params.put("mobile", activateCompanyPlatformResponse.getMobile());
            params.put("password", password);
            params.put("id", activateCompanyPlatformResponse.getId());
            params.put("sign", activateCompanyPlatformResponse.getSign());
            ApiHttpClient.post(context, "/passport/activate-login", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 激活钱包设置登录密码
    public void apiActiveSetLoginPassword(@NonNull Context context, @NonNull ActivateCompanyPlatformResponse activateCompanyPlatformResponse,
                                                 @NonNull String verifyCode, @NonNull String password,
                                                 @NonNull String confirmPassword, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            // Sends the same mobile, id and sign as apiActiveLogin, plus the SMS code and the
            // password twice. The two passwords are sent as given, with no local check that they
            // match.
            params.put("mobile", activateCompanyPlatformResponse.getMobile());
            params.put("verifyCode", verifyCode);
            params.put("id", activateCompanyPlatformResponse.getId());
            params.put("sign", activateCompanyPlatformResponse.getSign());
            params.put("password", password);
            params.put("confirmPassword", confirmPassword);
            ApiHttpClient.post(context, "/passport/activate-set-login-password", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 忘记密码后设置登录密码
    public void apiSetLoginPassword(@NonNull Context context, @NonNull ActivateCompanyPlatformResponse activateCompanyPlatformResponse,
                                                 @NonNull String password, @NonNull String confirmPassword, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            // This flow pairs sign with the response's time rather than with its id, as the
            // activation calls do. The response must therefore carry time.
            params.put("mobile", activateCompanyPlatformResponse.getMobile());
            params.put("sign", activateCompanyPlatformResponse.getSign());
            params.put("time", activateCompanyPlatformResponse.getTime());
            params.put("password", password);
            params.put("confirmPassword", confirmPassword);
            ApiHttpClient.post(context, "/passport/retrieve-login-password/set-login-password", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void apiLogin(@NonNull Context context, @NonNull String account, @NonNull String password, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            // The account string is sent unchanged under the key account, with no trimming or
            // format check here.
            params.put("account", account);
            params.put("password", password);
            ApiHttpClient.post(context, "/passport/login", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void apiLogout(@NonNull Context context, JsonHttpResponseHandler handle) {
        try {
            // Sends only the shared base parameters. Local preferences are not touched; clearing
            // the stored token is the separate clearUserInfo call.
            RequestParams params = ApiHttpClient.getRequestParams(context);
            ApiHttpClient.post(context, "/passport/logout", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void apiGetUserPersonalInfo(@NonNull Context context, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            ApiHttpClient.post(context, "/user/get-personal-info", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void apiModifyUserPersonalInfo_avatar(@NonNull Context context, @NonNull File avatarFile, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            // Attaches the file with a generic binary content type. loopj's put throws
            // FileNotFoundException when the file does not exist, and that exception lands in the
            // catch below.
            params.put("avatarFile", avatarFile, "application/octet-stream");
            ApiHttpClient.post(context, "/user/modify-personal-info", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
            if (handle != null) {
                // The failure is reported with status 0, no headers and a null JSON body. A null
                // handler is skipped, so the exception is then only printed.
                handle.onFailure(0, null, e, (JSONObject) null);
            }
        }
    }

    /**
     * The name, gender and birth methods below post to the same endpoint as the avatar upload,
     * each with exactly one field, so each call changes a single attribute.
     */
    public void apiModifyUserPersonalInfo_name(@NonNull Context context, @NonNull String name, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            params.put("name", name);
            ApiHttpClient.post(context, "/user/modify-personal-info", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void apiModifyUserPersonalInfo_gender(@NonNull Context context, @NonNull String gender, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            params.put("gender", gender);
            ApiHttpClient.post(context, "/user/modify-personal-info", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void apiModifyUserPersonalInfo_birth(@NonNull Context context, @NonNull String birth, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            // birth is sent as whatever string the caller passes; no date format is applied here.
            params.put("birth", birth);
            ApiHttpClient.post(context, "/user/modify-personal-info", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //忘记密码校验手机
    public void apiVerifyMobile(@NonNull Context context, @NonNull String mobile, @NonNull String verifyCode, VerifyMobileType verifyMobileType, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            params.put("mobile", mobile);
            params.put("verifyCode", verifyCode);
            // The last path segment comes from verifyMobileType.getType(). A null type throws a
            // NullPointerException inside the try, which is printed, and no request is made.
            ApiHttpClient.post(context, "/passport/retrieve-login-password/" + verifyMobileType.getType(), params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //修改手机号校验原手机
    public void apiModifyTelephoneVerifyMobile(@NonNull Context context, @NonNull String mobile, @NonNull String verifyCode, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            params.put("mobile", mobile);
            params.put("verifyCode", verifyCode);
            // Unlike apiVerifyMobile, the path here is fixed. This first step of the mobile change
            // carries no sign or time.
            ApiHttpClient.post(context, "/verification/modify-mobile/verify-mobile", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //修改手机号校验新手机
    public void apiModifyMobile(@NonNull Context context, ActivateCompanyPlatformResponse response, @NonNull String mobile, @NonNull String verifyCode, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            // sign and time must come from the response to the earlier verification step. A null
            // response throws inside the try, which is printed, and no request is sent, because
            // @NonNull on other arguments is only a lint hint and this argument has none.
            params.put("sign", response.getSign());
            params.put("time", response.getTime());
            params.put("mobile", mobile);
            params.put("verifyCode", verifyCode);
            ApiHttpClient.post(context, "/verification/modify-mobile/set-new-mobile", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void apiModifyLoginPassword(@NonNull Context context, @NonNull String originalPassword, @NonNull String newPassword, @NonNull String confirmPassword, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            // The old password goes under the key originPassword, so renaming the Java parameter
            // does not change what the server receives.
            params.put("originPassword", originalPassword);
            params.put("newPassword", newPassword);
            params.put("confirmPassword", confirmPassword);
            ApiHttpClient.post(context, "/verification/modify-login-password", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //忘记支付密码第一步校验手机
    public void apiForgetPayPasswordVerifyMobile(@NonNull Context context, @NonNull String mobile, @NonNull String verifyCode, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            params.put("mobile", mobile);
            params.put("verifyCode", verifyCode);
            ApiHttpClient.post(context, "/verification/retrieve-pay-password/verify-mobile", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //忘记支付密码第二步校验身份
    public void apiForgetPayPasswordVerifyIdentity(@NonNull Context context, @NonNull String name, @NonNull String identity, @NonNull String authCode, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            params.put("name", name);
            params.put("identity", identity);
            // This identity step sends authCode with the name and identity number. sign and time
            // appear only in the third step.
            params.put("authCode", authCode);
            ApiHttpClient.post(context, "/verification/retrieve-pay-password/verify-identity", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //忘记支付密码第三步设置密码
    public void apiForgetPayPasswordSetPassword(@NonNull Context context, @NonNull String newPassword, @NonNull String confirmPassword, @NonNull ForgetPayPasswordResponse forgetPayPasswordResponse, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            params.put("newPassword", newPassword);
            params.put("confirmPassword", confirmPassword);
            // @NonNull is only a lint hint, so a null forgetPayPasswordResponse throws here and
            // nothing is sent.
            params.put("sign", forgetPayPasswordResponse.getSign());
            params.put("time", forgetPayPasswordResponse.getTime());
            ApiHttpClient.post(context, "/verification/retrieve-pay-password/set-pay-password", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //修改支付密码第一步校验支付密码
    public void apiModifyPayPasswordVerifyPayPassword(@NonNull Context context, @NonNull String originPayPassword, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            // The current pay password is sent under the plain key password.
            params.put("password", originPayPassword);
            ApiHttpClient.post(context, "/verification/modify-pay-password/verify-pay-password", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //修改支付密码第二步校验手机号码
    public void apiModifyPayPasswordVerifyMobile(@NonNull Context context, @NonNull String mobile, @NonNull String verifyCode, @NonNull String authCode, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            params.put("mobile", mobile);
            params.put("verifyCode", verifyCode);
            // Unlike the mobile step of the forget flow, this step also carries authCode.
            params.put("authCode", authCode);
            ApiHttpClient.post(context, "/verification/modify-pay-password/verify-mobile", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //修改支付密码第三步设置密码
    public void apiModifyPayPasswordSetPayPassword(@NonNull Context context, @NonNull String newPassword, @NonNull String confirmPassword, ForgetPayPasswordResponse forgetPayPasswordResponse, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            params.put("newPassword", newPassword);
            params.put("confirmPassword", confirmPassword);
            // Here the response is optional. When it is null, sign and time are left out and the
            // request still goes out, unlike apiForgetPayPasswordSetPassword.
            if (forgetPayPasswordResponse != null) {
                params.put("sign", forgetPayPasswordResponse.getSign());
                params.put("time", forgetPayPasswordResponse.getTime());
            }
            ApiHttpClient.post(context, "/verification/modify-pay-password/set-pay-password", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 交易记录
    public void apiGetTranslationLog(@NonNull Context context, @NonNull int page, String companyPlatformId, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            // page is put as an int, which loopj sends in its decimal string form, so page 2 goes
            // out as "2".
            params.put("page", page);
            // A null or empty companyPlatformId leaves the field out, so the request carries only
            // the page.
            if (!TextUtils.isEmpty(companyPlatformId)) {
                params.put("companyPlatformId", companyPlatformId);
            }
            ApiHttpClient.post(context, "/user/get-account-credit-log", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 金币记录
    public void apiGetAccountCashLog(@NonNull Context context, @NonNull int page, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            params.put("page", page);
            ApiHttpClient.post(context, "/user/get-account-cash-log", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 套餐列表
    public void apiGetCompanyPlatformList(@NonNull Context context, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            ApiHttpClient.post(context, "/user/get-company-platform-list", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 钱包中心
    public void apiGetAccountCenter(@NonNull Context context, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            ApiHttpClient.post(context, "/user/account-center", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 员工个人中心
    public void apiGetPlatformAccountCenter(@NonNull Context context, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            ApiHttpClient.post(context, "/user/platform-account-center", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取所有套餐列表
    public void apiGetAllCompanyPlatformList(@NonNull Context context, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            ApiHttpClient.post(context, "/user/get-all-company-platform", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置员工页面是否显示套餐
    public void apiSetCompanyPlatformDisplay(@NonNull Context context, String companyPlatformId, boolean isEmployeeDisplay, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            // companyPlatformId is put without the emptiness check that the optional ids elsewhere
            // in this class get.
            params.put("companyPlatformId", companyPlatformId);
            // The boolean becomes "1" for true and "0" for false.
            if (isEmployeeDisplay) {
                params.put("isEmployeeDisplay", "1");
            } else {
                params.put("isEmployeeDisplay", "0");
            }
            ApiHttpClient.post(context, "/user/set-company-platform-display", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void apiGetHomePage(@NonNull Context context, String id, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            // A null or empty id leaves the field out; otherwise the id is sent as given.
            if (!TextUtils.isEmpty(id)) {
                params.put("id", id);
            }
            ApiHttpClient.post(context, "/user/home-page", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void apiGetInteractionList(@NonNull Context context, String type, int page, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            // type and page are both put on every call, with page converted to its decimal form,
            // for example 3 becomes "3".
            params.put("type", type);
            params.put("page", page);
            ApiHttpClient.post(context, "/user/interaction-list", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void apiRegard(@NonNull Context context, String id, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            // Sends only the target id, with no gift or message; apiSendRegard carries those.
            params.put("id", id);
            ApiHttpClient.post(context, "/user/regard", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 打赏送礼
    public void apiSendRegard(@NonNull Context context, String id, String giftId, String content, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            // id, giftId and content are put on every call, with no emptiness check like the one
            // used for the optional ids above.
            params.put("id", id);
            params.put("giftId", giftId);
            params.put("content", content);
            ApiHttpClient.post(context, "/user/send-regard", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 金币支付
    public void apiCashPayment(@NonNull Context context,
                               int amount, PaymentType paymentType, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            // amount is sent as a decimal string, for example 50 becomes "50". A null paymentType
            // throws on getType(), which is printed, and nothing is sent.
            params.put("amount", String.valueOf(amount));
            params.put("paymentType", paymentType.getType());
            ApiHttpClient.post(context, "/user/cash-payment", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 购买金币类型列表
    public void apiBuyCash(@NonNull Context context, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            ApiHttpClient.post(context, "/user/buy-cash", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 金币充值
    public void apiRechargeCash(@NonNull Context context, String cardNo, String password, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            // The card number goes out under the key code, while apiActivateReceiveCode sends its
            // card number under cardNo.
            params.put("code", cardNo);
            params.put("password", password);
            ApiHttpClient.post(context, "/user/recharge-cash", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 组织结构
    public void apiOrganization(@NonNull Context context, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            ApiHttpClient.post(context, "/user/organization", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 组织结构子结构
    public void apiOrganizationStructure(@NonNull Context context, String structureId, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            // A null or empty structureId is left out, so the request then carries only the base
            // parameters.
            if (!TextUtils.isEmpty(structureId)) {
                params.put("structureId", structureId);
            }
            ApiHttpClient.post(context, "/user/organization-structure", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void apiOrganizationSearch(@NonNull Context context, String name, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            // The search term is sent as given, with no length or emptiness check here.
            params.put("name", name);
            ApiHttpClient.post(context, "/user/organization-search", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 激活领取码
    public void apiActivateReceiveCode(@NonNull Context context, String cardNo, String password, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            params.put("cardNo", cardNo);
            params.put("password", password);
            // The card number and password are sent under the keys cardNo and password to a
            // passport endpoint, alongside the shared base parameters.
            ApiHttpClient.post(context, "/passport/activate-receive-code", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //打赏
    public void apiBonus(@NonNull Context context, String id, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            // Sends only the target id; an amount chosen by the user goes through apiSendBonus.
            params.put("id", id);
            ApiHttpClient.post(context, "/user/bonus", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //激活码激活成功后设置登录密码
    public void apiActivateReceiveCodeSetLoginPassword(@NonNull Context context, String mobile, String verifyCode, String password, String confirmPassword, String id, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            // mobile, verifyCode, id and both passwords are plain arguments here, unlike
            // apiActiveSetLoginPassword, which takes mobile and id from a response object.
            params.put("mobile", mobile);
            params.put("verifyCode", verifyCode);
            params.put("password", password);
            params.put("confirmPassword", confirmPassword);
            params.put("id", id);
            ApiHttpClient.post(context, "/passport/activate-rc-set-login-password", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //自由打赏
    public void apiSendBonus(@NonNull Context context, int userId, int credit, String content, String payPassword, JsonHttpResponseHandler handle) {
        try {
            RequestParams params = ApiHttpClient.getRequestParams(context);
            // The user id goes under the key id and credit as an int, so a credit of 100 is sent
            // as "100". The pay password travels in the same request.
            params.put("id", userId);
            params.put("credit", credit);
            params.put("content", content);
            params.put("payPassword", payPassword);
            ApiHttpClient.post(context, "/user/send-bonus", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
