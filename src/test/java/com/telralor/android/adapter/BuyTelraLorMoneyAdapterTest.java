/*
 * Checks that the amount grid's adapter holds a single selected amount object and that the grid
 * cell it draws for that object is the only one marked selected. Five amounts are loaded: the
 * first is flagged to start selected and the last is flagged as the typed-amount entry. The
 * selection is then moved twice, once with setDefaultSelected and once by adding a typed amount
 * and selecting it. Every check draws the cell again through getView, so each one reads what the
 * adapter would render at that moment.
 */
package com.telralor.android.adapter;

import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;
import android.widget.TextView;

import com.telralor.android.R;
import com.telralor.android.model.TelraLorMoney;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The amount grid of the 福小豆 purchase: the amount paid is the one the grid shows selected.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyTelraLorMoneyAdapterTest {

    @Test
    public void theHighlightedAmountIsTheOneToPayAndATypedAmountIsAddedOnce() {
        GridView grid = new GridView(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        BuyTelraLorMoneyAdapter adapter = new BuyTelraLorMoneyAdapter();
        // The first flag is what makes this entry the initial selection, as the first assertion
        // shows without any tap.
        TelraLorMoney thirty = new TelraLorMoney(30, true, false);
        TelraLorMoney hundred = new TelraLorMoney(100);
        // The -1 entry with the third flag set is drawn with the other-amount label rather than a
        // number, as the check on cell 4 shows.
        adapter.setData(asList(thirty, hundred, new TelraLorMoney(200), new TelraLorMoney(500),
                new TelraLorMoney(-1, false, true)));
        grid.setAdapter(adapter);

        assertSame("the entry that comes selected is paid without a tap", thirty, adapter.getmSelectedTelraLorMoney());
        assertTrue(cell(grid, adapter, 0).isSelected());
        assertEquals("30福小豆", cell(grid, adapter, 0).getText().toString());
        assertEquals("其他金额", cell(grid, adapter, 4).getText().toString());

        // Moving the selection must also clear the old cell, so exactly one cell reads as selected
        // afterwards.
        adapter.setDefaultSelected(hundred);
        assertSame(hundred, adapter.getmSelectedTelraLorMoney());
        assertFalse(cell(grid, adapter, 0).isSelected());
        assertTrue(cell(grid, adapter, 1).isSelected());

        TelraLorMoney typed = new TelraLorMoney(250);
        typed.setUserInput(true);
        // addItem appends, so the count goes from 5 to 6 and the typed amount sits at index 5,
        // after the other-amount entry.
        adapter.addItem(typed);
        adapter.setDefaultSelected(typed);
        assertEquals(6, adapter.getCount());
        assertSame("the typed amount goes last, where the screen looks for it", typed, adapter.getItem(5));
        assertSame(typed, adapter.getmSelectedTelraLorMoney());
        assertFalse(cell(grid, adapter, 1).isSelected());
        assertTrue(cell(grid, adapter, 5).isSelected());
    }

    /**
     * A null convertView makes the adapter inflate a new row each time, so the returned money text
     * shows current state and not a recycled view.
     */
    private static TextView cell(GridView grid, BuyTelraLorMoneyAdapter adapter, int position) {
        return (TextView) adapter.getView(position, null, grid).findViewById(R.id.money);
    }
}
