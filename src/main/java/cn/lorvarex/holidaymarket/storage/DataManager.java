/*
 * Offers one shared DataManager, created on first request, that builds a ContactsDatabase from the
 * given Context and implements the Storage interface.
 */
package cn.lorvarex.holidaymarket.storage;

import android.content.Context;

import cn.lorvarex.holidaymarket.model.User;
import cn.lorvarex.holidaymarket.model.UserInfo;

import java.util.List;
import java.util.Set;

public class DataManager implements Storage{
	
	private static DataManager instance = null;
	private ContactsDatabase storage;
	
	/**
	 * Each call builds its own ContactsDatabase, apart from the one held by the shared instance
	 * from getInstance.
	 */
	public DataManager(Context ctx) {
		this.storage = new ContactsDatabase(ctx);
	}
	
	/**
	 * Only the first call creates the instance, so the Context passed then is the one kept;
	 * Context arguments on later calls are ignored.
	 */
	public static DataManager getInstance(Context ctx) {
		
		if(instance == null) {
			
			instance = new DataManager(ctx);
		}
		
		return instance;
	}
	public void save(User contact) {
		
	}
	
	public void remove(String id) {
		
	}
	
	public void clear() {
		
	}

	@Override
	public List<Object> getItems(TableType tableType) {
		return null;
	}

	@Override
	public List<User> getSystemMessages(TableType tableType) {
		return null;
	}

	@Override
	public boolean flush(TableType tableType, Object obj) {
		return false;
	}

	@Override
	public boolean putStringSet(TableType tableType, String key,
			Set<String> value) {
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
	public String getString2(TableType tableType, String key) {
		return null;
	}

	@Override
	public boolean getBoolean2(TableType tableType, String key) {
		return false;
	}

	@Override
	public boolean clear(TableType tableType) {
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
	public List<String> getStringSet2(TableType tableType, String key) {
		return null;
	}
}
