/*
 * A cart icon layout with a count badge. init inflates the layout and binds the badge field
 * through ButterKnife before setShoppingCartCount can use it. Counts above 99 show "99+" in 7sp
 * text, counts from 1 to 99 show the number in 10sp, and zero or negative counts hide the badge.
 */
package com.telralor.android.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telralor.android.R;

public class ShoppingCartView extends LinearLayout {

    @BindView(R.id.shoppingCartCount)
    AppCompatTextView mTvShoppingCartCount;

    public ShoppingCartView(Context context) {
        super(context);
        init(context, null);
    }

    public ShoppingCartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ShoppingCartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setShoppingCartCount(int shoppingCartCount) {
        if (shoppingCartCount > 0) {
            // Worked values: 150 shows "99+" at 7sp, 99 shows "99" at 10sp, and 0 or -3 hide the
            // badge.
            if (shoppingCartCount > 99) {
                mTvShoppingCartCount.setText("99+");
                mTvShoppingCartCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7.F);
            } else {
                mTvShoppingCartCount.setText(String.valueOf(shoppingCartCount));
                mTvShoppingCartCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.F);
            }
            mTvShoppingCartCount.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift
            // when the count reaches zero.
            mTvShoppingCartCount.setVisibility(INVISIBLE);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_shopping_cart, this, true);
        // Binding has to follow inflation, because the required badge lookup fails if the view is
        // not yet in the hierarchy.
        ButterKnife.bind(this);
        if (isInEditMode()) {
        }

    }
}
