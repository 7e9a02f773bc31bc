/*
 * Shows and edits the signed-in user's profile: name, sex, birth date, mobile, avatar, company
 * platform name and its sn. The screen first fills from the cached user info, then fetches fresh
 * info from the server; the fetch handler caches the raw data, parses it into mUserInfo and
 * redraws the fields. Edits come back through onActivityResult or the date picker and are sent
 * through UserManager, and each successful edit triggers a new fetch instead of patching the views
 * locally. A new avatar is shown at once as a circular local preview, then uploaded, and on
 * success its URL is broadcast locally.
 */
package com.telralor.android.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.telralor.android.R;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.app.LocalBroadcasts;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.UserManager;
import com.telralor.android.interfaces.OnSomethingClickListener;
import com.telralor.android.model.AddressListMode;
import com.telralor.android.model.UploadAvatarAction;
import com.telralor.android.model.UserCompanyPlatformInfo;
import com.telralor.android.model.UserInfo;
import com.telralor.android.model.UserPersonalInfo;
import com.telralor.android.model.response.UploadPersonalAvatarResponse;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.ImageLoaderUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.utils.StringUtil;
import com.telralor.android.view.UploadAvatarView;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.arvin.pictureselector.entities.ImageEntity;
import net.arvin.pictureselector.utils.PSConfigUtil;

