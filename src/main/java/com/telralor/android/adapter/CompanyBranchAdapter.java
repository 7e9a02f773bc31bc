/*
 * Lists company branches with name, address and phone. A tap on the phone number opens a
 * confirmation dialog, and confirming opens the phone dialer with that number filled in.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import com.telralor.android.R;
import com.telralor.android.model.CompanyBranch;
import com.telralor.android.view.IOSAlertDialog;

public class CompanyBranchAdapter extends BaseRecyclerViewAdapter<CompanyBranch> {


    public CompanyBranchAdapter(Context context, boolean isSupportPaging) {
        super(context, isSupportPaging);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_company_branch;
    }


    @Override
    public void convert(RecyclerViewHolder vh, final CompanyBranch item, int position) {
        vh.setText(R.id.companyBranchName, item.getName());

        vh.setText(R.id.companyBranchAddress, item.getAddress());

        final AppCompatTextView companyBranchPhone = (AppCompatTextView) vh.getView(R.id.companyBranchPhone);
        companyBranchPhone.setText(item.getPhone());

        // The listener captures item, which is why the parameter is final. An empty or null phone
        // makes the tap do nothing.
        companyBranchPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.getPhone())) {
                    showCallDialog(item.getPhone());
                }
            }
        });

    }


    private void showCallDialog(final String phoneNumber) {

        // The dialog shows the number as its title and has confirm and cancel buttons; the cancel
        // handler is empty.
        new IOSAlertDialog(getContext()).builder().
                setTitle(phoneNumber).
                setMessage("确定要拨打吗？").
                setPositiveButton("呼叫", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL opens the dialer with the number entered but places no call
                        // itself. The tel: scheme is what passes the number to the dialer.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + phoneNumber);//拨打的号码
                        intent.setData(data);
                        mContext.startActivity(intent);
                    }
                }).
                setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

}
