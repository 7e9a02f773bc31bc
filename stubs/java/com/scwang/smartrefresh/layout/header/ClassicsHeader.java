/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves.
 * The classic header: an optional arrow, an optional progress drawable, a title that follows the
 * refresh state and the time of the last refresh. The texts are public so the app can set them.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows a title that follows the refresh state, plus the time of the last refresh once one
 * finishes. Unlike the library's header, which comes with its own arrow and progress drawables,
 * this one shows no arrow and no spinner until setArrowBitmap or setProgressDrawable supplies one.
 * The failed and loading texts are never shown. The spinner style is only stored here, and nothing
 * reads it back.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    public static String REFRESH_HEADER_PULLDOWN = "下拉可以刷新";
    public static String REFRESH_HEADER_REFRESHING = "正在刷新...";
    public static String REFRESH_HEADER_LOADING = "正在加载...";
    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static String REFRESH_HEADER_FINISH = "刷新完成";
    public static String REFRESH_HEADER_FAILED = "刷新失败";
    /** A SimpleDateFormat pattern for the time of the last refresh. */
    public static String REFRESH_HEADER_LASTTIME = "上次更新 M-d HH:mm";

    private final ImageView arrowView;
    private final ImageView progressView;
    private final TextView titleText;
    private final TextView lastTimeText;
    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    private boolean enableLastTime = true;
    private Date lastTime;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * getResources().getDisplayMetrics().density));
        arrowView = new ImageView(context);
        // Hidden until a bitmap is set; the library's header draws a default arrow instead.
        arrowView.setVisibility(GONE);
        progressView = new ImageView(context);
        progressView.setVisibility(GONE);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        titleText = new TextView(context);
        titleText.setText(REFRESH_HEADER_PULLDOWN);
        lastTimeText = new TextView(context);
        lastTimeText.setVisibility(GONE);
        texts.addView(titleText);
        texts.addView(lastTimeText);
        addView(arrowView);
        addView(progressView);
        addView(texts);
    }

    public ClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        spinnerStyle = style;
        return this;
    }

    /** A null bitmap hides the arrow. */
    public ClassicsHeader setArrowBitmap(Bitmap bitmap) {
        arrowView.setImageBitmap(bitmap);
        arrowView.setVisibility(bitmap == null ? GONE : VISIBLE);
        return this;
    }

    public ClassicsHeader setEnableLastTime(boolean enable) {
        enableLastTime = enable;
        lastTimeText.setVisibility(enable && lastTime != null ? VISIBLE : GONE);
        return this;
    }

    /** A null drawable leaves nothing spinning while refreshing. */
    public ClassicsHeader setProgressDrawable(Drawable drawable) {
        progressView.setImageDrawable(drawable);
        return this;
    }

    public ClassicsHeader setTextSizeTitle(int unit, float size) {
        titleText.setTextSize(unit, size);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            titleText.setTextColor(colors[1]);
            lastTimeText.setTextColor(colors[1]);
        }
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState state) {
        boolean refreshing = state == RefreshState.Refreshing;
        switch (state) {
            case PullDownToRefresh:
                titleText.setText(REFRESH_HEADER_PULLDOWN);
                arrowView.setRotation(0);
                break;
            case ReleaseToRefresh:
                titleText.setText(REFRESH_HEADER_RELEASE);
                arrowView.setRotation(180);
                break;
            case Refreshing:
                titleText.setText(REFRESH_HEADER_REFRESHING);
                break;
            case RefreshFinish:
                titleText.setText(REFRESH_HEADER_FINISH);
                // The finish text and the last-update time are set on the RefreshFinish state
                // here, not by a separate finish callback carrying a success flag, so a failed
                // refresh still reads as finished.
                lastTime = new Date();
                lastTimeText.setText(new SimpleDateFormat(REFRESH_HEADER_LASTTIME, Locale.getDefault()).format(lastTime));
                lastTimeText.setVisibility(enableLastTime ? VISIBLE : GONE);
                break;
            default:
                break;
        }
        progressView.setVisibility(refreshing && progressView.getDrawable() != null ? VISIBLE : GONE);
        arrowView.setVisibility(!refreshing && state != RefreshState.RefreshFinish
                && arrowView.getDrawable() != null ? VISIBLE : GONE);
    }
}
