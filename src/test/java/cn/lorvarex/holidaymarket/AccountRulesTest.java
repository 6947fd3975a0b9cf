/*
 * Drives the data sync and the update check directly with hand-built replies: sync replies are
 * posted on the default EventBus while a counter records the sync's completion callback, and
 * update checks are fed the same header twice to see what is remembered between calls.
 */
package cn.lorvarex.holidaymarket;

import android.content.Context;

import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.response.BaseResponse;
import cn.lorvarex.holidaymarket.response.CategoryEvent;
import cn.lorvarex.holidaymarket.response.CollectionIdsResponse;
import cn.lorvarex.holidaymarket.response.ConfigListEvent;
import cn.lorvarex.holidaymarket.response.MessageListResponse;
import cn.lorvarex.holidaymarket.response.SettingsEvent;
import cn.lorvarex.holidaymarket.response.SubjectListResponse;
import cn.lorvarex.holidaymarket.sync.DataSyncManager;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;

/**
 * Rules the account jobs rest on: the start's sync waits for all six replies, and an optional
 * update is offered once per version.
 */
@RunWith(AppTestRunner.class)
public class AccountRulesTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        AppTestSupport.resetSingletons();
    }

    /**
     * Wraps a response_param in the envelope every reply here uses, with error_code 00000 and
     * current_version 2.3.
     */
    private static String ok(String param) {
        return "{\"error_code\":\"00000\",\"common_header\":{\"current_version\":\"2.3\"},\"response_param\":" + param + "}";
    }

    @Test
    public void syncCompletesOnlyWhenAllSixRepliesAreIn() throws Exception {
        // The token is stored before the sync starts, as it would be after a login.
        UserInfoStore.getInstance(app).setAccessToken("token-1");
        AtomicInteger completed = new AtomicInteger();
        // The callback only increments the counter, so its value is how many times the sync
        // reported completion.
        DataSyncManager.getInstance(app).startSync(completed::incrementAndGet);

        EventBus bus = EventBus.getDefault();
        for (BaseResponse reply : Arrays.asList(
                new MessageListResponse(ok("{\"message_list\":[]}")),
                new CollectionIdsResponse(ok("{\"collection_id_list\":[\"11\"]}")),
                new SettingsEvent(ok("{\"worth_id_list\":[\"12\"]}")),
                new CategoryEvent(ok("{\"category_list\":[]}")),
                new ConfigListEvent(ok("{\"matched_id_list\":[],\"wallpaper\":\"\"}")))) {
            bus.post(reply);
            // None of the first five replies may complete the sync on its own arrival.
            assertEquals(0, completed.get());
        }
        bus.post(new SubjectListResponse(ok("{\"subject_list\":[]}")));
        // The subject list is the sixth reply, and exactly one completion follows it.
        assertEquals(1, completed.get());
        // The collection ids reply is also what fills the stored like list.
        assertEquals(Arrays.asList("11"), UserInfoStore.getInstance(app).getLikeList());
    }

    @Test
    public void anOptionalUpdateIsOfferedOncePerVersion() throws Exception {
        String header = "{\"error_code\":\"00000\",\"common_header\":{\"current_version\":\"%s\",\"update_flg\":\"1\","
                + "\"link_android\":\"http://www.market.example/app.apk\"}}";
        BaseResponse v24 = new BaseResponse(String.format(header, "2.4"));
        assertEquals(BaseResponse.UpdateType.OptionUpdate, BaseResponse.getUpdateType(v24, app, true));
        // Asking again with the same 2.4 header gets DoNotNeedUpdate, so the first offer is
        // remembered per version, while the new 2.5 version is offered again.
        assertEquals(BaseResponse.UpdateType.DoNotNeedUpdate, BaseResponse.getUpdateType(v24, app, true));
        BaseResponse v25 = new BaseResponse(String.format(header, "2.5"));
        assertEquals(BaseResponse.UpdateType.OptionUpdate, BaseResponse.getUpdateType(v25, app, true));
    }
}
