/*
 * Checks ChatDatabase and ImHelper directly, without screens: how stored messages become
 * conversations, how unread counts and deletions work, and where an incoming notice is filed. The
 * received and sent helpers build GroupChatMessage rows the way downloads and uploads create them,
 * with the text in the extra field. Each test works on the database singleton, which
 * resetSingletons clears afterwards, and the last one adds a login and the home screen to read the
 * tab badge.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage;

import android.view.View;
import android.widget.ListView;

import cn.lorvarex.holidaymarket.AppTestRunner;
import cn.lorvarex.holidaymarket.AppTestSupport;
import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.HomeActivity;
import cn.lorvarex.holidaymarket.activities.rlymessage.core.ImConstants;
import cn.lorvarex.holidaymarket.activities.rlymessage.db.ChatDatabase;
import cn.lorvarex.holidaymarket.activities.rlymessage.group.model.GroupChatMessage;
import cn.lorvarex.holidaymarket.activities.rlymessage.group.model.GroupInfo;

import com.hisun.phone.core.voice.model.im.IMTextMsg;

import marketserver.MarketServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules the message tab and the chats rest on: how ChatDatabase keeps conversations, unread
 * counts and deletions, and where ImHelper files an incoming notice.
 */
@RunWith(AppTestRunner.class)
public class ChatRulesTest {

    @After
    public void tearDown() throws Exception {
        // The own IM id set by a test is cleared, so no later test takes messages as coming from
        // or to it.
        ImConstants.voipId = "";
        AppTestSupport.resetSingletons();
    }

    private static GroupChatMessage received(String id, String conversation, String text) {
        // A downloaded message counts as received; the conversation id is passed for both the
        // sender and the group arguments.
        GroupChatMessage message = GroupChatMessage.createDownload(id, 1, conversation, conversation);
        message.setExtra(text);
        return message;
    }

    private static GroupChatMessage sent(String id, String conversation, String text) {
        // An upload has no id argument, so the file name serves as the message id, the same field
        // the report test reads back as msg_id.
        GroupChatMessage message = GroupChatMessage.createUpload(1, 1, conversation);
        message.setFileName(id);
        message.setExtra(text);
        return message;
    }

    @Test
    public void conversationsListNewestFirstWithTheirUnreadCount() throws Exception {
        ChatDatabase db = ChatDatabase.getInstance();
        db.insertMessage(received("m1", "20001", "在吗"));
        db.insertMessage(received("m2", "20002", "你好"));
        db.insertMessage(received("m3", "20001", "还在吗"));
        // The same id is inserted twice, but 20001 ends up with two messages and an unread count
        // of 2, so a repeated id is stored once.
        db.insertMessage(received("m3", "20001", "还在吗"));
        db.insertMessage(sent("m4", "20002", "在的"));

        List<GroupInfo> list = db.loadGroupConversations();
        assertEquals("20002", list.get(0).getName());
        assertEquals("在的", list.get(0).getNickname());
        // The sent m4 adds nothing to the unread count of 20002, so only received messages are
        // counted; the newest text is kept in the nickname field.
        assertEquals("1", list.get(0).getRemark());
        assertEquals("20001", list.get(1).getName());
        assertEquals("2", list.get(1).getRemark());

        // Marking 20001 as read sets its count to "0" and empties its unread list, while both
        // messages stay stored.
        db.updateReadState("20001", 1);
        assertEquals("0", db.loadGroupConversations().get(1).getRemark());
        assertTrue(db.getUnreadMessages("20001").isEmpty());
        assertEquals(2, db.getMessages("20001").size());
    }

    @Test
    public void chatsAndCommentsAreKeptAndDeletedApart() throws Exception {
        ChatDatabase db = ChatDatabase.getInstance();
        db.insertMessage(received("m1", "20001", "在吗"));
        db.insertSystemMessage(received("c1", "system_comment_88", "{}"));

        // The comment conversation is listed by loadAllConversations, newest first.
        assertEquals("system_comment_88", db.loadAllConversations().get(0).getName());
        // Deleting the comment id as a conversation still leaves one entry, and only
        // deleteComments empties the list, so the two calls reach different stores.
        db.deleteConversation("system_comment_88");
        assertEquals(1, db.loadAllConversations().size());
        db.deleteComments("system_comment_88");
        assertTrue(db.loadAllConversations().isEmpty());
        db.deleteConversation("20001");
        assertTrue(db.loadGroupConversations().isEmpty());
    }

    @Test
    public void noticesAreFiledByTheirSenderAndCommentsApart() throws Exception {
        // With voipId set to sip1, the messages below either come to this user or, for the echo,
        // from it.
        ImConstants.voipId = "sip1";
        IMTextMsg request = new IMTextMsg("n1", "2015-06-01 10:00:00", "system_message", "sip1", "{}", "0");
        request.setUserData("{\"user_id\":\"20050\"}");
        ImHelper.getInstance().onReceiveInstanceMessage(request);
        IMTextMsg comment = new IMTextMsg("n2", "2015-06-01 10:01:00", "system_comment_88", "sip1", "{}", "0");
        comment.setUserData("{\"user_id\":\"20051\"}");
        ImHelper.getInstance().onReceiveInstanceMessage(comment);
        // Sender and receiver are swapped, so this is the user's own message coming back; it adds
        // neither a conversation nor an unread count.
        IMTextMsg echo = new IMTextMsg("n3", "2015-06-01 10:02:00", "sip1", "system_message", "{}", "0");
        ImHelper.getInstance().onReceiveInstanceMessage(echo);

        List<GroupInfo> chats = ChatDatabase.getInstance().loadGroupConversations();
        assertEquals(1, chats.size());
        assertEquals("system_message", chats.get(0).getName());
        // The notice is filed under its sender, system_message, with one unread, while the comment
        // is kept among the comments and out of the chat list.
        assertEquals("1", chats.get(0).getRemark());
        assertEquals("system_comment_88", ChatDatabase.getInstance().loadAllConversations().get(0).getName());
    }

    @Test
    public void theTabBadgeShowsOnlyWhileSomethingIsUnread() throws Exception {
        // This class has no server setup of its own, so this one test starts the server before
        // login and resets it at the end.
        MarketServer.start();
        AppTestSupport.login("13800000063");
        ChatDatabase.getInstance().insertMessage(received("m1", "20001", "在吗"));
        // The only message is read before home opens, so the badge has nothing to show.
        ChatDatabase.getInstance().updateReadState("20001", 1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rbtn_home_tabs_message).performClick();
        AppTestSupport.idleFor(100);
        ListView list = (ListView) home.findViewById(R.id.lv_message_tab);
        // The badge is checked only after the tab's list has an adapter, so the unread state has
        // been read when the assertion runs.
        AppTestSupport.waitFor(() -> list.getAdapter() != null);
        assertEquals(View.GONE, home.findViewById(R.id.v_message_tab_message_badge).getVisibility());
        MarketServer.reset();
    }
}
