/*
 * Application subclass that wires up app-wide services once per process. A static block sets
 * Chinese labels and a default header factory for SmartRefreshLayout before any layout is built.
 * onCreate then records the instance and the application context, and initialises the picture
 * selector, Sugar ORM, the shared HTTP client and JPush in that order. It also holds a
 * process-wide flag recording whether the kicked-off dialog is showing.
 */
package com.telralor.android.app;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.util.TypedValue;

import cn.jpush.android.api.JPushInterface;

import com.telralor.android.BuildConfig;
import com.telralor.android.R;
import com.telralor.android.api.ApiHttpClient;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.orm.SugarContext;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import net.arvin.pictureselector.utils.PSConfigUtil;

public class FXDApplication extends Application {

    static {//下拉刷新中文配制
        ClassicsHeader.REFRESH_HEADER_PULLDOWN = "下拉刷新";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "加载中...";
        ClassicsHeader.REFRESH_HEADER_LOADING = "正在加载...";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "释放刷新";
        ClassicsHeader.REFRESH_HEADER_FINISH = "刷新完成";
        ClassicsHeader.REFRESH_HEADER_FAILED = "刷新失败";
        ClassicsHeader.REFRESH_HEADER_LASTTIME = "上次更新 M-d HH:mm";
        // Every SmartRefreshLayout without its own header gets this one: a transparent background,
        // dark text, no arrow, no time line, no spinner and a 14sp title.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.transparent, R.color.textcolor_333333);
                ClassicsHeader classicsHeader = new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);
                classicsHeader.setArrowBitmap(null);
                //屏蔽时间
                classicsHeader.setEnableLastTime(false);
                //屏蔽圈圈
                classicsHeader.setProgressDrawable(null);
                classicsHeader.setTextSizeTitle(TypedValue.COMPLEX_UNIT_SP,14);
                return classicsHeader;
            }
        });
    }

    private static FXDApplication instance;

    static Context _context;

    /**
     * Static, so the flag is shared across all screens and resets only when the process restarts.
     */
    private static boolean isShowKickedOffDialog = false;

    public static boolean isShowKickedOffDialog() {
        return isShowKickedOffDialog;
    }

    public static void setIsShowKickedOffDialog(boolean isShow) {
        isShowKickedOffDialog = isShow;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        _context = getApplicationContext();
        // run() is called directly, so these steps execute synchronously on the main thread inside
        // onCreate, not on a background thread. ApiHttpClient is usable only after this returns.
        new Runnable() {
            public void run() {
                //设置可裁剪
                PSConfigUtil.getInstance().setCanCrop(true).setCanTakePhoto(true).setMaxCount(1);

                //初始化sugarORM
                initSugar();
                //初始化异步请求框架
                initHttpClient();
                //初始化极光推送
                initJPush();
            }
        }.run();
    }

    public static synchronized Context context() {
        return _context;
    }

    /**
     * Logs a warning but still returns null if called before onCreate.
     */
    public static FXDApplication getInstance() {
        if (instance == null)
        {
            Log.w("FXXApplication", "[FXXApplication] instance is null.");
        }
        return instance;
    }

    /**
     * 初始化AsyncHttpClient
     */
    private void initHttpClient(){
        AsyncHttpClient client = new AsyncHttpClient();// 创建异步请求的client
        PersistentCookieStore myCookieStore = new PersistentCookieStore(this);// 创建cookie存储的对象，
        // 使用这句代码，下次启动程序的时候，会从cookie中读取
        client.setCookieStore(myCookieStore);// 存储cookie
        // Publishes the client so ApiHttpClient.post can use it. The persistent cookie store keeps
        // cookies across app launches.
        ApiHttpClient.setHttpClient(client);
    }

    /**
     * 初始化sugarOrm
     */
    private void initSugar(){
        SugarContext.init(this);
    }

    /**
     * 初始化极光推送
     */
    private void initJPush() {
        // Any build type other than release turns on JPush debug logging before initialisation.
        if(!BuildConfig.BUILD_TYPE.equals("release")) {
            JPushInterface.setDebugMode(true);
        }
        JPushInterface.init(this);
    }

}
