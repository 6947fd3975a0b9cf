/*
 * SQLite store with two tables of identical layout, chat messages and comment notices, plus a
 * group notice table. Writes go through the private insert, update and delete helpers, and reads
 * through queryMessages, readMessage and queryConversations, so each public method is a thin call
 * on one of them. One lazily created singleton serves the whole app, and SQLiteOpenHelper keeps
 * the opened database between calls.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.lorvarex.holidaymarket.activities.rlymessage.ImManager;
import cn.lorvarex.holidaymarket.activities.rlymessage.group.model.GroupChatMessage;
import cn.lorvarex.holidaymarket.activities.rlymessage.group.model.GroupCommandMsg;
import cn.lorvarex.holidaymarket.activities.rlymessage.group.model.GroupInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Local store of the chat: chat messages (one conversation per key: the peer's user id, or
 * "system_message" / "system_subject"), comment notices ("system_comment..." keys) and the old
 * group notices. A GroupChatMessage row keeps its fields as the app fills them: fileName is the
 * message id, filePath the conversation key, progress the send state (0 sending, 1 sent, 2 failed,
 * 3 received), localPath the time text, duration the user data JSON, extra the text, mediaId the
 * remote image URL and url the local thumbnail.
 * Every database failure reaches the caller as a java.sql.SQLException.
 */
