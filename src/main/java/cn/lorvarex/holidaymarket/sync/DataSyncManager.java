/*
 * Runs a one-shot data sync for a logged-in user and reports through a callback when it is done.
 * startSync registers this object on the default EventBus and sends six requests through
 * RequestManager transports, plus a selected-friends fetch through FriendManager; each of the six
 * has its own readiness flag. An onEvent handler stores its payload in UserInfoStore,
 * AppPreferences or the publish singletons, sets its flag and calls checkAllReady. A request that
 * throws while being sent sets the same flag in its catch block instead. When all six flags are
 * true, the callback runs, the object unregisters and the flags reset for the next sync.
 */
package cn.lorvarex.holidaymarket.sync;

import android.content.Context;
import android.util.Log;

import cn.lorvarex.holidaymarket.util.Logger;
import cn.lorvarex.holidaymarket.activities.rlymessage.ImHelper;
import cn.lorvarex.holidaymarket.controller.AppPreferences;
import cn.lorvarex.holidaymarket.controller.FriendManager;
import cn.lorvarex.holidaymarket.controller.PublishDataController;
import cn.lorvarex.holidaymarket.controller.PublishDraftManager;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.network.ApiResult;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.model.Subject;
import cn.lorvarex.holidaymarket.model.MainCategory;
import cn.lorvarex.holidaymarket.model.SysMessage;
import cn.lorvarex.holidaymarket.response.WorthGetAllRequest;
import cn.lorvarex.holidaymarket.response.BaseResponse;
import cn.lorvarex.holidaymarket.response.MessageGetRequest;
import cn.lorvarex.holidaymarket.response.RecommendUpdateRequest;
import cn.lorvarex.holidaymarket.response.SubjectInfoRequest;
import cn.lorvarex.holidaymarket.response.CollectionIdsResponse;
import cn.lorvarex.holidaymarket.response.CategoryEvent;
import cn.lorvarex.holidaymarket.response.SettingsEvent;
import cn.lorvarex.holidaymarket.response.CommodityEntry;
import cn.lorvarex.holidaymarket.response.MessageListResponse;
import cn.lorvarex.holidaymarket.response.ConfigListEvent;
import cn.lorvarex.holidaymarket.response.SubjectListResponse;
import cn.lorvarex.holidaymarket.response.CollectionIdRequest;
import cn.lorvarex.holidaymarket.response.CategoryListRequest;

