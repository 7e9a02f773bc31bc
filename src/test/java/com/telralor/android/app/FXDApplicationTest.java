/*
 * Runs FXDApplication.onCreate again after clearing the shared HTTP client and the Sugar ORM
 * context. It then checks the singleton accessors and the client's cookie store, which must be
 * persistent. A cookie added through that store must be readable from a new PersistentCookieStore.
 * The Sugar context must exist again, and the push registration ID must be the same as before the
 * restart.
 */
package com.telralor.android.app;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.orm.SugarContext;
import com.telralor.android.api.ApiHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cz.msebera.android.httpclient.client.CookieStore;
import cz.msebera.android.httpclient.client.protocol.HttpClientContext;
import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.impl.cookie.BasicClientCookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FXDApplicationTest {

    @Test
    public void onCreateSetsUpHttpClientWithPersistentCookiesSugarAndPush() {
        FXDApplication app = (FXDApplication) RuntimeEnvironment.getApplication();
        // The push ID is read before the restart so it can be compared after onCreate has run
        // again.
        String pushId = AppManager.getInstance().getJPushRegistrationID(app);

        // Start again from nothing, as after a restart of the process.
        ApiHttpClient.setHttpClient(null);
        // Terminating the Sugar context first means the non-null check further down can pass only
        // if onCreate creates it again.
        SugarContext.terminate();
        app.onCreate();

        assertSame(app, FXDApplication.getInstance());
        assertSame(app.getApplicationContext(), FXDApplication.context());

        AsyncHttpClient client = ApiHttpClient.getHttpClient();
        assertNotNull(client);
        // The client's cookie store is read from its HttpContext attribute, which is where the
        // cookie handling looks it up.
        CookieStore store = (CookieStore) client.getHttpContext().getAttribute(HttpClientContext.COOKIE_STORE);
        assertTrue(store instanceof PersistentCookieStore);
        BasicClientCookie login = new BasicClientCookie("token", "t1");
        login.setDomain("api.example");
        login.setPath("/");
        store.addCookie(login);
        boolean kept = false;
        // A new PersistentCookieStore has to load its cookies from storage, so finding the token
        // here shows the cookie was saved and not just kept in memory.
        for (Cookie cookie : new PersistentCookieStore(app).getCookies()) {
            kept |= "token".equals(cookie.getName()) && "t1".equals(cookie.getValue());
        }
        assertTrue("the login cookie survives a restart", kept);

        assertNotNull(SugarContext.getSugarContext());

        assertFalse(pushId.isEmpty());
        // Running onCreate again must not change the push registration ID.
        assertEquals(pushId, AppManager.getInstance().getJPushRegistrationID(app));
    }
}
