/*
 * Signs in as user 10001 before each test, then opens the message centre or its lists and follows
 * taps into detail screens built from the started intents. Package-level static helpers force a
 * tall layout so every row and the footer bind; laying out the footer also makes a list request
 * its next page. Web views are checked through Robolectric's record of the HTML last loaded or the
 * last URL. Some tests change the server address property, the network state or the backend's
 * rows, and then check how the screens react.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telralor.android.Await;
import com.telralor.android.BackendRule;
import com.telralor.android.R;
import com.telralor.android.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static com.telralor.android.activity.MainActivityTest.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message centre and what it leads to (company messages, news, system messages, greeting
 * cards, a server article), for employee 10001 on 星禾科技 (101), whose unread messages are one
 * company message (701) and one news item (702).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    /**
     * Supplies the backend; signIn below stores a session before any screen is opened.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void signIn() {
        backend.signIn(10001, "101", "星禾科技");
    }

    // ---- helpers shared with SuggestionAndEventJobsTest ----

    /** The list of a pull-to-refresh screen, laid out tall enough to bind every row and the footer. */
    static RecyclerView rows(Activity activity) {
        // Measures and lays out the list at exactly 480 by 20000 px, so every row and the footer
        // get holders. Binding the footer also starts the next-page request, which several tests
        // rely on.
        RecyclerView list = ((EasyRecyclerView) activity.findViewById(R.id.recyclerView)).getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        return list;
    }

    /**
     * Calls rows() first, so counting also lays out the list and may trigger the next page.
     */
    static int count(Activity activity) {
        return ((RecyclerArrayAdapter<?>) rows(activity).getAdapter()).getCount();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Fails with a NullPointerException if no row is bound at the position.
     */
    static View row(Activity activity, int position) {
        return rows(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row and opens the screen it starts. */
    static Activity open(Activity list, int position) {
        // Screens.follow builds the activity the tap started; it returns null when nothing
        // started.
        Screens.click(row(list, position));
        return Screens.follow(list);
    }

    static String page(Activity activity, int webView) {
        // Reads the HTML last passed to loadDataWithBaseURL; an empty string before any load makes
        // contains() checks simply fail until the content arrives.
        ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) activity.findViewById(webView)).getLastLoadDataWithBaseURL();
        return data == null ? "" : data.data;
    }

    private JSONObject message(int id) {
        return backend.backend().state().find("messages", "id", id);
    }

    /**
     * Starts made through the application context land on the application's shadow, hence the
     * fallback.
     */
    private static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // ---- the screens ----

    /**
     * The unread rule: the toolbar icon opens the message centre, company messages come
     * in pages of ten, an image message opens its detail, and reading it lowers the counts.
     */
    @Test
    public void readingACompanyMessageLowersTheUnreadCounts() {
        MainActivity main = Screens.open(MainActivity.class);
        TextView toolbarCount = main.findViewById(R.id.messageCount);
        // Two unread messages, one company message and one news item, give the toolbar "2".
        Await.until(() -> "2".equals(toolbarCount.getText().toString()));
        Screens.click(main.findViewById(R.id.messageContainer));
        // Builds the centre from the intent the toolbar tap started, so it gets that intent's
        // extras.
        ActivityController<MessageCenterActivity> centre = Robolectric.buildActivity(MessageCenterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        View company = centre.get().findViewById(R.id.message_company);
        // Waits for both the count text and its visibility, since a badge can hold text while
        // hidden.
        Await.until(() -> "1".equals(text(company, R.id.count)) && company.findViewById(R.id.count).getVisibility() == View.VISIBLE);

        Screens.click(company);
        Activity list = Screens.follow(centre.get());
        assertTrue(list instanceof CompanyMessageListActivity);
        // The first page has ten rows.
        Await.until(() -> count(list) == 10);
        assertEquals("关于2024年端午节放假安排的通知", text(row(list, 0), R.id.title));
        assertEquals("2024年06月03日 09:30", text(row(list, 0), R.id.publishTime));
        assertEquals("本周五下午三点进行消防演练，请各部门配合", text(row(list, 2), R.id.title));
        // Laying out the footer requests page 2, which adds three rows: 10 + 3 = 13.
        Await.until(() -> count(list) == 13); // the "more" footer, once shown, loads page 2
        assertEquals("三八妇女节女员工福利请到行政部领取", text(row(list, 12), R.id.title));
        Screens.click(row(list, 2)); // a text message has no detail
        assertEquals(null, Screens.follow(list));

        // The image message at row 0 opens its detail, and showing it marks message 701 read on
        // the server.
        Activity detail = open(list, 0);
        assertTrue(detail instanceof CompanyMessageDetailActivity);
        Await.until(() -> page(detail, R.id.content).contains("6月10日（周一）放假一天"));
        assertEquals("关于2024年端午节放假安排的通知", text(detail.getWindow().getDecorView(), R.id.title));
        assertEquals("2024年06月03日 09:30", text(detail.getWindow().getDecorView(), R.id.time));
        assertTrue(message(701).getBooleanValue("isRead"));

        // A full stop and restart makes the centre reload, so its company badge must hide.
        centre.pause().stop().restart().start().resume();
        Await.until(() -> company.findViewById(R.id.count).getVisibility() != View.VISIBLE);
        // A new main screen must show 1: the two unread minus the one just read.
        MainActivity again = Screens.open(MainActivity.class);
        TextView count = again.findViewById(R.id.messageCount);
        Await.until(() -> "1".equals(count.getText().toString()));
    }

    /** A page that fails offers a retry footer that asks for it again; a pull with no network ends at once. */
    @Test
    public void aFailedPageCanBeRetriedAndAnOfflinePullEnds() {
        Activity list = Screens.open(CompanyMessageListActivity.class);
        EasyRecyclerView view = list.findViewById(R.id.recyclerView);
        RecyclerArrayAdapter<?> adapter = (RecyclerArrayAdapter<?>) view.getRecyclerView().getAdapter();
        Await.until(() -> adapter.getCount() == 10); // not count(), whose layout would show the footer too soon
        // Points later requests at a path that fails; the test relies on the app reading this
        // property for each request.
        String url = System.getProperty("server.url");
        System.setProperty("server.url", url + "gone/");
        rows(list); // the "more" footer shows and asks for page 2, which fails
        // Waits for the backend to finish the failing request before the footer is checked.
        backend.settle();
        // After ten rows, position 10 is the footer, which turns into a TextView error footer.
        View footer = rows(list).findViewHolderForAdapterPosition(10).itemView;
        assertTrue("the error footer shows", footer instanceof TextView);
        assertEquals("加载失败，点击重试", ((TextView) footer).getText().toString());
        // Restores the address before tapping retry, so the retried page 2 succeeds and the count
        // reaches 13.
        System.setProperty("server.url", url);
        Screens.click(footer);
        Await.until(() -> count(list) == 13);

        // A null active network makes the app see no connection when the refresh starts.
        shadowOf((ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The list must be at the top for the refresh layout to take the drag.
        view.getRecyclerView().scrollToPosition(0);
        pull(view.getSwipeRefreshLayout());
        assertEquals("网络连接不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        // Two seconds of looper time let the header slide back; a translation of 0 shows the
        // refresh ended and did not hang.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0f, view.getRecyclerView().getTranslationY(), 0f);
    }

    /** The news list opens each item's detail, which marks it read. */
    @Test
    public void companyNewsOpenTheirDetail() {
        Activity list = Screens.open(CompanyNewListActivity.class);
        // The news list has four items, newest first.
        Await.until(() -> count(list) == 4);
        assertEquals("星禾科技荣获年度最佳雇主称号", text(row(list, 0), R.id.title));
        assertEquals("2023年度总结表彰大会圆满召开", text(row(list, 3), R.id.title));

        Activity detail = open(list, 0);
        assertTrue(detail instanceof CompanyNewsDetailActivity);
        Await.until(() -> page(detail, R.id.content).contains("最佳雇主"));
        assertEquals("2024年05月28日 15:00", text(detail.getWindow().getDecorView(), R.id.time));
        // Opening the detail marks news 702 read on the server.
        assertTrue(message(702).getBooleanValue("isRead"));
    }

    /**
     * Each system message opens what its link or type says; the link of one is a server
     * article; an unknown article is answered with the server's message.
     */
    @Test
    public void systemMessagesOpenTheirLinkOrTypeAndArticlesShow() {
        Activity centre = Screens.open(MessageCenterActivity.class);
        Screens.click(centre.findViewById(R.id.message_system));
        Activity list = Screens.follow(centre);
        assertTrue(list instanceof SystemMessageListActivity);
        // The system list has five messages.
        Await.until(() -> count(list) == 5);
        assertEquals("您购买的星禾定制保温杯 500ml已发货，请注意查收。", text(row(list, 1), R.id.content));

        // Rows 0, 1 and 4 start screens chosen by their link or type; each check takes one started
        // intent.
        Screens.click(row(list, 0));
        assertEquals(TransactionLogActivity.class.getName(), started(list).getComponent().getClassName());
        Screens.click(row(list, 1));
        Intent orders = started(list);
        assertEquals(MyOrdersActivity.class.getName(), orders.getComponent().getClassName());
        Screens.click(row(list, 4));
        assertEquals(WebViewActivity.class.getName(), started(list).getComponent().getClassName());

        Screens.click(row(list, 3));
        Intent link = started(list);
        // Row 3's link carries an empty id and type 1.
        assertEquals("telralor://page_article?id=&type=1", link.getDataString());
        // Resolves the implicit link against the manifest and sets the component, so Screens.open
        // can build the activity that handles it.
        link.setComponent(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0)
                .activityInfo.getComponentName());
        Activity article = Screens.open(ArticleDetailActivity.class, link);
        Await.until(() -> page(article, R.id.webView).contains("1星禾币可抵扣1元"));
        assertEquals("星禾币使用规则", text(article.getWindow().getDecorView(), R.id.toolbar_title));

        // The same link with type 9 asks for an article that does not exist; the server's message
        // then shows in a dialog.
        Activity missing = Screens.open(ArticleDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("telralor://page_article?id=&type=9")));
        Await.until(() -> Screens.dialog() != null);
        assertTrue(Screens.texts(missing).contains("文章不存在"));
    }

    /** The card list opens a card, whose page the server serves and whose script then runs. */
    @Test
    public void greetingCardsOpenTheirPageAndRunItsScript() throws Exception {
        Activity centre = Screens.open(MessageCenterActivity.class);
        Screens.click(centre.findViewById(R.id.message_card));
        Activity list = Screens.follow(centre);
        assertTrue(list instanceof GreetingCardListActivity);
        // The card list has three cards, newest first.
        Await.until(() -> count(list) == 3);
        assertEquals("端午安康", text(row(list, 0), R.id.title));
        assertEquals("生日快乐", text(row(list, 2), R.id.title));

        Activity detail = open(list, 0);
        assertTrue(detail instanceof GreetingCardDetailActivity);
        WebView web = detail.findViewById(R.id.webView);
        // The card page is loaded by URL, not from data, so the last loaded URL is awaited.
        Await.until(() -> shadowOf(web).getLastLoadedUrl() != null);
        String fileUrl = shadowOf(web).getLastLoadedUrl();
        // Fetches that file straight from the backend to check that it holds both the card text
        // and the setName function; try-with-resources closes the stream.
        try (InputStream in = new URL(fileUrl).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("粽叶飘香，端午安康！") && html.contains("function setName"));
        }
        // Robolectric's WebView never finishes a page itself, so the client's callback is called
        // by hand; it must then load a javascript: URL that calls setName with the signed-in
        // user's name.
        shadowOf(web).getWebViewClient().onPageFinished(web, fileUrl);
        assertEquals("javascript:setName(\"王晓明\")", shadowOf(web).getLastLoadedUrl());
    }
}