public class AccountManagerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Plain start with no extras and no result; the screen loads its own data from the cache and
     * the network.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AccountManagerActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.avatar)
    AppCompatImageView mIvAvatar;
    @BindView(R.id.name)
    AppCompatTextView mTvName;
    @BindView(R.id.sex)
    AppCompatTextView mTvSex;
    @BindView(R.id.birth)
    AppCompatTextView mTvBirth;
    @BindView(R.id.mobile)
    AppCompatTextView mTvMobile;
    @BindView(R.id.platform)
    AppCompatTextView mTvPlatform;
    @BindView(R.id.sn)
    AppCompatTextView mTvSn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_manager;
    }

    /**
     * Buffer for the picture selector's result; only its first image is ever used.
     */
    private ArrayList<ImageEntity> selectedImages;

    @Override
    protected void initView() {
        selectedImages = new ArrayList<>();
        // The avatar action sheet is built once and reused for every avatar tap; its listener
        // sends each action to the gallery or camera flow below.
        mUploadAvatarView = new UploadAvatarView(this);
        mUploadAvatarView.setOnActionClickListener(mOnUploadAvatarActionClickListener);
        // The cached info gives the screen content before initData's network fetch replaces it; it
        // does not set mUserInfo, so taps stay inactive until that fetch succeeds.
        mCachedUserInfo = UserManager.getInstance().getUserInfoFromCache(this);
        initUserInfoUI(mCachedUserInfo);
    }

    /**
     * Common reload path: after each successful edit or avatar upload the whole profile is fetched
     * again, so the views show what the server returned. Without a network it only shows a toast
     * and leaves the current views as they are.
     */
    private void refreshUserInfo() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(R.string.no_network);
        } else {
            UserManager.getInstance().apiGetUserPersonalInfo(this, mGetUserPersonalInfoHttpHandler);
        }
    }

    @Override
    protected void initData() {
        refreshUserInfo();
    }

    /**
     * Loads a remote avatar as a bitmap and draws it as a circle, showing the default avatar while
     * loading and on error. A null or empty URL leaves the view unchanged.
     */
    private void showAvatar(String url) {
        if (!StringUtil.isEmpty(url)) {
            Glide.with(this)
                    .load(url)
                    .asBitmap()
                    .placeholder(R.mipmap.ic_default_user_avatar)
                    .error(R.mipmap.ic_default_user_avatar)
                    .into(new BitmapImageViewTarget(mIvAvatar) {
                        // Overriding setResource lets the loaded bitmap be wrapped in a circular
                        // drawable instead of being set on the view directly.
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            mIvAvatar.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
    }

    /**
     * Null-safe lookup used to redraw the last server avatar, for example after the server rejects
     * an upload.
     */
    private void showAvatar(UserInfo userInfo) {
        if (userInfo != null) {
            UserPersonalInfo personalInfo = userInfo.getPersonal();
            if (personalInfo != null) {
                showAvatar(personalInfo.getAvatar());
            }
        }
    }

    /**
     * Each missing section is skipped on its own, so a reply with personal info but no company
     * platform still fills the personal fields.
     */
    private void initUserInfoUI(UserInfo userInfo) {
        if (userInfo != null) {
            UserPersonalInfo personalInfo = userInfo.getPersonal();
            if (personalInfo != null) {
                mTvName.setText(personalInfo.getName());
                mTvSex.setText(personalInfo.getSex());
                mTvBirth.setText(personalInfo.getBirthString());
                mTvMobile.setText(personalInfo.getMobile());
                // Re-reads the cache, which the fetch handler writes just before it calls this
                // method.
                mCachedUserInfo = UserManager.getInstance().getUserInfoFromCache(this);
                if (!StringUtil.isEmpty(personalInfo.getAvatar())) {
                    showAvatar(personalInfo.getAvatar());
                }
            }
            UserCompanyPlatformInfo companyPlatform = userInfo.getCompanyPlatform();
            if (companyPlatform != null) {
                mTvPlatform.setText(companyPlatform.getName());
                // Long platform names get a smaller font: a 16-character name is drawn at 12sp,
                // while a 15-character or empty name stays at 15sp.
                if (!TextUtils.isEmpty(companyPlatform.getName()) && companyPlatform.getName().length() > 15) {
                    mTvPlatform.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                } else {
                    mTvPlatform.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                }
                mTvSn.setText(companyPlatform.getSn());
            }
        }
    }

    /**
     * Request codes for the picture selector; both results are handled by the same branch of
     * onActivityResult.
     */
    private final int REQUEST_CODE_CAMERA = 1002;
    private final int REQUEST_CODE_GALLERY = 1001;
    UploadAvatarView mUploadAvatarView;
    /**
     * Each action checks its permissions first; only when all of them are already held does it
     * open the selector with its request code, otherwise it asks for them.
     */
    private final OnSomethingClickListener<UploadAvatarAction> mOnUploadAvatarActionClickListener = new OnSomethingClickListener<UploadAvatarAction>() {
        @Override
        public void onClick(UploadAvatarAction action, int position) {
            switch (action) {
                case GALLERY:
                    // Picking from the gallery needs read and write storage access.
                    boolean hasGalleryPermissions = PermissionsManager.getInstance().hasPermission(AccountManagerActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            && PermissionsManager.getInstance().hasPermission(AccountManagerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (hasGalleryPermissions) {
                        PSConfigUtil.getInstance().showSelector(AccountManagerActivity.this, REQUEST_CODE_GALLERY);
                    } else {
                        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(AccountManagerActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
                            @Override
                            public void onGranted() {

                            }

                            @Override
                            public void onDenied(String permission) {

                            }
                        });
                    }
                    break;
                case CAMERA:
                    // Taking and cropping a photo needs storage access as well as the camera.
                    boolean hasCameraPermissions = PermissionsManager.getInstance().hasPermission(AccountManagerActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            && PermissionsManager.getInstance().hasPermission(AccountManagerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            && PermissionsManager.getInstance().hasPermission(AccountManagerActivity.this, Manifest.permission.CAMERA);
                    if (hasCameraPermissions) {
                        PSConfigUtil.getInstance().showTakePhotoAndCrop(AccountManagerActivity.this, REQUEST_CODE_CAMERA);
                    } else {
                        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(AccountManagerActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionsResultAction() {
                            @Override
                            public void onGranted() {

                            }

                            @Override
                            public void onDenied(String permission) {

                            }
                        });
                    }
                    break;
            }
        }
    };

    /**
     * Every listed row does nothing until mUserInfo and its personal part are set, which happens
     * only after a successful server fetch, not from the cache.
     */
    @OnClick({R.id.avatarContainer, R.id.modifyName, R.id.modifySex, R.id.modifyBirth, R.id.modifyTelephone, R.id.switchPlatform, R.id.addressManager, R.id.accountSecurity})
    @Override
    public void onClick(View v) {
        if (mUserInfo != null) {
            UserPersonalInfo userPersonalInfo = mUserInfo.getPersonal();
            if (userPersonalInfo != null) {
                switch (v.getId()) {
                    case R.id.avatarContainer:
                        mUploadAvatarView.show();
                        break;
                    case R.id.modifyName:
                        // The current value is passed in so the editor can start from it; the new
                        // value comes back in onActivityResult under the "value" extra.
                        ModifyNameActivity.startActivityForResult(this, userPersonalInfo.getName());
                        break;
                    case R.id.modifySex:
                        ModifySexActivity.startActivityForResult(this, userPersonalInfo.getSex());
                        break;
                    case R.id.modifyBirth:
                        showDatePickerDialog();
                        break;
                    case R.id.modifyTelephone:
                        ModifyTelephoneActivity.startActivityForResult(this);
                        break;
                    case R.id.switchPlatform:
                        CompanyIndexActivity.startActivity(this);
                        break;
                    case R.id.addressManager:
                        AddressManagerActivity.startActivityForResult(this, AddressListMode.VIEW);
                        break;
                    case R.id.accountSecurity:
                        AccountSecurityActivity.startActivity(this);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void showDatePickerDialog() {
        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        // mode 0: year, month and day
        DatePicker picker = new DatePicker(this, 0);
        picker.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // Offers years from sixty years before the current year up to the current year, 61 choices
        // in all.
        picker.setRange(currentYear - 60, currentYear);
        // Reads the birth from mUserInfo, which onClick has already checked is set.
        long birth = mUserInfo.getPersonal().getBirth();
        // Birth is stored in seconds and Calendar takes milliseconds, so 631152000 becomes
        // 631152000000.
        c.setTimeInMillis(birth * 1000);
        // currentYear is reused to hold the birth year, so the picker opens on the stored birth
        // date.
        currentYear = c.get(Calendar.YEAR);
        // Calendar counts months from 0 and the picker from 1, so January's 0 becomes 1.
        int currentMonth = c.get(Calendar.MONTH) + 1;
        int currentDay = c.get(Calendar.DAY_OF_MONTH);
        picker.setSelectedItem(currentYear, currentMonth, currentDay);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Joins the picked parts with hyphens in year-month-day order, using the picker's
                // strings as they are.
                String birth = String.format(Locale.CHINA, "%s-%s-%s", year, month, day);
                // A success reloads the profile through mModifyUserInfoHttpHandler.
                UserManager.getInstance().apiModifyUserPersonalInfo_birth(AccountManagerActivity.this, birth, mModifyUserInfoHttpHandler);
            }
        });
        picker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // From the telephone editor only an OK result matters, and it just fetches the profile
        // again; nothing is read from data.
        if (requestCode == ModifyTelephoneActivity.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                UserManager.getInstance().apiGetUserPersonalInfo(this, mGetUserPersonalInfoHttpHandler);
            }
        } else if (requestCode == ModifySexActivity.REQUEST_CODE) {
            // A cancelled editor can return null data, and a missing or empty value is ignored, so
            // no request is sent.
            if (data != null) {
                String gender = data.getStringExtra("value");
                if (!TextUtils.isEmpty(gender)) {
                    if (!NetworkUtil.isNetworkAvailable(this)) {
                        showToast(R.string.no_network);
                    } else {
                        UserManager.getInstance().apiModifyUserPersonalInfo_gender(this, gender, mModifyUserInfoHttpHandler);
                    }
                }
            }
        } else if (requestCode == ModifyNameActivity.REQUEST_CODE) {
            if (data != null) {
                String name = data.getStringExtra("value");
                if (!TextUtils.isEmpty(name)) {
                    if (!NetworkUtil.isNetworkAvailable(this)) {
                        showToast(R.string.no_network);
                    } else {
                        UserManager.getInstance().apiModifyUserPersonalInfo_name(this, name, mModifyUserInfoHttpHandler);
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_GALLERY || requestCode == REQUEST_CODE_CAMERA) {
            // Cleared first so an earlier selection is not reused when this result carries none.
            selectedImages.clear();
            if (data != null) {
                // The selector returns its picks under the "key2" extra.
                List<ImageEntity> temp = data.getParcelableArrayListExtra("key2");
                selectedImages.addAll(temp);
                if (selectedImages != null && selectedImages.size() > 0) {
                    ImageEntity selectedImage = selectedImages.get(0);
                    if (selectedImage != null) {
                        String path = selectedImage.getPath();
                        File file = new File(path);
                        Uri uri = Uri.fromFile(file);
                        // The picked file is shown as a circular preview at once, before the
                        // upload result is known; a non-success upload reply redraws the server
                        // avatar.
                        Bitmap bitmap = ImageLoaderUtil.decodeUriAsBitmap(this, uri);
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                        circularBitmapDrawable.setCircular(true);
                        mIvAvatar.setImageDrawable(circularBitmapDrawable);
                        if (!NetworkUtil.isNetworkAvailable(this)) {
                            showToast(R.string.no_network);
                        } else {
                            // Uploads the file itself; mUploadPersonalAvatarHttpHandler handles
                            // the reply.
                            UserManager.getInstance().apiModifyUserPersonalInfo_avatar(this, file, mUploadPersonalAvatarHttpHandler);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Any exception from clearing the selector cache is only printed, so super.onDestroy still
        // runs.
        try {
            PSConfigUtil.clearCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * mUserInfo is set only by the fetch handler and gates onClick; mCachedUserInfo holds the
     * locally cached copy.
     */
    private UserInfo mUserInfo;
    private UserInfo mCachedUserInfo;
    /**
     * Caches the raw data before parsing it, so the cache read in initUserInfoUI already sees the
     * new info. A non-success reply shows a prompt dialog and keeps the current views, and a
     * transport failure only shows the error as a toast.
     */
    private final JsonHttpResponseHandler mGetUserPersonalInfoHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                UserManager.getInstance().cacheUserInfo(AccountManagerActivity.this, response.getData());
                mUserInfo = JsonUtil.getObject(response.getData(), UserInfo.class);
                initUserInfoUI(mUserInfo);
            } else {
                DialogUtil.showPromptDialog(AccountManagerActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            showToast(errorMsg);
        }
    };

    /**
     * Shared by the name, sex and birth edits; a success fetches the whole profile again instead
     * of changing one field locally.
     */
    private final JsonHttpResponseHandler mModifyUserInfoHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                refreshUserInfo();
            } else {
                DialogUtil.showPromptDialog(AccountManagerActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            showToast(errorMsg);
        }
    };

    private final JsonHttpResponseHandler mUploadPersonalAvatarHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            // On success it shows a toast and fetches the profile again. If the reply carries a
            // non-empty avatar URL, it sends that URL in a local ACTION_USER_AVATAR_CHANGED
            // broadcast under the "value" extra.
            if (response.isSuccess()) {
                showToast("上传头像成功");
                refreshUserInfo();
                UploadPersonalAvatarResponse uploadPersonalAvatarResponse = JsonUtil.getObject(response.getData(), UploadPersonalAvatarResponse.class);
                if (uploadPersonalAvatarResponse != null) {
                    String avatar = uploadPersonalAvatarResponse.getAvatar();
                    if (!StringUtil.isEmpty(avatar)) {
                        Intent intent = new Intent(LocalBroadcasts.ACTION_USER_AVATAR_CHANGED.getAction());
                        intent.putExtra("value", avatar);
                        LocalBroadcastManager.getInstance(AccountManagerActivity.this).sendBroadcast(intent);
                    }
                }
            } else {
                // Replaces the preview drawn in onActivityResult with the last avatar held in
                // mUserInfo.
                DialogUtil.showPromptDialog(AccountManagerActivity.this, response);
                showAvatar(mUserInfo);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            showToast(errorMsg);
        }
    };
}
