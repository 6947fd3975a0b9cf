/*
 * Drives the account flows through real screens under Robolectric, against a MarketServer the
 * class starts once: code login with its input checks, the start screen's route for a logged-in
 * user, logout from settings, the forced logout when the same phone logs in elsewhere, pushes for
 * a guest and for a user, and the update prompts that replies carry. Each test clicks views and
 * then polls with waitFor, because replies are handled some time after the click. After each test
 * the app's singletons and then the server are reset, so every test starts logged out.
 */
package cn.lorvarex.holidaymarket;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.EditText;

import cn.lorvarex.holidaymarket.activities.HomeActivity;
import cn.lorvarex.holidaymarket.activities.LoginActivity;
import cn.lorvarex.holidaymarket.activities.PushMsgNotLoginActivity;
import cn.lorvarex.holidaymarket.activities.mine.AppSetActivity;
import cn.lorvarex.holidaymarket.activities.rlymessage.db.ChatDatabase;
import cn.lorvarex.holidaymarket.controller.AppPreferences;
import cn.lorvarex.holidaymarket.controller.PublishDataController;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import marketserver.MarketServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static cn.lorvarex.holidaymarket.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in and out, the logged-in start, pushes and update prompts, against the stand-in
 * server.
 */
@RunWith(AppTestRunner.class)
public class AccountTest {

    /**
     * One number serves every test; this works only because tearDown resets the server between
     * tests.
     */
    private static final String PHONE = "13800000001";

    /**
     * Robolectric's application, used to reach the shared stores (UserInfoStore, AppPreferences)
     * and the system services that the screens also use.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        MarketServer.start();
    }

    @After
    public void tearDown() throws Exception {
        // The singletons are cleared before the server, so no login or cached data carries into
        // the next test.
        AppTestSupport.resetSingletons();
        MarketServer.reset();
    }

    private static void waitForToast(String text) {
        // The toast appears only once the reply is handled. Comparing with the latest toast keeps
        // the wait going while an earlier toast with other text is still the newest.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void codeLoginRefusesBadNumbersAndWrongCodes() {
        // setup() runs create, start, resume and visible, so the views exist and their listeners
        // are set before any click.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = (EditText) login.findViewById(R.id.et_login_phone);
        EditText code = (EditText) login.findViewById(R.id.et_login_code);

        // With the phone field empty, the hint text itself is toasted at once and no request goes
        // out, so no wait is needed.
        login.findViewById(R.id.ll_login_get_code).performClick();
        assertEquals(login.getString(R.string.login_edittext_hint_phone), ShadowToast.getTextOfLatestToast());

        // Five digits fail the format check. The assertion below checks that the phone field is
        // still editable after the refusal.
        phone.setText("12345");
        login.findViewById(R.id.ll_login_get_code).performClick();
        waitForToast("手机号格式不正确");
        assertTrue(phone.isEnabled());

        phone.setText(PHONE);
        // The code is recorded by the server per phone, so the test reads it back from there
        // instead of receiving a message.
        login.findViewById(R.id.ll_login_refresh_code).performClick();
        waitFor(() -> MarketServer.lastCode(PHONE) != null);
        String sent = MarketServer.lastCode(PHONE);
        // Picks a code that always differs from the one sent: 111111 if the server sent 000000,
        // and 000000 for any other code.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_login_submit).performClick();
        waitForToast("验证码错误");
        assertFalse(UserInfoStore.getInstance(app).isLoggedIn());

        code.setText(sent);
        login.findViewById(R.id.btn_login_submit).performClick();
        // The screen finishes only after the login reply is handled. 101 is the result code a
        // successful login leaves, and the stored user id must be the one the server gave this
        // phone.
        waitFor(login::isFinishing);
        assertEquals(101, shadowOf(login).getResultCode());
        assertTrue(UserInfoStore.getInstance(app).isLoggedIn());
        assertEquals(MarketServer.userIdForPhone(PHONE), UserInfoStore.getInstance(app).getUserId());
    }

    @Test
    public void loggedInStartSyncsThenOpensHome() {
        AppTestSupport.login(PHONE);
        // Marking the first run done keeps the splash off its first-run path.
        AppPreferences.getInstance(app).markFirstRunDone();
        // Clearing the cached categories means the six asserted below can only have come from the
        // splash's own sync.
        PublishDataController.getInstance().setMainSorts(null);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peekNextStartedActivity waits without consuming the start, so nextStarted can still read
        // it afterwards.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), AppTestSupport.nextStarted(splash));
        assertEquals(6, PublishDataController.getInstance().getMainSorts().size());
    }

    @Test
    public void loggedInStartPausedAndResumedByAnOverlayBeforeTheSyncStillOpensHome() {
        AppTestSupport.login(PHONE);
        AppPreferences.getInstance(app).markFirstRunDone();

        // A partial overlay pauses and resumes the splash before the chat connection reports back.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class)
                .create().start().resume().pause().resume();
        // The pause and second resume happen before the chat connection reports back. The splash
        // must still reach Home rather than stall.
        waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), AppTestSupport.nextStarted(splash.get()));
    }

    @Test
    public void logoutFromSettingsClearsTheLogin() {
        AppTestSupport.login(PHONE);
        AppSetActivity settings = Robolectric.buildActivity(AppSetActivity.class).setup().get();
        settings.findViewById(R.id.btn_appset_logoff).performClick();
        // The logoff click opens a confirm dialog, and its neutral button is the confirming one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Runs the queued main-thread work, so the logout's effects are in place before the
        // asserts. Result code 100 is what the settings screen hands back after a logout.
        AppTestSupport.idleFor(0);
        assertEquals(100, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
        assertFalse(UserInfoStore.getInstance(app).isLoggedIn());
    }

    /** Another device logs in with the same phone, which ends this device's login. */
    private static void loginOnAnotherDevice(String phone) throws Exception {
        // The code is read from the server right after it is requested, so the two posts must run
        // in this order. The second post logs in with client_id "other".
        post("/user/request_id_code", "{\"request_param\":{\"phone_no\":\"" + phone + "\"}}");
        post("/user/login", "{\"request_param\":{\"phone_no\":\"" + phone + "\",\"identification_code\":\""
                + MarketServer.lastCode(phone) + "\",\"client_id\":\"other\"}}");
    }

