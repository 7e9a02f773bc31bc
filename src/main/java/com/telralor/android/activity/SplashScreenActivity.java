/*
 * Shows a splash advertisement image read from splash/splash.png under the app's files directory,
 * using display flags from the SplashScreen passed in the intent, then hands off to MainActivity.
 * If the extra, the file or the decoded bitmap is missing, it goes straight to MainActivity and
 * finishes. Otherwise a CountDownTimer updates the skip label each second and opens MainActivity
 * when it runs out. Tapping the skip label or the image leaves early, and the image tap passes the
 * SplashScreen on. The timer is cancelled in onStop and started again in onRestart.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.telralor.android.R;
import com.telralor.android.model.SplashScreen;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;

import org.parceler.Parcels;

/**
 * 闪屏广告界面
 */
public class SplashScreenActivity extends Activity {

    /**
     * Intent extra key shared by startActivity and getBundleData; its value is a Parceler-wrapped
     * SplashScreen.
     */
    private static final String BUNDLE_KEY_SPLASH_SCREEN = "splashScreen";

    private AppCompatImageView mIvLogo;
    private AppCompatTextView mTvSkipInfo;

    private SplashScreen mSplashScreen;
    private CountDownTimer mCountDownTimer;

    public static void startActivity(Context context, SplashScreen splashScreen) {
        Intent intent = new Intent(context, SplashScreenActivity.class);
        intent.putExtra(BUNDLE_KEY_SPLASH_SCREEN, Parcels.wrap(splashScreen));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // 控件
        mIvLogo = (AppCompatImageView) findViewById(R.id.logo);
        mTvSkipInfo = (AppCompatTextView) findViewById(R.id.skipInfo);
        // 获取数据
        if (getIntent() != null && getIntent().getExtras() != null) {
            getBundleData(getIntent().getExtras());
        }
        // 显示数据
        initView();
    }

    /**
     * Leaves mSplashScreen null when the extra is absent, which makes initView jump straight to
     * the main screen.
     */
    protected void getBundleData(Bundle data) {
        if (data != null) {
            Parcelable parcelable = data.getParcelable(BUNDLE_KEY_SPLASH_SCREEN);
            if (parcelable != null) {
                mSplashScreen = Parcels.unwrap(parcelable);
            }
        }
    }


    /**
     * Each failed condition falls through to the jump at the end; only a fully shown ad returns
     * early with the timer running.
     */
    private void initView() {
        if (mSplashScreen != null) {
            File file = new File(getFilesDir(), "splash/splash.png");
            if (file.exists()) {
                Bitmap bitmap = getLocalBitmap(file.getPath());
                if (bitmap != null) {
                    // 显示图片
                    mIvLogo.setImageBitmap(bitmap);
                    // 查看是否有跳过按钮
                    if (mSplashScreen.isShowSkip()) {
                        // Without showSkip the label gets no click listener, so it cannot be used
                        // to leave early.
                        mTvSkipInfo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // 跳转到首界面
                                MainActivity.startActivity(SplashScreenActivity.this);
                                SplashScreenActivity.this.finish();
                            }
                        });
                    }

                    mIvLogo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 点击查看图片详情
                            onImageViewClickListener(mSplashScreen);
                        }
                    });

                    // 开启倒计时
                    mCountDownTimer = new CountDownTimer(mSplashScreen.getCountDown() * 1000, 1000) {
                        // getCountDown is in seconds and is scaled to milliseconds, with one tick
                        // per second. onTick shows millisUntilFinished / 1000 using integer
                        // division, so with a countdown of 3, a tick at 2999 ms remaining shows 2.
                        @Override
                        public void onTick(long millisUntilFinished) {
                            boolean showSkip = mSplashScreen.isShowSkip();
                            boolean showCountDown = mSplashScreen.isShowCountDown();

                            // The four flag combinations exclude each other, so exactly one branch
                            // runs per tick. Both flags give text such as "2 跳过", skip alone gives
                            // plain 跳过, countdown alone gives the bare number, and neither hides
                            // the label.
                            if (showSkip && showCountDown) {
                                // 显示跳过及倒计时
                                mTvSkipInfo.setText(String.format(Locale.CHINA,
                                        "%d 跳过", millisUntilFinished / 1000));
                            }

                            if (showSkip && !showCountDown) {
                                // 显示跳过
                                mTvSkipInfo.setText("跳过");
                            }

                            if (!showSkip && showCountDown) {
                                // 显示倒计时
                                mTvSkipInfo.setText(String.format(Locale.CHINA,
                                        "%d", millisUntilFinished / 1000));
                            }

                            if (!showSkip && !showCountDown) {
                                // 隐藏
                                mTvSkipInfo.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFinish() {
                            // 跳转到首界面
                            MainActivity.startActivity(SplashScreenActivity.this);
                            SplashScreenActivity.this.finish();
                        }
                    };
                    // 开始计时
                    mCountDownTimer.start();
                    // Keeps control from reaching the immediate jump below while the ad is
                    // showing.
                    return;
                }
            }
        }
        // 跳转到首界面
        MainActivity.startActivity(this);
        finish();
    }

    private void onImageViewClickListener(SplashScreen mSplashScreen) {
        if (mSplashScreen == null) {
            finish();
        }
        // Passes the tapped SplashScreen on to MainActivity and closes the splash.
        MainActivity.startActivity(this, mSplashScreen);
        finish();
    }

    /**
     * 加载本地图片
     */
    public static Bitmap getLocalBitmap(String url) {
        // Returns null when the file cannot be opened or read, and also when BitmapFactory cannot
        // decode it. The finally block closes the stream even when decoding throws.
        Bitmap bitmap = null;
        try {
            FileInputStream fis = new FileInputStream(url);
            try {
                bitmap = BitmapFactory.decodeStream(fis);
            } finally {
                fis.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // CountDownTimer.start runs again from the full duration, so coming back to this screen
        // restarts the countdown from the beginning rather than resuming it.
        if (mCountDownTimer != null) {
            mCountDownTimer.start();
        }
    }

    @Override
    protected void onStop() {
        // Cancelling here keeps onFinish from opening MainActivity while the splash is not
        // visible.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onStop();
    }
}
