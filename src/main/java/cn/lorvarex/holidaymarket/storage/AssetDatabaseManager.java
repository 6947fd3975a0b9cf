package cn.lorvarex.holidaymarket.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Asset database manager.<br>
 * Copies databases from the assets into the application database directory
 * and opens them.<br>
 * 
 */
public class AssetDatabaseManager {
	/** AssetDatabaseManager instance */
	private static AssetDatabaseManager instance = null;
	/** static application context */
	private Context context = null;
	/** opened database with asset name as key */
	private Map<String, SQLiteDatabase> openDatabases = new HashMap<String, SQLiteDatabase>();
	/** assets database sub folder */
	private static String assetsDirName = "AssetsDatabase";
	/** SQLite database path pattern */
	private static String dbDirPattern = "%s/database";

	/**
	 * private Constructor for singleton pattern
	 */
	private AssetDatabaseManager(Context conext) {
		this.context = conext;
	}

	/**
	 * init database manager <br>
	 * caller <b>must</b> call it at application startup
	 * 
	 * @param context
	 *            caller's application context, normal is an Activity
	 */
	public static void init(Context context) {
		// Only the first context passed is kept, and later calls are ignored.
		if (instance == null) {
			instance = new AssetDatabaseManager(context);
		}
	}

	/**
	 * get instance of AssetDatabaseManager
	 * 
	 * @return AssetDatabaseManager instance
	 */
	public static AssetDatabaseManager getInstance() {

		// This is null until init has been called.
		return instance;
	}

	/**
	 * open database by asset name
	 * 
	 * @param assetsDataBaseName
	 *            asset data base name used in SQLiteDatabase.openDatabase
	 *            method
	 * @return opened database if open successful, null on error happens
	 */
	public SQLiteDatabase openDatabase(String assetsDataBaseName) {
		SQLiteDatabase result = null;
		// A database already opened under this name is returned without checking the file or the
		// preferences.
		if (openDatabases.get(assetsDataBaseName) != null) {
			result = (SQLiteDatabase) openDatabases.get(assetsDataBaseName);
		} else if (context != null) {
			String databaseDir = getDatabaseDir();
			String databasePath = getDatabasePath(assetsDataBaseName);
			File tempFile = new File(databasePath);
			// The preferences file is named after this class and holds one boolean per asset name,
			// marking that asset's copy as complete.
			SharedPreferences prefs = context.getSharedPreferences(
					AssetDatabaseManager.class.toString(), Context.MODE_PRIVATE);
			// if file not exist or status in shared prefs not set, copy file
			// from assets
			if (!prefs.getBoolean(assetsDataBaseName, false)
					|| !tempFile.exists()) {
				// The copy runs when the flag is unset or the file is missing, so a deleted file
				// is restored from assets.
				File tempDir = new File(databaseDir);
				if (!tempDir.exists()) {
					// path maybe create failed
					if (!tempDir.mkdirs()) {
						return result;
					}
				}
				// db file copy failed, do not open, otherwise will create
				// a stuffed db file.
				if (!copyAsset(assetsDataBaseName, databasePath)) {
					// A failed copy returns null before the flag is set, so the next call tries
					// the copy again.
					return result;
				}
				// update db open status
				prefs.edit().putBoolean(assetsDataBaseName, true).commit();
			}
			// open database
			result = SQLiteDatabase.openDatabase(databasePath, null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			// Only a database that opened is cached. closeDatabase and closeAll remove it from the
			// cache.
			if (result != null) {
				openDatabases.put(assetsDataBaseName, result);
			}
		}
		return result;
	}

	/** get application database directory */
	private String getDatabaseDir() {
		// For example, data directory "/data/data/a.b" gives "/data/data/a.b/database".
		return String.format(dbDirPattern, context.getApplicationInfo().dataDir);
	}

	/** get asset copy-to destination path */
	private String getDatabasePath(String assetsDataBaseName) {
		return getDatabaseDir() + "/" + assetsDataBaseName;
	}

	/** copy asset file to destination path */
	private boolean copyAsset(String assetsDataBaseName,
			String databasePathName) {
		boolean result = false;
		InputStream assetsInput = null;
		OutputStream databaseOutput = null;

		try {
			assetsInput = context.getAssets().open(assetsDataBaseName);
			databaseOutput = new FileOutputStream(databasePathName);
			byte[] buffer = new byte[1024];
			int length;
			// Copies in chunks of 1024 bytes until read returns -1. It also stops if read returns
			// 0.
			while ((length = assetsInput.read(buffer)) > 0) {
				databaseOutput.write(buffer, 0, length);
			}
			assetsInput.close();
			databaseOutput.close();
			result = true;
		} catch (Exception e) {
			// On failure both streams are closed and false is returned. The flag stays unset.
			e.printStackTrace();
			try {
				if (assetsInput != null) {
					assetsInput.close();
				}
				if (databaseOutput != null) {
					databaseOutput.close();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * close database
	 * 
	 * @param assetsDataBaseName
	 *            asset data base name used in SQLiteDatabase.openDatabase
	 *            method
	 * @return true if closed, otherwise false
	 */
	public boolean closeDatabase(String assetsDataBaseName) {
		// Returns false when the name was never opened or has already been closed.
		if (openDatabases.get(assetsDataBaseName) != null) {
			((SQLiteDatabase) openDatabases.get(assetsDataBaseName)).close();
			openDatabases.remove(assetsDataBaseName);
			return true;
		}
		return false;
	}

	/**
	 * close all open databases
	 */
	public static void closeAll() {
		if (instance != null) {
			// Closes every cached database and empties the cache. The singleton instance itself
			// remains.
			for (SQLiteDatabase database : instance.openDatabases.values()) {
				if (database != null) {
					database.close();
				}
			}
			// clear open database
			instance.openDatabases.clear();
		}
	}
}
