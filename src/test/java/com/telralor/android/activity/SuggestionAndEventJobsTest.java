/*
 * Drives the suggestion conversations and the platform's hot recommended events through
 * Robolectric, checking both what the screens show and what the backend held by BackendRule stores
 * afterwards. The @Before signs employee 10001 in for every test. Row, count, text, open and page
 * come from MessageJobsTest. The submitting helper opens the add-suggestion dialog and fills it
 * but leaves the click to the caller, so each test picks the content it sends.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.telralor.android.Await;
import com.telralor.android.BackendRule;
import com.telralor.android.R;
import com.telralor.android.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.telralor.android.activity.MessageJobsTest.count;
import static com.telralor.android.activity.MessageJobsTest.open;
import static com.telralor.android.activity.MessageJobsTest.page;
import static com.telralor.android.activity.MessageJobsTest.row;
import static com.telralor.android.activity.MessageJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Suggestions to the platform and the company, and the platform's hot recommended events, for
 * employee 10001 on 星禾科技 (101).
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestionAndEventJobsTest {

    /**
     * Supplies the backend that signIn talks to and whose tables the assertions read back through
     * backend().state().
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void signIn() {
        backend.signIn(10001, "101", "星禾科技");
    }

    /**
     * Opens the add-suggestion dialog from the chat screen, types the content and returns the
     * submit button unclicked. The caller clicks it and then checks how the screen or the server
     * answered.
     */
    private static View submitting(Activity chat, String content) {
        Screens.click(chat.findViewById(R.id.addSuggestion));
        Dialog dialog = Screens.dialog();
        View submit = dialog.findViewById(R.id.btn_submit);
        // The check runs before setText, so it only covers the empty field; text made only of
        // spaces is not blocked here and goes on to the server.
        assertFalse(submit.isEnabled()); // an empty suggestion cannot be sent
        ((EditText) dialog.findViewById(R.id.content)).setText(content);
        return submit;
    }

    /**
     * The menu opens the product conversation, oldest first; a blank suggestion is refused
     * (by the screen when empty, by the server when only spaces) and a new one ends the
     * conversation. The message centre opens the company conversation.
     */
    @Test
    public void suggestionsEndTheConversation() {
        Activity menu = Screens.open(SuggestionActivity.class);
        View product = menu.findViewById(R.id.suggestion_product);
        assertEquals("产品建议", text(product, R.id.title));
        assertEquals("欢迎小伙伴们提出宝贵意见和建议", text(product, R.id.message));
        Screens.click(product);
        Activity chat = Screens.follow(menu);
        // The rows arrive asynchronously, so Await.until polls until all four have loaded; only
        // then do the row and text lookups find anything. Row 0 and row 3 then bound the
        // oldest-first order.
        Await.until(() -> count(chat) == 4);
        View screen = chat.getWindow().getDecorView();
        assertEquals("产品建议", text(screen, R.id.toolbar_title));
        assertEquals("欢迎提出宝贵建议，乐享收到后将第一时间回复您！", text(screen, R.id.tips));
        assertEquals("希望商城能增加更多生鲜类商品。", text(row(chat, 0), R.id.content));
        assertEquals("2024年05月23日 11:00", text(row(chat, 3), R.id.sendTime));

        // Three spaces pass the screen's empty check, so the refusal comes from the server as text
        // in the window. The open dialog is then dismissed so the next submitting call opens a
        // fresh one.
        Screens.click(submitting(chat, "   "));
        Await.until(() -> Screens.texts(chat).contains("请输入您的意见或建议"));
        Screens.dialog().dismiss();

        Screens.click(submitting(chat, "希望增加夜间配送服务。"));
        // An accepted suggestion is appended as the fifth row, index 4, which keeps the
        // oldest-first order.
        Await.until(() -> count(chat) == 5);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("希望增加夜间配送服务。", text(row(chat, 4), R.id.content));
        // Reading the backend's suggestions table shows that the new suggestion was stored, not
        // only drawn on the screen.
        assertEquals(7, backend.backend().state().table("suggestions").size());

        Activity centre = Screens.open(MessageCenterActivity.class);
        Screens.click(centre.findViewById(R.id.message_suggestion));
        Activity company = Screens.follow(centre);
        // The company conversation is reached through the message centre rather than the
        // suggestion menu, and it holds two rows.
        Await.until(() -> count(company) == 2);
        assertEquals("公司意见", text(company.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals("已收到您的建议，行政部将从下月起试行晚餐供应。", text(row(company, 1), R.id.content));
    }

    /** The events of the platform, newest first; opening one shows it and counts a hit. */
    @Test
    public void hotRecommendedEventsOpenTheirDetail() {
        Activity list = Screens.open(HotRecommendedListActivity.class);
        // Three events load newest first, so row 2 carries the oldest creation date.
        Await.until(() -> count(list) == 3);
        assertEquals("端午包粽子亲子活动", text(row(list, 0), R.id.title));
        assertEquals("128", text(row(list, 0), R.id.hits));
        assertEquals("2024年04月20日", text(row(list, 2), R.id.createTime));

        // Clicks row 0 and returns the activity that the click started.
        Activity detail = open(list, 0);
        assertTrue(detail instanceof HotRecommendedDetailActivity);
        Await.until(() -> page(detail, R.id.webView).contains("包粽子亲子活动"));
        assertEquals("端午包粽子亲子活动", text(detail.getWindow().getDecorView(), R.id.title));
        assertEquals("2024年06月01日 10:00", text(detail.getWindow().getDecorView(), R.id.time));
        // The stored hits become 129, one more than the 128 the list showed, so opening the detail
        // counts the hit on the server.
        assertEquals(129, backend.backend().state().find("hotRecommended", "id", 15301).getIntValue("hits"));
    }
}
