/*
 * A quantity stepper: minus and plus image buttons around an editable number field, bound by
 * ButterKnife after the layout is inflated. Each click reads the current number with getNumber,
 * steps it by one, writes it back and refreshes the buttons. Minus is enabled only for values of 2
 * or more, and plus is disabled once an optional maximum is reached. After each change the
 * listener gets the new value and whether it went up or down. setValue and setMaxValue let callers
 * set the state and ignore negative input.
 */
package com.telralor.android.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telralor.android.R;
import com.telralor.android.interfaces.OnNumChooseViewChanged;
import com.telralor.android.model.ModifyShoppingCartNumberType;

/**
 * 介绍：
 * 数字选择加减控件
 */
public class NumChooseView extends LinearLayout{

    @BindView(R.id.decline)
    AppCompatImageView mTvDecline;
    @BindView(R.id.increase)
    AppCompatImageView mTvIncrease;
    @BindView(R.id.number)
    AppCompatEditText mTvNumber;

    /**
     * -1 means no upper limit; setMaxValue accepts only values of 0 or more, so once a limit is
     * set it cannot be cleared back to -1.
     */
    private long mMaxValue = -1;
    private OnNumChooseViewChanged mOnNumChooseViewChanged;

    // 参数一：是 Activity 传进去的 context，
    // 参数二：是在 xml 中 自己自定义属相的那些参数对应的 attrs
    public NumChooseView(Context context) {
        super(context);
        init(context, null);
    }

    public NumChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NumChooseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void setOnNumChooseViewChanged(OnNumChooseViewChanged listener) {
        mOnNumChooseViewChanged = listener;
    }

    public View getNumberView() {
        return mTvNumber;
    }

    /**
     * 设置输入框是否可编辑状态
     * @param editable
     */
    public void setEditable(boolean editable) {
        // Disabling the field stops typing; the plus and minus buttons keep working.
        mTvNumber.setEnabled(editable);
    }

    public void setValue(long number) {
        // Negative numbers are ignored. Only the minus button state is recomputed here, so the
        // plus button keeps whatever enabled state it had.
        if (number >= 0) {
            mTvNumber.setText(String.valueOf(number));

            if (number < 2) {
                enableDecline(false);
            } else {
                enableDecline(true);
            }
        }
    }

    public void setMaxValue(long value) {
        if (value >= 0) {
            mMaxValue = value;
        }
    }

    /**
     * 获取输入框内的数字
     * @return
     */
    public int getNumber() {
        int numb;
        try {
            // Empty, non-numeric or out-of-int-range text falls back to 1, so a value above
            // Integer.MAX_VALUE set through setValue reads back as 1.
            numb = Integer.parseInt(mTvNumber.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
            numb = 1;
        }
        return numb;
    }

    /**
     * 设置减号的可用状态
     */
    private void enableDecline(boolean enable) {
        // The icon is swapped along with the enabled state so the two always match.
        mTvDecline.setEnabled(enable);
        if (enable) {
            mTvDecline.setImageResource(R.mipmap.sc_2b1g);
        } else{
            mTvDecline.setImageResource(R.mipmap.ic_decline);
        }
    }

    /**
     * 加减布局
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_number_choose, this, true);
        // Fills the @BindView fields from the inflated children through NumChooseView_ViewBinding,
        // so it must follow the inflate call.
        ButterKnife.bind(this);

        // The layout's initial text decides the first minus state; if it is empty, getNumber logs
        // the parse failure and returns 1, leaving minus disabled.
        if (getNumber() < 2) {
            enableDecline(false);
        } else {
            enableDecline(true);
        }

        // 减号被点击
        mTvDecline.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int n = getNumber();
                // No lower bound is checked here. The minus button is disabled whenever the value
                // drops below 2, so the stepper stops at 1: 2 becomes 1 and minus turns off.
                n--;
                mTvNumber.setText(String.valueOf(n));
                // Keeps the cursor after the last digit once the text is replaced.
                mTvNumber.setSelection(mTvNumber.getText().length());

                if (n < 2) {
                    enableDecline(false);
                } else {
                    enableDecline(true);
                }
                // 加号可点击
                mTvIncrease.setEnabled(true);
                if (mOnNumChooseViewChanged != null) {
                    mOnNumChooseViewChanged.onChanged(n, ModifyShoppingCartNumberType.REDUCE_NUMBER);
                }
            }
        });

        // 加号被点击
        mTvIncrease.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int n = getNumber();
                // With a limit set, a click at or above it only disables plus and returns, with no
                // change and no callback; a limit of 5 and a value of 5 leaves 5.
                if (mMaxValue != -1 && n >= mMaxValue) {
                    mTvIncrease.setEnabled(false);
                    return;
                }
                n++;
                mTvNumber.setText(String.valueOf(n));
                mTvNumber.setSelection(mTvNumber.getText().length());

                // Any result above 1 allows decrementing again.
                if (n > 1) {
                    enableDecline(true);
                }
                // After stepping, plus stays enabled below the limit and turns off on reaching it:
                // a limit of 5 and a value of 4 becomes 5 with plus disabled.
                if (mMaxValue != -1) {
                    if (n < mMaxValue) {
                        mTvIncrease.setEnabled(true);
                    } else {
                        mTvIncrease.setEnabled(false);
                    }
                }
                if (mOnNumChooseViewChanged != null) {
                    mOnNumChooseViewChanged.onChanged(n, ModifyShoppingCartNumberType.ADD_NUMBER);
                }
            }
        });
    }
}
