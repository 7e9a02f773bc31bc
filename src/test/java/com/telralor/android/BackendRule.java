package com.telralor.android;

import com.telralor.backend.Backend;

import org.junit.rules.ExternalResource;

import java.io.IOException;

/**
 * Runs the backend stand-in for a test: started once on a free loopback port, pointed at by the
 * {@code server.url} property the app's ApiHttpClient reads, and reset to its seed before each test.
 * Use as {@code @Rule public final BackendRule backend = new BackendRule();}.
 */
public class BackendRule extends ExternalResource {

    private static Backend backend;

    @Override
    protected void before() throws IOException {
        if (backend == null) {
            backend = Backend.start(0);
        }
        System.setProperty("server.url", backend.url());
        backend.reset();
        // AsyncHttpClient sends every request with its one shared HttpContext, where the request director keeps the
        // running request's connection; two requests at once can read the other's released connection and end with
        // "Connection has been shut down". On loopback the stand-in meets that often, so in tests they run one at a time.
        if (com.telralor.android.api.ApiHttpClient.client != null) {
            com.telralor.android.api.ApiHttpClient.client.setThreadPool(new OneAtATime());
        }
        // A test starts as a fresh process would: no "logged in elsewhere" prompt left up by an earlier test.
        com.telralor.android.app.FXDApplication.setIsShowKickedOffDialog(false);
        // A test that stops between a click and the next looper run leaves ButterKnife's shared
        // click debounce off, which would swallow every click of the tests after it.
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the app's requests (and those their replies make) finish, so no reply reaches the next
     * test and meets a reset backend.
     */
    @Override
    protected void after() {
        settle();
    }

    /**
     * Waits until the app's running requests, and the ones their replies start, have been answered
     * and handled.
     */
    public void settle() {
        if (com.telralor.android.api.ApiHttpClient.client != null) {
            OneAtATime requests = (OneAtATime) com.telralor.android.api.ApiHttpClient.client.getThreadPool();
            android.os.Looper main = android.os.Looper.getMainLooper();
            Await.until(() -> requests.unfinished.get() == 0 && !reading(main.getThread())
                    && org.robolectric.Shadows.shadowOf(main).isIdle());
        }
    }

    /**
     * One thread for the app's requests; counts those sent and not yet done, queued ones included (a queued request
     * is not in the pool's active count).
     */
    private static final class OneAtATime extends java.util.concurrent.ThreadPoolExecutor {
        final java.util.concurrent.atomic.AtomicInteger unfinished = new java.util.concurrent.atomic.AtomicInteger();

        OneAtATime() {
            super(1, 1, 1, java.util.concurrent.TimeUnit.SECONDS, new java.util.concurrent.LinkedBlockingQueue<>());
            allowCoreThreadTimeOut(true);
        }

        @Override
        public void execute(Runnable request) {
            unfinished.incrementAndGet();
            super.execute(request);
        }

        @Override
        protected void afterExecute(Runnable request, Throwable thrown) {
            unfinished.decrementAndGet();
        }
    }

    /**
     * Whether a reply is still on its way to the main looper: loopj reads each JSON reply on a
     * thread of its own, started from the main thread, and only then posts it back. A thread of
     * the main thread's group that has not begun to run yet (no frames) counts as one.
     */
    private static boolean reading(Thread main) {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == main || thread.getKey().getThreadGroup() != main.getThreadGroup()) {
                continue;
            }
            if (thread.getValue().length == 0) {
                return true;
            }
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().startsWith("com.loopj.android.http.")) {
                    return true;
                }
            }
        }
        return false;
    }

    public Backend backend() {
        return backend;
    }

    /**
     * Stores what a login and a platform choice leave in the app's preferences, with a token
     * the stand-in knows for that employee.
     */
    public void signIn(Object uid, String platformId, String platformName) {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        com.telralor.android.utils.PreferenceUtil.setUserPref(context, "user_token", backend.state().login(uid));
        com.telralor.android.utils.PreferenceUtil.setUserPref(context, "user_id", String.valueOf(uid));
        com.telralor.android.utils.PreferenceUtil.setUserPref(context, "user_company_platform_id", platformId);
        com.telralor.android.utils.PreferenceUtil.setUserPref(context, "user_company_platform_name", platformName);
    }
}
