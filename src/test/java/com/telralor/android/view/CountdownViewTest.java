/*
 * Builds a CountdownView on a set-up activity and moves the main looper's clock with pass() to
 * drive its per-second ticks. The end listener adds the finished view to ended, so the size of
 * that list counts end events. The tests show the text format for days, hours and minutes, that a
 * new start replaces the running countdown, and that a start with no time left ends on the looper
 * rather than inside start.
 */
package com.telralor.android.view;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.telralor.android.view.countdownview.CountdownView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CountdownViewTest {

    private CountdownView view;
    private final List<CountdownView> ended = new ArrayList<>();

    @Before
    public void setUp() {
        view = new CountdownView(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
    }

    private void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void countsDownEverySecondAndEndsOnceForTheLastStart() {
        view.setOnCountdownEndListener(ended::add);

        // 90061000 ms = 86400000 (a day) + 3600000 (an hour) + 60000 (a minute) + 1000 (a second),
        // so every unit shows as 1 and the day part appears.
        view.start(90061000L);
        assertEquals("1天01时01分01秒", view.getText().toString());
        // 3723000 ms = 3600000 + 120000 + 3000: under a day, so the text starts at hours.
        view.start(3723000L);
        assertEquals("1时02分03秒", view.getText().toString());
        // 900000 ms is exactly fifteen minutes; under an hour only minutes and seconds show.
        view.start(900000L);
        assertEquals("15分00秒", view.getText().toString());
        pass(1);
        assertEquals("14分59秒", view.getText().toString());

        // From here only this 2000 ms start may end; it must fire after the second tick and not
        // after the first.
        view.start(2000L);
        assertEquals("0分02秒", view.getText().toString());
        pass(1);
        assertEquals("0分01秒", view.getText().toString());
        assertTrue(ended.isEmpty());
        pass(1);
        assertEquals("0分00秒", view.getText().toString());
        assertEquals(1, ended.size());
        assertSame(view, ended.get(0));

        // The countdowns that were replaced never end.
        pass(90061);
        assertEquals(1, ended.size());
    }

    @Test
    public void noTimeLeftEndsOnTheLooperSoAListenerSetAfterStartHearsIt() {
        // Starting at zero does not call the listener inside start; the end is posted, so a
        // listener set right after still receives it once the looper runs.
        view.start(0);
        view.setOnCountdownEndListener(ended::add);
        assertTrue(ended.isEmpty());
        pass(1);
        assertEquals(1, ended.size());
        assertEquals("0分00秒", view.getText().toString());
    }
}
