/*
 * Shows a shopping cart as an expandable list in which each group is one supplier's cart list and
 * each child is one goods row with image, promotions, price, quantity picker and a check box.
 * Selection is kept on the goods objects themselves, in two separate flags: the order flag, used
 * in NORMAL mode, and the edit flag, used in every other mode, with mShoppingCartListMode choosing
 * which flag is read and written. In NORMAL mode check box clicks are only forwarded to the group
 * and child listeners, while in other modes the adapter changes the edit flags itself, refreshes
 * the external select-all box and redraws. Quantity changes, long-press deletes and row taps are
 * passed to callbacks or open the goods details screen; setData must supply the response before
 * any rows appear.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;

import com.telralor.android.R;
import com.telralor.android.activity.GoodsDetailsActivity;
import com.telralor.android.interfaces.OnChildCheckBoxChangedListener;
import com.telralor.android.interfaces.OnGroupCheckBoxChangedListener;
import com.telralor.android.interfaces.OnNumChooseViewChanged;
import com.telralor.android.interfaces.OnShoppingCartNumberChangedCallback;
import com.telralor.android.interfaces.OnSomethingClickListener;
import com.telralor.android.model.GoodsPromotion;
import com.telralor.android.model.ModifyShoppingCartNumberType;
import com.telralor.android.model.ShoppingCartGoods;
import com.telralor.android.model.ShoppingCartList;
import com.telralor.android.model.ShoppingCartListMode;
import com.telralor.android.model.response.ShoppingCartListResponse;
import com.telralor.android.utils.DensityUtil;
import com.telralor.android.utils.ImageLoaderUtil;
import com.telralor.android.view.IOSAlertDialogForAddCart;
import com.telralor.android.view.NumChooseView2;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购单
 *
 */
public class ShoppingCartAdapter extends BaseExpandableListAdapter {

    /**
     * Context used for inflating, for dp conversion, for colour resources and for starting the
     * details activity.
     */
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Receives long presses on a child row; when it is absent, long presses are not consumed.
     */
    private OnSomethingClickListener<ShoppingCartGoods> mOnDeleteClickListener;
    private OnShoppingCartNumberChangedCallback mOnShoppingCartNumberChangedCallback;
    /**
     * Holds the whole cart; every group and child lookup reads through it, and it stays null until
     * setData is called.
     */
    private ShoppingCartListResponse mShoppingCartListResponse;
    // 编辑或浏览 mode
    private ShoppingCartListMode mShoppingCartListMode;
    /**
     * Select-all box owned by the screen; outside NORMAL mode the adapter sets it from
     * isAllChecked after each group or child click.
     */
    private AppCompatCheckBox mAllCheckBox;
    /**
     * Gets group header clicks in NORMAL mode only, so the listener must change the order flags
     * itself.
     */
    private OnGroupCheckBoxChangedListener mOnGroupCheckBoxChangedListener;
    private OnChildCheckBoxChangedListener mOnChildCheckBoxChangedListener;

    /**
     * Returns the context given to the constructor, used where a parent view context is not at
     * hand.
     */
    private Context getContext() {
        return mContext;
    }

    /**
     * May be left unset; every update of it is guarded by a null check.
     */
    public void setAllCheckBox(AppCompatCheckBox allCheckBox) {
        mAllCheckBox = allCheckBox;
    }

    public void setOnDeleteClickListener(OnSomethingClickListener<ShoppingCartGoods> onDeleteClickListener) {
        this.mOnDeleteClickListener = onDeleteClickListener;
    }

    public void setOnShoppingCartNumberChangedCallback(OnShoppingCartNumberChangedCallback onShoppingCartNumberChangedCallback) {
        this.mOnShoppingCartNumberChangedCallback = onShoppingCartNumberChangedCallback;
    }

    public void setOnGroupCheckBoxChangedListener(OnGroupCheckBoxChangedListener onGroupCheckBoxChangedListener) {
        this.mOnGroupCheckBoxChangedListener = onGroupCheckBoxChangedListener;
    }