import com.hisun.phone.core.voice.model.im.IMTextMsg;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DataSyncManager {

    /**
     * Created lazily on the first getInstance call; the Context passed then is kept, and contexts
     * from later calls are ignored.
     */
    private static DataSyncManager instance;
    private Context context;
    /**
     * Replaced on each logged-in startSync and called by checkAllReady or by the CommodityEntry
     * handler.
     */
    private SyncCallback callback;
    /**
     * One flag per request. Completion needs all six to be true, and both completion paths reset
     * them to false.
     */
    private boolean pushReady = false;
    private boolean tagsReady = false;
    private boolean profileReady = false;
    private boolean settingsReady = false;
    private boolean infoReady = false;
    private boolean configReady = false;

    private DataSyncManager(Context context) {
        this.context = context;
    }

    public static DataSyncManager getInstance(Context context) {
        if (instance == null) {
            instance = new DataSyncManager(context);
        }
        return instance;
    }

    public void startSync(SyncCallback callback) {
        // Without a logged-in user, nothing is requested and the callback runs at once, without
        // registering on EventBus.
        if (!UserInfoStore.getInstance(context).isLoggedIn()) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        // Guarded so that a second startSync before completion does not register this object
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Stored before any request is sent, because a request that fails synchronously calls
        // checkAllReady from its catch block, and that may need the callback.
        this.callback = callback;
        requestBaseData();
        requestUserInfo();
        requestContacts();
        requestCategories();
        requestPaymentInfo();
        requestItems();
        // Not tied to any readiness flag, so it never holds back completion.
        FriendManager.getInstance(context).getSelectedFriends();
    }

    /**
     * Ends the sync as soon as a CommodityEntry event arrives, whatever the six flags hold: the
     * callback runs, the object unregisters and every flag is cleared.
     */
    public void onEvent(CommodityEntry commodityEntry) {
        if (commodityEntry != null) {
            ApiResult.ResultCode result = ApiResult.ResultCode.NotLogin;
            commodityEntry.getCommodity();
        }
        if (callback != null) {
            Logger.log("Asyn sendAsyCompelete onAsyCompelete");
            callback.onComplete();
        }
        EventBus.getDefault().unregister(this);
        pushReady = false;
        profileReady = false;
        tagsReady = false;
        settingsReady = false;
        infoReady = false;
        configReady = false;
    }

    public void onEvent(CollectionIdsResponse response) {
        // On a ForceUpdate result this handler returns without setting tagsReady or calling
        // checkAllReady; a null response still counts as ready.
        if (BaseResponse.getUpdateType(response, context, false) == BaseResponse.UpdateType.ForceUpdate)
            return;

        if (response != null) {
            List<String> list = response.getCollectionIds();
            if (list != null) {
                UserInfoStore.getInstance(context).setLikeList(list);
            }
        }
        tagsReady = true;
        checkAllReady();
    }

    /**
     * Same pattern as the handler above: the list goes to setWorthList and settingsReady is set.
     */
    public void onEvent(SettingsEvent settings) {
        if (BaseResponse.getUpdateType(settings, context, false) == BaseResponse.UpdateType.ForceUpdate)
            return;

        if (settings != null) {
            List<String> list = settings.getCollectionIds();
            if (list != null) {
                UserInfoStore.getInstance(context).setWorthList(list);
            }
        }
        settingsReady = true;
        checkAllReady();
    }

    public void onEvent(MessageListResponse response) {
        // The message list itself is not stored by this handler; only pushReady is set, unless the
        // result is ForceUpdate.
        if (BaseResponse.getUpdateType(response, context, false) == BaseResponse.UpdateType.ForceUpdate)
            return;

        pushReady = true;
        checkAllReady();
    }

    /**
     * Static and independent of the sync flags. Messages of type friend_commodity only raise a
     * marker in AppPreferences. Every other message is rebuilt as an IMTextMsg addressed to the
     * current user's SIP code, with the built notice as user data, and passed to
     * ImHelper.onReceiveInstanceMessage.
     */
    public static void dispatchPushMessages(MessageListResponse response, Context context) {
        if (response != null) {
            List<SysMessage> messages = response.getMessages();
            for (int i = 0; i < messages.size(); i++) {
                SysMessage message = messages.get(i);
                if ("friend_commodity".equals(message.getType())) {
                    AppPreferences.getInstance(context).markNewFriendCommodity();
                } else {
                    String msgid = message.tinkerId();
                    Logger.log("Push asyn server data receive msgid:" + msgid);
                    String msgfrom = message.getDeviceKey();
                    String userid = UserInfoStore.getInstance(context).getSipCode();
                    String title = message.getType();
                    String content = message.getContentJson();
                    String userdata = message.buildNotice();
                    Log.v("test", "message:" + content);
                    IMTextMsg imtextmessage = new IMTextMsg(msgid, msgfrom, title, userid, content, "0");
                    imtextmessage.setUserData(userdata);
                    ImHelper.getInstance().onReceiveInstanceMessage(imtextmessage);
                }
            }
        }
    }

    private void checkAllReady() {
        Logger.log("Asyn sendAsyCompelete");
        // Logs on every call but acts only when all six flags are true; for example, after five
        // responses nothing happens, and the sixth triggers the callback, the unregister and the
        // reset.
        if (pushReady && tagsReady && profileReady && settingsReady && infoReady && configReady) {
            if (callback != null) {
                Logger.log("Asyn sendAsyCompelete onAsyCompelete");
                callback.onComplete();
            }
            EventBus.getDefault().unregister(this);
            pushReady = false;
            tagsReady = false;
            profileReady = false;
            settingsReady = false;
            infoReady = false;
            configReady = false;
        }
    }

    /**
     * Each request catches its own exceptions, so one failure does not stop the rest. Its flag is
     * then set anyway, so completion still fires.
     */
    private void requestUserInfo() {
        // Paired with tagsReady, the same flag that onEvent(CollectionIdsResponse) sets.
        try {
            CollectionIdRequest request = new CollectionIdRequest(context);
            RequestManager.getInstance().createTransport(context).onResponse(request);
        } catch (Exception e) {
            e.printStackTrace();
            tagsReady = true;
            checkAllReady();
        }
    }

    private void requestContacts() {
        // Paired with settingsReady, the same flag that onEvent(SettingsEvent) sets.
        try {
            WorthGetAllRequest request = new WorthGetAllRequest(context);
            RequestManager.getInstance().createTransport(context).onResponse(request);
        } catch (Exception e) {
            e.printStackTrace();
            settingsReady = true;
            checkAllReady();
        }
    }

    private void requestBaseData() {
        // Paired with pushReady, the same flag that onEvent(MessageListResponse) sets.
        try {
            MessageGetRequest request = new MessageGetRequest(context);
            RequestManager.getInstance().createTransport(context).onResponse(request);
        } catch (Exception e) {
            e.printStackTrace();
            pushReady = true;
            checkAllReady();
        }
    }

    private void requestPaymentInfo() {
        try {
            // Here the transport is fetched inside the try before the request is built, so a
            // failure from either step lands in the catch and sets configReady, the flag that
            // onEvent(ConfigListEvent) also sets.
            ResponseListener transport = RequestManager.getInstance().createTransport(context);
            RecommendUpdateRequest request = new RecommendUpdateRequest(context);
            String number = "5";
            // The recommended count is passed to the request as a string, not a number.
            request.setRecommendedCount(number);
            transport.onResponse(request);
        } catch (Exception e) {
            e.printStackTrace();
            configReady = true;
            checkAllReady();
        }
    }

    private void requestCategories() {
        // Paired with profileReady, the same flag that onEvent(CategoryEvent) sets.
        try {
            CategoryListRequest request = new CategoryListRequest(context);
            RequestManager.getInstance().createTransport(context).onResponse(request);
        } catch (Exception e) {
            e.printStackTrace();
            profileReady = true;
            checkAllReady();
        }
    }

    public void onEvent(ConfigListEvent response) {
        // A null event or a ForceUpdate result leaves configReady unset and skips checkAllReady.
        if (response == null || BaseResponse.getUpdateType(response, context, false) == BaseResponse.UpdateType.ForceUpdate)
            return;

        if (response != null) {
            List<String> list = response.getCollectionIds();
            if (list != null) {
                UserInfoStore.getInstance(context).addMatchSeeks(list);
            }
        }
        configReady = true;
        checkAllReady();
    }

    public void onEvent(CategoryEvent categroy) {
        // Unlike the CollectionIdsResponse and SettingsEvent handlers, a null event returns here
        // without setting profileReady.
        if (categroy == null || BaseResponse.getUpdateType(categroy, context, false) == BaseResponse.UpdateType.ForceUpdate)
            return;
        List<MainCategory> list = categroy.getCategories();
        // The same category list is handed to both the publish controller and the draft manager.
        PublishDataController.getInstance().setMainSorts(list);
        PublishDraftManager.getInstance().setMainSorts(list);
        profileReady = true;
        checkAllReady();
    }

    private void requestItems() {
        try {
            // Paired with infoReady, the same flag that onEvent(SubjectListResponse) sets.
            SubjectInfoRequest request = new SubjectInfoRequest(context);
            RequestManager.getInstance().createTransport(context).onResponse(request);
        } catch (Exception e) {
            e.printStackTrace();
            infoReady = true;
            checkAllReady();
        }
    }

    public void onEvent(SubjectListResponse subjectsResponse) {
        if (subjectsResponse == null || BaseResponse.getUpdateType(subjectsResponse, context, false) == BaseResponse.UpdateType.ForceUpdate)
            return;
        List<Subject> list = subjectsResponse.getSubjects();
        // Only the first subject's id is saved, and only when the list is non-empty; a null or
        // empty list still sets infoReady.
        if (list != null && list.size() > 0) {
            String id = list.get(0).getId();
            AppPreferences.getInstance(context).saveLastSystemSubjectId(id);
        }
        infoReady = true;
        checkAllReady();
    }

    /**
     * Notified through onComplete when a sync finishes, or at once when startSync finds no
     * logged-in user.
     */
    public interface SyncCallback {
        void onComplete();
    }
}
