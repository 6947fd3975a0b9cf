/*
 * Declares one storage contract with two styles: key-value reads and writes of strings, booleans
 * and string sets, and table-style access to cached items, friends and system messages. Each
 * method takes a TableType naming the table or file; implementations decide whether that name
 * selects separate storage.
 */
package cn.lorvarex.holidaymarket.storage;

import cn.lorvarex.holidaymarket.model.User;
import cn.lorvarex.holidaymarket.model.UserInfo;

import java.util.List;
import java.util.Set;

/**
 * App internal storage mode interface. Provide following facility,
 * 1. Key-Value type storage
 * 2. Table type storage
 *
 */
public interface Storage {

    /**
     * These are the names passed as the fileName or tableType argument of the methods below.
     */
    public enum TableType{
        DailyDetailTable,
        RuleInfoTable,
        UserTable,
        friends,
        concerns,
        AppData
    }

    /**
     * Flush cache to file
     */
    boolean flush(TableType fileName, Object obj);

    /**
     * Retrieve cache
     */
    List<Object> getItems(TableType fileName);
    /**
     * Reads back a set written by putStringSet as a list.
     */
    List<String> getStringSet2(TableType fileName, String key);

    /*
    key-value接口
     */
    boolean putStringSet(TableType fileName, String key, Set<String> strings);

    boolean putString(TableType fileName, String key, String str);

    boolean putBoolean(TableType fileName, String key, boolean bStr);

    String getString2(TableType fileName, String key);

    boolean getBoolean2(TableType fileName, String key);


    /**
     * Clear cache content
     */
    boolean clear(TableType fileName);
    /**
     * 根据key删除指定数值
     */
    boolean remove(TableType fileName, String key);

    List<User> getSystemMessages(TableType deactivedMessageTable);


	List<UserInfo> getFriendList(TableType tableType);
}
