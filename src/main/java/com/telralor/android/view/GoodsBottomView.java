/*
 * Builds a product page's bottom bar from an inflated layout: a cart shortcut with a count badge,
 * a quantity chooser and an add-to-cart button. Construction inflates the layout and binds the
 * annotated views. It then wires the shortcut to open the cart screen and the button to pass the
 * chooser's current number to the callback set through setAddShoppingCartCallback. The host drives
 * everything else by setting the badge count, the chooser's value and maximum, the button text and
 * whether adding is allowed.
 */
package com.telralor.android.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telralor.android.R;
import com.telralor.android.activity.MyShoppingCartActivity;
import com.telralor.android.interfaces.AddShoppingCartCallback;

/**
 * 类描述：商品详情 添加购物车 view
 */

public class GoodsBottomView extends LinearLayout {


    @BindView(R.id.gotoShoppingCartContainer)
    ViewGroup mVgGotoShoppingCartContainer;
    @BindView(R.id.shoppingCartCount)
    AppCompatTextView mTvShoppingCartCount;
    @BindView(R.id.addToShoppingCart)
    AppCompatTextView mTvAddToShoppingCart;
    @BindView(R.id.numberChooseView)
    NumChooseView mNumChooseView;
    @BindView(R.id.gotoShoppingCart)
    AppCompatImageView gotoShoppingCart;

    private Context mContext;

    private AddShoppingCartCallback mAddShoppingCartCallback;

    /**
     * This can be set at any time; until it is, taps on the add button reach addToShoppingCart but
     * go no further.
     */
    public void setAddShoppingCartCallback(AddShoppingCartCallback addShoppingCartCallback) {
        this.mAddShoppingCartCallback = addShoppingCartCallback;
    }

    public GoodsBottomView(Context context) {
        super(context);
        // The one-argument constructor passes null attributes; every constructor ends in init, so
        // the views are bound however the view is created.
        init(context,null);
    }

    public GoodsBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public GoodsBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    /**
     * 添加到购物车
     */
    public void addToShoppingCart(long count) {
        // With no callback the call does nothing, so the count is dropped rather than kept for
        // later.
        if (mAddShoppingCartCallback != null) {
            mAddShoppingCartCallback.addShoppingCart(count);
        }
    }

    /**
     * Returns the cart icon itself, not the container that carries the click listener.
     */
    public View getShoppingCartView() {
        return gotoShoppingCart;
    }

    public View getAddShoppingCartView() {
        return mTvAddToShoppingCart;
    }

    public void setShoppingCartCount(int count) {
        // Zero or a negative count hides the badge with INVISIBLE, which keeps its space in the
        // layout; 1 to 99 show the number, and anything larger is capped, e.g. 150 shows "99+".
        if (count > 0) {
            if (count > 99) {
                mTvShoppingCartCount.setText("99+");
            } else {
                mTvShoppingCartCount.setText(String.valueOf(count));
            }
            mTvShoppingCartCount.setVisibility(View.VISIBLE);
        } else {
            mTvShoppingCartCount.setVisibility(View.INVISIBLE);
        }
    }

    public void setAddToCartEnabled(boolean enabled) {
        if (enabled) {
            mTvAddToShoppingCart.setBackgroundColor(Color.parseColor("#E7AD01"));
        } else {
            mTvAddToShoppingCart.setBackgroundColor(Color.parseColor("#cccccc"));
        }
        // A disabled view receives no clicks, so while disabled the listener set in init never
        // reaches addToShoppingCart.
        mTvAddToShoppingCart.setEnabled(enabled);
        invalidate();

    }

    public void setButtonText(String buttonText) {
        mTvAddToShoppingCart.setText(buttonText);
    }

    public void setValue(long count) {
        mNumChooseView.setValue(count);
    }

    public void setMaxValue(long count) {
        mNumChooseView.setMaxValue(count);
    }
    private void init(Context context, AttributeSet attrs){
        mContext = context;
        // attachToRoot is true, so the layout's views become children of this view;
        // ButterKnife.bind must come after this because it looks up the bound ids inside this
        // view, and the fields stay null until it runs.
        LayoutInflater.from(context).inflate(R.layout.view_product_bottom, this, true);
        ButterKnife.bind(this);

        mVgGotoShoppingCartContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MyShoppingCartActivity.startActivity(mContext);
            }
        });

        mTvAddToShoppingCart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chooser is read at tap time, so the count sent is whatever is selected at
                // that moment.
                addToShoppingCart(mNumChooseView.getNumber());
            }
        });


    }
}
