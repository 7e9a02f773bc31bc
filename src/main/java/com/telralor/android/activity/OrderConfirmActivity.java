/*
 * Shows an order-confirmation screen for either the whole shopping cart or one goods item with an
 * amount, loads the priced order from the server, and submits it for settlement. An empty mGoodsId
 * selects cart mode, where a shipping address is shown and required; a non-empty one selects
 * single-goods mode, where the address is hidden and sent as an empty id. Every list load
 * (initial, after a price edit, after an address pick, after removing invalid goods) goes through
 * mGetShoppingCartListHttpHandler, which stores mShoppingCartListResponse and redraws the whole
 * screen through initOrderInfo. Submitting calls the settle API; its handler either opens payment
 * or, by server response code, opens the level-address dialog or the invalid-goods dialog. Results
 * from the address manager, level-address list and payment screens come back through
 * onActivityResult and update mAddress, the level-address dialog or this screen's own result.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.android.R;
import com.telralor.android.adapter.ShoppingCartOrderAdapter;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.HelperManager;
import com.telralor.android.biz.ShoppingCartManager;
import com.telralor.android.biz.UserManager;
import com.telralor.android.model.Address;
import com.telralor.android.model.AddressListMode;
import com.telralor.android.model.GoodsStatus;
import com.telralor.android.model.LevelAddress;
import com.telralor.android.model.ShoppingCartGoods;
import com.telralor.android.model.ShoppingCartList;
import com.telralor.android.model.ShoppingCartListPrice;
import com.telralor.android.model.response.ShoppingCartListResponse;
import com.telralor.android.model.response.ShoppingCartOrderConfirmSettleResponse;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.utils.PayUtil;
import com.telralor.android.utils.StringUtil;
import com.telralor.android.view.AddressView;
import com.telralor.android.view.AdjustValueView;
import com.telralor.android.view.IOSAlertDialog;
import com.telralor.android.view.IOSAlertDialogForFourAddress;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.parceler.Parcels;

/**
 * Implements View.OnClickListener so the ButterKnife-bound onClick below can dispatch every tapped
 * view by its id.
 */
