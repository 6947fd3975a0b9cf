/*
 * Each constant pairs a SharedPreferences key string with a typed default, and both are read
 * through the getters. Both current keys default to Boolean.TRUE, so they are handled as booleans.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.prefs;

/**
 * Preference 键及其默认值；默认值的类型决定 PreferenceHelper 保存的类型
 */
public enum PreferenceKey
{
	/**
	 * 第一次使用：为 true 时 ImManager 清空 ccpStore 目录后改为 false
	 */
	SETTINGS_FIRST_USE("com.voice.demo.ccp.setting.first.use", Boolean.TRUE),

	/**
	 * 聊天提示音，GroupChatActivity 读取
	 */
	SETTING_HANDSET("com.voice.demo.ccp.setting.handset", Boolean.TRUE);

	/**
	 * Must stay the same between releases, or values saved under the old string are no longer
	 * found.
	 */
	private final String key;

	private final Object defaultValue;

	private PreferenceKey(String key, Object defaultValue)
	{
		this.key = key;
		this.defaultValue = defaultValue;
	}

	/**
	 * @return SharedPreferences 中的键
	 */
	public String getKey()
	{
		return key;
	}

	/**
	 * @return Boolean、String、Integer、Set 或 StringConvertible
	 */
	public Object getDefaultValue()
	{
		return defaultValue;
	}
}
