/*
 * A frame overlay that shows either a spinner or an error message. initView inflates view_tip_info
 * and adds it as the only child. setLoading shows the progress bar and sets the loading flag,
 * setLoadError shows the text and clears the flag, and setHidden takes the whole layout out of
 * view.
 */
package com.telralor.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telralor.android.R;

public class TipInfoLayout extends FrameLayout {

    private ProgressBar mPbProgressBar;
    private TextView mTvTipMsg;
    private boolean isLoading = false;

    public TipInfoLayout(Context context) {
        super(context);
        initView(context);
    }

    public TipInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TipInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        isLoading = false;
        // The layout is inflated without a parent and then added with addView, so the inflated
        // root's own layout_ attributes are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.view_tip_info, null, false);
        mPbProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        mTvTipMsg = (TextView) view.findViewById(R.id.message);
        addView(view);
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setOnClick(OnClickListener clickListener) {
        setOnClickListener(clickListener);
    }

    /**
     * Only hides the layout; isLoading keeps whatever value it last had.
     */
    public void setHidden() {
        setVisibility(GONE);
    }

    public void setLoading() {
        isLoading = true;
        setVisibility(VISIBLE);
        mPbProgressBar.setVisibility(VISIBLE);
        mTvTipMsg.setVisibility(GONE);
    }

    public void setLoadError(int errorTipId) {
        // Resolves the string resource and passes the text to the String overload.
        setLoadError(getResources().getString(errorTipId));
    }

    public void setLoadError(String errorTip) {
        isLoading = false;
        setVisibility(VISIBLE);
        mPbProgressBar.setVisibility(GONE);
        mTvTipMsg.setVisibility(VISIBLE);
        mTvTipMsg.setText(errorTip);
    }

}
