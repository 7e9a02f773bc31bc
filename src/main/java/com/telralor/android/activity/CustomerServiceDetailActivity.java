/*
 * Shows the customer-service records of one order, whose id comes from the orderId query parameter
 * of the launching intent's URI. requestData fetches the detail through OrderManager with the base
 * class's default handler. getListFromResponse parses the reply, fills the order header and
 * appends one marker record. Clicking an adapter item opens OrderApplyServiceView, sends the text
 * entered there as a service request, and on success fetches the detail again. Back always returns
 * RESULT_OK.
 */
package com.telralor.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.android.R;
import com.telralor.android.adapter.BaseRecyclerViewAdapter;
import com.telralor.android.adapter.CustomerServiceAdapter;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.base.BaseRecyclerViewActivity;
import com.telralor.android.biz.OrderManager;
import com.telralor.android.interfaces.OnDialogClosed;
import com.telralor.android.interfaces.OnSomethingClickListener;
import com.telralor.android.model.CustomerService;
import com.telralor.android.model.response.CustomerServiceResponse;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.view.OrderApplyServiceView;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

public class CustomerServiceDetailActivity extends BaseRecyclerViewActivity<CustomerService> implements View.OnClickListener {
    /**
     * Request code 123 that callers can match on in their onActivityResult.
     */
    public static final int REQUEST_CODE = 123;

    /**
     * Name of the URI query parameter that carries the order id.
     */
    private static final String BUNDLE_KEY_ORDER_ID = "orderId";

    @BindView(R.id.orderId)
    AppCompatTextView mTvOrderId;
    @BindView(R.id.orderCreateTime)
    AppCompatTextView mTvOrderCreateTime;

    private String mOrderId;

    /**
     * mOrderId stays null when the intent, its URI or the parameter is missing.
     */
    @Override
    protected void beforeInitViewAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                mOrderId = uri.getQueryParameter(BUNDLE_KEY_ORDER_ID);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_service_detail;
    }

    /**
     * Always reports RESULT_OK and finishes directly, so the caller can reload after any visit.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void requestData() {
        OrderManager.getInstance().apiOrderCustomerServiceDetail(this, mOrderId, getDefaultHttpHandler());
    }

    @OnClick({R.id.orderInfoContainer})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.orderInfoContainer: // 订单信息
                // The order id must be a decimal integer string here, because Integer.parseInt
                // throws NumberFormatException on anything else.
                if (!TextUtils.isEmpty(mOrderId)) {
                    OrderDetailActivity.startActivityForResult(this, Integer.parseInt(mOrderId));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onListItemClick(int position, CustomerService data) {

    }

    @Override
    protected BaseRecyclerViewAdapter<CustomerService> initListViewAdapter() {
        CustomerServiceAdapter adapter = new CustomerServiceAdapter(this, false);
        adapter.setOnSomethingClickListener(new OnSomethingClickListener<CustomerService>() {
            @Override
            public void onClick(CustomerService obj, int position) {
                // Each click builds a new dialog; the clicked record and position are not passed
                // to it.
                OrderApplyServiceView mOrderApplyServiceView = new OrderApplyServiceView(CustomerServiceDetailActivity.this);
                mOrderApplyServiceView.setOnDialogClosed(new OnDialogClosed<String>() {
                    @Override
                    public void onOk(String data) {
                        // The string the dialog returns on OK is sent with the current order id;
                        // the reply goes to mCustomerServiceHttpHandler.
                        OrderManager.getInstance().apiOrderCustomerService(CustomerServiceDetailActivity.this, mOrderId, data, mCustomerServiceHttpHandler);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                mOrderApplyServiceView.show();
            }
        });
        return adapter;
    }

    @Override
    protected List<CustomerService> getListFromResponse(String responseString) {
        CustomerServiceResponse customerServiceResponse = JsonUtil.getObject(responseString, CustomerServiceResponse.class);
        List<CustomerService> list = customerServiceResponse.getList();

        // Appends one marker record with content "NULL" and time "1" or "0" taken from isBtn. For
        // example, 2 server records with btn true give a list of 3 whose last time is "1".
        CustomerService customerService = new CustomerService();
        customerService.setContent("NULL");
        if (customerServiceResponse.isBtn()) {
            customerService.setTime("1");
        } else {
            customerService.setTime("0");
        }
        list.add(customerService);

        // The order header is filled as a side effect of parsing, so it refreshes whenever the
        // detail is reloaded.
        mTvOrderId.setText(customerServiceResponse.getOrderId());
        mTvOrderCreateTime.setText(customerServiceResponse.getOrderCreateTime());

        return list;
    }

    /**
     * Reply to a service request. On success it shows a toast and requests the detail again with
     * the default handler, which rebuilds the list, header and marker record. A server-side error
     * opens a prompt dialog and a network failure shows a toast.
     */
    private final JsonHttpResponseHandler mCustomerServiceHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                showToast("申请服务成功");
                OrderManager.getInstance().apiOrderCustomerServiceDetail(CustomerServiceDetailActivity.this, mOrderId, getDefaultHttpHandler());
            } else {
                DialogUtil.showPromptDialog(CustomerServiceDetailActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            showToast(errorMsg);
        }
    };
}
