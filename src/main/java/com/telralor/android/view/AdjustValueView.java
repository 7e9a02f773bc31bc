/*
 * Dialog where the user enters how much credit or cash to use, with the limits read from a
 * ShoppingCartListPrice. The constructor inflates the layout, wires the buttons and text watcher,
 * installs a two-decimal input filter and prefills the default amount for the chosen TYPE. Each
 * edit passes through the filter and then the watcher, which clamps values above the maximum and
 * disables OK on empty input. OK hands the text and type to OnDialogClosed.onOk before dismissing,
 * and every route through cancel reports onCancel first.
 */
package com.telralor.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telralor.android.R;
import com.telralor.android.app.SimpleTextWatcher;
import com.telralor.android.model.ShoppingCartListPrice;
import com.telralor.android.utils.StringUtil;

import java.util.Locale;

/**
 * 选择现金，积分
 */

public class AdjustValueView extends Dialog {
    private Context mContext;

    private AppCompatButton mBtnSubmit;
    private AppCompatButton mBtnCancel;
    private AppCompatEditText mEtContent;
    private AppCompatTextView mTvTitle;
    private AppCompatTextView mTvPrompt;

    private ShoppingCartListPrice mShoppingCartListPrice;
    /**
     * Decides which default, total and maximum getters the prefill, prompt and clamp read.
     */
    private TYPE mType;

    private OnDialogClosed mOnDialogClosed;

    public void setOnDialogClosed(OnDialogClosed dialogClosed) {
        mOnDialogClosed = dialogClosed;
    }

    public enum TYPE {
        CREDIT, // 积分
        CASH    // 现金
    }

    public AdjustValueView(Context context, ShoppingCartListPrice shoppingCartListPrice, final TYPE type) {
        super(context);
        this.mContext = context;
        this.mShoppingCartListPrice = shoppingCartListPrice;
        this.mType = type;

        View view = getLayoutInflater().inflate(R.layout.dialog_adjust_value_view, null);
        mBtnSubmit = (AppCompatButton) view.findViewById(R.id.btnOK);
        mBtnCancel = (AppCompatButton) view.findViewById(R.id.btnCancel);
        mEtContent = (AppCompatEditText) view.findViewById(R.id.content);
        mTvTitle = (AppCompatTextView) view.findViewById(R.id.title);
        mTvPrompt = (AppCompatTextView) view.findViewById(R.id.prompt);

        // mBtnClicked and mTextWatcher are field initializers, which run before this constructor
        // body, so they are already set here.
        mBtnSubmit.setOnClickListener(mBtnClicked);
        mBtnCancel.setOnClickListener(mBtnClicked);
        // The watcher is attached before the prefill below, so setting the default text already
        // runs it: an over-limit default is clamped and the OK button state is set.
        mEtContent.addTextChangedListener(mTextWatcher);

        mEtContent.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mEtContent.setFilters(new InputFilter[]{new InputFilter() {
            int decimalNumber = 2; //保留2位小数

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String sourceContent = source.toString();
                String lastInputContent = dest.toString();

                // An empty source is a deletion, and returning an empty replacement lets it go
                // ahead.
                if (TextUtils.isEmpty(sourceContent)) {
                    return ""; //Allow to delete all content
                }

                //Only input dot as first character, insert 0 in front of dot
                if (sourceContent.equals(".") && lastInputContent.length() == 0) {
                    return "0.";
                }

                //Only input 0 as first character, insert dot after 0
                if (sourceContent.equals("0") && lastInputContent.length() == 0) {
                    return "0.";
                }

                // Limits digits after the dot: with dest 1.25 the dot is at index 1, so an edit
                // ending at position 4 gives 4 - 1 = 3, which reaches decimalNumber + 1 and is
                // rejected. Edits before the dot give a negative difference and pass.
                if (lastInputContent.contains(".")) {
                    int index = lastInputContent.indexOf(".");
                    if (dend - index >= decimalNumber + 1) {
                        return ""; //reject digits beyond the allowed decimals
                    }
                }

                // Null keeps the source exactly as typed.
                return null;
            }
        }});


