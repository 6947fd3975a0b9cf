/*
 * Shows the posts pushed to an official group as a list the user only reads and clears. The group
 * comes from a serialized MessageExtra extra, and its messages are loaded from ChatDatabase on a
 * background LoadMessagesTask. SysSubjectChatAdapter renders each message as a subject card with a
 * time label. Broadcasts about new or deleted messages of the same group trigger either a full
 * reload or an incremental load that appends only unread messages. Clearing arrives as chat
 * command 4, which deletes the conversation and the attached local files, then broadcasts a change
 * for the group.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.rlymessage.ImHelper;
import cn.lorvarex.holidaymarket.activities.rlymessage.ImMessageUtil;
import cn.lorvarex.holidaymarket.activities.rlymessage.MessageExtra;
import cn.lorvarex.holidaymarket.activities.rlymessage.db.ChatDatabase;
import cn.lorvarex.holidaymarket.activities.rlymessage.core.Accounts;
import cn.lorvarex.holidaymarket.activities.rlymessage.core.event.ChatCommand;
import cn.lorvarex.holidaymarket.activities.rlymessage.group.model.GroupChatMessage;
import cn.lorvarex.holidaymarket.model.OfficialSubject;
import cn.lorvarex.holidaymarket.util.ImageLoader;
import cn.lorvarex.holidaymarket.util.Logger;
import cn.lorvarex.holidaymarket.util.TimeUtils;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 官方群组推送消息聊天窗口
 */
public class PushSysSubjectChatActivity extends GroupBaseActivity {

    private ListView chatList;
    private Button backButton;
    private TextView titleView;
    private TextView noticeView;

    private SysSubjectChatAdapter messageAdapter;
    private MessageExtra groupInfo;
    private String groupId;
    private String groupName;
    private Handler handler = new SysSubjectHandler(this);

    public PushSysSubjectChatActivity() {
        super(true, R.id.rl_sys_sub_chat_bg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_sys_subject_chat);
        // The three actions cover received messages, removal from a group and deleted group
        // messages. handleIntent here reacts to the first and third; the removal action goes only
        // to the base class.
        registerReceiverActions(new String[]{"com.voice.demo.INTENT_IM_RECIVE",
                "com.voice.demo.INTENT_REMOVE_FROM_GROUP",
                "com.voice.demo.INTENT_DELETE_GROUP_MESSAGE"});

        // The views must exist before initGroupData writes the title and notice text, and before
        // any LoadMessagesTask sets the list adapter.
        initViews();
        ImHelper.getInstance().setHandler(handler);
        initGroupData(savedInstanceState);
    }

    @Override
    protected void handleIntent(Intent intent) {
        Log.v("test", "1111");
        super.handleIntent(intent);
        if (intent != null) {
            Log.v("test", "1111");
            if ("com.voice.demo.INTENT_IM_RECIVE".equals(intent.getAction())
                    || "com.voice.demo.INTENT_DELETE_GROUP_MESSAGE".equals(intent.getAction())) {
                Log.v("test", "2222");
                if (intent.hasExtra("groupId")) {
                    final String newGroupId = intent.getStringExtra("groupId");
                    String messageId = null;
                    if (intent.hasExtra("messageId")) {
                        messageId = intent.getStringExtra("messageId");
                    }
                    // Only broadcasts for the group on screen count; an empty or different groupId
                    // is ignored. With a messageId the task gets two parameters and loads only the
                    // unread messages to append. Without one, the whole conversation is reloaded.
                    // doInBackground reads the number of parameters, not the messageId value.
                    if (!TextUtils.isEmpty(newGroupId) && newGroupId.equals(groupId)) {
                        if (TextUtils.isEmpty(messageId)) {
                            new LoadMessagesTask().execute(groupId);
                        } else {
                            new LoadMessagesTask().execute(groupId, messageId);
                        }
                    }
                }
            }
        }
    }

    /**
     * Init views
     */
    private void initViews() {

        chatList = (ListView) findViewById(R.id.im_chat_list);
        // Always-scroll transcript mode keeps the list pinned to the bottom when an incremental
        // load appends items.
        chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        chatList.setOnTouchListener(new ListTouchListener(this));

        backButton = (Button) findViewById(R.id.btn_title_back);
        backButton.setOnClickListener(new BackClickListener(this));

        TextView actionMenu = (TextView) findViewById(R.id.tv_title_rightbtn);
        actionMenu.setText(R.string.btn_clear_all_text);
        actionMenu.setOnClickListener(new ClearAllClickListener(this));

        titleView = (TextView) findViewById(R.id.tv_title_text);
        noticeView = (TextView) findViewById(R.id.notice_tips);

    }