public class ChatDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "holiday_chat.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * MESSAGE_TABLE and COMMENT_TABLE share MESSAGE_COLUMNS, so readMessage and queryConversations
     * work on either; NOTICE_TABLE has its own layout.
     */
    private static final String MESSAGE_TABLE = "im_message";
    private static final String COMMENT_TABLE = "im_comment";
    private static final String NOTICE_TABLE = "group_notice";

    /**
     * Autoincrement key whose order is insertion order; every list query sorts by it instead of by
     * the time column.
     */
    private static final String ID = "_id";
    /**
     * Holds the message id and is unique; every per-message update and delete matches on it.
     */
    private static final String FILE_NAME = "file_name";
    /**
     * Holds the conversation key; conversation-wide reads, deletes and the grouping of the
     * conversation list match on it.
     */
    private static final String FILE_PATH = "file_path";
    private static final String TYPE = "type";
    private static final String MSG_ID = "msg_id";
    private static final String STATUS = "status";
    private static final String PROGRESS = "progress";
    private static final String REMOTE_PATH = "remote_path";
    private static final String LOCAL_PATH = "local_path";
    private static final String DURATION = "duration";
    private static final String EXTRA = "extra";
    private static final String MEDIA_ID = "media_id";
    private static final String URL = "url";
    private static final String PREVIEW = "preview";
    private static final String TIME = "time";
    /**
     * 0 unread, 1 read. A new row is unread only when its status is STATE_NONE (received
     * messages); the user's own rows are stored as read.
     */
    private static final String IS_READ = "is_read";

    /**
     * Columns of the notice table, read back by querySystemMessages into the GroupCommandMsg
     * constructor in this order.
     */
    private static final String GROUP_ID = "group_id";
    private static final String MEMBER_COUNT = "member_count";
    private static final String NAME = "name";
    private static final String OWNER_ROLE = "owner_role";
    private static final String AVATAR_URL = "avatar_url";
    private static final String NOTICE = "notice";
    private static final String STATE = "state";
    private static final String CONTENT = "content";

    /**
     * The message id is unique, so a message that arrives twice (push and poll) or is inserted
     * again by a resend is kept once.
     */
    private static final String MESSAGE_COLUMNS = "(" + ID + " integer primary key autoincrement,"
            + FILE_NAME + " text unique,"
            + FILE_PATH + " text,"
            + TYPE + " integer,"
            + MSG_ID + " text,"
            + STATUS + " integer,"
            + PROGRESS + " integer,"
            + REMOTE_PATH + " text,"
            + LOCAL_PATH + " text,"
            + DURATION + " text,"
            + EXTRA + " text,"
            + MEDIA_ID + " text,"
            + URL + " text,"
            + PREVIEW + " text,"
            + TIME + " integer,"
            + IS_READ + " integer default 0)";

    /**
     * No unique column, so updateSystemMessageStatus changes every row that shares the group id.
     */
    private static final String CREATE_NOTICE_SQL = "create table if not exists " + NOTICE_TABLE
            + "(" + ID + " integer primary key autoincrement,"
            + GROUP_ID + " text,"
            + MEMBER_COUNT + " integer,"
            + NAME + " text,"
            + OWNER_ROLE + " integer,"
            + AVATAR_URL + " text,"
            + NOTICE + " text,"
            + STATE + " integer,"
            + CONTENT + " text,"
            + IS_READ + " integer default 0)";

    /**
     * Lazily created singleton, guarded by the synchronized getInstance.
     */
    private static ChatDatabase instance;

    private ChatDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Uses the context that ImManager.init was given, so ImManager must be initialised first.
     */
    public static synchronized ChatDatabase getInstance() {
        // The first call fixes the context for the app's lifetime; later calls return the same
        // helper whatever ImManager holds then.
        if (instance == null) {
            instance = new ChatDatabase(ImManager.getInstance().getContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file does not exist yet; "if not exists" keeps the
        // statements harmless if a table is already there.
        db.execSQL("create table if not exists " + MESSAGE_TABLE + MESSAGE_COLUMNS);
        db.execSQL("create table if not exists " + COMMENT_TABLE + MESSAGE_COLUMNS);
        db.execSQL(CREATE_NOTICE_SQL);
    }

    /**
     * Called only when an existing file has a lower version than DATABASE_VERSION, which cannot
     * happen while it is 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // -------------------- 聊天消息 -------------------------

    public void insertMessage(GroupChatMessage message) throws SQLException {
        // A duplicate file name is skipped by the conflict-ignore insert, so inserting the same id
        // again neither throws nor updates the stored row.
        insert(MESSAGE_TABLE, message);
    }

    /**
     * 评论消息（system_comment）
     */
    public void insertSystemMessage(GroupChatMessage message) throws SQLException {
        // Same row layout as chat messages but in the comment table, so these rows never show in
        // getMessages, which only reads the chat table.
        insert(COMMENT_TABLE, message);
    }

    /**
     * Stores a reply line (friend request handled) in the conversation, shown as a received
     * text; nothing is sent over the network.
     */
    public void sendGroupMessage(String conversationId, String content) throws SQLException {
        GroupChatMessage message = GroupChatMessage.createUpload(GroupChatMessage.TYPE_TEXT,
                GroupChatMessage.STATE_DELIVERED, conversationId);
        // The current millisecond count serves as the message id; two calls within the same
        // millisecond give the same id and the second row is dropped by the conflict-ignore
        // insert.
        message.setFileName(String.valueOf(System.currentTimeMillis()));
        message.setExtra(content);
        insert(MESSAGE_TABLE, message);
    }

    public void deleteMessage(String msgId) throws SQLException {
        // Matches the file_name column, so msgId here is what the rows store as fileName, not the
        // msg_id column.
        delete(MESSAGE_TABLE, FILE_NAME + " = ?", new String[]{msgId});
    }

    /**
     * Affects only the chat table; a file name with no row updates nothing and does not throw.
     */
    public void updateMessageProgress(String fileName, int progress) throws SQLException {
        ContentValues values = new ContentValues();
        values.put(PROGRESS, progress);
        update(MESSAGE_TABLE, values, FILE_NAME + " = ?", new String[]{fileName});
    }

    /**
     * Keeps the local thumbnail (url) and stores the uploaded image's address as mediaId.
     */
    public void updateMessageUrl(String fileName, int progress, String remoteUrl) throws SQLException {
        ContentValues values = new ContentValues();
        values.put(PROGRESS, progress);
        values.put(MEDIA_ID, remoteUrl);
        update(MESSAGE_TABLE, values, FILE_NAME + " = ?", new String[]{fileName});
    }

    /**
     * All messages of a conversation, oldest first.
     */
    public ArrayList<GroupChatMessage> getMessages(String conversationId) throws SQLException {
        return queryMessages(FILE_PATH + " = ?", new String[]{conversationId});
    }

    public ArrayList<GroupChatMessage> getUnreadMessages(String conversationId) throws SQLException {
        // Unread means is_read 0, which insert gives only to STATE_NONE rows; this call does not
        // mark the returned rows as read.
        return queryMessages(FILE_PATH + " = ? and " + IS_READ + " = 0", new String[]{conversationId});
    }

    public void updateMessagesReadState(List<GroupChatMessage> messages, int read) throws SQLException {
        // A null or empty list returns before the database is opened or a transaction started.
        if (messages == null || messages.isEmpty()) {
            return;
        }
        try {
            SQLiteDatabase db = getWritableDatabase();
            // One transaction for the whole batch: if any update throws, setTransactionSuccessful
            // is never reached and endTransaction rolls every row back.
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put(IS_READ, read);
                for (GroupChatMessage message : messages) {
                    // Null entries and entries without a file name are skipped.
                    if (message != null && message.getFileName() != null) {
                        db.update(MESSAGE_TABLE, values, FILE_NAME + " = ?",
                                new String[]{message.getFileName()});
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (android.database.SQLException e) {
            // The android exception becomes the cause of the checked java.sql.SQLException; other
            // runtime exceptions are not caught and reach the caller unwrapped.
            throw new SQLException(e);
        }
    }

    /**
     * Marks a whole conversation, chat or comments, as read (read 1) or unread (read 0).
     */
    public void updateReadState(String conversationId, int read) throws SQLException {
        // One values object serves both tables, e.g. read 1 on key "42" marks that key's chat rows
        // and its comment rows as read. The two updates run separately, so a failure on the
        // comment table leaves the chat table already changed.
        ContentValues values = new ContentValues();
        values.put(IS_READ, read);
        String[] args = new String[]{conversationId};
        update(MESSAGE_TABLE, values, FILE_PATH + " = ?", args);
        update(COMMENT_TABLE, values, FILE_PATH + " = ?", args);
    }

    public void deleteConversation(String conversationId) throws SQLException {
        // Removes only chat rows; comments under the same key need deleteComments.
        delete(MESSAGE_TABLE, FILE_PATH + " = ?", new String[]{conversationId});
    }

    public void deleteComments(String conversationId) throws SQLException {
        delete(COMMENT_TABLE, FILE_PATH + " = ?", new String[]{conversationId});
    }

    // -------------------- 会话列表 -------------------------

    /**
     * Chat conversations, newest first. GroupInfo carries: name = conversation key, avatar = the
     * key as fallback title, phone = time of the last message, remark = unread count, nickname =
     * last message (text, or the JSON of a friend request or official post), role = 1.
     */
    public ArrayList<GroupInfo> loadGroupConversations() throws SQLException {
        return queryConversations(MESSAGE_TABLE);
    }

    /**
     * Comment conversations ("评论" tab), in the same form as loadGroupConversations.
     */
    public ArrayList<GroupInfo> loadAllConversations() throws SQLException {
        return queryConversations(COMMENT_TABLE);
    }

    // -------------------- 群组通知 -------------------------

    public ArrayList<GroupCommandMsg> querySystemMessages() throws SQLException {
        ArrayList<GroupCommandMsg> result = new ArrayList<GroupCommandMsg>();
        try {
            // Newest notice first by _id, with all columns read.
            Cursor cursor = getReadableDatabase().query(NOTICE_TABLE, null, null, null, null, null,
                    ID + " desc");
            try {
                while (cursor.moveToNext()) {
                    result.add(new GroupCommandMsg(
                            cursor.getString(cursor.getColumnIndex(GROUP_ID)),
                            cursor.getInt(cursor.getColumnIndex(MEMBER_COUNT)),
                            cursor.getString(cursor.getColumnIndex(NAME)),
                            cursor.getInt(cursor.getColumnIndex(OWNER_ROLE)),
                            cursor.getString(cursor.getColumnIndex(AVATAR_URL)),
                            cursor.getString(cursor.getColumnIndex(NOTICE)),
                            cursor.getInt(cursor.getColumnIndex(STATE)),
                            cursor.getString(cursor.getColumnIndex(CONTENT))));
                }
            } finally {
                // Closed in finally so the cursor is released even if building an entry throws.
                cursor.close();
            }
        } catch (android.database.SQLException e) {
            throw new SQLException(e);
        }
        return result;
    }

    public int queryUnreadSystemMessageCount() throws SQLException {
        try {
            // The read flag is bound as the string "0"; the integer affinity of is_read still
            // makes it compare as the number 0.
            Cursor cursor = getReadableDatabase().rawQuery("select count(*) from " + NOTICE_TABLE
                    + " where " + IS_READ + " = ?", new String[]{"0"});
            try {
                // count(*) always yields exactly one row, so the 0 fallback only guards an empty
                // cursor.
                return cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
            }
        } catch (android.database.SQLException e) {
            throw new SQLException(e);
        }
    }

    public void updateSystemMessagesReadStatus(int read) throws SQLException {
        ContentValues values = new ContentValues();
        values.put(IS_READ, read);
        // A null where clause updates every notice row, e.g. read 1 marks all notices read at
        // once.
        update(NOTICE_TABLE, values, null, null);
    }

    /**
     * status goes to ownerRole: 1 waiting for an answer, 3 accepted, 4 refused.
     */
    public void updateSystemMessageStatus(String groupId, int status) throws SQLException {
        ContentValues values = new ContentValues();
        // The status is stored in owner_role, not in the state column; querySystemMessages hands
        // it to GroupCommandMsg as the fourth constructor argument.
        values.put(OWNER_ROLE, status);
        update(NOTICE_TABLE, values, GROUP_ID + " = ?", new String[]{groupId});
    }

    // -------------------- 内部方法 -------------------------

    private void insert(String table, GroupChatMessage message) throws SQLException {
        // Every column is copied from the message; null strings are stored as SQL NULL.
        ContentValues values = new ContentValues();
        values.put(FILE_NAME, message.getFileName());
        values.put(FILE_PATH, message.getFilePath());
        values.put(TYPE, message.getType());
        values.put(MSG_ID, message.getMsgId());
        values.put(STATUS, message.getStatus());
        values.put(PROGRESS, message.getProgress());
        values.put(REMOTE_PATH, message.getRemotePath());
        values.put(LOCAL_PATH, message.getLocalPath());
        values.put(DURATION, message.getDuration());
        values.put(EXTRA, message.getExtra());
        values.put(MEDIA_ID, message.getMediaId());
        values.put(URL, message.getUrl());
        values.put(PREVIEW, message.getPreview());
        values.put(TIME, message.getTime());
        // is_read comes from the status alone, e.g. a STATE_NONE row is stored with 0 and adds 1
        // to its conversation's unread count in queryConversations.
        values.put(IS_READ, message.getStatus() == GroupChatMessage.STATE_NONE ? 0 : 1);
        try {
            // With CONFLICT_IGNORE a duplicate file_name makes this return -1 instead of throwing;
            // the return value is not checked, so callers cannot tell a skipped insert from a
            // stored one.
            getWritableDatabase().insertWithOnConflict(table, null, values,
                    SQLiteDatabase.CONFLICT_IGNORE);
        } catch (android.database.SQLException e) {
            throw new SQLException(e);
        }
    }

    private void update(String table, ContentValues values, String where, String[] args)
            throws SQLException {
        try {
            // The count of changed rows is discarded; a where clause that matches nothing is not
            // an error.
            getWritableDatabase().update(table, values, where, args);
        } catch (android.database.SQLException e) {
            throw new SQLException(e);
        }
    }

    private void delete(String table, String where, String[] args) throws SQLException {
        try {
            getWritableDatabase().delete(table, where, args);
        } catch (android.database.SQLException e) {
            throw new SQLException(e);
        }
    }

    private ArrayList<GroupChatMessage> queryMessages(String where, String[] args)
            throws SQLException {
        ArrayList<GroupChatMessage> result = new ArrayList<GroupChatMessage>();
        try {
            // Always reads MESSAGE_TABLE, whatever where clause is given; ascending _id gives
            // oldest first by insertion.
            Cursor cursor = getReadableDatabase().query(MESSAGE_TABLE, null, where, args, null,
                    null, ID + " asc");
            try {
                while (cursor.moveToNext()) {
                    // readMessage finds columns by name, so the column order of the select does
                    // not matter.
                    result.add(readMessage(cursor));
                }
            } finally {
                cursor.close();
            }
        } catch (android.database.SQLException e) {
            throw new SQLException(e);
        }
        return result;
    }

    private GroupChatMessage readMessage(Cursor cursor) {
        // Arguments follow the column order of the table; time is not a constructor argument and
        // is set afterwards.
        GroupChatMessage message = new GroupChatMessage(
                cursor.getString(cursor.getColumnIndex(FILE_NAME)),
                cursor.getString(cursor.getColumnIndex(FILE_PATH)),
                cursor.getInt(cursor.getColumnIndex(TYPE)),
                cursor.getString(cursor.getColumnIndex(MSG_ID)),
                cursor.getInt(cursor.getColumnIndex(STATUS)),
                cursor.getInt(cursor.getColumnIndex(PROGRESS)),
                cursor.getString(cursor.getColumnIndex(REMOTE_PATH)),
                cursor.getString(cursor.getColumnIndex(LOCAL_PATH)),
                cursor.getString(cursor.getColumnIndex(DURATION)),
                cursor.getString(cursor.getColumnIndex(EXTRA)),
                cursor.getString(cursor.getColumnIndex(MEDIA_ID)),
                cursor.getString(cursor.getColumnIndex(URL)),
                cursor.getString(cursor.getColumnIndex(PREVIEW)));
        message.setTime(cursor.getLong(cursor.getColumnIndex(TIME)));
        return message;
    }

    /**
     * One row per conversation key: its last message and the number of unread messages.
     */
    private ArrayList<GroupInfo> queryConversations(String table) throws SQLException {
        ArrayList<GroupInfo> result = new ArrayList<GroupInfo>();
        // The inner select keeps the highest _id per conversation key, its newest row, and the
        // correlated subquery counts that key's rows with is_read 0. E.g. rows 5 and 9 under key
        // A, with only 9 unread, give one entry built from row 9 with unread 1.
        String sql = "select m.*, (select count(*) from " + table + " u where u." + FILE_PATH
                + " = m." + FILE_PATH + " and u." + IS_READ + " = 0) as unread"
                + " from " + table + " m where m." + ID + " in (select max(" + ID + ") from "
                + table + " group by " + FILE_PATH + ") order by m." + ID + " desc";
        try {
            Cursor cursor = getReadableDatabase().rawQuery(sql, null);
            try {
                while (cursor.moveToNext()) {
                    // readMessage ignores the extra unread column, which is read by name just
                    // below.
                    GroupChatMessage last = readMessage(cursor);
                    String lastText = last.getExtra();
                    // Only a null text is replaced; an empty string stays empty.
                    if (lastText == null) {
                        // An image sent from this device has no text.
                        lastText = last.getType() == 4 ? "[图片]" : "";
                    }
                    // The time shown comes from local_path, the stored time text, not from the
                    // integer time column.
                    result.add(new GroupInfo(last.getFilePath(), last.getFilePath(),
                            last.getLocalPath(),
                            String.valueOf(cursor.getInt(cursor.getColumnIndex("unread"))),
                            lastText, 1));
                }
            } finally {
                cursor.close();
            }
        } catch (android.database.SQLException e) {
            throw new SQLException(e);
        }
        return result;
    }
}