    private static void post(String path, String body) throws Exception {
        // Goes around the app's own transport, so the app's stored login is not touched by these
        // calls.
        HttpURLConnection connection = (HttpURLConnection) new URL("https://api.market.example" + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, connection.getResponseCode());
        // Reading the response code completes the exchange, and closing the input stream releases
        // the connection.
        connection.getInputStream().close();
    }

    @Test
    public void aNotLoggedInReplyOnAScreenSendsTheUserToLogIn() throws Exception {
        AppTestSupport.login(PHONE);
        // Home ends up resumed holding this device's token, which the next line makes stale.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        loginOnAnotherDevice(PHONE);

        // The app goes to the background, and the home screen asks for messages as it stops.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        // With IMPORTANCE_CACHED on the only listed process, the app appears as not in the
        // foreground to any code that reads the running processes.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(process));
        // Stopping Home sends the messages request. Its not-logged-in reply clears the login,
        // starts LoginActivity and toasts the re-login text.
        home.pause().stop();

        waitFor(() -> !UserInfoStore.getInstance(app).isLoggedIn());
        assertEquals(LoginActivity.class.getName(), AppTestSupport.nextStarted(home.get()));
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The app reads its own payload from the "param" entry of the message's extra map. The title
     * is the same for every push here.
     */
    private static UMessage push(String json) {
        UMessage message = new UMessage();
        message.title = "假日集市";
        message.extra.put("param", json);
        return message;
    }

    @Test
    public void pushIsStoredAndNotifiedForAUserAndOpensTheSubjectForAGuest() throws Exception {
        // The first start registers the device for pushes.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Lets the push registration that the splash started finish before the first push is
        // delivered.
        AppTestSupport.idleFor(100);
        // While nobody is logged in, a system_subject push starts PushMsgNotLoginActivity straight
        // from the application, so the application's shadow records that start.
        PushAgent.getInstance(app).deliver(push("{\"type\":\"system_subject\",\"sys_msg_user_id\":\"1\","
                + "\"content\":{\"id\":\"7\",\"official_title\":\"周末市集\",\"official_url\":\"http://www.market.example/s/7\"}}"));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(PushMsgNotLoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        AppTestSupport.login(PHONE);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Counts notifications before the pushes, so the wait below can react to a new one.
        int before = shadowOf(notifications).size();
        // A comment push that lost its comment is dropped.
        PushAgent.getInstance(app).deliver(push("{\"type\":\"system_comment\",\"sys_msg_user_id\":\"20002\"}"));
        // Only the friend-request message is expected to notify. It must also be stored as a group
        // conversation named system_message.
        PushAgent.getInstance(app).deliver(push("{\"type\":\"system_message\",\"sys_msg_user_id\":\"20050\","
                + "\"sys_msg_nick_name\":\"小李\",\"friend_request\":{\"user_id\":\"20050\",\"nick_name\":\"小李\",\"postscript\":\"加个好友\"}}"));
        waitFor(() -> shadowOf(notifications).size() > before);
        assertEquals("system_message", ChatDatabase.getInstance().loadGroupConversations().get(0).getName());
    }

    @Test
    public void repliesOfferAnOptionalUpdateAndForceARequiredOne() {
        // A version that is not a plain number offers nothing and the login goes through.
        MarketServer.setAppVersion("2.4.1", "1", "http://www.market.example/app.apk");
        // A version string that is not a plain number, here 2.4.1, gives no prompt, and the login
        // completes.
        AppTestSupport.login(PHONE);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        MarketServer.setAppVersion("2.4", "1", "http://www.market.example/app.apk");
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_login_phone)).setText(PHONE);
        // The version check rides on the get-code reply, so a prompt can follow requests other
        // than the login itself.
        screen.findViewById(R.id.ll_login_get_code).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog optional = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.common_option_update_msg), shadowOf(optional).getMessage());

        // Moving to 2.5 with the second field set to "2" turns the prompt into the forced one.
        MarketServer.setAppVersion("2.5", "2", "http://www.market.example/app.apk");
        // Clears the optional dialog still on record, so the wait below cannot match it.
        ShadowAlertDialog.reset();
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) next.findViewById(R.id.et_login_phone)).setText(PHONE);
        next.findViewById(R.id.ll_login_get_code).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(next.getString(R.string.common_force_update_msg), shadowOf(forced).getMessage());
        // The forced prompt cannot be cancelled, so Back does not dismiss it.
        assertFalse(shadowOf(forced).isCancelable());
    }
}
