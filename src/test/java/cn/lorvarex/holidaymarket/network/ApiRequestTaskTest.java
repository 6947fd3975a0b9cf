/*
 * Calls ApiRequestTask.onResponse with a request aimed at a local HttpServer that answers every
 * path with the body held in reply. It then catches what the task posts on the default EventBus
 * through this class's onEvent methods. send ties these together: it sets the reply, registers,
 * fires the request, waits until an event lands in posted, and unregisters. The second test reads
 * the body SelfInfoRequest builds from the token in UserInfoStore.
 */
package cn.lorvarex.holidaymarket.network;

import com.sun.net.httpserver.HttpServer;

import cn.lorvarex.holidaymarket.AppTestRunner;
import cn.lorvarex.holidaymarket.AppTestSupport;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.response.CommodityEntry;
import cn.lorvarex.holidaymarket.response.HttpRequestSpec;
import cn.lorvarex.holidaymarket.response.SelfInfoRequest;
import cn.lorvarex.holidaymarket.response.UserInfoResponse;

import de.greenrobot.event.EventBus;

import org.apache.http.NameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * How the release transport maps a server reply to the event it posts, and what every request
 * carries. The replies come from a small server of this test's own.
 */
@RunWith(AppTestRunner.class)
public class ApiRequestTaskTest {

    private static HttpServer server;
    /**
     * volatile because the server's handler thread reads it while the test thread sets it before
     * each request.
     */
    private static volatile String reply;

    private Object posted;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port; getMethod reads it back from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Every request gets the same 200 reply with the current body, whatever its path or
            // content.
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.resetSingletons();
    }

    /**
     * EventBus finds these handlers by the name onEvent and matches them on the event's type.
     */
    public void onEvent(UserInfoResponse event) {
        posted = event;
    }

    public void onEvent(CommodityEntry event) {
        // Takes only the outcome events whose note is this request's id, so unrelated events don't
        // stop the wait.
        if ("API_ID_REQUEST_SELF_INFO".equals(event.getNote())) {
            posted = event;
        }
    }

    private Object send(String body) {
        reply = body;
        // Cleared first, so the wait only ends on an event from this request.
        posted = null;
        EventBus.getDefault().register(this);
        new ApiRequestTask(RuntimeEnvironment.getApplication()).onResponse(new HttpRequestSpec() {
            public String getUrl() {
                // This string is what comes back as the outcome event's note.
                return "API_ID_REQUEST_SELF_INFO";
            }

            public String getMethod() {
                // The local server's address, which the task requests.
                return "http://127.0.0.1:" + server.getAddress().getPort() + "/user/self_info_get";
            }

            public List<NameValuePair> getParams() {
                return null;
            }

            public String getBody() {
                return "{}";
            }

            public boolean isSecure() {
                return false;
            }
        });
        // The reply arrives on another thread; unregistering afterwards keeps later events out of
        // posted.
        AppTestSupport.waitFor(() -> posted != null);
        EventBus.getDefault().unregister(this);
        return posted;
    }

    private static String envelope(String code, String message, String param) {
        // Wraps a code, message and response_param in the reply shape the task parses.
        return "{\"error_code\":\"" + code + "\",\"error_message\":\"" + message + "\",\"common_header\":{\"current_version\":\"2.3\","
                + "\"server_datetime\":\"2026-12-14 09:00:00\"},\"response_param\":" + param + "}";
    }

    @Test
    public void repliesMapToTheirEvents() {
        // Code 00000 yields the parsed UserInfoResponse itself.
        Object ok = send(envelope("00000", "", "{\"user_info\":{\"user_id\":\"20001\",\"nick_name\":\"阿明\"}}"));
        assertTrue(ok instanceof UserInfoResponse);
        assertEquals("阿明", ((UserInfoResponse) ok).getUserInfo().getNickName());

        // Code 10080 yields an outcome event of NotLogin that still carries the request id as its
        // note.
        CommodityEntry notLogin = (CommodityEntry) send(envelope("10080", "请重新登录", "{}"));
        assertEquals(ApiResult.ResultCode.NotLogin, notLogin.getCommodity());
        assertEquals("API_ID_REQUEST_SELF_INFO", notLogin.getNote());

        // Any other code, here 20001, yields BusinessError and keeps the server's message.
        CommodityEntry business = (CommodityEntry) send(envelope("20001", "验证码错误", "{}"));
        assertEquals(ApiResult.ResultCode.BusinessError, business.getCommodity());
        assertEquals("验证码错误", business.getErrorMessage());

        // A body that is not JSON yields ResponseDataError, not an exception.
        CommodityEntry malformed = (CommodityEntry) send("<html>bad gateway</html>");
        assertEquals(ApiResult.ResultCode.ResponseDataError, malformed.getCommodity());
    }

    @Test
    public void everyRequestCarriesTheStoredToken() throws Exception {
        // The token set in UserInfoStore must appear in the JSON body that SelfInfoRequest builds,
        // next to os_type.
        UserInfoStore.getInstance(RuntimeEnvironment.getApplication()).setAccessToken("token-1");
        JSONObject body = new JSONObject(new SelfInfoRequest(RuntimeEnvironment.getApplication()).getBody());
        assertEquals("token-1", body.getString("access_token"));
        assertEquals("android", body.getString("os_type"));
    }
}
