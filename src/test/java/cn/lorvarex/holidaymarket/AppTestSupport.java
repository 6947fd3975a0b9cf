/*
 * Gathers the helpers every test class uses: teardown that drops static state by reflection,
 * main-looper idling and waiting, a login through the real screen, a geocoder result for the
 * location client, and HTTP reads of what the app would load. The waits idle the main looper in a
 * loop because replies come from background threads, and resetSingletons must run after each test
 * so the next Application starts from empty statics.
 */
package cn.lorvarex.holidaymarket;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test plumbing: Robolectric makes a new Application for every test, but the app's singletons are
 * static and would keep the previous test's context, so they are dropped after each test, before
 * the next test's Application starts.
 */
public final class AppTestSupport {

    /**
     * Every class listed must have a static field named instance; a rename makes Class.forName or
     * getDeclaredField throw and fails every teardown.
     */
    private static final String[] SINGLETONS = {
            "cn.lorvarex.holidaymarket.controller.UserInfoStore",
            "cn.lorvarex.holidaymarket.controller.AppPreferences",
            "cn.lorvarex.holidaymarket.controller.FriendManager",
            "cn.lorvarex.holidaymarket.controller.PhoneMatchManager",
            "cn.lorvarex.holidaymarket.controller.LocalDataManager",
            "cn.lorvarex.holidaymarket.controller.PublishDataController",
            "cn.lorvarex.holidaymarket.controller.PublishDraftManager",
            "cn.lorvarex.holidaymarket.storage.StorageFactory",
            "cn.lorvarex.holidaymarket.storage.DatabaseStorage",
            "cn.lorvarex.holidaymarket.sync.DataSyncManager",
            "cn.lorvarex.holidaymarket.network.RequestManager",
            "cn.lorvarex.holidaymarket.activities.rlymessage.ImHelper",
            "cn.lorvarex.holidaymarket.activities.rlymessage.db.ChatDatabase",
            "cn.lorvarex.holidaymarket.activities.rlymessage.ImManager",
            "com.umeng.message.PushAgent",
    };

    private AppTestSupport() {
    }

    public static void resetSingletons() throws Exception {
        for (String name : SINGLETONS) {
            // The old object, bound to the previous test's context, is no longer reachable through
            // instance.
            setStatic(Class.forName(name), "instance", null);
        }
        // EventBus.getDefault builds a new bus when this field is null, so subscribers registered
        // in one test never receive the next test's posts.
        setStatic(EventBus.class, "defaultInstance", null);
        // These maps or collections are emptied in place rather than replaced, so whatever holds
        // them keeps the same object.
        clearStatic(Class.forName("com.avos.avoscloud.im.v2.AVIMClient"), "CLIENTS");
        clearStatic(Class.forName("com.avos.avoscloud.im.v2.InProcessIm"), "CONVERSATIONS");
        setStatic(Class.forName("cn.lorvarex.holidaymarket.activities.rlymessage.ImMessageUtil"), "messageDao", null);
        clearStatic(Class.forName("cn.lorvarex.holidaymarket.activities.rlymessage.ImMessageUtil"), "accountList");
    }

    /**
     * Clears a static Map or Collection in place; a field of any other type fails with
     * ClassCastException.
     */
    private static void clearStatic(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        Object value = f.get(null);
        if (value instanceof java.util.Map) {
            ((java.util.Map<?, ?>) value).clear();
        } else {
            ((java.util.Collection<?>) value).clear();
        }
    }

    private static void setStatic(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs the main looper's due tasks, then those due within the given time. */
    public static void idleFor(long millis) {
        // idle runs only tasks already due; idleFor then advances the looper clock by the given
        // time, running what falls due, so idleFor(0) just drains the due tasks.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Idles the main looper until the condition holds, for replies that a background thread
     * hands to it; fails after ten seconds.
     */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        // The deadline is wall-clock time, not looper time, because the replies come from real
        // background threads.
        long end = System.currentTimeMillis() + 10000;
        // The condition is tested before any idling, so one already true returns at once.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives background threads time to post before the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Logs in through the login screen with the code the stand-in server sent, as a user would,
     * and returns the finished login screen.
     */
    public static cn.lorvarex.holidaymarket.activities.LoginActivity login(String phone) {
        cn.lorvarex.holidaymarket.activities.LoginActivity login = org.robolectric.Robolectric
                .buildActivity(cn.lorvarex.holidaymarket.activities.LoginActivity.class).setup().get();
        ((android.widget.EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        // A phone logged in before has an old code: wait for the new one.
        String before = marketserver.MarketServer.lastCode(phone);
        login.findViewById(R.id.ll_login_get_code).performClick();
        waitFor(() -> marketserver.MarketServer.lastCode(phone) != null
                && !marketserver.MarketServer.lastCode(phone).equals(before));
        ((android.widget.EditText) login.findViewById(R.id.et_login_code)).setText(marketserver.MarketServer.lastCode(phone));
        login.findViewById(R.id.btn_login_submit).performClick();
        // The screen finishing is the sign that the login reply was handled.
        waitFor(login::isFinishing);
        return login;
    }

    /** The place the host's geocoder gives for every fix that the app's location client converts. */
    public static void geocodeTo(String province, String city, String district) throws Exception {
        android.location.Address place = new android.location.Address(java.util.Locale.CHINA);
        place.setAdminArea(province);
        place.setLocality(city);
        place.setSubLocality(district);
        // Reaches the geocoder held in a private field of the location client that
        // TinkerApplication exposes, and makes its shadow answer every lookup with this one place.
        Field geocoder = com.baidu.location.LocationClient.class.getDeclaredField("geocoder");
        geocoder.setAccessible(true);
        shadowOf((android.location.Geocoder) geocoder.get(((TinkerApplication) org.robolectric.RuntimeEnvironment
                .getApplication()).locationClient)).setFromLocation(java.util.Arrays.asList(place));
    }

    /** What a GET of the address answers, reached as the app reaches it (through the hosts file). */
    public static byte[] fetch(String address) throws java.io.IOException {
        java.net.HttpURLConnection get = (java.net.HttpURLConnection) new java.net.URL(address).openConnection();
        // The address is the assertion message, so a failed fetch names what it tried.
        assertEquals(address, 200, get.getResponseCode());
        try (java.io.InputStream in = get.getInputStream()) {
            // Reads the whole body into memory; the try block closes the stream either way.
            return in.readAllBytes();
        }
    }

    /** The page that the screen's WebView loaded last. */
    public static String page(Activity screen, int webView) throws java.io.IOException {
        // Fetches the page again over HTTP from the WebView's last URL instead of reading anything
        // from the WebView itself.
        String address = shadowOf((android.webkit.WebView) screen.findViewById(webView)).getLastLoadedUrl();
        return new String(fetch(address), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The class name of the next activity the given one started, or null. */
    public static String nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent from the queue, so a second call returns the
        // activity started after it, or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
