package cn.lorvarex.holidaymarket;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;

import de.greenrobot.event.EventBus;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test plumbing: Robolectric makes a new Application for every test, but the app's singletons are
 * static and would keep the previous test's context, so they are dropped before each test.
 */
public final class AppTestSupport {

    private static final String[] SINGLETONS = {
            "cn.lorvarex.holidaymarket.controller.UserInfoStore",
            "cn.lorvarex.holidaymarket.controller.AppPreferences",
            "cn.lorvarex.holidaymarket.controller.FriendManager",
            "cn.lorvarex.holidaymarket.controller.LocalDataManager",
            "cn.lorvarex.holidaymarket.controller.PublishDataController",
            "cn.lorvarex.holidaymarket.controller.PublishDraftManager",
            "cn.lorvarex.holidaymarket.storage.StorageFactory",
            "cn.lorvarex.holidaymarket.storage.DatabaseStorage",
            "cn.lorvarex.holidaymarket.sync.DataSyncManager",
            "cn.lorvarex.holidaymarket.network.RequestManager",
            "cn.lorvarex.holidaymarket.activities.rlymessage.ImHelper",
            "cn.lorvarex.holidaymarket.activities.rlymessage.db.ChatDatabase",
    };

    private AppTestSupport() {
    }

    public static void resetSingletons() throws Exception {
        for (String name : SINGLETONS) {
            setStatic(Class.forName(name), "instance", null);
        }
        setStatic(EventBus.class, "defaultInstance", null);
    }

    private static void setStatic(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs the main looper's due tasks, then those due within the given time. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The class name of the next activity the given one started, or null. */
    public static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
