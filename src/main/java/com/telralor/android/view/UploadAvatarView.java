/*
 * A dialog sheet anchored to the bottom of the screen that offers camera, gallery and cancel
 * actions. The constructor inflates dialog_upload_avatar and routes all three taps to this class's
 * onClick, and onCreate sizes, dims and animates the window. onClick forwards the chosen
 * UploadAvatarAction with its index to the listener given to setOnActionClickListener, then
 * dismisses in every case.
 */
package com.telralor.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telralor.android.R;
import com.telralor.android.interfaces.OnSomethingClickListener;
import com.telralor.android.model.UploadAvatarAction;

public class UploadAvatarView extends Dialog implements View.OnClickListener {

    private Context mContext;
    private AppCompatTextView mActionCamera, mActionGallery, mActionCancel;
    private OnSomethingClickListener<UploadAvatarAction> mOnActionClickListener;

    public void setOnActionClickListener(OnSomethingClickListener<UploadAvatarAction> listener) {
        mOnActionClickListener = listener;
    }

    public UploadAvatarView(final Context context) {
        super(context);

        mContext = context;
        View view = getLayoutInflater().inflate(R.layout.dialog_upload_avatar, null);
        mActionCamera = (AppCompatTextView) view.findViewById(R.id.actionCamera);
        mActionGallery = (AppCompatTextView) view.findViewById(R.id.actionGallery);
        mActionCancel = (AppCompatTextView) view.findViewById(R.id.actionCancel);

        mActionCamera.setOnClickListener(this);
        mActionGallery.setOnClickListener(this);
        mActionCancel.setOnClickListener(this);

        // This must run before setContentView, because Android rejects window features requested
        // after content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        // Full width and content height; FILL_PARENT is the older name for MATCH_PARENT.
        p.width = WindowManager.LayoutParams.FILL_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.dimAmount = 0.5f;

        window.setGravity(Gravity.BOTTOM);
        // Zero decor padding and a transparent background let the content reach the window edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.DialogAnimFromBottomToTop);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setAttributes(p);
    }

    @Override
    public void onClick(View view) {
        // Without a listener, any tap only closes the dialog.
        if (mOnActionClickListener == null) {
            dismiss();
            return;
        }
        switch (view.getId()) {
            case R.id.actionCamera:
                // The second argument is the action's index: camera 0, gallery 1, cancel 2. An
                // unmatched id skips the switch and only dismisses.
                mOnActionClickListener.onClick(UploadAvatarAction.CAMERA, 0);
                break;
            case R.id.actionGallery:
                mOnActionClickListener.onClick(UploadAvatarAction.GALLERY, 1);
                break;
            case R.id.actionCancel:
                mOnActionClickListener.onClick(UploadAvatarAction.CANCEL, 2);
                break;
        }
        dismiss();
    }
}
