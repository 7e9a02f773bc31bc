/*
 * Binds one Order to a row with these parts: a supplier header whose name opens that supplier's
 * goods list through a deep link, the status and an optional tip, and a total built from credit,
 * cash and bank amounts. It also shows a nested, non-scrolling list of goods that starts with
 * three entries and can be expanded, and a row of action buttons built from the order's status
 * buttons. The goods and action listeners are supplied to the constructor, and each callback
 * passes -1 as its second argument. Each setData call makes a new layout manager and adapter and
 * rebuilds the button row, so goods and buttons from a reused row are not kept.
 */
package com.telralor.android.adapter.viewholder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telralor.android.R;
import com.telralor.android.adapter.OrderListGoodsAdapter;
import com.telralor.android.interfaces.OnRecyclerViewItemClickListener;
import com.telralor.android.interfaces.OnSomethingClickListener;
import com.telralor.android.model.Order;
import com.telralor.android.model.OrderStatusBtn;
import com.telralor.android.model.ShoppingCartGoods;
import com.telralor.android.utils.DensityUtil;
import com.telralor.android.utils.ImageLoaderUtil;
import com.telralor.android.utils.StringUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 用户的订单
 */
public class MyOrderViewHolder extends BaseViewHolder<Order> {
    private AppCompatTextView companyName, status, statusTips, count, moreProducts, creditAmount;
    private AppCompatImageView companyMiniLogo;
    private ViewGroup statusTipsContainer, statusButtonContainer, moreProductsContainer;
    private RecyclerView listView;
    /**
     * Called with the whole order when any goods row in the nested list is tapped.
     */
    private OnSomethingClickListener<Order> mOnGoodsClickListener;
    /**
     * Called with the tapped status button. A non-null value is also what enables the supplier
     * name link.
     */
    private OnSomethingClickListener<OrderStatusBtn> mOnActionClickListener;
    private LayoutInflater inflater;
    /**
     * Fixed for the life of the holder. When true, setData strips the company name's compound
     * drawables, and nothing ever puts them back.
     */
    private boolean isAllOrdersMode = false;

    public MyOrderViewHolder(ViewGroup parent,
                             OnSomethingClickListener<OrderStatusBtn> listener,
                             OnSomethingClickListener<Order> onGoodsClickListener,
                             boolean isAllOrdersMode) {
        super(parent, R.layout.item_my_order_new);
        mOnGoodsClickListener = onGoodsClickListener;
        this.isAllOrdersMode = isAllOrdersMode;

        inflater = LayoutInflater.from(getContext());

        companyName = $(R.id.companyName);
        companyMiniLogo = $(R.id.companyMiniLogo);
        status = $(R.id.status);

        statusTips = $(R.id.statusTips);
        statusTipsContainer = $(R.id.statusTipsContainer);

        statusButtonContainer = $(R.id.statusButtonContainer);
        count = $(R.id.count);

        listView = $(R.id.listView);

        moreProductsContainer = $(R.id.moreProductsContainer);
        moreProducts = $(R.id.moreProducts);

        creditAmount = $(R.id.creditAmount);

        mOnActionClickListener = listener;
    }

