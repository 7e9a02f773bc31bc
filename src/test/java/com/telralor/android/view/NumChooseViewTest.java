/*
 * Robolectric test that steps a NumChooseView between 1 and a stock of 3 with its plus and minus
 * buttons, checking which buttons are enabled at each count and that each click reports the new
 * number together with ADD_NUMBER or REDUCE_NUMBER.
 */
package com.telralor.android.view;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.telralor.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NumChooseViewTest {

    @Test
    public void plusStopsAtTheStockAndMinusAtOne() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NumChooseView view = new NumChooseView(activity);
        List<String> changes = new ArrayList<>();
        view.setOnNumChooseViewChanged((number, type) -> changes.add(number + " " + type));
        View minus = view.findViewById(R.id.decline);
        View plus = view.findViewById(R.id.increase);

        // The stock is set before the start value; setValue(1) must not report a change itself,
        // since the expected list holds only the four clicks.
        view.setMaxValue(3);
        view.setValue(1);
        assertFalse("one is the least", minus.isEnabled());

        // 1 → 2: neither bound is reached, so both buttons are enabled.
        plus.performClick();
        assertTrue(minus.isEnabled());
        assertTrue(plus.isEnabled());
        plus.performClick();
        assertEquals(3, view.getNumber());
        assertFalse("the stock is reached", plus.isEnabled());

        // 3 → 2 turns plus back on; 2 → 1 reaches the least value and turns minus off again.
        minus.performClick();
        assertTrue(plus.isEnabled());
        minus.performClick();
        assertEquals(1, view.getNumber());
        assertFalse(minus.isEnabled());

        assertEquals(asList("2 ADD_NUMBER", "3 ADD_NUMBER", "2 REDUCE_NUMBER", "1 REDUCE_NUMBER"), changes);
    }
}
