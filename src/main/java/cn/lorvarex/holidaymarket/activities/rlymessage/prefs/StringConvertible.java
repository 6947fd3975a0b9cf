/*
 * Lets a value type supply the string that PreferenceHelper stores for it.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.prefs;

public interface StringConvertible
{
	/**
	 * @return 与该对象相关联的字符串
	 */
	public String toPreferenceString();
}
