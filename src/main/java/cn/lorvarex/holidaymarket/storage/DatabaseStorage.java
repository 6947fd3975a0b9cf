/*
 * Exposes the friend operations of a single ContactsDatabase behind a lazily created shared
 * instance, passing each call straight through. The Storage interface methods here touch no data:
 * they return false, or null for lists and strings, so callers needing key-value storage get
 * nothing from this class.
 */
package cn.lorvarex.holidaymarket.storage;

import android.content.Context;

import cn.lorvarex.holidaymarket.model.User;
import cn.lorvarex.holidaymarket.model.UserInfo;

import java.util.List;
import java.util.Set;

public class DatabaseStorage implements Storage{
    private static DatabaseStorage instance;

    private ContactsDatabase database;

    private DatabaseStorage(Context appContext){
        database = new ContactsDatabase(appContext);
    }

    /**
     * The first call fixes the instance, so the context given then is the one the database keeps;
     * contexts passed later are ignored.
     */
    public static DatabaseStorage getInstance(Context appContext){
        if(instance == null){
            instance = new DatabaseStorage(appContext);
        }

        return instance;
    }
    /**
     * The table argument is not used. Every save goes to the friends table and replaces any friend
     * with the same userId.
     */
    public void saveFriend(TableType name, UserInfo userInfo)
    {
        database.saveFriend(userInfo);
    }

    public void saveFriends(TableType name, List<UserInfo> userInfos)
    {
        database.saveFriends(userInfos);
    }

    /**
     * Returns null when the friend is unknown or has no note name.
     */
    public String getNoteName(String userID)
    {
        return database.getNoteName(userID);
    }

    /**
     * Display names in the result already prefer the note name when it is not blank.
     */
    public List<UserInfo> getFriends()
    {
        return database.getFriends();
    }

    public void deleteFriend(String userID)
    {
        database.deleteFriend(userID);
    }

    public void updateNoteName(String noteName, String id)
    {
        database.updateNoteName(noteName,id);
    }

    public void deleteAllFriends()
    {
        database.deleteAllFriends();
    }

    @Override
    public boolean flush(TableType fileName, Object obj) {
        return false;
    }

    @Override
    public List<Object> getItems(TableType fileName) {
        return null;
    }

    @Override
    public List<UserInfo> getFriendList(TableType tableType) {
        return null;
    }

    @Override
    public boolean putStringSet(TableType fileName, String key, Set<String> strings) {
        return false;
    }

    @Override
    public boolean putString(TableType fileName, String key, String str) {
        return false;
    }

    @Override
    public boolean putBoolean(TableType fileName, String key, boolean bStr) {
        return false;
    }

    @Override
    public String getString2(TableType fileName, String key) {
        return null;
    }

    @Override
    public boolean getBoolean2(TableType fileName, String key) {
        return false;
    }

    @Override
    public boolean clear(TableType fileName) {
        return false;
    }

    @Override
    public boolean remove(TableType fileName, String key) {
        return false;
    }

    @Override
    public List<User> getSystemMessages(TableType deactivedMessageTable) {
        return null;
    }

    @Override
    public List<String> getStringSet2(TableType voipaccount, String key) {
        return null;
    }

}
