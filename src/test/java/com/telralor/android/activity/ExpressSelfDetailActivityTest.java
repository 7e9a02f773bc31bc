package com.telralor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telralor.android.R;
import com.telralor.android.model.JDOrderShoppingLog;
import com.telralor.android.utils.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A self-delivered order's log, as /order/get-order-shipping-log answers it, handed over by the
 * order screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpressSelfDetailActivityTest {

    @Test
    public void showsTheOrderAndTheWholeTimeline() {
        JDOrderShoppingLog log = JsonUtil.getObject("{\"orderId\":\"20240601123\",\"status\":\"配送中\","
                + "\"time\":\"2024-06-01 08:00:00\",\"orderShippingLogs\":[{\"shippingType\":\"SELF\",\"shipping\":\"商家自配送\","
                + "\"shippingLog\":[{\"content\":\"配送员张师傅正在为您派送\",\"time\":\"2024-06-02 14:30:00\"},"
                + "{\"content\":\"商品已出库\",\"time\":\"2024-06-02 09:00:00\"},{\"content\":\"商家已接单\",\"time\":\"2024-06-01 10:00:00\"}]}]}",
                JDOrderShoppingLog.class);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ExpressSelfDetailActivity.startActivity(caller, log);
        Intent intent = shadowOf(caller).getNextStartedActivity();

        ExpressSelfDetailActivity activity = Robolectric.buildActivity(ExpressSelfDetailActivity.class, intent).setup().get();
        assertEquals("20240601123", ((AppCompatTextView) activity.findViewById(R.id.orderId)).getText().toString());
        assertEquals("配送中", ((AppCompatTextView) activity.findViewById(R.id.orderStatus)).getText().toString());
        assertEquals("2024年06月01日", ((AppCompatTextView) activity.findViewById(R.id.orderTime)).getText().toString());
        assertEquals("商家自配送", ((AppCompatTextView) activity.findViewById(R.id.shipping)).getText().toString());
        RecyclerView listView = activity.findViewById(R.id.listView);
        assertEquals(3, listView.getAdapter().getItemCount());
        listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 480, 2000);
        assertEquals("配送员张师傅正在为您派送",
                ((AppCompatTextView) listView.getChildAt(0).findViewById(R.id.content)).getText().toString());
        assertEquals("商家已接单",
                ((AppCompatTextView) listView.getChildAt(2).findViewById(R.id.content)).getText().toString());
    }
}
