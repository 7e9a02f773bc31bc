package com.telralor.android.view.countdownview;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * 倒计时控件：每秒刷新剩余时间（如"2天03时00分00秒"、"14分59秒"），到 0 时通知 OnCountdownEndListener。
 */
public class CountdownView extends AppCompatTextView {

    private static final long ONE_SECOND = 1000;

    private CountDownTimer mTimer;
    private OnCountdownEndListener mOnCountdownEndListener;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener onCountdownEndListener) {
        mOnCountdownEndListener = onCountdownEndListener;
    }

    /**
     * Starts counting down from millisecond, replacing any countdown already running. The end is
     * reported from the main looper, also for 0 or less, so a listener set right after start still
     * hears it.
     */
    public void start(long millisecond) {
        stop();
        showRemainTime(millisecond);
        // CountDownTimer ends inside start() for 0 or less; 1 ms puts that end on the looper too.
        mTimer = new CountDownTimer(Math.max(millisecond, 1), ONE_SECOND) {
            @Override
            public void onTick(long millisUntilFinished) {
                showRemainTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                mTimer = null;
                showRemainTime(0);
                if (mOnCountdownEndListener != null) {
                    mOnCountdownEndListener.onEnd(CountdownView.this);
                }
            }
        };
        mTimer.start();
    }

    private void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Days show only when there are any, hours when there are days or hours; minutes and seconds
     * always show, each with two digits after a larger unit. E.g. 90061000 ms gives
     * "1天01时01分01秒", 3723000 gives "1时02分03秒", 899000 gives "14分59秒".
     */
    private void showRemainTime(long millisecond) {
        long seconds = Math.max(0, millisecond) / ONE_SECOND;
        long day = seconds / (24 * 3600);
        long hour = seconds % (24 * 3600) / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        String text;
        if (day > 0) {
            text = String.format(Locale.CHINA, "%d天%02d时%02d分%02d秒", day, hour, minute, second);
        } else if (hour > 0) {
            text = String.format(Locale.CHINA, "%d时%02d分%02d秒", hour, minute, second);
        } else {
            text = String.format(Locale.CHINA, "%d分%02d秒", minute, second);
        }
        setText(text);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A countdown left running would keep the screen alive after it closes.
        stop();
        super.onDetachedFromWindow();
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }
}
