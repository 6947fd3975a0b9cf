/*
 * Exercises the chat features end to end under Robolectric: each test logs in through the local
 * MarketServer, drives the screens by clicking their views, and checks both what the lists show
 * and what ChatDatabase keeps. Incoming chat traffic comes from peerSays, which opens a separate
 * AVIMClient under the peer's id, sends one text into a conversation with the logged-in user and
 * closes it again. Push payloads are built by push and handed to PushAgent.deliver, after
 * enablePush has run the splash screen. Background tasks are forced onto the calling thread in
 * logIn, and idleFor and waitFor let the main looper catch up before each assertion. The server
 * starts once for the class, and its store and the app's singletons are reset after every test.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.AppTestRunner;
import cn.lorvarex.holidaymarket.AppTestSupport;
import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.SplashActivity;
import cn.lorvarex.holidaymarket.activities.HomeActivity;
import cn.lorvarex.holidaymarket.activities.message.MessageActivity;
import cn.lorvarex.holidaymarket.activities.rlymessage.MessageExtra;
import cn.lorvarex.holidaymarket.activities.rlymessage.db.ChatDatabase;
import cn.lorvarex.holidaymarket.activities.rlymessage.group.model.GroupChatMessage;
import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.model.FriendRequest;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.response.FriendRequestValidateRequest;
import cn.lorvarex.holidaymarket.response.GenericResponseA;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import de.greenrobot.event.EventBus;

import marketserver.MarketServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static cn.lorvarex.holidaymarket.AppTestSupport.idleFor;
import static cn.lorvarex.holidaymarket.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message tab and the chat jobs, driven from the screens, with a second IM client as the
 * peer's device and the stand-in server.
 */
@RunWith(AppTestRunner.class)
public class ChatTest {

    /**
     * Two accounts on the server: PHONE is logged in before every test, while PEER_PHONE is used
     * only by the friend request test.
     */
    private static final String PHONE = "13800000061";
    private static final String PEER_PHONE = "13800000062";
    /** A user of the chat only, not of the server. */
    private static final String PEER = "99001";

    /**
     * The Robolectric application context, used to build intents and to reach PushAgent and the
     * activity and notification services.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Server user id of PHONE, read in logIn after the login; peerSays addresses its conversations
     * to it, and the friend request test keeps it as the asker's id.
     */
    private String self;

    @BeforeClass
    public static void startServer() {
        // start returns the server already running if there is one, so the ports are bound once
        // for the class.
        MarketServer.start();
    }

    @Before
    public void logIn() {
        // Background tasks run at once, so none outlives its test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The login must come before userIdForPhone, which returns null for a phone that has never
        // logged in.
        logInAs(PHONE);
        self = MarketServer.userIdForPhone(PHONE);
        // Gives the main looper time to finish what the login queued before the test begins.
        idleFor(100);
    }

    @After
    public void tearDown() throws Exception {
        // Clears app-wide instances such as those behind AVIMClient.getInstance and
        // ChatDatabase.getInstance, so no client or database carries over to the next test.
        AppTestSupport.resetSingletons();
        // Drops users, tokens, messages and reports, so userIdForPhone and reports start empty in
        // the next test.
        MarketServer.reset();
    }

    /** Logs in; the login screen then stops hearing replies, as the next screen covers it. */
    private static void logInAs(String phone) {
        // login returns the object it registered on the EventBus; unregistering it keeps later
        // events, such as the GenericResponseA the friend request test waits for, from also
        // reaching it.
        EventBus.getDefault().unregister(AppTestSupport.login(phone));
    }

    /** The peer's device: its own client sends a text to the user, then goes offline. */
    private void peerSays(String peer, String text) {
        // getInstance with the peer's id gives a client separate from the one the app keeps for
        // self, so the message really arrives from outside.
        AVIMClient client = AVIMClient.getInstance(peer);
        client.open(null);
        // The conversation lists only self as member; the peer is its creator, so the app receives
        // it as a new incoming chat.
        client.createConversation(Arrays.asList(self), null, new AVIMConversationCreatedCallback() {
            @Override
            public void done(AVIMConversation conversation, AVException e) {
                AVIMTextMessage message = new AVIMTextMessage();
                message.setText(text);
                // The attributes carry the sender's identity: the message tab test expects this
                // nick_name, 小王, as the chat row's name.
                Map<String, Object> attrs = new HashMap<>();
                attrs.put("user_id", peer);
                attrs.put("nick_name", "小王");
                attrs.put("avatar", "");
                message.setAttrs(attrs);
                conversation.sendMessage(message, null);
            }
        });
        // Idling before close lets the send complete; without it the client could go offline with
        // the message still pending.
        idleFor(100);
        client.close(null);
        // Lets the close settle, so the peer is offline before the test goes on.
        idleFor(100);
    }