    @Override
    public void setData(final Order order) {
        if (order != null) {

            if (isAllOrdersMode) {
                companyName.setCompoundDrawables(null, null, null, null);
            }

            companyName.setText(order.getSupplierCompanyPlatformName());

            companyName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The deep link opens only when an action listener was supplied, although the
                    // listener itself is not called here.
                    if (mOnActionClickListener != null) {
                        Intent i = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("telralor://page_goods_list?supplierPlatformId=" + order.getSupplierCompanyPlatformId()));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.addCategory(Intent.CATEGORY_BROWSABLE);
                        i.addCategory(Intent.CATEGORY_DEFAULT);
                        getContext().startActivity(i);
                    }
                }
            });

            // The logo is hidden when its URL is null or empty. Otherwise it is loaded and shown
            // again, which also undoes a GONE left over from an earlier bind.
            if (!StringUtil.isEmpty(order.getSupplierCompanyPlatformMiniLogo())) {
                ImageLoaderUtil.displayImage(getContext(),
                        companyMiniLogo,
                        order.getSupplierCompanyPlatformMiniLogo(),
                        -1);
                companyMiniLogo.setVisibility(View.VISIBLE);
            } else {
                companyMiniLogo.setVisibility(View.GONE);
            }

            status.setText(order.getStatus());

            String tips = order.getStatusTip();
            if (TextUtils.isEmpty(tips)) {
                statusTipsContainer.setVisibility(View.GONE);
            } else {
                statusTipsContainer.setVisibility(View.VISIBLE);
                statusTips.setText(tips);
            }

            // Buttons from the previous bind are removed here, because the button row is rebuilt
            // from scratch near the end of this method.
            if (statusButtonContainer.getChildCount() > 0) {
                statusButtonContainer.removeAllViews();
            }

            // For an order with 5 goods, the text is "共5件商品，合计：". The amount text in creditAmount
            // is shown next to it.
            String countStr = String.format(Locale.CHINA,
                    "共%d件商品，合计：",
                    order.getCount());
            count.setText(countStr);

            // Vertical scrolling is switched off so the nested list does not take vertical drags
            // away from the outer list.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            listView.setLayoutManager(mLayoutManager);
            listView.setItemAnimator(new DefaultItemAnimator());
            final OrderListGoodsAdapter mOrderDetailProductAdapter = new OrderListGoodsAdapter(getContext(), false);
            listView.setAdapter(mOrderDetailProductAdapter);
            // The tapped position is ignored: every goods row reports the whole order.
            mOrderDetailProductAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (mOnGoodsClickListener != null) {
                        mOnGoodsClickListener.onClick(order, -1);
                    }
                }
            });

            // Each of the credit, cash and bank totals is appended as "+value+label", but only
            // when it parses to a number above zero. A missing, unparsable or zero part is
            // skipped. For example, credit "10", cash "0" and bank "5.5" give "+10" + creditText +
            // "+5.5" + bankText.
            StringBuffer stringBuffer = new StringBuffer();
            float amount = 0;
            if (!TextUtils.isEmpty(order.getGoodsTotalCredit())) {
                try {
                    amount = Float.parseFloat(order.getGoodsTotalCredit());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (amount > 0) {
                    stringBuffer.append("+");
                    stringBuffer.append(order.getGoodsTotalCredit());
                    stringBuffer.append(order.getCreditText());
                }
            }
            if (!TextUtils.isEmpty(order.getGoodsTotalCash())) {
                // The reset stops a failed parse from reusing the previous part's value, which
                // could otherwise let this part through the > 0 check.
                amount = 0;
                try {
                    amount = Float.parseFloat(order.getGoodsTotalCash());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (amount > 0) {
                    stringBuffer.append("+");
                    stringBuffer.append(order.getGoodsTotalCash());
                    stringBuffer.append(order.getCashText());
                }
            }
            if (!TextUtils.isEmpty(order.getGoodsTotalBank())) {
                amount = 0;
                try {
                    amount = Float.parseFloat(order.getGoodsTotalBank());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (amount > 0) {
                    stringBuffer.append("+");
                    stringBuffer.append(order.getGoodsTotalBank());
                    stringBuffer.append(order.getBankText());
                }
            }

            // 去掉开头的"+"
            if (stringBuffer.length() > 0) {
                // Dropping the first character turns the example into "10" + creditText + "+5.5" +
                // bankText. If every part was skipped, the buffer stays empty and the text is
                // cleared.
                stringBuffer = stringBuffer.deleteCharAt(0);
            }

            creditAmount.setText(stringBuffer.toString());

            // If the list is null, the nested list stays empty and moreProductsContainer keeps
            // whatever visibility the previous bind gave it.
            final List<ShoppingCartGoods> goodsList = order.getGoodsList();
            if (goodsList != null) {
                List<ShoppingCartGoods> collapsedGoodsList = new ArrayList<>();
                // With 3 or fewer goods, collapsedGoodsList is the order's own list. Otherwise it is
                // a new list holding the first 3 goods. Example: 5 goods shows 3 rows and a count of 2.
                if (goodsList.size() < 4) {
                    // 3件或3件以下显示全部,不显示展开收起按钮
                    collapsedGoodsList = goodsList;
                    moreProductsContainer.setVisibility(View.GONE);
                } else {
                    // 4件以上显示前3件,显示展开收起按钮
                    moreProducts.setText(String.format(Locale.CHINA, "还有%d件", (goodsList.size() - 3)));
                    // setCompoundDrawables draws using the drawable's own bounds, so they are set
                    // to its intrinsic size first, or the arrow would not appear.
                    Drawable arrowDown = getContext().getResources().getDrawable(R.mipmap.ic_arrow_down);
                    if (arrowDown != null) {
                        arrowDown.setBounds(0, 0, arrowDown.getIntrinsicWidth(), arrowDown.getIntrinsicHeight());
                    }
                    moreProducts.setCompoundDrawables(null, null, arrowDown, null);
                    moreProductsContainer.setVisibility(View.VISIBLE);
                    // Copies goods 0–2 into the new list. The rest are added later by the toggle
                    // below.
                    for (int i = 0; i < 3; i++) {
                        collapsedGoodsList.add(i, goodsList.get(i));
                    }
                }
                // 填充商品列表数据
                mOrderDetailProductAdapter.addItems(collapsedGoodsList);
            }

            // 展开收起
            moreProductsContainer.setOnClickListener(new View.OnClickListener() {
                // The toggle reads its state from the adapter's size: more than 3 rows means
                // expanded, so it collapses; otherwise it expands. With 5 goods, a collapse
                // removes positions 4 and then 3 and shows "还有2件" with a down arrow. An expand
                // appends goods 3 and 4 and shows "收起" with an up arrow.
                @Override
                public void onClick(View v) {
                    Drawable drawable;
                    String text;

                    if (mOrderDetailProductAdapter.getDataSize() > 3) {// 折叠，收起3件以后的商品
                        // Removing from the highest position down means each removal leaves the
                        // lower positions still waiting to be removed in place.
                        for (int i = goodsList.size() - 1; i > 2; i--) {
                            mOrderDetailProductAdapter.removeItemAtPosition(i);
                        }

                        drawable = getContext().getResources().getDrawable(R.mipmap.ic_arrow_down);
                        text = String.format(Locale.CHINA, "还有%d件", (goodsList.size() - 3));
                    } else {// 展开
                        for (int i = 3; i < goodsList.size(); i++) {
                            mOrderDetailProductAdapter.addItem(goodsList.get(i));
                        }

                        drawable = getContext().getResources().getDrawable(R.mipmap.ic_arrow_up);
                        text = "收起";
                    }

                    // Bounds are set for the same reason as the arrow above: setCompoundDrawables
                    // uses them as they stand.
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    }
                    moreProducts.setText(text);
                    moreProducts.setCompoundDrawables(null, null, drawable, null);
                }
            });

            final List<OrderStatusBtn> statusBtnList = order.getStatusBtn();
            // An empty or null button list hides the whole button row, as the else branch does.
            if (statusBtnList != null && statusBtnList.size() > 0) {
                statusButtonContainer.setVisibility(View.VISIBLE);
                for (int i = 0; i < statusBtnList.size(); i++) {
                    final OrderStatusBtn btn = statusBtnList.get(i);
                    if (btn != null) {
                        // Null entries are skipped without adding a spacer, but the spacer check
                        // still uses the full list size.
                        View view = inflater.inflate(R.layout.view_order_status_button, statusButtonContainer, false);

                        AppCompatTextView textView = (AppCompatTextView) view.findViewById(R.id.title);
                        textView.setText(btn.getText());

                        statusButtonContainer.addView(textView);

                        // 如果不是最后一个，添加间隔
                        if (i != statusBtnList.size() - 1) {
                            View v = new View(getContext());
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dp2px(getContext(), 10), 1);
                            v.setLayoutParams(lp);
                            statusButtonContainer.addView(v);
                        }

                        // btn is final inside each loop pass, so each view reports its own
                        // OrderStatusBtn when tapped.
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mOnActionClickListener != null) {
                                    mOnActionClickListener.onClick(btn, -1);
                                }
                            }
                        });
                    }
                }

            } else {
                statusButtonContainer.setVisibility(View.GONE);
            }
        }
    }
}
