/*
 * Feeds an expandable list with a cart's goods grouped by supplier: each group is a
 * ShoppingCartList, and its children are its goods plus one extra trailing row that holds the
 * group summary. setData swaps in a response and triggers a redraw, and every count and lookup
 * reads through getShoppingCartList, so a missing response gives zero groups. getChildrenCount
 * adds one to the goods count, and getChild returns a fresh empty ShoppingCartGoods for that extra
 * index. getChildView spots the extra row by its position and shows the count, shipping and total
 * there instead of a goods row. Text typed into the comment box is written straight back into the
 * group object by a TextWatcher kept in the view's tag.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;

import com.telralor.android.R;
import com.telralor.android.biz.UserManager;
import com.telralor.android.model.GoodsPromotion;
import com.telralor.android.model.GoodsStatus;
import com.telralor.android.model.ShoppingCartGoods;
import com.telralor.android.model.ShoppingCartList;
import com.telralor.android.model.response.ShoppingCartListResponse;
import com.telralor.android.utils.DensityUtil;
import com.telralor.android.utils.ImageLoaderUtil;
import com.telralor.android.utils.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ShoppingCartOrderAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Null until setData is called; every lookup below treats null as an empty list.
     */
    private ShoppingCartListResponse mShoppingCartListResponse;

    private Context getContext() {
        return mContext;
    }

    public ShoppingCartOrderAdapter(Context context) {

        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Stores the given response reference as is and asks the list to redraw; passing null empties
     * the list.
     */
    public void setData(ShoppingCartListResponse shoppingCartListResponse) {

        mShoppingCartListResponse = shoppingCartListResponse;
        notifyDataSetChanged();
    }

    /**
     * Shared entry point for all group and child lookups; returns null whenever no response has
     * been set.
     */
    private List<ShoppingCartList> getShoppingCartList() {

        return mShoppingCartListResponse != null ? mShoppingCartListResponse.getCartList() : null;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Rows are recycled across groups and across goods and summary positions, so the code
        // below resets which container is visible instead of relying on the inflated defaults.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_shopping_cart_order_child, parent, false);
        }

        ViewGroup lastViewContainer = (ViewGroup) convertView.findViewById(R.id.lastViewContainer);
        ViewGroup topContainer = (ViewGroup) convertView.findViewById(R.id.topContainer);
        final ShoppingCartList shoppingCartList = getGroup(groupPosition);
        ShoppingCartGoods shoppingCartGoods = getChild(groupPosition, childPosition);
        final ViewGroup userCommentContainer = (ViewGroup) convertView.findViewById(R.id.userCommentContainer);
        final AppCompatEditText userComment = (AppCompatEditText) convertView.findViewById(R.id.userComment);
        // A recycled row may still carry the watcher it got for another group; it is detached
        // first so that the setText below does not write this group's comment into that other
        // group, and so watchers do not pile up.
        TextWatcher oldWatcher = (TextWatcher) userComment.getTag(R.id.userComment);
        if (oldWatcher != null) {
            userComment.removeTextChangedListener(oldWatcher);
        }
        // A flag value of 1 shows the comment box with its hint; any other value hides it.
        if (shoppingCartList.getIsOrderUserCommentEnable() == 1) {
            userComment.setHint("选填，本次交易对供应商的留言");
            userCommentContainer.setVisibility(View.VISIBLE);
            // The saved comment is restored before the new watcher is attached, so this setText
            // does not trigger a write-back.
            userComment.setText(shoppingCartList.getUserComment());
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Every edit goes straight into the group model, so the comment comes back
                    // through the setText above when the row is bound again after recycling.
                    shoppingCartList.setUserComment(s.toString());
                }
            };
            userComment.addTextChangedListener(watcher);
            // Stored under the view's own id as key, so the next bind can find and detach this
            // watcher.
            userComment.setTag(R.id.userComment, watcher);
        } else {
            userCommentContainer.setVisibility(View.GONE);
        }
        if (shoppingCartGoods != null) {
            // The last child index equals the goods count, which getChild maps to an empty
            // placeholder, so that row shows the summary. For example, 3 goods give 4 children,
            // and index 3 is the summary.
            if (childPosition == (getChildrenCount(groupPosition) - 1)) {
                lastViewContainer.setVisibility(View.VISIBLE);
                topContainer.setVisibility(View.GONE);
                AppCompatTextView totalPrice = (AppCompatTextView) convertView.findViewById(R.id.totalPrice);
                AppCompatTextView count = (AppCompatTextView) convertView.findViewById(R.id.count);
                AppCompatTextView shippingPrice = (AppCompatTextView) convertView.findViewById(R.id.shippingPrice);
                String creditName = UserManager.getInstance().getCreditName(getContext());
                // Shipping credit is printed as given, followed by the user's credit name.
                shippingPrice.setText(String.format(Locale.CHINA, "%s%s", shoppingCartList.getShippingCredit(), creditName));
                count.setText(String.format(Locale.CHINA, "共%d件商品 小计：", shoppingCartList.getCount()));
                // The total credit string is trimmed, parsed exactly by BigDecimal and scaled by
                // 100 to a long for StringUtil.toG, so "12.34" becomes 1234; longValue drops any
                // digits past the second decimal place. A non-numeric total makes BigDecimal throw
                // NumberFormatException.
                long s = new BigDecimal(shoppingCartList.getTotalCredit().trim()).multiply(BigDecimal.valueOf(100)).longValue();
                totalPrice.setText(String.format(Locale.CHINA, "%s%s", StringUtil.toG(s), creditName));
                View line = convertView.findViewById(R.id.bottomLine);
                // The bottom divider is hidden only under the last group.
                if (getShoppingCartList() != null && groupPosition == (getShoppingCartList().size() - 1)) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
            } else {
                lastViewContainer.setVisibility(View.GONE);
                topContainer.setVisibility(View.VISIBLE);
                AppCompatImageView coverUrl = (AppCompatImageView) convertView.findViewById(R.id.coverUrl);
                // Falls back to the default square image while loading or on failure.
                ImageLoaderUtil.displayImage(parent.getContext(), coverUrl, shoppingCartGoods.getCoverUrl(), R.mipmap.ic_default_750_750);
                AppCompatTextView name = (AppCompatTextView) convertView.findViewById(R.id.name);
                name.setText(shoppingCartGoods.getName());
                AppCompatTextView shopPrice = (AppCompatTextView) convertView.findViewById(R.id.shopPrice);
                shopPrice.setText(shoppingCartGoods.getShopCredit());
                AppCompatTextView amount = (AppCompatTextView) convertView.findViewById(R.id.amount);
                AppCompatTextView xSigns = (AppCompatTextView) convertView.findViewById(R.id.xSigns);
                amount.setText(String.valueOf(shoppingCartGoods.getAmount()));
                xSigns.setVisibility(View.VISIBLE);
                ViewGroup promotionContainer = (ViewGroup) convertView.findViewById(R.id.promotionContainer);
                // The only badge source here is the invalid status, so this list holds zero or one
                // entry.
                List<GoodsPromotion> promotionList = new ArrayList<>();
                if (shoppingCartGoods.getStatus().equals(GoodsStatus.INVALID.getType())) {
                    GoodsPromotion promotion = new GoodsPromotion();
                    promotion.setTitle("已失效");
                    promotionList.add(promotion);
                }
                // Clears badges left over from an earlier binding of a recycled row before new
                // ones are added.
                if (promotionContainer.getChildCount() > 0) {
                    promotionContainer.removeAllViews();
                }
                if (promotionList.size() > 0) {
                    for (int i = 0; i < promotionList.size(); i++) {
                        GoodsPromotion promotion = promotionList.get(i);
                        if (promotion != null) {
                            // Inflated with no parent, so layout params on the badge layout's root
                            // are dropped and the container's defaults apply.
                            View view = mLayoutInflater.inflate(R.layout.view_order_confirm_status_button, null);
                            AppCompatTextView title = (AppCompatTextView) view.findViewById(R.id.title);
                            title.setText(promotion.getTitle());
                            promotionContainer.addView(view);
                        }
                        // A blank view 2dp wide and 1px tall goes between badges as a gap; none is
                        // added after the last badge.
                        if (i != promotionList.size() - 1) {
                            View view = new View(getContext());
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dp2px(getContext(), 2f), 1);
                            view.setLayoutParams(lp);
                            promotionContainer.addView(view);
                        }
                    }
                }
            }
        }
        return convertView;
    }

    @Override
    public ShoppingCartGoods getChild(int groupPosition, int childPosition) {

        // For the index equal to the goods count, a new empty goods object is built on every call,
        // so getChildView gets a non-null child for the summary row; an index past that makes
        // List.get throw.
        List<ShoppingCartList> list = getShoppingCartList();
        if (list != null) {
            ShoppingCartList shoppingCartList = list.get(groupPosition);
            if (shoppingCartList != null) {
                return childPosition == shoppingCartList.getGoods().size()
                    ? new ShoppingCartGoods()
                    : shoppingCartList.getGoods().get(childPosition);
            }
        }
        return null;
    }

    /**
     * Ids are plain positions, which is consistent with hasStableIds returning false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {

        return childPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_shopping_cart_order_group, parent, false);
        }
        AppCompatImageView companyMiniLogo = (AppCompatImageView) convertView.findViewById(R.id.companyMiniLogo);
        AppCompatTextView companyName = (AppCompatTextView) convertView.findViewById(R.id.companyName);
        ShoppingCartList shoppingCartList = getGroup(groupPosition);
        if (shoppingCartList != null) {
            companyName.setText(shoppingCartList.getSupplierCompanyPlatformName());
            // When the logo URL is empty, no load is made and the image view is left as it is.
            if (!StringUtil.isEmpty(shoppingCartList.getSupplierCompanyPlatformMiniLogo())) {
                ImageLoaderUtil.displayImage(parent.getContext(), companyMiniLogo, shoppingCartList.getSupplierCompanyPlatformMiniLogo(), R.mipmap.ic_default_750_750);
            }
        }
        return convertView;
    }

    @Override
    public ShoppingCartList getGroup(int groupPosition) {

        List<ShoppingCartList> list = getShoppingCartList();
        return list != null ? list.get(groupPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {

        return groupPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getGroupCount() {

        List<ShoppingCartList> list = getShoppingCartList();
        return list != null ? list.size() : 0;
    }

    /**
     * The count is the goods count plus one for the summary row, which must match the placeholder
     * index in getChild.
     */
    @Override
    public int getChildrenCount(int groupPosition) {

        List<ShoppingCartList> list = getShoppingCartList();
        if (list != null) {
            ShoppingCartList shoppingCartList = list.get(groupPosition);
            if (shoppingCartList != null) {
                return (shoppingCartList.getGoods().size() + 1);
            }
        }
        return 0;
    }

}
