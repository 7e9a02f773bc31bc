/*
 * One GradientDrawable is the background from construction on. init paints it with the orange font
 * color, setBgColor recolors it in place, and onSizeChanged resets its corner radius to half the
 * height.
 */
package com.telralor.android.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.telralor.android.R;

/**
 * 两端为半圆的标签文字，背景色可由 setBgColor 设置。
 */
public class RoundTextView extends AppCompatTextView {

    /**
     * Created with the view and never replaced, so setBgColor and onSizeChanged change the
     * drawable the view is already drawing.
     */
    private final GradientDrawable mBackground = new GradientDrawable();

    public RoundTextView(Context context) {
        super(context);
        init(context);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mBackground.setColor(ContextCompat.getColor(context, R.color.font_orange));
        setBackgroundDrawable(mBackground);
    }

    public void setBgColor(int color) {
        mBackground.setColor(color);
        // Asks for a redraw so the new color shows.
        invalidate();
    }

    /**
     * The corner radius is half the height, so the ends stay round at any size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, a height of 48 px gives a radius of 24, so both ends are half-circles.
        mBackground.setCornerRadius(h / 2f);
    }
}
