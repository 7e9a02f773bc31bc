/*
 * Makes real HTTP posts with AsyncHttpClient to a local HttpServer that answers every path with
 * whatever is in body. It checks how FXDHttpResponseHandler routes the replies. A parsed reply
 * goes to onSuccess as an FXDResponse with its code, message and data, even when the code is a
 * failure code. An unparseable body and an unreachable server each go to onFail with a fixed
 * message.
 */
package com.telralor.android.api;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.sun.net.httpserver.HttpServer;
import com.telralor.android.Await;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FXDHttpResponseHandlerTest {

    private HttpServer server;
    private String body;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port. base is built from the actual port once the
        // server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // body is read when a request arrives, so each test sets it before posting. The length
        // header uses the UTF-8 byte count, not the character count, so Chinese text is sent
        // whole.
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Keeps whichever callback fired. done turns true when either field is set, which ends the
     * wait in post.
     */
    private static class Recorder extends FXDHttpResponseHandler {
        FXDResponse response;
        String failure;

        @Override
        public void onSuccess(FXDResponse response) {
            this.response = response;
        }

        @Override
        public void onFail(String errorMsg) {
            failure = errorMsg;
        }

        boolean done() {
            return response != null || failure != null;
        }
    }

    /**
     * The post is asynchronous, so this blocks with Await until one of the two callbacks has run.
     */
    private Recorder post(String url) {
        final Recorder recorder = new Recorder();
        new AsyncHttpClient().post(url, new RequestParams(), recorder);
        Await.until(recorder::done);
        return recorder;
    }

    @Test
    public void successReplyKeepsDataAsRawJson() throws Exception {
        body = "{\"code\":\"000000\",\"message\":\"\",\"data\":{\"token\":\"t1\",\"uid\":7}}";
        Recorder r = post(base);
        assertNull(r.failure);
        assertTrue(r.response.isSuccess());
        // getData returns the data object as a JSON string, so it is parsed again here to read the
        // token.
        assertEquals("t1", new JSONObject(r.response.getData()).getString("token"));
    }

    @Test
    public void failureCodeIsDeliveredAsUnsuccessfulResponse() {
        // A failure code still arrives through onSuccess with isSuccess false, and a missing data
        // field gives null.
        body = "{\"code\":\"40000\",\"message\":\"请重新登录\"}";
        Recorder r = post(base);
        assertFalse(r.response.isSuccess());
        assertEquals("40000", r.response.getCode());
        assertEquals("请重新登录", r.response.getMessage());
        assertNull(r.response.getData());
    }

    @Test
    public void malformedBodyAndUnreachableServerGoToOnFail() {
        body = "<html>oops";
        Recorder r = post(base);
        assertNull(r.response);
        assertEquals("数据解析错误，请稍后再试", r.failure);

        // With the server stopped, the second post cannot connect and gets the timeout message
        // instead of the parse-error message.
        server.stop(0);
        Recorder offline = post(base);
        assertEquals("请求超时，请稍后再试", offline.failure);
    }
}