    public void setOnChildCheckBoxChangedListener(OnChildCheckBoxChangedListener onChildCheckBoxChangedListener) {
        this.mOnChildCheckBoxChangedListener = onChildCheckBoxChangedListener;
    }

    /**
     * The inflater is taken from the context system service once and reused for every group, child
     * and promotion view.
     */
    public ShoppingCartAdapter(Context context) {
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Redraws at once, because the check boxes read a different flag after the mode changes.
     */
    public void setShoppingCartListMode(ShoppingCartListMode shoppingCartListMode) {
        mShoppingCartListMode = shoppingCartListMode;
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole cart and redraws; passing null empties the list, since getGroupCount then
     * returns 0.
     */
    public void setData(ShoppingCartListResponse shoppingCartListResponse) {
        mShoppingCartListResponse = shoppingCartListResponse;
        notifyDataSetChanged();
    }

    /**
     * Yields null rather than an empty list when no response is set, so callers must check for
     * null.
     */
    private List<ShoppingCartList> getShoppingCartList() {
        return mShoppingCartListResponse != null ? mShoppingCartListResponse.getCartList() : null;
    }

    /**
     * 根据groupPosition,全勾全去
     *
     * @param groupPosition
     */
    public void checkAllGroup(int groupPosition, boolean checked) {
        // The mode decides which flag is written: NORMAL sets the order flag and any other mode
        // sets the edit flag. For a group of three goods with checked true, all three flags become
        // true and null entries are skipped.
        ShoppingCartList shoppingCartList = getGroup(groupPosition);
        if (shoppingCartList != null) {
            List<ShoppingCartGoods> shoppingCartGoodsList = shoppingCartList.getGoods();
            if (shoppingCartGoodsList != null && shoppingCartGoodsList.size() > 0) {
                for (ShoppingCartGoods shoppingCartGoods : shoppingCartGoodsList) {
                    if (shoppingCartGoods != null) {
                        if (mShoppingCartListMode == ShoppingCartListMode.NORMAL) {
                            shoppingCartGoods.setOrSelect(checked);
                        } else {
                            shoppingCartGoods.setEditSelect(checked);
                        }
                    }
                }
            }
            // Redraw runs whenever the group exists, even with no goods, so the header box is
            // re-read from isAllGroupChecked.
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the current mode's flag on every non-null goods in every group, so a later isAllChecked
     * in the same mode returns true.
     */
    public void checkAll(boolean checked) {
        if (mShoppingCartListResponse != null) {
            List<ShoppingCartList> shoppingCartList = mShoppingCartListResponse.getCartList();
            if (shoppingCartList != null && shoppingCartList.size() > 0) {
                for (ShoppingCartList list : shoppingCartList) {
                    if (list != null) {
                        List<ShoppingCartGoods> shoppingCartGoodsList = list.getGoods();
                        if (shoppingCartGoodsList != null && shoppingCartGoodsList.size() > 0) {
                            for (ShoppingCartGoods shoppingCartGoods : shoppingCartGoodsList) {
                                if (shoppingCartGoods != null) {
                                    if (mShoppingCartListMode == ShoppingCartListMode.NORMAL) {
                                        shoppingCartGoods.setOrSelect(checked);
                                    } else {
                                        shoppingCartGoods.setEditSelect(checked);
                                    }
                                }
                            }
                        }
                    }
                }
                // Redraw happens only when the cart has at least one group; with no response or an
                // empty list nothing changes on screen.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * The mode is a parameter rather than the field, so a caller can collect order-selected or
     * edit-selected goods whichever mode is on screen. The result is a fresh list, empty when
     * nothing matches or no cart is loaded.
     */
    public List<ShoppingCartGoods> getSelectedShoppingCartGoods(ShoppingCartListMode shoppingCartListMode) {
        List<ShoppingCartGoods> shoppingCartGoodsListResult = new ArrayList<>();
        if (mShoppingCartListResponse != null) {
            List<ShoppingCartList> shoppingCartList = mShoppingCartListResponse.getCartList();
            if (shoppingCartList != null && shoppingCartList.size() > 0) {
                for (ShoppingCartList list : shoppingCartList) {
                    List<ShoppingCartGoods> shoppingCartGoodsList = list != null ? list.getGoods() : null;
                    if (shoppingCartGoodsList != null && shoppingCartGoodsList.size() > 0) {
                        for (ShoppingCartGoods shoppingCartGoods : shoppingCartGoodsList) {
                            if (shoppingCartListMode == ShoppingCartListMode.NORMAL) {
                                if (shoppingCartGoods.isOrSelect()) {
                                    shoppingCartGoodsListResult.add(shoppingCartGoods);
                                }
                            } else {
                                if (shoppingCartGoods.isEditSelect()) {
                                    shoppingCartGoodsListResult.add(shoppingCartGoods);
                                }
                            }
                        }
                    }
                }
            }
        }
        return shoppingCartGoodsListResult;
    }

    /**
     * The header check box shows the supplier name and is checked only when every goods in the
     * group has the current mode's flag set.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled header view is reused, so its text, checked state and click listener are
        // always set again below.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_shopping_cart_group, parent, false);
        }
        final AppCompatCheckBox companyName = (AppCompatCheckBox) convertView.findViewById(R.id.companyName);
        ShoppingCartList shoppingCartList = getGroup(groupPosition);
        if (shoppingCartList != null) {
            companyName.setText(shoppingCartList.getSupplierCompanyPlatformName());
            companyName.setChecked(isAllGroupChecked(groupPosition));
            companyName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time onClick runs the box has already toggled, so isChecked gives the
                    // state the user just chose.
                    boolean checked = ((AppCompatCheckBox) v).isChecked();
                    if (mShoppingCartListMode == ShoppingCartListMode.NORMAL) {
                        if (mOnGroupCheckBoxChangedListener != null) {
                            mOnGroupCheckBoxChangedListener.onChanged(groupPosition, checked);
                        }
                    } else {
                        // Outside NORMAL the adapter updates the group's edit flags itself; the
                        // select-all box is refreshed only when the mode is exactly EDIT, so a
                        // null mode changes the flags but leaves that box alone.
                        checkAllGroup(groupPosition, checked);
                        if (mShoppingCartListMode == ShoppingCartListMode.EDIT) {
                            if (mAllCheckBox != null) {
                                mAllCheckBox.setChecked(isAllChecked());
                            }
                        }
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Starts from true and stops at the first unset flag, so a missing group, a group without
     * goods or one whose goods are all null counts as fully checked and its header box shows
     * checked.
     */
    private boolean isAllGroupChecked(int groupPosition) {
        ShoppingCartList shoppingCartList = getGroup(groupPosition);
        boolean all = true;
        if (shoppingCartList != null) {
            List<ShoppingCartGoods> shoppingCartGoodsList = shoppingCartList.getGoods();
            if (shoppingCartGoodsList != null && shoppingCartGoodsList.size() > 0) {
                for (ShoppingCartGoods goods : shoppingCartGoodsList) {
                    if (goods != null) {
                        boolean temp = mShoppingCartListMode == ShoppingCartListMode.NORMAL ? goods.isOrSelect() : goods.isEditSelect();
                        if (!temp) {
                            all = false;
                            break;
                        }
                    }
                }
            }
        }
        return all;
    }


    /**
     * Rebinds every child widget on each call, because convertView may come from a different goods
     * row.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_shopping_cart_child, parent, false);
        }
        final ShoppingCartList shoppingCartList = getGroup(groupPosition);
        final ShoppingCartGoods shoppingCartGoods = getChild(groupPosition, childPosition);
        // The image, check box, promotions, price and quantity parts are bound only when both the
        // group and the goods exist; the long-click and click listeners further down are set in
        // every case.
        if (shoppingCartList != null && shoppingCartGoods != null) {
            AppCompatImageView coverUrl = (AppCompatImageView) convertView.findViewById(R.id.coverUrl);
            ImageLoaderUtil.displayImage(parent.getContext(), coverUrl, shoppingCartGoods.getCoverUrl(), R.mipmap.ic_default_750_750);
            final AppCompatCheckBox checkBox = (AppCompatCheckBox) convertView.findViewById(R.id.checkBox);
            ViewGroup mCheckBoxContainer = (ViewGroup) convertView.findViewById(R.id.checkBoxContainer);
            // The box reflects the order flag in NORMAL mode and the edit flag in any other mode,
            // matching what the click handlers write.
            if (mShoppingCartListMode == ShoppingCartListMode.NORMAL) {
                checkBox.setChecked(shoppingCartGoods.isOrSelect());
            } else {
                checkBox.setChecked(shoppingCartGoods.isEditSelect());
            }
            final ViewGroup promotionContainer = (ViewGroup) convertView.findViewById(R.id.promotionContainer);
            List<GoodsPromotion> promotionList = shoppingCartGoods.getPromotion();

            // 重复的view
            if (promotionContainer.getChildCount() > 0) {
                // A recycled row still holds the previous goods' promotion views; without this
                // they would pile up after each scroll.
                promotionContainer.removeAllViews();
            }

            // Each non-null promotion adds one title view, and a 2dp wide, 1px tall spacer follows
            // every index but the last. For three promotions that gives title, spacer, title,
            // spacer, title; a null entry adds no title but may still add its spacer.
            if (promotionList != null && promotionList.size() > 0) {
                for (int i = 0; i < promotionList.size(); i++) {
                    GoodsPromotion goodsPromotion = promotionList.get(i);
                    if (goodsPromotion != null) {
                        // Inflated with no parent, so the layout_ attributes on the layout's root
                        // are not applied and the container's default layout params are used.
                        View promotionView = mLayoutInflater.inflate(R.layout.view_goods_activity_shopping_cart, null);
                        AppCompatTextView title = (AppCompatTextView) promotionView.findViewById(R.id.title);
                        title.setText(goodsPromotion.getTitle());
                        promotionContainer.addView(promotionView);
                    }
                    if (i != promotionList.size() - 1) {
                        View space = new View(getContext());
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dp2px(getContext(), 2.0F),
                                1);
                        space.setLayoutParams(lp);
                        promotionContainer.addView(space);
                    }
                }
            }

            final ViewGroup mAddToShoppingCartContainer = (ViewGroup) convertView.findViewById(R.id.addToShoppingCartContainer);
            AppCompatTextView mInvalidTips = (AppCompatTextView) convertView.findViewById(R.id.invalidTips);
            AppCompatTextView invalidStatus = (AppCompatTextView) convertView.findViewById(R.id.invalidStatus);
            // getStatus() is dereferenced directly, so each goods shown must have a non-null
            // status. An "invalid" status shows the status text as a tip; otherwise the tip is
            // hidden, and both branches leave the box visible and enabled.
            if (shoppingCartGoods.getStatus().equals("invalid")) {
                mAddToShoppingCartContainer.setVisibility(View.VISIBLE);
                mInvalidTips.setVisibility(View.VISIBLE);
                mInvalidTips.setText(shoppingCartGoods.getStatusText());
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setEnabled(true);
                invalidStatus.setVisibility(View.INVISIBLE);
            } else {
                mAddToShoppingCartContainer.setVisibility(View.VISIBLE);
                mInvalidTips.setVisibility(View.INVISIBLE);
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setEnabled(true);
                invalidStatus.setVisibility(View.INVISIBLE);
            }

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click has already toggled the box, so this is the new state. In NORMAL
                    // mode nothing is stored here and the child listener decides; otherwise the
                    // edit flag is written, the select-all box refreshed and the list redrawn.
                    boolean checked = ((AppCompatCheckBox) v).isChecked();
                    if (mShoppingCartListMode == ShoppingCartListMode.NORMAL) {
                        if (mOnChildCheckBoxChangedListener != null) {
                            mOnChildCheckBoxChangedListener.onChanged(groupPosition, childPosition, checked);
                        }
                    } else {
                        shoppingCartGoods.setEditSelect(checked);
                        if (mAllCheckBox != null) {
                            mAllCheckBox.setChecked(isAllChecked());
                        }
                        notifyDataSetChanged();
                    }

                }
            });

            mCheckBoxContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks on the wider container do not pass through the box, so the new state
                    // is computed as the opposite of the current one, and toggle then keeps the
                    // box in step before the same NORMAL or edit handling runs.
                    boolean checked = !checkBox.isChecked();
                    checkBox.toggle();
                    if (mShoppingCartListMode == ShoppingCartListMode.NORMAL) {
                        if (mOnChildCheckBoxChangedListener != null) {
                            mOnChildCheckBoxChangedListener.onChanged(groupPosition, childPosition, checked);
                        }
                    } else {
                        shoppingCartGoods.setEditSelect(checked);
                        if (mAllCheckBox != null) {
                            mAllCheckBox.setChecked(isAllChecked());
                        }
                        notifyDataSetChanged();
                    }
                }
            });

            AppCompatTextView name = (AppCompatTextView) convertView.findViewById(R.id.name);
            name.setText(shoppingCartGoods.getName());

            AppCompatTextView shopPrice = (AppCompatTextView) convertView.findViewById(R.id.shopPrice);
            shopPrice.setText(shoppingCartGoods.getShopCredit());

            // Invalid goods have name and price greyed; valid goods use dark text for the name and
            // the font_orange colour resource for the price.
            if (shoppingCartGoods.getStatus().equals("invalid")) {
                name.setTextColor(Color.parseColor("#999999"));
                shopPrice.setTextColor(Color.parseColor("#999999"));
            } else {
                name.setTextColor(Color.parseColor("#333333"));
                shopPrice.setTextColor(getContext().getResources().getColor(R.color.font_orange));
            }

            // The picker's upper bound comes from the goods stock and its shown value from the
            // cart amount.
            final NumChooseView2 numChooseView = (NumChooseView2) convertView.findViewById(R.id.numberChooseView);
            numChooseView.setMaxValue(shoppingCartGoods.getStock());
            numChooseView.setValue(shoppingCartGoods.getAmount());
            // Picker changes are reported with this row's group and child positions and the change
            // type from the picker; the adapter does not change the goods amount itself.
            numChooseView.setOnNumChooseViewChanged(new OnNumChooseViewChanged() {
                @Override
                public void onChanged(long number, ModifyShoppingCartNumberType type) {
                    if (mOnShoppingCartNumberChangedCallback != null) {
                        mOnShoppingCartNumberChangedCallback.onShoppingCartNumberChanged(groupPosition, childPosition, type, number);
                    }
                }
            });
            // Tapping the number opens a non-cancelable dialog seeded with the current number;
            // cancel only closes it.
            numChooseView.getNumberView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final IOSAlertDialogForAddCart addCart = new IOSAlertDialogForAddCart(mContext)
                            .builder()
                            .setTitle("修改商品数量")
                            .setCancelable(false)
                            .setValue(numChooseView.getNumber())
                            .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                    // On confirm the dialog value is reported with type ADD_NUMBER through the
                    // same callback the picker uses.
                    addCart.setPositiveButton(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnShoppingCartNumberChangedCallback != null) {
                                mOnShoppingCartNumberChangedCallback.onShoppingCartNumberChanged(groupPosition, childPosition, ModifyShoppingCartNumberType.ADD_NUMBER, addCart.getValue());
                            }
                        }
                    });
                    addCart.show();
                }
            });
        }
        // Consumes the long press only when a delete listener is set, handing it the goods and its
        // child position, but not the group position.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnDeleteClickListener != null) {
                    mOnDeleteClickListener.onClick(getChild(groupPosition, childPosition), childPosition);
                    return true;
                }
                return false;
            }
        });
        // The goods is fetched again at click time, so the details screen opens for whatever now
        // sits at that position, and a null entry is ignored.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShoppingCartGoods shoppingCartGoods = getChild(groupPosition, childPosition);
                if (shoppingCartGoods != null) {
                    GoodsDetailsActivity.startActivity(mContext, shoppingCartGoods.getGoodsId());
                }
            }
        });
        return convertView;
    }

    /**
     * Clears every goods' edit flag but does not call notifyDataSetChanged, so the screen shows
     * the change only after a later redraw such as setShoppingCartListMode or setData. Elements of
     * a goods list are not null-checked here.
     */
    public void clearAllEditStatus() {
        if (mShoppingCartListResponse != null) {
            List<ShoppingCartList> shoppingCartList = mShoppingCartListResponse.getCartList();
            if (shoppingCartList != null && shoppingCartList.size() != 0) {
                for (ShoppingCartList list : shoppingCartList) {
                    if (list != null) {
                        List<ShoppingCartGoods> shoppingCartGoodsList = list.getGoods();
                        if (shoppingCartGoodsList != null && shoppingCartGoodsList.size() > 0) {
                            for (ShoppingCartGoods shoppingCartGoods : shoppingCartGoodsList) {
                                shoppingCartGoods.setEditSelect(false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the flag for the current mode. It returns false with no response or an empty group
     * list and false at the first unset flag; groups that are null or have no goods are skipped,
     * so a cart whose two groups are both empty returns true.
     */
    public boolean isAllChecked() {
        if (mShoppingCartListResponse != null) {
            List<ShoppingCartList> shoppingCartList = mShoppingCartListResponse.getCartList();
            if (shoppingCartList != null && shoppingCartList.size() != 0) {
                for (ShoppingCartList list : shoppingCartList) {
                    if (list != null) {
                        List<ShoppingCartGoods> shoppingCartGoodsList = list.getGoods();
                        if (shoppingCartGoodsList != null && shoppingCartGoodsList.size() > 0) {
                            for (ShoppingCartGoods shoppingCartGoods : shoppingCartGoodsList) {
                                boolean temp = mShoppingCartListMode == ShoppingCartListMode.NORMAL ? shoppingCartGoods.isOrSelect() : shoppingCartGoods.isEditSelect();
                                if (!temp) {
                                    return false;
                                }
                            }
                        }
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Both lookups index the lists directly, so positions must be in range; a null group gives
     * null, while the goods list itself is not null-checked here.
     */
    @Override
    public ShoppingCartGoods getChild(int groupPosition, int childPosition) {
        List<ShoppingCartList> shoppingCartList = getShoppingCartList();
        if (shoppingCartList != null) {
            ShoppingCartList list = shoppingCartList.get(groupPosition);
            if (list != null) {
                return list.getGoods().get(childPosition);
            }
        }
        return null;
    }

    /**
     * Ids are plain positions, unique only within one group, which fits hasStableIds returning
     * false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Yields null when no cart is loaded; an out-of-range position is not caught.
     */
    @Override
    public ShoppingCartList getGroup(int groupPosition) {
        List<ShoppingCartList> shoppingCartList = getShoppingCartList();
        return shoppingCartList != null ? shoppingCartList.get(groupPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Every child is selectable, which lets the row click listener open the goods details.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Reported false because ids are positions and change whenever setData replaces the cart.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Zero groups until setData supplies a response with a cart list.
     */
    @Override
    public int getGroupCount() {
        List<ShoppingCartList> shoppingCartList = getShoppingCartList();
        return shoppingCartList != null ? shoppingCartList.size() : 0;
    }

    /**
     * A null group or null goods list counts as zero children, so getChild is never asked for
     * children of such a group.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        List<ShoppingCartList> shoppingCartList = getShoppingCartList();
        if (shoppingCartList != null) {
            ShoppingCartList list = shoppingCartList.get(groupPosition);
            if (list != null && list.getGoods() != null) {
                return list.getGoods().size();
            }
        }
        return 0;
    }
}
