package com.telralor.android.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.telralor.android.Await;
import com.telralor.android.BackendRule;
import com.telralor.android.R;
import com.telralor.android.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-app web pages: the URL each screen hands its WebView and what it does with each kind of link
 * the page follows (under Robolectric the WebView itself loads nothing).
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewJobsTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString();
    }

    @Test
    public void theAboutPageOpensWithThePlatformIdFollowsThePageAndHandlesItsLinks() {
        backend.signIn(10001, "101", "星禾科技");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity settings = Screens.open(SettingsActivity.class);
        Screens.click(settings.findViewById(R.id.aboutContainer));
        Activity page = Screens.follow(settings);
        WebView web = page.findViewById(R.id.webView);
        assertEquals("http://www.company.example/mobile/about.html?companyPlatformId=101", shadowOf(web).getLastLoadedUrl());
        assertEquals("加载中…", title(page));

        // the title and the progress bar follow the page
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, page.findViewById(R.id.progressBar).getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "关于我们");
        assertEquals(View.GONE, page.findViewById(R.id.progressBar).getVisibility());
        assertEquals("关于我们", title(page));
        links(page);

        // a URL that has a query already gets the id as one more field
        WebViewActivity.startActivity(settings, "http://www.app.example/mobile/instruction.html?from=app", "说明");
        WebView other = Screens.follow(settings).findViewById(R.id.webView);
        assertEquals("http://www.app.example/mobile/instruction.html?from=app&companyPlatformId=101", shadowOf(other).getLastLoadedUrl());
    }

    @Test
    public void aWelfareOpensWithoutThePlatformIdAndHandlesItsLinks() {
        backend.signIn(10001, "101", "星禾科技");
        Activity list = Screens.open(MyWelfareListActivity.class);
        RecyclerView rows = ((EasyRecyclerView) list.findViewById(R.id.recyclerView)).getRecyclerView();
        Await.until(() -> rows.getAdapter().getItemCount() >= 5);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rows.layout(0, 0, 480, 2000);
        Screens.click(rows.getChildAt(0));
        Activity page = Screens.follow(list);
        assertTrue(page instanceof WebViewActivity2);
        assertEquals("https://welfare.telralor.example/welfare/16105", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        links(page);
    }

    /** Hands the page's WebViewClient each kind of link as the WebView does when the page follows one. */
    private void links(Activity page) {
        WebView web = page.findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        ShadowActivity shadow = shadowOf(page);

        assertTrue(client.shouldOverrideUrlLoading(web, "tel:4008001234"));
        Intent dial = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());

        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:service@telralor.example"));
        Intent mail = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:service@telralor.example", mail.getDataString());

        // an app link opens the screen the manifest gives its host
        assertTrue(client.shouldOverrideUrlLoading(web, "telralor://page_article?id=7"));
        Intent view = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(ArticleDetailActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);

        // a new address is added in the app and the page reloads once it is saved
        assertTrue(client.shouldOverrideUrlLoading(web, "telralor://page_edit_address"));
        ShadowActivity.IntentForResult edit = shadow.getNextStartedActivityForResult();
        assertEquals(112, edit.requestCode);
        assertEquals(EditAddressActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.receiveResult(edit.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, shadowOf(web).getReloadInvocations());
        shadow.receiveResult(edit.intent, Activity.RESULT_OK, null);
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // lsapp links are swallowed; web links load in the page itself
        assertTrue(client.shouldOverrideUrlLoading(web, "lsapp://share"));
        assertFalse(client.shouldOverrideUrlLoading(web, "http://www.app.example/mobile/next.html"));
        assertNull(shadow.getNextStartedActivity());

        // an app link this version has no screen for asks for an update
        shadowOf(app).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "telralor://page_live_room"));
        assertEquals("功能异常，请更新到最新版使用",
                ((TextView) Screens.dialog().findViewById(R.id.txt_msg)).getText().toString());
        shadowOf(app).checkActivities(false);
    }
}
