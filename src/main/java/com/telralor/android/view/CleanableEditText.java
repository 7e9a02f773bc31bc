/*
 * Puts a clear button in the right compound drawable slot of an edit text and empties the text on
 * a tap over it. Every text change and focus change calls updateClearIcon, which adds or removes
 * the button while keeping the other three drawables.
 */
package com.telralor.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.telralor.android.R;
import com.telralor.android.app.SimpleTextWatcher;

/**
 * 带清除按钮的输入框：有内容且获得焦点时右侧显示清除按钮，点击即清空。
 */
public class CleanableEditText extends AppCompatEditText {

    private Drawable mClearDrawable;

    public CleanableEditText(Context context) {
        super(context);
        init();
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mClearDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_edit_clear);
        // setCompoundDrawables uses the drawable's current bounds, so they are set to its
        // intrinsic size once here.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                updateClearIcon();
            }
        });
        // Sets the initial state for text given before the watcher existed, such as from XML
        // attributes.
        updateClearIcon();
    }

    /**
     * The button shows only while the field has focus and text.
     */
    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = hasFocus() && length() > 0;
        // Slots 0, 1 and 3 are left, top and bottom; only the right one changes.
        setCompoundDrawables(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Called from the super constructor too, before init has run.
        if (mClearDrawable != null) {
            updateClearIcon();
        }
    }

    /**
     * A touch released over the button (between its left edge and the right padding) empties the
     * field.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            // Example: width 600, right padding 20 and a 40 px button give a hit zone for x from
            // 540 to 600. Clearing fires the watcher, which hides the button again.
            if (event.getX() >= right - mClearDrawable.getBounds().width() && event.getX() <= getWidth()) {
                setText(null);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
