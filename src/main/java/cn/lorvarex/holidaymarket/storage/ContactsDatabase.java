/*
 * Keeps the app's local contact data in an SQLite file through SQLiteOpenHelper: a friends table
 * keyed by unique holidayID, a ccpaccount table keyed by unique voipaccount, and an append-only
 * date table. onCreate builds those three tables the first time the file is opened. Every other
 * method asks the helper for a database, runs one statement or query, and maps rows to and from
 * UserInfo, MessageExtra or strings. Both keyed tables carry a unique constraint, so their save
 * methods use REPLACE: saving an existing key swaps the whole row instead of adding a second one.
 */
package cn.lorvarex.holidaymarket.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.lorvarex.holidaymarket.activities.rlymessage.MessageExtra;
import cn.lorvarex.holidaymarket.model.UserInfo;
import cn.lorvarex.holidaymarket.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ContactsDatabase extends SQLiteOpenHelper{

    private static final String DATABASE_NAME = "holiday_contacts.db";
    private static final String FRIENDS_TABLE = "friends";
    private static final String SYSMESSAGE_TABLE = "sysmessage";
    private static final String COMMENT_TABLE = "comment";
    private static final String CCPACCOUNT_TABLE = "ccpaccount";
    private static final String DATE_COLUMN = "date";
    private static final String HOLIDAY_ID_COLUMN = "holidayID";
    private static final String NICK_NAME_COLUMN = "nickName";
    private static final String AVATAR_URL_COLUMN = "avatarURL";
    private static final String VOIP_ACCOUNT_COLUMN = "voipaccount";

    /**
     * Raising this number makes the helper call onUpgrade, which alters nothing. The create
     * statements run only from onCreate, so an existing file keeps its old tables.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * getFriends reads these columns by position, so their order must stay: 0 ID, 1 holidayID, 2
     * nickName, 3 noteName, 4 avatarURL, 5 signature.
     */
    private String CREATE_FRIENDS_SQL = "create table if not exists friends(ID integer primary key autoincrement," +
            "holidayID text," +
            "nickName text," +
            "noteName text," +
            "avatarURL text," +
            "signature text," +
            "unique(holidayID))";

    private String CREATE_SYSMESSAGE_SQL = "create table if not exists sysmessage(ID integer primary key autoincrement," +
            "";

    private String CREATE_CCPACCOUNT_SQL = "create table if not exists ccpaccount(ID integer primary key autoincrement," +
            "holidayID text," +
            "nickName text," +
            "avatarURL text," +
            "voipaccount text," +
            "unique(voipaccount))";

    private String CREATE_DATE_SQL = "create table if not exists date(ID integer primary key autoincrement," +
            "date text)";

    private String INSERT_DATE_SQL = "insert into date(date) values(?);";
    private String SELECT_DATE_SQL = "select * from date;";

    private String REPLACE_CCPACCOUNT_SQL = "replace into ccpaccount(holidayID,nickName,avatarURL,voipaccount) values(?,?,?,?);";

    /**
     * With unique(holidayID), REPLACE removes any existing row for the same friend and inserts a
     * fresh one with a new ID, so every column, noteName included, takes the new values, even null
     * ones.
     */
    private String REPLACE_FRIEND_SQL = "replace into friends(holidayID,nickName,noteName,avatarURL,signature) values(?,?,?,?,?);";

    private String SELECT_FRIENDS_SQL = "select * from friends;";

    private String SELECT_NOTE_NAME_SQL = "select noteName from friends where holidayID = ?;";

    private String DELETE_FRIEND_SQL = "delete from friends where holidayID = ?";

    private String UPDATE_NOTE_NAME_SQL = "update friends set noteName = ? where holidayID = ?;";

    private String DELETE_ALL_FRIENDS_SQL = "delete from friends;";

    public ContactsDatabase(Context context, String name,
            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public ContactsDatabase(Context context){
        this(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.log("DBLocalData onCreate");
        // These run only when the file does not exist yet; the "if not exists" clauses make a
        // repeat run harmless.
        db.execSQL(CREATE_FRIENDS_SQL);
        db.execSQL(CREATE_CCPACCOUNT_SQL);

        db.execSQL(CREATE_DATE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 插入日期
     */
    public void insertDate(String date){
        // A null date is ignored rather than stored as a NULL row.
        if(date != null){
            SQLiteDatabase db = getWritableDatabase();
            Object[] param = {date};
            db.execSQL(INSERT_DATE_SQL, param);
            db.close();
        }
    }

    public List<String> getDates(){
        List<String> dates = new ArrayList<String>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_DATE_SQL, null);

        // Column 1 is the date text; the list holds one entry per stored row, duplicates included,
        // and is empty when nothing was inserted.
        while(cursor.moveToNext()){
            cursor.getInt(0);
            dates.add(cursor.getString(1));
        }
        cursor.close();
        db.close();
        return dates;
    }

    /**
     * 保存ccp账号
     */
    public void saveCcpAccount(MessageExtra msgExtra) {
        // Null input writes nothing but still falls through to the read-back below.
        if (null != msgExtra) {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            // {holidayID,nickName,avatarURL,voipaccount}
            Logger.log(
                    "DBLocalData voipaccount:" + msgExtra.getCategory() +
                            " holidayID:" + msgExtra.getUserId() +
                            " nickName:" + msgExtra.getNickName() +
                            " avatarURL:" + msgExtra.getAvatar());
            // The voip account travels in MessageExtra's category field and the holiday user in
            // its userId; getCcpAccounts reverses this mapping.
            values.put(VOIP_ACCOUNT_COLUMN, msgExtra.getCategory());
            values.put(HOLIDAY_ID_COLUMN, msgExtra.getUserId());
            values.put(NICK_NAME_COLUMN, msgExtra.getNickName());
            values.put(AVATAR_URL_COLUMN, msgExtra.getAvatar());

            // Because voipaccount is unique, saving the same account twice, say first with
            // nickname A and then with B, leaves one row holding B.
            db.replace(CCPACCOUNT_TABLE, null, values);
        }
        // The returned list is not kept; this call's only effect is logging every stored account.
        getCcpAccounts();
    }

    public List<MessageExtra> getCcpAccounts() {
        SQLiteDatabase db = getReadableDatabase();

        // An empty selection with no arguments puts no WHERE clause on the query, so every account
        // row is read.
        Cursor cursor = db.query(CCPACCOUNT_TABLE, new String[]{
                HOLIDAY_ID_COLUMN,NICK_NAME_COLUMN,AVATAR_URL_COLUMN,VOIP_ACCOUNT_COLUMN
        },"", new String[] {}, //selection ,selectionArgs
                null, null, null);
        List<MessageExtra> extras = new ArrayList<MessageExtra>();
        while(cursor.moveToNext()) {
            MessageExtra extra = new MessageExtra();
            // Columns are looked up by name here, so their order in the projection does not
            // matter.
            String userID = cursor.getString(cursor.getColumnIndex(HOLIDAY_ID_COLUMN));
            String nickName = cursor.getString(cursor.getColumnIndex(NICK_NAME_COLUMN));
            String avatar = cursor.getString(cursor.getColumnIndex(AVATAR_URL_COLUMN));
            String ccpAccount = cursor.getString(cursor.getColumnIndex(VOIP_ACCOUNT_COLUMN));
            Logger.log("IM avatar holiday:" + userID + " nickname:" + nickName + " avatar:" + avatar + " voipaccount:" + ccpAccount);
            extra.setUserId(userID);
            extra.setNickName(nickName);
            extra.setAvatar(avatar);
            extra.setCategory(ccpAccount);
            extras.add(extra);
        }
        if (cursor != null){
            cursor.close();
        }

        return extras;
    }

    public MessageExtra getCcpAccountByVoip(String voipaccount) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        // The match is on the unique voipaccount, so at most one row is found, and the loop copies
        // it into the single result object.
        cursor = db.query(CCPACCOUNT_TABLE, new String[]{
                        HOLIDAY_ID_COLUMN,NICK_NAME_COLUMN,AVATAR_URL_COLUMN,VOIP_ACCOUNT_COLUMN
                },VOIP_ACCOUNT_COLUMN + " = ?", new String[] {
                        voipaccount
                }, //selection ,selectionArgs
                null, null, null);
        MessageExtra extra = new MessageExtra(); // returned even when no row matches

        while(cursor.moveToNext()) {
            String userID = cursor.getString(cursor.getColumnIndex(HOLIDAY_ID_COLUMN));
            String nickName = cursor.getString(cursor.getColumnIndex(NICK_NAME_COLUMN));
            String avatar = cursor.getString(cursor.getColumnIndex(AVATAR_URL_COLUMN));
            String ccpAccount = cursor.getString(cursor.getColumnIndex(VOIP_ACCOUNT_COLUMN));
            extra.setUserId(userID);
            extra.setNickName(nickName);
            extra.setAvatar(avatar);
            extra.setCategory(ccpAccount);
        }
        if (cursor != null){
            cursor.close();
        }
        return extra;
    }

    /**
     * 保存单个好友
     */
    public void saveFriend(UserInfo userInfo) {
        // userInfo must be non-null. Its commentName fills the noteName column, so each save
        // replaces an earlier note with whatever commentName holds, null included.
        SQLiteDatabase db = getWritableDatabase();
        //{holidayID,nickName,noteName,avatarURL,signature}
        Object[] param = {userInfo.getUserId(),userInfo.getNickName(),
                userInfo.getCommentName(), userInfo.getAvatar(),
                userInfo.getSignature()};
        db.execSQL(REPLACE_FRIEND_SQL, param);
        db.close();
    }

    /**
     * 保存多个好友
     */
    public void saveFriends(List<UserInfo> userInfos) {
        // A null or empty list returns before any database is opened.
        if (null == userInfos || userInfos.size() == 0)
            return;
        SQLiteDatabase db = getWritableDatabase();
        //{holidayID,nickName,noteName,avatarURL,signature}
        Object[] param;
        // All rows go through one connection; if two entries share a userId, the later one wins
        // because holidayID is unique.
        for (UserInfo userInfo : userInfos) {
            param = new Object[] {userInfo.getUserId(),userInfo.getNickName(),
                    userInfo.getCommentName(), userInfo.getAvatar(),
                    userInfo.getSignature()};
            db.execSQL(REPLACE_FRIEND_SQL, param);
        }
        db.close();
    }

    public List<UserInfo> getFriends() {
        List<UserInfo> userInfos = new ArrayList<UserInfo>();
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery(SELECT_FRIENDS_SQL, null);
        int id;
        String nickname;
        String userID;
        String avatarURL;
        String noteName;
        String introduce;

        while(cursor.moveToNext()){
            id = cursor.getInt(0);
            userID = cursor.getString(1);
            nickname = cursor.getString(2);
            noteName = cursor.getString(3);
            avatarURL = cursor.getString(4);
            introduce = cursor.getString(5);
            Logger.log("DB select friends id:" + userID + " nickName:" + nickname + " noteName:" + noteName);
            // For example, nickName "Tom" with noteName "Boss" gives the display name "Boss",
            // while a noteName of null or only spaces keeps "Tom"; noteName itself is still passed
            // on unchanged.
            if (StringUtils.isNotBlank(noteName))//如果该好友备注名不为空，则用备注名为显示名
                nickname = noteName;
            userInfos.add(new UserInfo(id, noteName, avatarURL, nickname, introduce, userID));
        }

        cursor.close();
        db.close();
        Logger.log("Friend DBLocalData getSelectFriends size:"+ userInfos.size());
        return userInfos;
    }

    public String getNoteName(String userID) {
        String noteName = null;
        SQLiteDatabase db = getReadableDatabase();
        // holidayID is unique, so the loop sees at most one row. The result stays null when the
        // friend is unknown or has no note name.
        Cursor cursor = db.rawQuery(SELECT_NOTE_NAME_SQL, new String[]{userID});
        while (cursor.moveToNext()) {
            noteName = cursor.getString(0);
        }
        Logger.log("DB id:" + userID + " noteName:" + noteName);
        cursor.close();
        db.close();
        return noteName;
    }

    public void deleteFriend(String userID) {
        SQLiteDatabase db = getWritableDatabase();
        Object[] param = {userID};
        // Deleting an unknown ID removes nothing and raises no error.
        db.execSQL(DELETE_FRIEND_SQL, param);
        db.close();
    }

    /**
     * 更新好友备注名
     */
    public void updateNoteName(String noteName, String id) {
        SQLiteDatabase db = getWritableDatabase();
        Logger.log("DB update friend id:" + id + " noteName:" + noteName);
        Object[] param = {noteName, id};
        // Only the note name changes; if no friend has this ID, the update touches no row.
        db.execSQL(UPDATE_NOTE_NAME_SQL, param);
        db.close();
    }

    public void deleteAllFriends() {
        SQLiteDatabase db = getWritableDatabase();
        // Empties the friends table only; ccpaccount and date rows stay.
        db.execSQL(DELETE_ALL_FRIENDS_SQL);
        db.close();
    }

}
