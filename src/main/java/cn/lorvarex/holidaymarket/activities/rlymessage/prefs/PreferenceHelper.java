/*
 * Stores typed settings for PreferenceKey entries in one SharedPreferences file reached through
 * ImManager. saveDefaults seeds key defaults without replacing values already stored, while
 * putValue and putAll write caller values. Both routes end in saveValues, which picks the editor
 * call from the key's default type and commits once at the end.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.prefs;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import cn.lorvarex.holidaymarket.activities.rlymessage.ImManager;

import java.io.InvalidClassException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Preference 操作辅助类
 *
 */
public class PreferenceHelper
{
	/**
	 * File name passed to ImManager for every read and write in this class.
	 */
	public static final String DEFAULT_PREFERENCE_NAME = "com.voice.demo.preference";
	public static final String USER_CONFIG_PREFERENCE_NAME = "com.voice.demo_userconfig";

	private PreferenceHelper()
	{

	}

	/**
	 * 初始化所有默认 Preference，已存在的值不会被覆盖
	 */
	public static void saveDefaults()
	{
		try
		{
			Map<PreferenceKey, Object> keyValuemap = new HashMap<PreferenceKey, Object>();

			// Collects each key's default so that saveValues can add the missing ones in a single
			// commit.
			PreferenceKey[] keys = PreferenceKey.values();
			for (PreferenceKey i : keys)
			{
				keyValuemap.put(i, i.getDefaultValue());
			}
			saveValues(keyValuemap, false, true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * @return 应用 SharedPreferences
	 */
	public static SharedPreferences getPreferences()
	{
		final ImManager im = ImManager.peekInstance();
		return im.getPreferences(DEFAULT_PREFERENCE_NAME, 0);
	}

	/**
	 * @return 应用 SharedPreferences Editor
	 */
	public static SharedPreferences.Editor getEditor()
	{
		final SharedPreferences.Editor editor = getPreferences().edit();
		editor.remove("");
		return editor;
	}

	/**
	 * 保存或替换 key-value object
	 * 
	 * @param key
	 * @param object    支持 String、Boolean、Integer、Set、StringConvertible 类型
	 * @param overwrite 目前未参与判断，写入总会替换之前的值
	 * @throws InvalidClassException 值的类型与 key 的默认值类型不符时抛出
	 */
	public static void putValue(PreferenceKey key, Object object, boolean overwrite) throws InvalidClassException
	{
		final Map<PreferenceKey, Object> map = new HashMap<PreferenceKey, Object>();
		map.put(key, object);
		// A one-entry map lets single writes go through the same type checks and commit path as
		// batch writes.
		putAll(map, overwrite);
	}

	/**
	 * 保存或替换多组 key-value object
	 * 
	 * @param map
	 * @param overwrite 目前未参与判断，写入总会替换之前的值
	 * @throws InvalidClassException 值的类型与 key 的默认值类型不符时抛出
	 */
	public static void putAll(Map<PreferenceKey, Object> map, boolean overwrite) throws InvalidClassException
	{
		saveValues(map, true, overwrite);
	}

	@SuppressLint("NewApi")
	private static void saveValues(Map<PreferenceKey, Object> map, boolean userCall, boolean overwrite)
		throws InvalidClassException
	{
		final SharedPreferences prefs = getPreferences();

		final SharedPreferences.Editor editor = prefs.edit();

		Set<PreferenceKey> keys = map.keySet();
		for (PreferenceKey key : keys)
		{
			//非用户调用时不覆盖之前的内容
			if (!userCall)
			{
				if (prefs.contains(key.getKey()))
				{
					continue;
				}
			}

			Object value = map.get(key);
			if (value == null)
			{
				return;
			}
			// The value and the key's default must be the same kind; for example, an Integer for a
			// key with a String default reaches the final branch and throws "key:
			// java.lang.Integer".
			if (value instanceof Boolean && key.getDefaultValue() instanceof Boolean)
			{
				editor.putBoolean(key.getKey(), (Boolean) value);
			}
			else if (value instanceof String && key.getDefaultValue() instanceof String)
			{
				editor.putString(key.getKey(), (String) value);
			}
			else if (value instanceof Integer && key.getDefaultValue() instanceof Integer)
			{
				editor.putInt(key.getKey(), (Integer) value);
			}
			else if (value instanceof Set && key.getDefaultValue() instanceof Set)
			{
				editor.putStringSet(key.getKey(), (Set<String>) value);
			}
			else if (value instanceof StringConvertible && key.getDefaultValue() instanceof StringConvertible)
			{
				// Both the value and the default must implement StringConvertible; only the
				// returned string is stored, not the object.
				editor.putString(key.getKey(), ((StringConvertible) value).toPreferenceString());
			}
			else
			{
				String enumClassName = value.getClass().getName();
				throw new InvalidClassException(String.format("%s: %s", key.getKey(), enumClassName));
			}
		}
		{
			// Because there is a single commit after the loop, a throw on any entry leaves the
			// whole batch unwritten.
			editor.commit();
		}
	}
}
