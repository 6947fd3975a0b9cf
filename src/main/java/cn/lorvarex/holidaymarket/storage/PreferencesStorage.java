/*
 * Implements the key-value part of Storage on one private SharedPreferences file named
 * holiday_market. Each call looks the file up again through the context, and each write takes a
 * new editor and commits it synchronously, returning commit's success flag. The TableType argument
 * never selects anything, so all tables share one key space, and the table-style methods return
 * null.
 */
package cn.lorvarex.holidaymarket.storage;

import android.content.Context;
import android.content.SharedPreferences;

import cn.lorvarex.holidaymarket.model.User;
import cn.lorvarex.holidaymarket.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PreferencesStorage implements Storage{

    private static final String PREFS_NAME = "holiday_market";
    private Context context;
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs = null;

    public PreferencesStorage(Context context){
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.editor = this.prefs.edit();
    }

    @Override
    public boolean flush(TableType fileName, Object obj) {
        // Commits an editor with no changes, so nothing is written; the object argument is not
        // stored.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().commit();
    }

    @Override
    public boolean putStringSet(TableType fileName, String key, Set<String> strings) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putStringSet(key, strings);

        return editor.commit();
    }

    @Override
    public List<Object> getItems(TableType fileName) {
        return null;
    }

    @Override
    public boolean clear(TableType fileName){
        // This removes every key in the file, not only those written under fileName, since all
        // tables share it.
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.clear();
        return editor.commit();
    }

    @Override
    public String getString2(TableType fileName, String key) {
        // A missing key yields an empty string, so a stored empty string and an absent key look
        // the same.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE). getString(key,"");
    }

    @Override
    public boolean getBoolean2(TableType fileName, String key) {
        // A missing key reads as false.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    @Override
    public boolean putString(TableType fileName, String key, String str) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, str);
        return editor.commit();
    }

    @Override
    public boolean putBoolean(TableType fileName, String key, boolean bStr) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, bStr);
        return editor.commit();
    }

    @Override
    public List<UserInfo> getFriendList(TableType tableType) {
        return null;
    }

    @Override
    public boolean remove(TableType fileName, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        // Removing an absent key still commits the editor.
        editor.remove(key);
        return editor.commit();
    }

    @Override
    public List<User> getSystemMessages(TableType deactivedMessageTable) {
        return null;
    }

    @Override
    public List<String> getStringSet2(TableType fileName, String key) {
        // The set is copied into a new list, so callers may change the result freely. List order
        // follows the set's iteration, not the order of storing, and an absent key gives an empty
        // list instead of null.
        Set<String> strings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getStringSet(key, null);
        return strings == null ? new ArrayList<String>() : new ArrayList<String>(strings);
    }
}