        if (mType == TYPE.CREDIT) {
            mTvTitle.setText("选择平台积分");
            mEtContent.setHint("请输入想使用的积分数");
            mEtContent.setText(mShoppingCartListPrice.getDefaultCredit());
            mTvPrompt.setText(String.format(Locale.CHINA, "账户余额：%s积分，最多使用%s积分", mShoppingCartListPrice.getTotalCredit(), mShoppingCartListPrice.getMaxCredit()));
        } else if (mType == TYPE.CASH) {
            mTvTitle.setText("选择福小豆");
            mEtContent.setHint("请输入想使用的福小豆数");
            mEtContent.setText(mShoppingCartListPrice.getDefaultCash());
            mTvPrompt.setText(String.format(Locale.CHINA, "账户余额：%s福小豆，最多使用%s福小豆", mShoppingCartListPrice.getTotalCash(), mShoppingCartListPrice.getMaxCash()));
        }
        // Puts the cursor after the prefilled text so that typing appends to it.
        mEtContent.setSelection(mEtContent.getText().toString().length());

        // Must come before setContentView, because the window refuses feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(view);
    }

    private final View.OnClickListener mBtnClicked = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnOK:
                    // The raw text is passed on unparsed, so the receiver does its own conversion.
                    String content = mEtContent.getText().toString();
                    if (mOnDialogClosed != null) {
                        mOnDialogClosed.onOk(content, mType);
                    }
                    dismiss();
                    break;
                case R.id.btnCancel:
                    cancel();
                    break;
                default:
                    break;
            }
        }
    };


    private final TextWatcher mTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            try {
                String content = mEtContent.getText().toString();
                if (!StringUtil.isEmpty(content)) {
                    // Both sides are compared as floats: with a maximum of 100, typing 150 gives
                    // 150 > 100 and the field is reset to 100.
                    float contentF = Float.parseFloat(content);
                    float maxF = 0;

                    if (mType == TYPE.CREDIT) {
                        maxF = Float.parseFloat(mShoppingCartListPrice.getMaxCredit());
                    } else if (mType == TYPE.CASH) {
                        maxF = Float.parseFloat(mShoppingCartListPrice.getMaxCash());
                    }

                    if (contentF > maxF) {
                        // OK stays enabled after clamping because the maximum is itself a valid
                        // amount.
                        mBtnSubmit.setEnabled(true);
                        // 因为要重新设置数据，所以要把之前的监听给移除
                        mEtContent.removeTextChangedListener(mTextWatcher);

                        if (mType == TYPE.CREDIT) {
                            mEtContent.setText(mShoppingCartListPrice.getMaxCredit());
                        } else if (mType == TYPE.CASH) {
                            mEtContent.setText(mShoppingCartListPrice.getMaxCash());
                        }
                        mEtContent.setSelection(mEtContent.getText().toString().length());

                        // 重新添加监听
                        mEtContent.addTextChangedListener(mTextWatcher);
                    } else {
                        mBtnSubmit.setEnabled(true);
                    }
                } else {
                    mBtnSubmit.setEnabled(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Setting null empties the field, so the watcher then disables OK.
     */
    public void clear() {
        mEtContent.setText(null);
    }

    /**
     * The cancel button, the back key and an outside touch all reach this method, so onCancel is
     * reported for each of them before the dialog closes.
     */
    @Override
    public void cancel() {
        if (mOnDialogClosed != null) {
            mOnDialogClosed.onCancel();
        }
        super.cancel();
    }

    /**
     * Runs on first show, after the constructor has set the content. It makes the window full
     * width and wrap height, centres it vertically, dims the screen behind by half and insets it
     * by the horizontal margin dimension.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.5f;
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);

        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);

        dialogWindow.getDecorView().setPadding(padding, padding, padding, padding);
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Callback for how the dialog closed; onOk receives the entered text and the dialog's TYPE.
     */
    public interface OnDialogClosed {
        void onOk(String content, TYPE type);

        void onCancel();
    }
}
