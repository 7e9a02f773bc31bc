/*
 * Shows a birthday greeting page for one person, lets the user edit the wish text and pick one
 * gift, and sends both to the server. The person's id arrives as an intent extra or as a query
 * parameter of the data URI. initData fetches the page data through UserManager. The response is
 * parsed into mBirthdayRegard and drawn by initUI, and the send button later reads the selected
 * gift from that same object. Gift choice is single-select: tapping an item clears every item's
 * flag and sets the tapped one, and the first gift is preselected.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.telralor.android.R;
import com.telralor.android.adapter.BirthdayGiftPackAdapter;
import com.telralor.android.adapter.BirthdayTagAdapter;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.UserManager;
import com.telralor.android.interfaces.OnRecyclerViewItemClickListener;
import com.telralor.android.model.BirthdayRegard;
import com.telralor.android.model.GiftList;
import com.telralor.android.utils.DensityUtil;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.utils.WindowManagerUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class BirthdayRegardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One key serves both as the extra name and as the URI query parameter name.
     */
    private static final String BUNDLE_KEY_ID = "homePageId";
    @BindView(R.id.leftListView)
    ListView leftListView;
    @BindView(R.id.rightListView)
    ListView rightListView;
    @BindView(R.id.avatarBg)
    AppCompatImageView avatarBg;
    @BindView(R.id.avatar)
    AppCompatImageView avatar;
    @BindView(R.id.name)
    AppCompatTextView name;
    @BindView(R.id.tianText)
    AppCompatTextView tianText;
    @BindView(R.id.day)
    AppCompatTextView day;
    @BindView(R.id.juliText)
    AppCompatTextView juliText;
    @BindView(R.id.shengRiHaiYouText)
    AppCompatTextView shengRiHaiYouText;
    @BindView(R.id.content)
    AppCompatEditText mEtContent;
    @BindView(R.id.giftPackList)
    RecyclerView giftPackList;

    /**
     * Filled from the extra in getBundleData and from the URI in beforeInitViewAndData. When both
     * are present, whichever runs later wins.
     */
    private String mId;

    /**
     * Null until the fetch succeeds. While it is null, handleSendRegard returns without sending
     * anything or telling the user.
     */
    private BirthdayRegard mBirthdayRegard;

    /**
     * On a server success it shows a toast and closes the page. This path never shows or hides the
     * wait dialog.
     */
    private final JsonHttpResponseHandler mSendRegardHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                showToast("提交成功");
                finish();
            } else {
                DialogUtil.showPromptDialog(BirthdayRegardActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            showToast(errorMsg);
        }
    };

    /**
     * Loads the page data. If parsing yields null, initUI draws nothing.
     */
    private final JsonHttpResponseHandler mGetRegardHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();
            if (response.isSuccess()) {
                // Assigned even when parsing returns null, so a failed parse also blocks sending.
                mBirthdayRegard = JsonUtil.getObject(response.getData(), BirthdayRegard.class);
                initUI(mBirthdayRegard);
            } else {
                DialogUtil.showPromptDialog(BirthdayRegardActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();
            showToast(errorMsg);
        }
    };

    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, BirthdayRegardActivity.class);
        intent.putExtra(BUNDLE_KEY_ID, id);

        context.startActivity(intent);
    }

    @Override
    protected void getBundleData(Bundle arguments) {
        mId = arguments.getString(BUNDLE_KEY_ID);
    }

    @Override
    protected void beforeInitViewAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                mId = uri.getQueryParameter(BUNDLE_KEY_ID);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_birthday_regard;
    }

    @Override
    protected void initView() {
        // Sizes the background to a 652:320 ratio with a 32dp margin on each side. For example, on
        // a 1080px screen at density 3: 32dp is 96px, width is 1080 − 192 = 888, and height is 888
        // × 320 / 652 = 435 after integer truncation.
        DisplayMetrics metric = WindowManagerUtil.getDisplayMetrics(this);
        int sw = metric.widthPixels;
        int width = sw - DensityUtil.dp2px(this, 32) * 2;
        int height = width * 320 / 652;
        // New params replace the layout's own, so any margins or gravity set in XML are lost.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        avatarBg.setLayoutParams(lp);
    }

    private void initUI(BirthdayRegard birthdayRegard) {
        if (birthdayRegard != null) {
            name.setText(birthdayRegard.getName());
            // A positive day count shows the countdown. Zero or less counts as the birthday
            // itself: the distance and day labels are hidden and the sentence becomes a birthday
            // wish.
            if (birthdayRegard.getDay() > 0) {
                day.setText(String.valueOf(birthdayRegard.getDay()));
            } else {
                shengRiHaiYouText.setText("，生日快乐");
                juliText.setVisibility(View.GONE);
                tianText.setVisibility(View.GONE);
            }
            // The edit text is overwritten only when the server sends text, so otherwise the
            // layout's initial text stays.
            if (!TextUtils.isEmpty(birthdayRegard.getContent())) {
                mEtContent.setText(birthdayRegard.getContent());
            }
            if (!TextUtils.isEmpty(birthdayRegard.getAvatar())) {
                // Loads the avatar as a bitmap so setResource can wrap it in a circular drawable
                // before showing it.
                Glide.with(this).load(birthdayRegard.getAvatar())
                        .asBitmap()
                        .placeholder(R.mipmap.ic_default_user_avatar)//设置占位图
                        .error(R.mipmap.ic_default_user_avatar)//加载失败显示的图
                        .into(new BitmapImageViewTarget(avatar) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                avatar.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }

            List<String> tags = birthdayRegard.getTags();
            List<String> leftTags = new ArrayList<>();
            List<String> rightTags = new ArrayList<>();
            if (tags != null) {
                // The list views get adapters only when there is at least one tag. Null or empty
                // tags leave them without an adapter.
                if (tags.size() > 0) {
                    // Tags are split by alternating index. For example, [a, b, c, d, e] gives left
                    // a, c, e and right b, d, so the left list holds the extra tag when the count
                    // is odd.
                    for (int i = 0;i<tags.size();i++) {
                        if (i%2 == 0) {
                            leftTags.add(tags.get(i));
                        } else {
                            rightTags.add(tags.get(i));
                        }
                    }
                    BirthdayTagAdapter tagAdapterLeft = new BirthdayTagAdapter();
                    tagAdapterLeft.setPosition(BirthdayTagAdapter.Position.LEFT);
                    leftListView.setAdapter(tagAdapterLeft);
                    tagAdapterLeft.addData(leftTags);

                    BirthdayTagAdapter tagAdapterRight = new BirthdayTagAdapter();
                    tagAdapterRight.setPosition(BirthdayTagAdapter.Position.RIGHT);
                    rightListView.setAdapter(tagAdapterRight);
                    tagAdapterRight.addData(rightTags);
                }
            }

            // Builds a horizontal gift list with a new adapter each time initUI runs.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            giftPackList.setLayoutManager(mLayoutManager);
            giftPackList.setItemAnimator(new DefaultItemAnimator());
            final BirthdayGiftPackAdapter mAdapter = new BirthdayGiftPackAdapter(this, false);
            giftPackList.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    GiftList giftList = mAdapter.getItemAtPosition(position);
                    // Ignores the click when the adapter returns no item for the position.
                    if (giftList != null) {
                        // Keeps exactly one gift selected by clearing every flag before setting
                        // the tapped item's flag.
                        for (GiftList gift : mAdapter.getData()) {
                            gift.setSelected(false);
                        }
                        giftList.setSelected(true);
                        // Redraws the whole list so the previously selected item loses its
                        // selected look as well.
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
            List<GiftList> giftList = birthdayRegard.getGiftList();
            if (giftList != null) {
                if (giftList.size() > 0) {
                    // Preselects the first gift, so sending works without a tap as long as at
                    // least one gift exists.
                    giftList.get(0).setSelected(true);
                }
                mAdapter.addItems(giftList);
            }
        }
    }

    @OnClick(R.id.sendRegard)
    @Override
    public void onClick(View v) {
        // The single case matches the one id bound by the OnClick annotation.
        switch (v.getId()) {
            case R.id.sendRegard:
                handleSendRegard();
                break;
        }
    }

    private void handleSendRegard() {
        String content = mEtContent.getText().toString();
        // Blank text stops the send before any gift check or request.
        if (TextUtils.isEmpty(content)) {
            showToast("请输入生日祝福语");
            return;
        }
        if (mBirthdayRegard != null) {
            GiftList giftList = mBirthdayRegard.getSelectedGiftList();
            // A null result means no gift is marked selected, so the send is refused with a toast.
            if (giftList == null) {
                showToast("请选择礼物");
                return;
            }
            // Sends the gift id as a string. No wait dialog is shown, so the user gets no busy
            // indicator while the request runs.
            UserManager.getInstance().apiSendRegard(this, mId, String.valueOf(giftList.getId()), content, mSendRegardHttpHandler);
        }
    }

    @Override
    protected void initData() {
        // Without a network the page closes before requesting. The return keeps the wait dialog
        // from showing with nothing to hide it.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(R.string.no_network);
            finish();
            return;
        }
        showWaitDialog();
        UserManager.getInstance().apiRegard(this, mId, mGetRegardHttpHandler);
    }
}
