/*
 * A quantity stepper like NumChooseView, but it shows the number in a plain text view from its own
 * layout, so the value is not typed in and no cursor is managed. Each click parses the current
 * text with getNumber, steps it by one, writes it back, updates which buttons are enabled, and
 * reports the new value and the direction of change to the listener. The minus button is enabled
 * only for values of 2 or more. The plus button is disabled on reaching an optional maximum.
 */
package com.telralor.android.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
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
 * 数字选择加减控件 2 （和上面的 NumChooseView 不同）
 */
public class NumChooseView2 extends LinearLayout {

    @BindView(R.id.decline)
    AppCompatImageView mTvDecline;
    @BindView(R.id.increase)
    AppCompatImageView mTvIncrease;
    @BindView(R.id.number)
    AppCompatTextView mTvNumber;

    /**
     * -1 means no limit; setMaxValue ignores negative arguments, so a limit once set cannot be
     * removed.
     */
    private long mMaxValue = -1;
    private OnNumChooseViewChanged mOnNumChooseViewChanged;

    public NumChooseView2(Context context) {
        super(context);
        init(context, null);
    }

    public NumChooseView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NumChooseView2(Context context, AttributeSet attrs, int defStyle) {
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
     * Only the enabled state of the text view changes; the buttons are unaffected.
     */
    public void setEditable(boolean editable) {
        mTvNumber.setEnabled(editable);
    }

    public void setValue(long number) {
        // Negative values are ignored; only the minus button is refreshed, and plus keeps its
        // state.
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

    // 获取输入框内的数字
    public int getNumber() {
        int numb;
        try {
            // Unparsable or out-of-int-range text yields 1, so empty text reads as 1.
            numb = Integer.parseInt(mTvNumber.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
            numb = 1;
        }
        return numb;
    }

    // 设置减号的可用状态
    private void enableDecline(boolean enable) {
        // Keeps the minus icon in step with its enabled state.
        mTvDecline.setEnabled(enable);
        if (enable) {
            mTvDecline.setImageResource(R.mipmap.sc_2b1g);
        } else {
            mTvDecline.setImageResource(R.mipmap.ic_decline);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_number_choose2, this, true);
        // ButterKnife fills the three @BindView fields through NumChooseView2_ViewBinding, so the
        // layout must be inflated first.
        ButterKnife.bind(this);

        // An empty initial text reads as 1, so minus starts disabled.
        if (getNumber() < 2) {
            enableDecline(false);
        } else {
            enableDecline(true);
        }

        mTvDecline.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int n = getNumber();
                // No lower bound is checked here; minus is disabled below 2, so 2 steps to 1 and
                // then minus stops.
                n--;
                mTvNumber.setText(String.valueOf(n));

                if (n < 2) {
                    enableDecline(false);
                } else {
                    enableDecline(true);
                }

                // Any decrease leaves room below the limit, so plus is enabled again.
                mTvIncrease.setEnabled(true);
                if (mOnNumChooseViewChanged != null) {
                    mOnNumChooseViewChanged.onChanged(n, ModifyShoppingCartNumberType.REDUCE_NUMBER);
                }
            }
        });
        mTvIncrease.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int n = getNumber();
                // At or above the limit, the click only disables plus and returns without a
                // callback.
                if (mMaxValue != -1 && n >= mMaxValue) {
                    mTvIncrease.setEnabled(false);
                    return;
                }
                n++;
                mTvNumber.setText(String.valueOf(n));

                if (n > 1) {
                    enableDecline(true);
                }
                // Plus stays enabled below the limit and turns off on reaching it; a limit of 3
                // and a value of 2 gives 3 with plus disabled.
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
