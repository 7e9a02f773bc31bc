package com.telralor.android.adapter;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;

import com.telralor.android.R;
import com.telralor.android.model.TelraLorMoney;

import java.util.List;
import java.util.Locale;

/**
 * 购买福小豆的金额格子。选中的一项高亮，点“其他金额”一项由页面弹出输入框。
 */
public class BuyTelraLorMoneyAdapter extends BaseListAdapter<TelraLorMoney> {

    private TelraLorMoney mSelectedTelraLorMoney;

    public TelraLorMoney getmSelectedTelraLorMoney() {
        return mSelectedTelraLorMoney;
    }

    /**
     * The entry that arrives already selected becomes the selected amount.
     */
    @Override
    public void setData(List<TelraLorMoney> data) {
        mSelectedTelraLorMoney = null;
        if (data != null) {
            for (TelraLorMoney telraLorMoney : data) {
                if (telraLorMoney.isSelected()) {
                    mSelectedTelraLorMoney = telraLorMoney;
                }
            }
        }
        super.setData(data);
    }

    /**
     * 追加在最后（页面输入的金额）
     */
    public void addItem(TelraLorMoney telraLorMoney) {
        getData().add(telraLorMoney);
        notifyDataSetChanged();
    }

    /**
     * 只选中这一项，其余的取消选中
     */
    public void setDefaultSelected(TelraLorMoney telraLorMoney) {
        for (TelraLorMoney item : getData()) {
            item.setSelected(false);
        }
        telraLorMoney.setSelected(true);
        mSelectedTelraLorMoney = telraLorMoney;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.item_buy_telralor_money, null);
        }
        AppCompatTextView money = (AppCompatTextView) convertView.findViewById(R.id.money);
        TelraLorMoney item = getItem(position);
        if (item.isTouchInput()) {
            money.setText("其他金额");
        } else {
            money.setText(String.format(Locale.CHINA, "%d福小豆", item.getMoney()));
        }
        money.setSelected(item.isSelected());
        return convertView;
    }
}
