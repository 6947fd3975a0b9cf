/*
 * Keeps one in-memory list per table type behind the Storage interface. getItems hands out the
 * live list for a table, and flush writes into it: daily detail objects pile up, while the
 * rule-info and user tables hold only the most recent object flushed. The data lasts only as long
 * as this instance, so only callers holding the same object see it.
 */
package cn.lorvarex.holidaymarket.data;

import cn.lorvarex.holidaymarket.storage.Storage;
import cn.lorvarex.holidaymarket.model.User;
import cn.lorvarex.holidaymarket.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * In-memory data store kept per table type
 */
public class LocalDataStore implements Storage {
	
	
	//temp data list
	private List<Object> dailyDetailList = new ArrayList<Object>();
	/**
	 * Holds at most one element, because flush clears it before each add.
	 */
	private List<Object> ruleInfoList = new ArrayList<Object>();
	/**
	 * Like ruleInfoList, this holds at most the last user object flushed.
	 */
	private List<Object> userList = new ArrayList<Object>();
	

	@Override
	public List<Object> getItems(TableType tableType) {
		
		// The list itself is returned, not a copy, so a caller's edits show up in later reads; a
		// table type matched by no case leaves this null.
		List<Object> objList = null;
		switch(tableType) {
		case DailyDetailTable:
			objList = dailyDetailList;
			break;
		case RuleInfoTable:
			objList = ruleInfoList;
			break;
		case UserTable:
			objList = userList;
			break;
		}
		
		return objList;
	}

	@Override
	public boolean clear(TableType tableType) {
		try {
			throw new Exception("This method is not implement yet!");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean flush(TableType tableType, Object obj) {
		// Daily detail appends, so two flushes give a list of size 2; rule info and user replace,
		// so two flushes leave only the second object.
		switch(tableType) {
		case DailyDetailTable:
			dailyDetailList.add(obj);
			break;
		case RuleInfoTable:
			ruleInfoList.clear();
			ruleInfoList.add(obj);
			break;
		case UserTable:
			userList.clear();
			userList.add(obj);
			break;
		}
		
		return false;
	}

	@Override
	public boolean putStringSet(TableType tableType, String key, Set<String> values) {
		return false;
	}

	@Override
	public String getString2(TableType tableType, String key) {
		return null;
	}

	@Override
	public boolean getBoolean2(TableType tableType, String key) {
		return false;
	}

	@Override
	public boolean putString(TableType tableType, String key, String value) {
		return false;
	}

	@Override
	public boolean putBoolean(TableType tableType, String key, boolean value) {
		return false;
	}

	@Override
	public boolean remove(TableType tableType, String key) {
		return false;
	}

	@Override
	public List<UserInfo> getFriendList(TableType tableType) {
		return null;
	}

	@Override
	public List<User> getSystemMessages(TableType tableType) {
		return null;
	}

	@Override
	public List<String> getStringSet2(TableType tableType, String key) {
		return null;
	}
}
