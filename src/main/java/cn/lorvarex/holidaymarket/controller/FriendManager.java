/*
 * Keeps a process-wide cache of selected contacts in front of DatabaseStorage. It forwards friend
 * saves, note-name reads and writes, and deletes to the database under the friends table type.
 * replaceSelectedFriends updates the cache at once and writes the same list in the background
 * through SaveFriendsTask. getSelectedFriends falls back to the database when the cache is empty.
 * Every database call needs the constructor to have obtained DatabaseStorage.
 */
package cn.lorvarex.holidaymarket.controller;

import android.content.Context;
import android.os.AsyncTask;

import cn.lorvarex.holidaymarket.model.UserInfo;
import cn.lorvarex.holidaymarket.storage.DatabaseStorage;
import cn.lorvarex.holidaymarket.storage.Storage;
import cn.lorvarex.holidaymarket.storage.StorageFactory;
import cn.lorvarex.holidaymarket.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class FriendManager {

    private Context context;
    private DatabaseStorage database;
    private Storage store;
    private static FriendManager instance;

    private List<UserInfo> selectedFriends = new ArrayList<UserInfo>();

    private FriendManager(Context context){
        this.context = context;
        // If either lookup throws, the trace is printed and any field not yet assigned stays null
        // for every later call.
        try {
            store = StorageFactory.getInstance(this.context).getReleaseStorage();
            database = DatabaseStorage.getInstance(this.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call creates the instance; later calls reuse it and ignore their context argument.
     */
    public static FriendManager getInstance(Context context){
        if(instance == null){
            instance = new FriendManager(context);
        }
        return instance;
    }

    public void saveFriend(UserInfo friend){
            database.saveFriend(Storage.TableType.friends, friend);
    }

    public void saveFriends(List<UserInfo> friends){
            database.saveFriends(Storage.TableType.friends, friends);
    }

    /**
     * 替换内存中的已选联系人，并在后台保存到数据库
     */
    public void replaceSelectedFriends(List<UserInfo> friends) {
        // The list is cleared and refilled in place, so a list handed out earlier by
        // getSelectedFriends sees the new contents.
        if (selectedFriends != null) {
            selectedFriends.clear();
            selectedFriends.addAll(friends);
        }
        // The cache changes at once, but the database write runs later on a background thread, so
        // a database read right after may not see it yet.
        new SaveFriendsTask().execute(friends);
    }

    public class SaveFriendsTask extends AsyncTask<List<UserInfo>, Void, List<UserInfo>>{

        @Override
        protected List<UserInfo> doInBackground(List<UserInfo>... params) {
            // Only the first list passed to execute is saved, and it is returned unchanged.
            List<UserInfo> param = params[0];
            saveFriends(param);
            return param;
        }
    }

    public String getSetting(String id){
        return database.getNoteName(id);
    }

    /**
     * 获取已选联系人列表，缓存为空时从数据库读取
     */
    public List<UserInfo> getSelectedFriends() {

        // An empty cache counts as not loaded, so an empty selection is reread from the database
        // on each call.
        if (selectedFriends == null || selectedFriends.size() == 0) {
            selectedFriends = database.getFriends();
        }

        Logger.log("Friend getSelectFriends size:" + selectedFriends.size());
        return selectedFriends;
    }

    public void putSetting(String key, String value){
        database.updateNoteName(key, value);
    }

    public void removeSetting(String key){
        database.deleteFriend(key);
    }

    public void clearAll() {
            database.deleteAllFriends();
    }
}
