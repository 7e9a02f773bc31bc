/*
 * Binds one month of social insurance history to a row. An item whose id is 0 hides the cost block
 * and shows "暂无数据" with no arrow and no click. Any other item shows company, employee and total
 * cost, a right arrow and a "社保详情" link that opens MySocialInsuranceDetailActivity for that id.
 * Each branch resets the visibility, drawable, text and click listener that the other branch sets,
 * so a reused row carries nothing over.
 */
package com.telralor.android.adapter.viewholder;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;

import com.telralor.android.R;
import com.telralor.android.activity.MySocialInsuranceDetailActivity;
import com.telralor.android.model.MySocialInsuranceHistoryItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class MySocialInsuranceHistoryViewHolder extends BaseViewHolder<MySocialInsuranceHistoryItem> {
    private AppCompatTextView date, companyCost, employeeCost, totalCost, detail;
    private ViewGroup infoContainer, detailContainer;

    public MySocialInsuranceHistoryViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_my_social_insurance_history);
        date = $(R.id.date);
        companyCost = $(R.id.companyCost);
        employeeCost = $(R.id.employeeCost);
        totalCost = $(R.id.totalCost);

        infoContainer = $(R.id.infoContainer);

        detail = $(R.id.detail);
        detailContainer = $(R.id.detailContainer);
    }

    @Override
    public void setData(final MySocialInsuranceHistoryItem item) {
        // There is no null check here: item must not be null.
        date.setText(item.getDate());

        if (item.getId() == 0) {
            infoContainer.setVisibility(View.GONE);

            detail.setCompoundDrawables(null, null, null, null);
            detail.setText("暂无数据");

            // Removes the listener a previous bind may have set, so a placeholder row does nothing
            // when tapped.
            detailContainer.setOnClickListener(null);
        } else {
            infoContainer.setVisibility(View.VISIBLE);

            companyCost.setText(item.getCompanyCost());
            employeeCost.setText(item.getEmployeeCost());
            totalCost.setText(item.getTotalCost());

            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.ic_arrow_right);
            // setCompoundDrawables needs explicit bounds, and here they come from the drawable's
            // minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            detail.setCompoundDrawables(null, null, drawable, null);

            detail.setText("社保详情");

            // item is final, so the listener opens the detail for the id bound in this call.
            detailContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MySocialInsuranceDetailActivity.startActivity(getContext(), item.getId());
                }
            });
        }
    }
}
