/*
 * Shows and edits the signed-in user's personal profile (name, sex, birth date, mobile, avatar)
 * and the company platform name and sn. initView fills the screen from the cached UserInfo, and
 * initData then fetches fresh data, which mGetUserPersonalInfoHttpHandler caches, stores in
 * mUserInfo and redraws. Edits arrive through onActivityResult from other activities, from the
 * date picker, or from the avatar chooser. Name, sex and birth edits share
 * mModifyUserInfoHttpHandler, which refetches on success so the screen is rebuilt from server
 * data. Taps are handled only once a fetch has set mUserInfo.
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

public class PersonalInformationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts the screen with a plain intent and no extras or result code.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PersonalInformationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_infomation;
    }

    /**
     * Created in initView; its camera and gallery choices go to
     * mOnUploadAvatarActionClickListener, and onClick shows it.
     */
    UploadAvatarView mUploadAvatarView;

    @Override
    protected void initView() {
        // Must exist before onActivityResult, which clears and refills it for every camera or
        // gallery result.
        selectedImages = new ArrayList<>();
        mUploadAvatarView = new UploadAvatarView(this);
        mUploadAvatarView.setOnActionClickListener(mOnUploadAvatarActionClickListener);
        // The cached copy lets the fields show before the network answers. It does not set
        // mUserInfo, so clicks stay inactive until a fetch succeeds.
        mCachedUserInfo = UserManager.getInstance().getUserInfoFromCache(this);
        initUserInfoUI(mCachedUserInfo);
    }

    /**
     * Without a network it only shows a toast and leaves the current UI as is. initData and the
     * modify and upload handlers call it.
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
     * An empty url does nothing and keeps the current image. Otherwise Glide loads a bitmap, shows
     * the default avatar while loading or on error, and setResource wraps the result in a circular
     * drawable.
     */
    private void showAvatar(String url) {
        if (!StringUtil.isEmpty(url)) {
            Glide.with(this).load(url).asBitmap().placeholder(R.mipmap.ic_default_user_avatar).error(R.mipmap.ic_default_user_avatar).into(new BitmapImageViewTarget(mIvAvatar) {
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
     * Null-safe overload. The upload handler uses it to put the server avatar back in place of the
     * local preview when an upload fails.
     */
    private void showAvatar(UserInfo userInfo) {
        if (userInfo != null) {
            UserPersonalInfo userPersonalInfo = userInfo.getPersonal();
            if (userPersonalInfo != null) {
                showAvatar(userPersonalInfo.getAvatar());
            }
        }
    }

    /**
     * Null parts are skipped, so a profile without personal or platform info leaves those views
     * unchanged. The avatar is redrawn only when its URL is non-empty.
     */
    private void initUserInfoUI(UserInfo userInfo) {
        if (userInfo != null) {
            UserPersonalInfo userPersonalInfo = userInfo.getPersonal();
            if (userPersonalInfo != null) {
                mTvName.setText(userPersonalInfo.getName());
                mTvSex.setText(userPersonalInfo.getSex());
                mTvBirth.setText(userPersonalInfo.getBirthString());
                mTvMobile.setText(userPersonalInfo.getMobile());

                // The fetch handler caches the server data before calling this, so this read
                // follows that write.
                mCachedUserInfo = UserManager.getInstance().getUserInfoFromCache(this);
                if (!StringUtil.isEmpty(userPersonalInfo.getAvatar())) {
                    showAvatar(userPersonalInfo.getAvatar());
                }
            }

            UserCompanyPlatformInfo platformInfo = userInfo.getCompanyPlatform();
            if (platformInfo != null) {
                mTvPlatform.setText(platformInfo.getName());
                // A name longer than 15 characters gets 12sp, and anything else gets 15sp,
                // including an empty name. For example, 16 characters gives 12sp and exactly 15
                // gives 15sp.
                if (!TextUtils.isEmpty(platformInfo.getName())&&platformInfo.getName().length()>15){
                    mTvPlatform.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                }else {
                    mTvPlatform.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                }
                mTvSn.setText(platformInfo.getSn());
            }
        }
    }

    /**
     * ButterKnife routes the six ids here. Every action is ignored while mUserInfo or its personal
     * part is null.
     */
    @OnClick({R.id.modifyName, R.id.modifySex, R.id.modifyBirth, R.id.modifyTelephone, R.id.switchPlatform, R.id.avatarContainer})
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
                        // The editor gets the current value and returns under
                        // ModifyNameActivity.REQUEST_CODE; the sex editor works the same way.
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
                        // Started without a result code, so returning from it does not refetch
                        // here.
                        CompanyIndexActivity.startActivity(this);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Only reached from onClick after mUserInfo and its personal part were checked, which keeps
     * the getPersonal() call below from meeting null.
     */
    private void showDatePickerDialog() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);

        final DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        picker.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // Selectable years run from sixty years ago up to the current year; if the current year is
        // Y, the range is Y-60 to Y.
        picker.setRange(year - 60, year);
        // birth is stored in seconds
        long birth = mUserInfo.getPersonal().getBirth();
        // birth is in seconds, and Calendar wants milliseconds. For example, 86400 becomes
        // 86400000, one day past the epoch. A birth of 0 lands on the epoch in the local time
        // zone.
        c.setTimeInMillis(birth * 1000);
        year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, and the picker's months count from 1, so January 0 becomes
        // 1.
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        picker.setSelectedItem(year, month, day);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picked parts are joined as year-month-day with hyphens. Unlike the name and
                // sex paths, there is no network check before sending.
                String birth = String.format(Locale.CHINA, "%s-%s-%s", year, month, day);
                UserManager.getInstance().apiModifyUserPersonalInfo_birth(PersonalInformationActivity.this, birth, mModifyUserInfoHttpHandler);
            }
        });
        picker.show();
    }

    private UserInfo mCachedUserInfo;
    /**
     * The last profile parsed from a successful fetch. It gates onClick and the date picker and is
     * the fallback the avatar is restored from.
     */
    private UserInfo mUserInfo;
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

    /**
     * Results are matched by request code. The telephone path refetches, the sex and name paths
     * send the returned value, and the camera and gallery paths preview and upload the picked
     * image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ModifyTelephoneActivity.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Refetches only on RESULT_OK, without a network check; other result codes are
                // ignored.
                UserManager.getInstance().apiGetUserPersonalInfo(this, mGetUserPersonalInfoHttpHandler);
            }
        } else if (requestCode == ModifySexActivity.REQUEST_CODE) {
            if (data != null) {
                // The editor returns its value under "value". A missing or empty value sends no
                // request.
                String sex = data.getStringExtra("value");
                if (!TextUtils.isEmpty(sex)) {
                    if (!NetworkUtil.isNetworkAvailable(this)) {
                        showToast(R.string.no_network);
                    } else {
                        UserManager.getInstance().apiModifyUserPersonalInfo_gender(this, sex, mModifyUserInfoHttpHandler);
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
            // Cleared even when data is null, for example when selection is cancelled, so a stale
            // pick is never reused.
            selectedImages.clear();
            if (data != null) {
                // Only the first entry of the "key2" list is used as the new avatar.
                List<ImageEntity> temp = data.getParcelableArrayListExtra("key2");
                selectedImages.addAll(temp);
                if (selectedImages != null && selectedImages.size() > 0) {
                    ImageEntity selectedImage = selectedImages.get(0);
                    if (selectedImage != null) {
                        String path = selectedImage.getPath();
                        File file = new File(path);
                        Uri uri = Uri.fromFile(file);
                        // The decoded image is shown at once as a circular preview before the
                        // upload. If the upload fails, the handler replaces it with the server
                        // avatar.
                        Bitmap bitmap = ImageLoaderUtil.decodeUriAsBitmap(this, uri);
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                        circularBitmapDrawable.setCircular(true);
                        mIvAvatar.setImageDrawable(circularBitmapDrawable);

                        if (!NetworkUtil.isNetworkAvailable(this)) {
                            showToast(R.string.no_network);
                        } else {
                            UserManager.getInstance().apiModifyUserPersonalInfo_avatar(this, file, mUploadPersonalAvatarHttpHandler);
                        }
                    }
                }
            }
        }
    }

    /**
     * These two codes are passed to the picture selector and matched again in onActivityResult.
     */
    private final int REQUEST_CODE_CAMERA = 1002;
    private final int REQUEST_CODE_GALLERY = 1001;
    private ArrayList<ImageEntity> selectedImages;
    private final OnSomethingClickListener<UploadAvatarAction> mOnUploadAvatarActionClickListener = new OnSomethingClickListener<UploadAvatarAction>() {
        @Override
        public void onClick(UploadAvatarAction action, int position) {
            switch (action) {
                case CAMERA:
                    // The camera needs all three permissions: read storage, write storage and
                    // camera.
                    boolean hasCameraPermission = PermissionsManager.getInstance().hasPermission(PersonalInformationActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) && PermissionsManager.getInstance().hasPermission(PersonalInformationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && PermissionsManager.getInstance().hasPermission(PersonalInformationActivity.this, Manifest.permission.CAMERA);
                    if (hasCameraPermission) {
                        PSConfigUtil.getInstance().showTakePhotoAndCrop(PersonalInformationActivity.this, REQUEST_CODE_CAMERA);
                    } else {
                        // The grant and deny callbacks are empty, so after granting, the user must
                        // choose the action again.
                        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(PersonalInformationActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA}, new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                            }

                            @Override
                            public void onDenied(String s) {
                            }
                        });
                    }
                    break;
                case GALLERY:
                    // The gallery needs only the two storage permissions.
                    boolean hasPermission = PermissionsManager.getInstance().hasPermission(PersonalInformationActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) && PermissionsManager.getInstance().hasPermission(PersonalInformationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (hasPermission) {
                        PSConfigUtil.getInstance().showSelector(PersonalInformationActivity.this, REQUEST_CODE_GALLERY);
                    } else {
                        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(PersonalInformationActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                            }

                            @Override
                            public void onDenied(String s) {
                            }
                        });
                    }
                    break;
            }
        }
    };

    /**
     * On success it caches the raw data, parses it into mUserInfo, then redraws, and that order
     * lets initUserInfoUI reread the cache. A rejected response shows a prompt dialog, and a
     * transport failure shows a toast.
     */
    private final JsonHttpResponseHandler mGetUserPersonalInfoHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                UserManager.getInstance().cacheUserInfo(PersonalInformationActivity.this, response.getData());
                PersonalInformationActivity.this.mUserInfo = JsonUtil.getObject(response.getData(), UserInfo.class);
                PersonalInformationActivity.this.initUserInfoUI(mUserInfo);
            } else {
                DialogUtil.showPromptDialog(PersonalInformationActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            showToast(errorMsg);
        }
    };

    /**
     * Shared by the name, sex and birth requests. Success refetches the whole profile instead of
     * patching the views.
     */
    private final JsonHttpResponseHandler mModifyUserInfoHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                refreshUserInfo();
            } else {
                DialogUtil.showPromptDialog(PersonalInformationActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            showToast(errorMsg);
        }
    };


    /**
     * On success it refetches the profile. If the response carries a non-empty avatar URL, it also
     * sends a local ACTION_USER_AVATAR_CHANGED broadcast with that URL under "value".
     */
    private final JsonHttpResponseHandler mUploadPersonalAvatarHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                showToast("上传头像成功");
                refreshUserInfo();
                UploadPersonalAvatarResponse uploadPersonalAvatarResponse = JsonUtil.getObject(response.getData(), UploadPersonalAvatarResponse.class);
                if (uploadPersonalAvatarResponse != null) {
                    String avatarUrl = uploadPersonalAvatarResponse.getAvatar();
                    if (!StringUtil.isEmpty(avatarUrl)) {
                        Intent intent = new Intent(LocalBroadcasts.ACTION_USER_AVATAR_CHANGED.getAction());
                        intent.putExtra("value", avatarUrl);
                        LocalBroadcastManager.getInstance(PersonalInformationActivity.this).sendBroadcast(intent);
                    }
                }
            } else {
                DialogUtil.showPromptDialog(PersonalInformationActivity.this, response);
                // Replaces the local preview set in onActivityResult with the last fetched avatar.
                showAvatar(mUserInfo);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            showToast(errorMsg);
            showAvatar(mUserInfo);
        }
    };

    @Override
    protected void onDestroy() {
        // Any exception from clearing the picker cache is caught and printed, so super.onDestroy
        // still runs.
        try {
            PSConfigUtil.clearCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