    @Override
    protected void handleEvent(ChatCommand packet) {
        super.handleEvent(packet);
        switch (packet.getCommand()) {
            // clear all messages of this group
            case 4:
                try {
                    // The rows are deleted first. The adapter still holds the old items, and the
                    // loop below uses them to find the attached files.
                    ChatDatabase.getInstance().deleteConversation(groupId);
                    if (messageAdapter != null) {
                        for (int i = 0; i < messageAdapter.getCount(); i++) {
                            GroupChatMessage temp = messageAdapter.getItem(i);
                            // Type 1 items are skipped. For every other type, the local file at
                            // getUrl is deleted.
                            if (temp != null
                                    && temp.getType() != 1) {
                                Accounts.deleteLocalFile(temp.getUrl());
                            }
                        }

                    }
                    hideProgressDialog();
                    // When this activity receives that broadcast, handleIntent sees its own
                    // groupId with no messageId and starts a full reload. That reload finds no
                    // rows and clears the adapter.
                    notifyGroupChanged();
                } catch (SQLException e) {
                    // A database failure skips the file deletion and the broadcast; the exception
                    // is only printed.
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Uses the same action and groupId extra that handleIntent matches on.
     */
    private void notifyGroupChanged() {
        Intent intent = new Intent("com.voice.demo.INTENT_IM_RECIVE");
        intent.putExtra("groupId", groupId);
        sendBroadcast(intent);
    }

    /**
     * Checks the launch intent before anything uses groupId. A missing MessageExtra or an empty
     * category shows a toast and finishes the activity, and no load is started.
     */
    private void initGroupData(Bundle bundle) {
        Intent intent = getIntent();
        groupInfo = (MessageExtra) intent.getSerializableExtra("groupId");
        if (groupInfo == null) {
            Toast.makeText(getApplicationContext(), R.string.toast_group_id_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        groupId = groupInfo.getCategory();
        if (TextUtils.isEmpty(groupId)) {
            Toast.makeText(getApplicationContext(), R.string.toast_group_id_error, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            groupName = groupInfo.getNickName();
            // When the MessageExtra has no nickname, the title falls back to the group id, which
            // is the extra's category.
            if (StringUtils.isEmpty(groupName)) {
                groupName = groupId;
            }
            titleView.setText(groupName);
            // The notice line is two string resources joined together: the "from" prefix, then the
            // official label.
            String msg_from = getResources().getString(R.string.ccp_msg_from);
            StringBuilder builder = new StringBuilder(msg_from);
            builder.append(getResources().getString(R.string.ccp_msg_official));
            noticeView.setText(builder.toString());

            // The account is saved unless the caller sets KEY_NOT_SAVE_USERINFO to true; when the
            // extra is absent it defaults to false, so the account is saved.
            boolean mNotSave = intent.getBooleanExtra("KEY_NOT_SAVE_USERINFO", false);
            if (!mNotSave) {
                ImMessageUtil.saveAccount(groupInfo);
            }
            // A single parameter selects the full load, which also marks the whole group as read.
            new LoadMessagesTask().execute(groupId);
        }

    }

    /**
     * Called from LoadMessagesTask.doInBackground on the full-load path, so this database write
     * runs on the task's background thread. A SQLException is printed and the load continues.
     */
    private void markGroupAsRead() {
        try {
            ChatDatabase.getInstance().updateReadState(groupId, 1);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Backs chatList with the loaded messages. For a system-subject group, each row's card is
     * filled from an OfficialSubject parsed from the message's extra string.
     */
    class SysSubjectChatAdapter extends ArrayAdapter<GroupChatMessage> {


        private LayoutInflater inflater;

        public SysSubjectChatAdapter(List<GroupChatMessage> datas) {
            super(PushSysSubjectChatActivity.this, 0, datas);
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // A new holder and layout are created when there is no view to recycle or the view has
            // no tag; otherwise the tagged holder is reused. Each inflated row therefore gets its
            // background applied once.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.sys_subject_chat_receive_item, null);
                holder.container = (LinearLayout) convertView.findViewById(R.id.ll_sys_sub_chat_bg);
                ViewUtils.applyBackground(holder.container);
                holder.timeText = (TextView) convertView.findViewById(R.id.voice_chat_time);
                holder.lengthText = (TextView) convertView.findViewById(R.id.voice_content_len_l);
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_sys_sub_chat_title);
                holder.avatarView = (ImageView) convertView.findViewById(R.id.voice_chat_recd_tv_l);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final GroupChatMessage chatMessage = getItem(position);
            if (chatMessage != null) {
                // The card fields and the click listener are filled only for system-subject
                // groups. The listener carries the parsed subject, so a tap acts on that post.
                if (groupInfo.isSystemSubject()) {
                    String groupChatMessage = chatMessage.getExtra();
                    Logger.debug("GroupChat userData:" + groupChatMessage);
                    final OfficialSubject subject = new OfficialSubject(groupChatMessage);
                    holder.lengthText.setText(subject.getSummary());
                    holder.container.setOnClickListener(new SubjectClickListener(this, subject));
                    holder.titleText.setText(subject.getTitle());
                    ImageLoader.displayImage(subject.getImage(), holder.avatarView, ImageLoader.getDefaultOptions());
                }
                // getLocalPath serves as the time string here: it is both displayed and parsed by
                // TimeUtils.parseTime.
                holder.timeText.setText(chatMessage.getLocalPath());
                // The first row always shows its time, because there is no earlier message to
                // compare it with.
                if (position == 0) {
                    holder.timeText.setText(chatMessage.getLocalPath());
                    holder.timeText.setVisibility(View.VISIBLE);
                } else {
                    GroupChatMessage prevMsg = getItem(position - 1);
                    long prevTime = TimeUtils.parseTime(prevMsg.getLocalPath());
                    long currTime = TimeUtils.parseTime(chatMessage.getLocalPath());
                    // When parseTime returns -1 for the current message, the label is hidden
                    // instead of compared; the previous message's time is passed on as parsed.
                    if (currTime != -1) {
                        // The time label shows only when TimeUtils.shouldShowTime reports a large
                        // enough gap from the previous message, so close messages share one label.
                        boolean showTime = TimeUtils.shouldShowTime(prevTime, currTime);
                        if (showTime) {
                            holder.timeText.setText(chatMessage.getLocalPath());
                            holder.timeText.setVisibility(View.VISIBLE);
                        } else {
                            holder.timeText.setVisibility(View.GONE);
                        }
                    } else {
                        holder.timeText.setVisibility(View.GONE);
                    }

                }

            }
            return convertView;
        }

        class ViewHolder {
            TextView timeText;
            ImageView avatarView;
            LinearLayout container;
            TextView titleText;
            TextView lengthText;
        }

    }

    /**
     * Database operation
     */
    class LoadMessagesTask extends AsyncTask<String, Integer, ArrayList<GroupChatMessage>> {

        /**
         * doInBackground sets this when the unread-only path runs. onPostExecute reads it on the
         * main thread to choose between appending and replacing. Each execute uses a new task,
         * which starts with false.
         */
        boolean isIncremental = false;

        @Override
        protected ArrayList<GroupChatMessage> doInBackground(String... params) {

            Logger.debug("Push PushSysSubjectChatActivity doInBackground params:" + params[0]);
            // params[0] is the group id; a second parameter of any value selects the incremental
            // path.
            if (params != null && params.length > 0) {
                try {
                    if (params.length > 1) {
                        final ArrayList<GroupChatMessage> result = ChatDatabase
                                .getInstance()
                                .getUnreadMessages(params[0]);
                        // The fetched unread messages are given read state 1 in the same
                        // background pass that loads them.
                        ChatDatabase.getInstance().updateMessagesReadState(result,
                                1);
                        isIncremental = true;
                        return result;
                    } else {
                        markGroupAsRead();
                        return ChatDatabase.getInstance().getMessages(params[0]);
                    }
                } catch (Exception e) {
                    // Any exception leads to a null result. onPostExecute treats a null result
                    // like an empty full load and clears the list, even on the incremental path.
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(final ArrayList<GroupChatMessage> result) {
            super.onPostExecute(result);
            if (result != null && !result.isEmpty()) {
                // Appending needs an existing adapter. If an incremental result arrives while
                // messageAdapter is null, the code falls through and builds a new adapter from
                // just those messages.
                if (isIncremental && messageAdapter != null) {

                    for (final GroupChatMessage chatMessage : result) {
                        Logger.debug("Push PushSysSubjectChatActivity onPostExecute msg id:" + chatMessage.getFileName() + " content:" + chatMessage.getExtra());
                        // Inserting at getCount places each message at the end, keeping the order
                        // the database returned.
                        messageAdapter.insert(chatMessage, messageAdapter.getCount());
                    }

                } else {
                    messageAdapter = new SysSubjectChatAdapter(result);
                    chatList.setAdapter(messageAdapter);
                    // Selecting the last index scrolls to the newest message; for example, 12
                    // loaded messages select position 11.
                    chatList.setSelection(messageAdapter.getCount() - 1);
                }
            } else if (result == null || !isIncremental) {
                // A full load that finds no posts (after clearing) empties the list.
                chatList.setAdapter(null);
                // An empty incremental result skips this branch and leaves the list as it is.
                messageAdapter = null;
            }
        }
    }
}