    /** The first start turns pushes on. */
    private static void enablePush() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Every test that calls deliver runs this first.
        idleFor(100);
    }

    /** Takes the answer to a friend request. */
    public static class Replies {
        /**
         * volatile because the flag may be set on whichever thread posts the event, while waitFor
         * polls it from the test thread.
         */
        volatile boolean asked;

        /**
         * greenrobot EventBus delivers to public methods named onEvent by parameter type; any
         * GenericResponseA counts as the answer.
         */
        public void onEvent(GenericResponseA reply) {
            asked = true;
        }
    }

    private static UMessage push(String json) {
        UMessage message = new UMessage();
        // The payload travels as a JSON string under the param extra; its type field
        // (system_comment or system_subject in these tests) picks how the app files it.
        message.extra.put("param", json);
        return message;
    }

    private GroupChatActivity openChat(Intent intent) {
        // setup runs create, start and resume, so the screen starts loading its stored messages at
        // once.
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, intent).setup().get();
        idleFor(100);
        return chat;
    }

    private Intent chatWith(String peer) {
        MessageExtra extra = new MessageExtra();
        // User id and category are both the peer's id; the stored messages of this chat are then
        // found under the same id, as messages(PEER) reads them.
        extra.setUserId(peer);
        extra.setCategory(peer);
        extra.setNickName("小王");
        extra.setSysTitle("0");
        // The extra travels under the key groupId, which GroupChatActivity reads for its
        // conversation.
        return new Intent(app, GroupChatActivity.class).putExtra("groupId", extra);
    }

    private static ListAdapter rows(Activity screen) {
        // Null until the screen gives its list an adapter; after the history is cleared the tests
        // expect null again.
        return ((ListView) screen.findViewById(R.id.im_chat_list)).getAdapter();
    }

    private static List<GroupChatMessage> messages(String conversation) {
        try {
            return ChatDatabase.getInstance().getMessages(conversation);
        } catch (SQLException e) {
            // Rethrown unchecked because the lambdas passed to waitFor cannot throw the checked
            // SQLException.
            throw new AssertionError(e);
        }
    }

    private static void waitRows(Activity screen, int count) {
        // The null check comes first, as the adapter only appears once the messages have loaded.
        waitFor(() -> rows(screen) != null && rows(screen).getCount() == count);
    }

    private static String text(Activity screen, int position, int id) {
        ListView list = (ListView) screen.findViewById(R.id.im_chat_list);
        // Inflates a fresh row with no view to reuse; the tests read own messages through
        // file_name_right and the peer's through file_name_left.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static void say(GroupChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_chat_footer_input)).setText(text);
        // The send button takes its text from the footer input, so the text is set before the
        // click.
        chat.findViewById(R.id.btn_chat_footer_send).performClick();
        idleFor(100);
    }

    private static void confirmLatestDialog() {
        // Confirms the deletion, resend and clear questions, each of which acts only after its
        // positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
    }

    @Test
    public void messageTabListsConversationsNewestFirstWithUnreadCountsAndDeletesOne() throws Exception {
        // Pushes are on only after the splash screen has run, so this comes before any deliver.
        enablePush();
        peerSays(PEER, "在吗");
        // Two texts from the same peer: one conversation row, an unread count of 2 and the second
        // text as its last message.
        peerSays(PEER, "东西还在吗");
        // A comment push, listed on the comments page and not among the conversations.
        PushAgent.getInstance(app).deliver(push("{\"type\":\"system_comment\",\"sys_msg_user_id\":\"20002\","
                + "\"comment\":{\"commodity_id\":\"88\",\"commodity_title\":\"台灯\",\"comment_user_nickname\":\"小赵\","
                + "\"comment_content\":\"能便宜点吗\",\"type\":\"1\"}}"));
        PushAgent.getInstance(app).deliver(push("{\"type\":\"system_subject\",\"sys_msg_user_id\":\"1\","
                + "\"sys_msg_nick_name\":\"集市官方\",\"content\":{\"id\":\"7\",\"official_title\":\"周末市集\"}}"));
        // Waits on the subject push, the last one delivered, before opening the tab.
        waitFor(() -> messages("system_subject").size() == 1);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rbtn_home_tabs_message).performClick();
        AppTestSupport.idleFor(100);
        ListView list = (ListView) home.findViewById(R.id.lv_message_tab);
        // Two rows: the subject conversation and the peer's chat; the comment does not count here.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The subject sits at position 0 because it arrived after the peer's texts, newest first.
        View subject = list.getAdapter().getView(0, null, list);
        assertEquals("周末市集", ((TextView) subject.findViewById(R.id.im_last_msg)).getText().toString());
        View chat = list.getAdapter().getView(1, null, list);
        assertEquals("小王", ((TextView) chat.findViewById(R.id.name)).getText().toString());
        assertEquals("东西还在吗", ((TextView) chat.findViewById(R.id.im_last_msg)).getText().toString());
        assertEquals("2", ((TextView) chat.findViewById(R.id.im_unread_count)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.v_message_tab_message_badge).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.v_message_tab_comments_badge).getVisibility());
        // The comments page is the ViewPager's second child and reuses the list id of the first.
        ListView comments = (ListView) ((ViewPager) home.findViewById(R.id.vp_message_list)).getChildAt(1)
                .findViewById(R.id.lv_message_tab);
        View comment = comments.getAdapter().getView(0, null, comments);
        assertEquals("小赵", ((TextView) comment.findViewById(R.id.name)).getText().toString());
        assertEquals("能便宜点吗", ((TextView) comment.findViewById(R.id.im_last_msg)).getText().toString());

        // A long click on row 1, the peer's chat, asks whether to delete; the confirmation removes
        // the conversation and its stored messages.
        list.getOnItemLongClickListener().onItemLongClick(list, chat, 1, 1);
        confirmLatestDialog();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("system_subject", ChatDatabase.getInstance().loadGroupConversations().get(0).getName());
        assertTrue(messages(PEER).isEmpty());
        // A message arriving while the tab shows is listed at once.
        peerSays("99002", "还有别的吗");
        waitFor(() -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void chatSendsTextAndAGoodsCardAndShowsThePeersReply() throws Exception {
        Commodity goods = new Commodity();
        goods.setCommodityId("501");
        goods.setDescription("九成新台灯");
        goods.setPrice("30");
        // The goods card gets its description from this object; the test checks it on row 1.
        goods.setImageList(Arrays.asList("http://img.market.example/lamp.jpg"));
        // The phone is turned before anything is sent: the goods bar stays.
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class,
                chatWith(PEER).putExtra("commodityInfo", goods)).setup().recreate().get();
        idleFor(100);
        // The goods bar shows because the intent carries commodityInfo, and it survived the
        // recreate.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.rl_commodity_bg).getVisibility());

        // Text, then card, then the peer's reply: the rows are checked in that order as 0, 1 and
        // 2.
        say(chat, "你好");
        chat.findViewById(R.id.rl_commodity_send_bg).performClick();
        idleFor(100);
        peerSays(PEER, "在的");
        waitRows(chat, 3);
        // Progress 1 is what a delivered message reaches (a send with the client closed ends at
        // 2), so this waits for the card, the second stored message.
        waitFor(() -> messages(PEER).get(1).getProgress() == 1);
        assertEquals("你好", text(chat, 0, R.id.file_name_right));
        assertEquals("九成新台灯", text(chat, 1, R.id.tv_commodity_description_r));
        assertEquals("在的", text(chat, 2, R.id.file_name_left));
        assertEquals(1, messages(PEER).get(0).getProgress());
    }

    @Test
    public void chatSendsACameraPictureThroughTheUploadAndResendsItAfterAFailure() throws Exception {
        GroupChatActivity chat = openChat(chatWith(PEER));
        // With self's client closed, the send cannot get through and the message ends with
        // progress 2.
        AVIMClient.getInstance(self).close(null);
        chat.findViewById(R.id.btn_chat_footer_picture).performClick();
        // The picture button opens a dialog whose camera option starts an ACTION_IMAGE_CAPTURE
        // intent with an EXTRA_OUTPUT file Uri.
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.ll_camera_bg).performClick();
        Intent camera = shadowOf(chat).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Writes a 40 by 30 JPEG into the file the camera would have filled.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result has no data, so the app must read the picture from the output Uri it chose
        // itself.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> rows(chat) != null && ((GroupChatMessage) rows(chat).getItem(0)).getProgress() == 2);
        assertTrue(photo.exists());
        // The file name is kept to check that the resend reuses it rather than making a new
        // message.
        String id = messages(PEER).get(0).getFileName();

        // The chat is left and opened again: the failed picture is resent as itself.
        chat.finish();
        GroupChatActivity again = openChat(chatWith(PEER));
        // Reopens self's client so the resend can succeed.
        AVIMClient.getInstance(self).open(null);
        ListView list = (ListView) again.findViewById(R.id.im_chat_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.error_Icon).performClick();
        confirmLatestDialog();
        // Size 1 shows the resend updates the stored row instead of adding a second one.
        waitFor(() -> messages(PEER).size() == 1 && messages(PEER).get(0).getProgress() == 1);
        waitRows(again, 1);

        GroupChatMessage sent = messages(PEER).get(0);
        assertEquals(id, sent.getFileName());
        // Type 4 is the type a picture message is stored with.
        assertEquals(4, sent.getType());
        assertEquals(1, sent.getProgress());
        // After the send, mediaId is a Uri of an existing file and url the path of one, while the
        // camera file itself is gone.
        assertTrue(new File(Uri.parse(sent.getMediaId()).getPath()).isFile());
        assertTrue(new File(sent.getUrl()).isFile());
        assertFalse(photo.exists());
    }

    @Test
    public void aFailedSendIsResentFromItsErrorMarkAndTheHistoryCanBeCleared() throws Exception {
        GroupChatActivity chat = openChat(chatWith(PEER));
        // The closed client makes the text fail, so its row ends at progress 2 and shows the error
        // mark.
        AVIMClient.getInstance(self).close(null);
        say(chat, "还在吗");
        waitFor(() -> rows(chat) != null && ((GroupChatMessage) rows(chat).getItem(0)).getProgress() == 2);
        ListView list = (ListView) chat.findViewById(R.id.im_chat_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.error_Icon).getVisibility());

        AVIMClient.getInstance(self).open(null);
        row.findViewById(R.id.error_Icon).performClick();
        confirmLatestDialog();
        // The same stored row moves from 2 to 1 once the resend goes through.
        waitFor(() -> messages(PEER).get(0).getProgress() == 1);
        List<GroupChatMessage> stored = messages(PEER);
        assertEquals(1, stored.size());
        // A text message keeps its words in the extra field.
        assertEquals("还在吗", stored.get(0).getExtra());
        waitRows(chat, 1);

        chat.findViewById(R.id.ll_chat_action_bg).performClick();
        // The action bar opens a popup, actionMenu, whose clear item asks before removing the
        // history.
        chat.actionMenu.getContentView().findViewById(R.id.tv_action_clear_history).performClick();
        confirmLatestDialog();
        // After clearing, the list has no adapter and the database holds nothing for the peer.
        assertNull(rows(chat));
        assertTrue(messages(PEER).isEmpty());
    }

    @Test
    public void officialPostsArriveByPushAndCanBeCleared() throws Exception {
        enablePush();
        // Two posts from the same official id 1 make one conversation row holding both.
        PushAgent.getInstance(app).deliver(push("{\"type\":\"system_subject\",\"sys_msg_user_id\":\"1\",\"sys_msg_nick_name\":\"集市官方\","
                + "\"content\":{\"id\":\"7\",\"official_title\":\"周末市集\",\"official_summary\":\"本周六开市\"}}"));
        PushAgent.getInstance(app).deliver(push("{\"type\":\"system_subject\",\"sys_msg_user_id\":\"1\",\"sys_msg_nick_name\":\"集市官方\","
                + "\"content\":{\"id\":\"8\",\"official_title\":\"旧书专场\"}}"));
        waitFor(() -> messages("system_subject").size() == 2);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rbtn_home_tabs_message).performClick();
        AppTestSupport.idleFor(100);
        ListView list = (ListView) home.findViewById(R.id.lv_message_tab);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // A click on the subject row starts PushSysSubjectChatActivity, which is then built from
        // that same intent.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(PushSysSubjectChatActivity.class.getName(), open.getComponent().getClassName());

        PushSysSubjectChatActivity posts = Robolectric.buildActivity(PushSysSubjectChatActivity.class, open).setup().get();
        waitFor(() -> rows(posts) != null && rows(posts).getCount() == 2);
        // The title comes from sys_msg_nick_name of the pushes.
        assertEquals("集市官方", ((TextView) posts.findViewById(R.id.tv_title_text)).getText().toString());
        // Row 1 is the second post, so this screen lists the oldest first.
        assertEquals("旧书专场", text(posts, 1, R.id.tv_sys_sub_chat_title));
        posts.findViewById(R.id.tv_title_rightbtn).performClick();
        confirmLatestDialog();
        waitFor(() -> rows(posts) == null);
        assertTrue(messages("system_subject").isEmpty());
    }

    @Test
    public void acceptingAFriendRequestIsStoredAndShownInTheFriendNotices() throws Exception {
        // PHONE's id, taken before the logins below switch accounts.
        String asker = self;
        // Logging PEER_PHONE in creates its account, so its id exists; then PHONE logs back in, so
        // the request is sent as PHONE.
        logInAs(PEER_PHONE);
        String peer = MarketServer.userIdForPhone(PEER_PHONE);
        logInAs(PHONE);
        FriendRequestValidateRequest ask = new FriendRequestValidateRequest(app);
        ask.setTargetUserId(peer);
        ask.setPostscript("我是小林");
        Replies replies = new Replies();
        EventBus.getDefault().register(replies);
        // The request goes straight to the transport made by RequestManager, with no screen in
        // between.
        RequestManager.getInstance().createTransport(app).onResponse(ask);
        waitFor(() -> replies.asked);
        // The request comes with the messages the login fetches.
        AppTestSupport.login(PEER_PHONE);
        waitFor(() -> messages("system_message").size() == 1);

        MessageExtra notices = new MessageExtra();
        notices.setCategory("system_message");
        notices.setUserId("system_message");
        // Friend notices open in the same chat screen, with system_message as both category and
        // user id.
        GroupChatActivity chat = openChat(new Intent(app, GroupChatActivity.class).putExtra("groupId", notices));
        waitRows(chat, 1);
        ListView list = (ListView) chat.findViewById(R.id.im_chat_list);
        // Clicking the request's text starts a screen that carries the FriendRequest under
        // INTENT_KEY_PUSH_MESSAGE.
        list.getAdapter().getView(0, null, list).findViewById(R.id.file_name_left).performClick();
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(asker, ((FriendRequest) open.getSerializableExtra("INTENT_KEY_PUSH_MESSAGE")).getUserId());

        MessageActivity request = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
        assertEquals("我是小林", ((TextView) request.findViewById(R.id.tv_sepmsg_message)).getText().toString());
        // Agreeing finishes the request screen with result code 1.
        request.findViewById(R.id.btn_sepmsg_agree).performClick();
        waitFor(request::isFinishing);
        assertEquals(1, shadowOf(request).getResultCode());
        // Handing that result back to the chat adds a second row that starts with 您已添加.
        shadowOf(chat).receiveResult(open, 1, null);
        waitRows(chat, 2);
        assertTrue(text(chat, 1, R.id.file_name_left).startsWith("您已添加 "));
    }

    @Test
    public void groupNoticesOpenFromAnIntentAndSayThereAreNone() {
        SystemMsgActivity notices = Robolectric.buildActivity(SystemMsgActivity.class,
                new Intent(app, SystemMsgActivity.class)).setup().get();
        // Opened with a bare intent, the screen has no notices and shows its empty view.
        assertEquals(View.VISIBLE, notices.findViewById(R.id.system_list_empty).getVisibility());
    }

    @Test
    public void aChatIsReportedWithPickedMessagesAReasonAndAnExplanation() throws Exception {
        String peer = PEER;
        GroupChatActivity chat = openChat(chatWith(peer));
        say(chat, "加我微信");
        say(chat, "先付定金");
        // Waits until both texts are stored and the second has been delivered, so both can be
        // picked.
        waitFor(() -> messages(peer).size() == 2 && messages(peer).get(1).getProgress() == 1);
        chat.findViewById(R.id.ll_chat_action_bg).performClick();
        // The report item of the action menu starts ChatReportActivity.
        chat.actionMenu.getContentView().findViewById(R.id.tv_action_report).performClick();
        ChatReportActivity report = Robolectric.buildActivity(ChatReportActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();

        // The history field starts a GroupChatActivity in picking mode, built here from that
        // intent.
        report.findViewById(R.id.rl_chat_report_history).performClick();
        Intent pick = shadowOf(report).getNextStartedActivity();
        GroupChatActivity history = openChat(pick);
        waitRows(history, 2);
        ListView list = (ListView) history.findViewById(R.id.im_chat_list);
        View row = list.getAdapter().getView(0, null, list);
        // A click on row 0 picks the first message.
        row.performClick();
        // The picked row, reused for the other message, shows that one unpicked.
        row = list.getAdapter().getView(1, row, list);
        assertFalse(((CheckBox) row.findViewById(R.id.cb_chat_item)).isChecked());
        // Done puts the picked messages into the result intent, which is passed back to the report
        // screen.
        history.findViewById(R.id.tv_done).performClick();
        shadowOf(report).receiveResult(pick, Activity.RESULT_OK, shadowOf(history).getResultIntent());
        // The detail shows how many messages were picked: one.
        assertEquals("1条消息", ((TextView) report.findViewById(R.id.tv_chat_report_history_detail)).getText().toString());

        report.findViewById(R.id.rl_chat_report_explain).performClick();
        Intent explain = shadowOf(report).getNextStartedActivity();
        ChatReportExplainActivity writing = Robolectric.buildActivity(ChatReportExplainActivity.class, explain).setup().get();
        ((EditText) writing.findViewById(R.id.et_explain)).setText("发广告");
        // The counter shows the characters left: three typed and 47 left, so the screen counts
        // down from 50.
        assertEquals("47", ((TextView) writing.findViewById(R.id.tv_explain_character_number_left)).getText().toString());
        writing.findViewById(R.id.tv_chat_report_explain_done).performClick();
        shadowOf(report).receiveResult(explain, Activity.RESULT_OK, shadowOf(writing).getResultIntent());

        // The fraud choice is what gets sent as reason 3.
        report.findViewById(R.id.rb_chat_report_fraud).performClick();
        report.findViewById(R.id.btn_chat_report).performClick();
        waitFor(report::isFinishing);
        assertEquals("举报已收到，我们会尽快处理", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Reads the first report the server received and parses it from its text form.
        JSONObject sent = new JSONObject(String.valueOf(((List<?>) MarketServer.reports()).get(0)));
        // A chat report has type 3, names the peer as target and carries the id of the picked
        // message, the first stored one.
        assertEquals("3", sent.getString("type"));
        assertEquals(peer, sent.getString("target_user_id"));
        assertEquals("3", sent.getString("reason"));
        assertEquals("发广告", sent.getString("description"));
        assertEquals(messages(peer).get(0).getFileName(), sent.getString("msg_id"));
    }

    @Test
    public void aMessageArrivingInTheBackgroundIsStoredAndNotified() throws Exception {
        enablePush();
        // A process entry for the app with importance CACHED makes the app find itself in the
        // background.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(process));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        peerSays(PEER, "晚上可以面交吗");
        // The text is stored and counted as unread, since no screen showed it.
        assertEquals("晚上可以面交吗", ChatDatabase.getInstance().getUnreadMessages(PEER).get(0).getExtra());
        // Exactly one notification is posted, and its content intent opens HomeActivity.
        assertEquals(1, shadowOf(notifications).size());
        assertEquals(HomeActivity.class.getName(), shadowOf(shadowOf(notifications).getAllNotifications().get(0)
                .contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
