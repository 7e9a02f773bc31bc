/*
 * Lets the user choose a month range for a social insurance query and opens the history screen
 * with it. The two date text views, shown as "yyyy年MM月", are the only store of the range:
 * resetDate fills both from a preset, the picker overwrites one end, and the query button strips
 * the year and month marks to get "yyyyMM" strings. initView applies the three-month preset and
 * listens to the radio group, so picking a preset recomputes both ends from the current date. The
 * company id passed at start is carried through unchanged to the history screen.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.telralor.android.R;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MySocialInsuranceQueryActivity extends BaseActivity implements View.OnClickListener {

    private static final String BUNDLE_ARG_KEY_COMPANY_ID = "companyId";

    @BindView(R.id.beginDate)
    AppCompatTextView beginDate;

    @BindView(R.id.endDate)
    AppCompatTextView endDate;

    @BindView(R.id.dateRange)
    RadioGroup dateRange;

    enum DateRange {
        MONTH_3, MONTH_6, MONTH_12
    }

    enum DateType {
        BEGIN, END
    }

    /**
     * Stays -1 when no extras bundle arrives; if a bundle exists but lacks the key, Bundle.getInt
     * yields 0 instead.
     */
    private int mCompanyId = -1;

    public static void startActivity(Context context, int companyId) {
        Intent intent = new Intent(context, MySocialInsuranceQueryActivity.class);
        intent.putExtra(BUNDLE_ARG_KEY_COMPANY_ID, companyId);
        context.startActivity(intent);
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        if (null != bundle) {
            mCompanyId = bundle.getInt(BUNDLE_ARG_KEY_COMPANY_ID);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_social_insurance_query;
    }

    @Override
    protected void initView() {
        // Fills both dates before the listener is attached, so the first display does not depend
        // on any radio check event.
        resetDate(DateRange.MONTH_3);
        dateRange.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dateRange_3_month:
                        resetDate(DateRange.MONTH_3);
                        break;
                    case R.id.dateRange_6_month:
                        resetDate(DateRange.MONTH_6);
                        break;
                    case R.id.dateRange_12_month:
                        resetDate(DateRange.MONTH_12);
                        break;

                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * End is the current month; begin is the same moment moved back 3, 6 or 12 months, with
     * Calendar carrying across the year boundary. For example, in March 2024 the three-month
     * preset shows "2023年12月" to "2024年03月".
     */
    private void resetDate(DateRange dateRange) {
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());

        Date date = new Date(System.currentTimeMillis());
        endDate.setText(formatter.format(date));

        Calendar c = Calendar.getInstance();
        switch (dateRange) {
            case MONTH_3:
                c.add(Calendar.MONTH, -3);
                break;
            case MONTH_6:
                c.add(Calendar.MONTH, -6);
                break;
            case MONTH_12:
                c.add(Calendar.MONTH, -12);
                break;
        }
        date = c.getTime();
        beginDate.setText(formatter.format(date));
    }

    @Override
    @OnClick({R.id.beginTimeContainer, R.id.endTimeContainer, R.id.btnQuery})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.beginTimeContainer:
                showDatePicker(DateType.BEGIN);
                break;
            case R.id.endTimeContainer:
                showDatePicker(DateType.END);
                break;
            case R.id.btnQuery:
                // Removing the two marks turns "2024年03月" into "202403"; when both ends have a
                // four-digit year and a two-digit month, plain string comparison orders them the
                // same way as the dates.
                String beginTime = beginDate.getText().toString().replace("年", "").replace("月", "");
                String endTime = endDate.getText().toString().replace("年", "").replace("月", "");
                // Equal months are rejected as well, so the begin month must be strictly earlier
                // than the end month.
                if (beginTime.compareToIgnoreCase(endTime) >= 0) {
                    showToast("开始日期不能晚于结束日期");
                    return;
                }
                MySocialInsuranceHistoryActivity.startActivity(this, mCompanyId, beginTime, endTime);
                break;
        }
    }

    private void showDatePicker(final DateType type) {
        // mode 1: year and month only
        final DatePicker picker = new DatePicker(this, 1);

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);

        // The picker offers only the current year and the five years before it.
        picker.setRange(year - 5, year);

        try {
            String strTime = null;
            switch (type) {
                case BEGIN:
                    strTime = beginDate.getText().toString();
                    break;
                case END:
                    strTime = endDate.getText().toString();
                    break;
            }

            if (!StringUtil.isEmpty(strTime)) {
                // Parsing relies on the "yyyy年MM月" layout: the year is characters 0 to 3 and the
                // month characters 5 and 6, after the one-character year mark, so "2024年03月"
                // preselects 2024 and 3. Text in any other shape throws, is caught below, and
                // leaves the picker at its default selection.
                int y = Integer.parseInt(strTime.substring(0, 4));
                int m = Integer.parseInt(strTime.substring(5, 7));
                picker.setSelectedItem(y, m);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
                // Clears the preset selection because the range no longer matches a preset. See
                // the listener's missing -1 case. Unchecking a preset reports its id once more,
                // so this runs before the picked month is shown.
                MySocialInsuranceQueryActivity.this.dateRange.check(-1);
                switch (type) {
                    case BEGIN:
                        // This text is what the query button later strips and compares, so the
                        // shape written here is the shape compared.
                        beginDate.setText(String.format(Locale.getDefault(), "%s年%s月", year, month));
                        break;
                    case END:
                        endDate.setText(String.format(Locale.getDefault(), "%s年%s月", year, month));
                        break;
                }
            }
        });

        picker.show();
    }
}
