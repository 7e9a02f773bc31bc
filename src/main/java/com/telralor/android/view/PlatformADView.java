/*
 * A dialog that shows a rounded image with a close icon. Tapping the image opens the stored action
 * link, and either tap dismisses the dialog. The constructor loads the image with Glide and wires
 * both clicks. onCreate makes the window full width, transparent and unpadded, with a
 * bottom-to-top window animation. The action is dispatched by prefix: the app's own scheme goes
 * out as an ACTION_VIEW intent, http or https opens WebViewActivity, and anything else is ignored.
 */
package com.telralor.android.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.telralor.android.R;
import com.telralor.android.activity.WebViewActivity;
import com.telralor.android.interfaces.OnSomethingClickListener;
import com.telralor.android.model.UploadAvatarAction;
import com.telralor.android.utils.DialogUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PlatformADView extends Dialog implements View.OnClickListener {

    private Context mContext;
    private AppCompatImageView mClose;
    private AppCompatImageView mCoverUrl;
    /**
     * Fixed at construction. If it is null or empty, an image tap only dismisses the dialog.
     */
    private String action;
    private OnSomethingClickListener<UploadAvatarAction> mOnActionClickListener;

    public void setOnActionClickListener(OnSomethingClickListener<UploadAvatarAction> onActionClickListener) {
        this.mOnActionClickListener = onActionClickListener;
    }

    public PlatformADView(Context context, String img, String action) {
        super(context);
        mContext = context;
        this.action = action;
        View view = getLayoutInflater().inflate(R.layout.dialog_platform_ad, null);
        mCoverUrl = (AppCompatImageView) view.findViewById(R.id.coverUrl);
        mClose = (AppCompatImageView) view.findViewById(R.id.close);
        mCoverUrl.setOnClickListener(this);
        mClose.setOnClickListener(this);
        // An empty img starts no load, so the image view shows only what the layout gives it.
        // Otherwise the image is drawn with corner radius 45 and margin 0 on all corners.
        if (!TextUtils.isEmpty(img)) {
            Glide.with(getContext()).load(img)
                    .bitmapTransform(new RoundedCornersTransformation(context, 45, 0, RoundedCornersTransformation.CornerType.ALL)).into(mCoverUrl);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.5F;
        window.setGravity(Gravity.CENTER_VERTICAL);
        // Zero padding and a transparent background leave only the image's own rounded shape
        // visible, stretched to the window width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.DialogAnimFromBottomToTop);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setAttributes(layoutParams);
    }

    private void onClickAction(String action) {
        if (!TextUtils.isEmpty(action)) {
            if (action.startsWith("telralor://")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(action));
                    // NEW_TASK allows startActivity from a non-activity context. The BROWSABLE and
                    // DEFAULT categories restrict matches to activities whose filters declare
                    // both.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtil.showUnknownUrl(getContext());
                }
            } else if (action.startsWith("http://") || action.startsWith("https://")) {
                WebViewActivity.startActivity(getContext(), action, R.string.loading);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coverUrl:
                onClickAction(action);
                break;
            case R.id.close:
                break;
        }
        // Runs after the switch, so both the image and the close icon dismiss the dialog, and the
        // image tap launches its action first.
        dismiss();
    }
}