public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Callers receive this screen's outcome under this code; RESULT_OK is set only when the
     * payment-password screen returns RESULT_OK.
     */
    public static final int REQUEST_CODE = 115;

    /**
     * Used both as an Intent extra name and as a URI query parameter name, so launching through
     * startActivityForResult and through a data URI read the same keys.
     */
    private static final String BUNDLE_KEY_GOODS_ID = "goodsId";

    private static final String BUNDLE_KEY_AMOUNT = "amount";

    @BindView(R.id.addressContainer)
    ViewGroup mAddressContainer;

    @BindView(R.id.address)
    AddressView mAddressView;

    @BindView(R.id.useCreditContainer)
    ViewGroup mVgUseCreditContainer;

    @BindView(R.id.totalPrice)
    AppCompatTextView mTvTotalPrice;

    @BindView(R.id.gotoNext)
    AppCompatTextView mGotoNext;

    @BindView(R.id.cashTips)
    AppCompatTextView mTvCashTips;

    @BindView(R.id.defaultCredit)
    AppCompatTextView mTvDefaultCredit;

    @BindView(R.id.defaultCash)
    AppCompatTextView mTvDefaultCash;

    @BindView(R.id.listView)
    ExpandableListView mListView;

    @BindView(R.id.userBalance)
    AppCompatTextView mTvUserBalance;

    @BindView(R.id.userBalanceTips)
    AppCompatTextView mTvUserBalanceTips;

    /**
     * Null means no usable address; initOrderInfo resets it to null when the server's shipping
     * address has an empty id, and an address picked in AddressManagerActivity replaces it.
     */
    private Address mAddress;

    private ShoppingCartOrderAdapter mAdapter;

    /**
     * Latest server response; price edits write into its prices object in place, and gotoNext
     * sends those values when settling.
     */
    private ShoppingCartListResponse mShoppingCartListResponse;

    /**
     * Null or empty selects cart mode everywhere this is tested.
     */
    private String mGoodsId;

    /**
     * Stays 0 when neither the URI nor the extras supply it.
     */
    private long mAmount;

    /**
     * Built once in initView and reused, so a level address chosen earlier stays in it between
     * showings.
     */
    private IOSAlertDialogForFourAddress mLevelAddressDialog;

    /**
     * Cart mode: no extras are added, so mGoodsId is read as null.
     */
    public static void startActivityForResult(Activity context) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Single-goods mode: goodsID is sent to the receive-code list and settle APIs together with
     * amount.
     */
    public static void startActivityForResult(Activity context, String goodsID, long amount) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra(BUNDLE_KEY_GOODS_ID, goodsID);
        intent.putExtra(BUNDLE_KEY_AMOUNT, amount);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void beforeInitViewAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                mGoodsId = uri.getQueryParameter(BUNDLE_KEY_GOODS_ID);
                try {
                    mAmount = Integer.parseInt(uri.getQueryParameter(BUNDLE_KEY_AMOUNT));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void getBundleData(Bundle data) {
        if (data != null) {
            mGoodsId = data.getString(BUNDLE_KEY_GOODS_ID);
            try {
                mAmount = data.getLong(BUNDLE_KEY_AMOUNT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    protected void initView() {
        if (TextUtils.isEmpty(mGoodsId)) {
            mAddressContainer.setVisibility(View.VISIBLE);
        }
        else {
            mAddressContainer.setVisibility(View.GONE);
        }

        mAddressView.showArrowHead(true);
        initListView();

        initLevelAddressDialog();
    }

    /**
     * The positive button sends the level address held by the dialog for the current mAddress and
     * does nothing until one has been chosen; success is handled by mSetLevelAddressHttpHandler.
     */
    private void initLevelAddressDialog() {
        mLevelAddressDialog = new IOSAlertDialogForFourAddress(this)
                .builder()
                .setCancelable(false)
                .setTitle(R.string.system_prompt)
                .setMessage("您的订单中包含京东商城配送商品，请您完善以下地址信息，以便商品能尽快送达距离您最近的站点安排配送。")
                .setPositiveButton(R.string.ok, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Holds whatever onActivityResult last set from LevelAddressListActivity,
                        // or null if nothing was picked.
                        LevelAddress levelAddress = mLevelAddressDialog.getAddress();

                        if (levelAddress != null) {
                            if (!NetworkUtil.isNetworkAvailable(OrderConfirmActivity.this)) {
                                showToast(R.string.no_network);
                            } else {
                                showWaitDialog();

                                HelperManager.getInstance().apiSetLevelAddress(OrderConfirmActivity.this, mAddress.getId(), levelAddress.getId(),
                                        mSetLevelAddressHttpHandler);
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setAddressClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // One supplier platform id per cart group, in list order, duplicates kept;
                        // with no loaded response the list screen is not opened at all.
                        List<String> companyList = new ArrayList<String>();
                        if (mShoppingCartListResponse != null) {
                            List<ShoppingCartList> cartList = mShoppingCartListResponse.getCartList();
                            if (cartList != null) {
                                for (ShoppingCartList item : cartList) {
                                    companyList.add(item.getSupplierCompanyPlatformId());
                                }
                            }

                            // The chosen level address comes back in onActivityResult under
                            // LevelAddressListActivity.REQUEST_CODE.
                            LevelAddressListActivity.startActivityForResult(OrderConfirmActivity.this, mAddress.getId(), companyList);
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(R.string.no_network);
        } else {
            showWaitDialog();

            if (TextUtils.isEmpty(mGoodsId)) {
                // On first load mAddress is still null, so an empty address id is sent; credit and
                // cash are null here, while showAdjustValueDialog sends the user's edited values.
                ShoppingCartManager.getInstance().apiGetShoppingCartOrderConfirmList(
                        this, mAddress == null ? "" : mAddress.getId(), null, null, mGetShoppingCartListHttpHandler);
            } else {
                ShoppingCartManager.getInstance()
                        .apiReceiveCodeList(this, mGoodsId, mAmount, null, null, mGetShoppingCartListHttpHandler);
            }

            mListView.setFocusable(false);
        }
    }

    /**
     * Together with the group-click listener that consumes every click, this keeps all supplier
     * groups permanently expanded.
     */
    private void expandAllGroup() {
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mListView.expandGroup(i);
        }
    }

    /**
     * 如果所有商品均失效，则不可以下单，还是处于失效状态
     */
    private boolean isAllGoodsInvalid(ShoppingCartListResponse shoppingCartListResponse) {
        // Returns true for a missing or empty cart list and false as soon as any non-null goods
        // has the VALID status; for two groups where only the second holds one valid item, the
        // result is false.
        boolean result = true;

        List<ShoppingCartList> list = shoppingCartListResponse.getCartList();
        if (list != null && list.size() > 0) {
            for (ShoppingCartList shoppingCart : list) {
                if (shoppingCart != null) {
                    List<ShoppingCartGoods> goodsList = shoppingCart.getGoods();
                    if (goodsList != null && goodsList.size() > 0) {
                        for (ShoppingCartGoods goods : goodsList) {
                            if (goods != null && goods.getStatus().equals(GoodsStatus.VALID.getType())) {
                                return false;
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * A null response, for example when the data cannot be parsed, leaves the screen as it was.
     */
    private void initOrderInfo(ShoppingCartListResponse shoppingCartListResponse) {
        if (shoppingCartListResponse != null) {
            mAdapter.setData(shoppingCartListResponse);
            expandAllGroup();

            // The server's shipping address replaces any local choice; an address with an empty id
            // counts as none, so gotoNext in cart mode will ask for one.
            mAddress = shoppingCartListResponse.getShippingAddress();
            if (mAddress != null && !StringUtil.isEmpty(mAddress.getId())) {
                mAddressView.setAddress(mAddress);
            } else {
                mAddress = null;

                mAddressView.showNoAddress();
            }

            mVgUseCreditContainer.setVisibility(View.VISIBLE);

            ShoppingCartListPrice price = shoppingCartListResponse.getPrices();
            if (price != null) {
                mTvDefaultCredit.setText(price.getDefaultCredit());
                mTvDefaultCash.setText(price.getDefaultCash());

                if (!TextUtils.isEmpty(price.getCartTip())) {
                    mTvCashTips.setText(price.getCartTip());
                    mTvCashTips.setVisibility(View.VISIBLE);
                } else {
                    mTvCashTips.setVisibility(View.GONE);
                }
            } else {
                mTvCashTips.setVisibility(View.GONE);
            }

            // The adjust arrows are removed unless there is exactly one supplier group, matching
            // showAdjustValueDialog, which opens only for a single group.
            if (shoppingCartListResponse.getCartList().size() != 1) {
                mTvDefaultCredit.setCompoundDrawables(null, null, null, null);
                mTvDefaultCash.setCompoundDrawables(null, null, null, null);
            }

            String creditName = UserManager.getInstance().getCreditName(this);
            mTvUserBalanceTips.setText(String.format(Locale.CHINA, "%s余额：", creditName));
            mTvUserBalance.setText(String.format(Locale.CHINA, "%s", shoppingCartListResponse.getUserBalance()));

            if (price != null) {
                // Builds the total from credit, cash and bank parts, each added with a leading "+"
                // only when it parses above 0; credit "100", cash "0", bank "5.5" gives
                // "+100<creditText>+5.5<bankText>", trimmed below to
                // "100<creditText>+5.5<bankText>".
                StringBuffer totalPriceString = new StringBuffer();

                if (!TextUtils.isEmpty(price.getDefaultCredit()) && Float.valueOf(price.getDefaultCredit()) > 0) {
                    totalPriceString.append("+");
                    totalPriceString.append(price.getDefaultCredit());
                    totalPriceString.append(shoppingCartListResponse.getCreditText());
                }

                if (!TextUtils.isEmpty(price.getDefaultCash()) && Float.valueOf(price.getDefaultCash()) > 0) {
                    totalPriceString.append("+");
                    totalPriceString.append(price.getDefaultCash());
                    totalPriceString.append(shoppingCartListResponse.getCashText());
                }

                if (!TextUtils.isEmpty(price.getDefaultBank()) && Float.valueOf(price.getDefaultBank()) > 0) {
                    totalPriceString.append("+");
                    totalPriceString.append(price.getDefaultBank());
                    totalPriceString.append(shoppingCartListResponse.getBankText());
                }

                // Drops the leading "+"; when every part is empty or zero the text stays empty.
                if (totalPriceString.length() > 0) {
                    totalPriceString = totalPriceString.deleteCharAt(0);
                }

                mTvTotalPrice.setText(totalPriceString);
            }

            // The button label carries the server's total count of goods that can be ordered.
            mGotoNext.setText(String.format(Locale.CHINA,
                    "确定下单(%d)", shoppingCartListResponse.getTotal()));

            // 有可下单的商品数量时，用户可以下单
            if (shoppingCartListResponse.getTotal() > 0) {
                mGotoNext.setEnabled(true);
                mGotoNext.setBackgroundResource(R.color.font_orange);

                // 如果所有的商品均处于失效状态，则直接无法点击下单
                if (isAllGoodsInvalid(shoppingCartListResponse)) {
                    mGotoNext.setEnabled(false);
                    mGotoNext.setBackgroundResource(R.color.textcolor_cccccc);
                }
            }
            // 没有可下单的商品数量，则用户无法下单
            else {
                mGotoNext.setEnabled(false);
                mGotoNext.setBackgroundResource(R.color.textcolor_cccccc);
            }
        }
    }

    /**
     * Removes group indicators and dividers; the group click listener returns true to consume
     * every click, so groups cannot be collapsed.
     */
    private void initListView() {
        mAdapter = new ShoppingCartOrderAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setGroupIndicator(null);
        mListView.setCacheColorHint(0);
        mListView.setChildDivider(null);
        mListView.setDivider(null);
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                return true;
            }
        });
    }

    /**
     * The dialog is dismissed only on success, so a failed attempt can be retried; settlement is
     * not resubmitted automatically and the user must tap submit again.
     */
    private final JsonHttpResponseHandler mSetLevelAddressHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();

            if (response.isSuccess()) {
                showToast("成功设置配送站点");

                mLevelAddressDialog.dismiss();

                mListView.setFocusable(false);
            } else {
                // Server-side refusals are shown in a prompt dialog; transport failures arrive in
                // onFail as a toast.
                DialogUtil.showPromptDialog(OrderConfirmActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();

            showToast(errorMsg);
        }
    };

    /**
     * Shared by every list request; each success replaces mShoppingCartListResponse and re-renders
     * the whole order, including address, prices and the submit button state.
     */
    private final JsonHttpResponseHandler mGetShoppingCartListHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();

            if (response.isSuccess()) {
                mShoppingCartListResponse = JsonUtil.getObject(response.getData(), ShoppingCartListResponse.class);
                initOrderInfo(mShoppingCartListResponse);
            } else {
                DialogUtil.showPromptDialog(OrderConfirmActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();
            showToast(errorMsg);
        }
    };

    /**
     * 用于失效订单的批量删除
     */
    private final JsonHttpResponseHandler mBatchDeleteCartHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();

            if (response.isSuccess()) {
                ShoppingCartManager.getInstance().apiGetShoppingCartOrderConfirmList(
                        OrderConfirmActivity.this, mAddress == null ? "" : mAddress.getId(), null, null, mGetShoppingCartListHttpHandler);
            } else {
                DialogUtil.showPromptDialog(OrderConfirmActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();
            showToast(errorMsg);
        }
    };

    /**
     * On success, payment opens only when the settle response carries prices; without them the
     * wait dialog closes and nothing else happens.
     */
    private final JsonHttpResponseHandler mShoppingCartConfirmSettleHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();

            if (response.isSuccess()) {
                ShoppingCartOrderConfirmSettleResponse settleResponse =
                        JsonUtil.getObject(response.getData(), ShoppingCartOrderConfirmSettleResponse.class);
                ShoppingCartListPrice price = settleResponse.getPrices();
                if (price != null) {
                    PayUtil.gotoPayActivity(OrderConfirmActivity.this, price, settleResponse, true);
                }
            } else {
                // Response code 30038 opens the level-address dialog and 30047 opens the
                // invalid-goods dialog; any other refusal goes to the generic prompt.
                if (response.getCode().equals("30038")) {
                    showLevelAddressDialog();
                } else if (response.getCode().equals("30047")) {
                    showHasInvalidGoodsDialog();
                } else {
                    DialogUtil.showPromptDialog(OrderConfirmActivity.this, response);
                }
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();
            showToast(errorMsg);
        }
    };

    /**
     * 显示有失效商品的对话框
     */
    private void showHasInvalidGoodsDialog() {
        new IOSAlertDialog(OrderConfirmActivity.this)
                .builder()
                .setTitle(R.string.system_prompt)
                .setMessage("订单中包含已失效商品，您确定移除失效商品吗？")
                .setPositiveButton(R.string.ok, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NetworkUtil.isNetworkAvailable(OrderConfirmActivity.this)) {
                            showToast(R.string.no_network);
                        } else {
                            if (mAddress != null) {
                                showWaitDialog();
                                ShoppingCartManager.getInstance().apiBatchDeleteCart(
                                        OrderConfirmActivity.this,
                                        mAddress == null ? "" : String.valueOf(mAddress.getProvinceId()),
                                        String.valueOf(mAddress.getCityId()),
                                        String.valueOf(mAddress.getDistrictId()),
                                        false,
                                        mBatchDeleteCartHttpHandler);
                            }
                        }
                    }
                }).setNegativeButton("返回购物车修改", new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).show();
    }

    /**
     * Checks run in order: balance at least the goods' total credit, then an address in cart mode,
     * then invalid goods when checkInvalidGoods is set and the server's isOrSettle is false, then
     * network; a balance of "50" against a total of "80" stops at the insufficient-balance toast.
     */
    private void gotoNext(boolean checkInvalidGoods) {
        if (mShoppingCartListResponse != null) {
            if (Float.valueOf(mShoppingCartListResponse.getUserBalance()) >=
                    Float.valueOf(mShoppingCartListResponse.getGoodsTotalCredit())) {
                if (TextUtils.isEmpty(mGoodsId) && mAddress == null) {
                    showToast("请选择地址");
                }
                else if (checkInvalidGoods && !mShoppingCartListResponse.isOrSettle()) {
                    showHasInvalidGoodsDialog();
                }
                else if (!NetworkUtil.isNetworkAvailable(OrderConfirmActivity.this)) {
                    showToast(R.string.no_network);
                } else {
                    showWaitDialog();

                    // Keyed by supplier platform id; only groups whose comment flag is 1 and whose
                    // comment is non-empty are sent, and a repeated id keeps the later group's
                    // comment.
                    HashMap<String, String> userComments = new HashMap<String, String>();
                    for (ShoppingCartList shoppingCartList : mShoppingCartListResponse.getCartList()) {
                        if (shoppingCartList != null && shoppingCartList.getIsOrderUserCommentEnable() == 1 &&
                                !TextUtils.isEmpty(shoppingCartList.getUserComment())) {
                            userComments.put(shoppingCartList.getSupplierCompanyPlatformId(),
                                    shoppingCartList.getUserComment());
                        }
                    }

                    // 指定商品下单时不传收货地址ID
                    String addressId;
                    // In cart mode mAddress is non-null here because the address check above
                    // already returned for a null address.
                    if (TextUtils.isEmpty(mGoodsId)) {
                        addressId = mAddress.getId();
                    } else {
                        addressId = "";
                    }

                    ShoppingCartListPrice price = mShoppingCartListResponse.getPrices();
                    // Sends the current default credit and cash, which may be the values the user
                    // set through showAdjustValueDialog.
                    ShoppingCartManager.getInstance().apiShoppingCartConfirmSettle(
                            this, addressId, userComments,
                            mGoodsId, mAmount,
                            price == null ? "" : price.getDefaultCredit(),
                            price == null ? "" : price.getDefaultCash(),
                            mShoppingCartConfirmSettleHttpHandler);
                }
            } else {
                showToast(String.format(Locale.CHINA,
                        "您的%s不足", UserManager.getInstance().getCreditName(this)));
            }
        }
    }

    @Override
    @OnClick({R.id.gotoNext, R.id.address, R.id.defaultCreditContainer, R.id.defaultCashContainer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gotoNext:
                gotoNext(true);
                break;
            case R.id.address:
                // The selected address returns through onActivityResult under
                // AddressManagerActivity.REQUEST_CODE.
                AddressManagerActivity.startActivityForResult(this, AddressListMode.SELECT);
                break;
            case R.id.defaultCreditContainer:
                showAdjustValueDialog(AdjustValueView.TYPE.CREDIT);
                break;
            case R.id.defaultCashContainer:
                showAdjustValueDialog(AdjustValueView.TYPE.CASH);
                break;
        }
    }

    /**
     * Opens only for exactly one supplier group with prices; otherwise the tap does nothing.
     */
    private void showAdjustValueDialog(AdjustValueView.TYPE type) {
        if (mShoppingCartListResponse != null &&
                mShoppingCartListResponse.getCartList().size() == 1 &&
                mShoppingCartListResponse.getPrices() != null) {
            AdjustValueView adjustValueView = new AdjustValueView(this, mShoppingCartListResponse.getPrices(), type);
            adjustValueView.setOnDialogClosed(new AdjustValueView.OnDialogClosed() {
                @Override
                public void onOk(String value, AdjustValueView.TYPE type) {
                    // An empty value is ignored; otherwise it is written into the held prices
                    // before the request, so it is also what a later settle sends.
                    if (!TextUtils.isEmpty(value) &&
                            mShoppingCartListResponse != null && mShoppingCartListResponse.getPrices() != null) {
                        if (type == AdjustValueView.TYPE.CREDIT) {
                            mShoppingCartListResponse.getPrices().setDefaultCredit(value);
                        } else if (type == AdjustValueView.TYPE.CASH) {
                            mShoppingCartListResponse.getPrices().setDefaultCash(value);
                        }

                        if (NetworkUtil.isNetworkAvailable(OrderConfirmActivity.this)) {
                            showWaitDialog();

                            // Reloads through the same mode-specific API as initData, now passing
                            // both the edited and the untouched value.
                            if (TextUtils.isEmpty(mGoodsId)) {
                                ShoppingCartManager.getInstance().apiGetShoppingCartOrderConfirmList(
                                        OrderConfirmActivity.this, mAddress == null ? "" : mAddress.getId(), mShoppingCartListResponse.getPrices().getDefaultCredit(),
                                        mShoppingCartListResponse.getPrices().getDefaultCash(), mGetShoppingCartListHttpHandler);
                            }
                            else {
                                ShoppingCartManager.getInstance().apiReceiveCodeList(
                                        OrderConfirmActivity.this, mGoodsId, mAmount, mShoppingCartListResponse.getPrices().getDefaultCredit(),
                                        mShoppingCartListResponse.getPrices().getDefaultCash(), mGetShoppingCartListHttpHandler);
                            }
                        }
                    }
                }

                @Override
                public void onCancel() {

                }
            });

            adjustValueView.show();
        }
    }

    /**
     * Called from the settle handler; the dialog keeps any level address set earlier.
     */
    private void showLevelAddressDialog() {
        mLevelAddressDialog.show();
    }

    @Override
    public void onBackPressed() {
        new IOSAlertDialog(OrderConfirmActivity.this)
                .builder()
                .setTitle(R.string.system_prompt)
                .setMessage("您确定要取消下单吗？")
                .setPositiveButton(R.string.ok, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderConfirmActivity.super.onBackPressed();
                    }
                }).setNegativeButton(R.string.cancel, new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AddressManagerActivity.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getExtras() != null) {
                    // The address arrives wrapped by Parceler, so it is unwrapped before use.
                    Parcelable parcelable = data.getExtras().getParcelable(AddressManagerActivity.BUNDLE_KEY_VALUE);
                    if (parcelable != null) {
                        mAddress = Parcels.unwrap(parcelable);
                        if (mAddress != null) {
                            // Shows the picked address at once, then reloads the order for the new
                            // address id with null credit and cash; the response then sets
                            // mAddress again from the server's shipping address.
                            mAddressView.setAddress(mAddress.getConsignee(), mAddress.getPhone(), mAddress.getAddress());

                            // 刷新购物车中各商品的价格
                            ShoppingCartManager.getInstance().apiGetShoppingCartOrderConfirmList(
                                    OrderConfirmActivity.this, mAddress.getId(), null, null, mGetShoppingCartListHttpHandler);
                        }
                    }
                }
            }
        } else if (requestCode == InputPayPasswordActivity.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful payment passes RESULT_OK back to this screen's caller and closes
                // it.
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
        else if (requestCode == LevelAddressListActivity.REQUEST_CODE) {
            // A returned level address fills the dialog, so its OK button can send it for the
            // current mAddress.
            if (data != null && data.getExtras() != null) {
                Parcelable parcelable = data.getExtras().getParcelable(LevelAddressListActivity.BUNDLE_KEY_VALUE);
                if (parcelable != null) {
                    LevelAddress levelAddress = Parcels.unwrap(parcelable);
                    if (levelAddress != null) {
                        mLevelAddressDialog.setAddress(levelAddress);
                    }
                }
            }
        }
    }
}
