/*
 * Holds friends in a GroupedList keyed by the group key that TextFormatter derives from each
 * friend's nickname, so friends sharing a key land in one group.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import cn.lorvarex.holidaymarket.model.UserInfo;
import cn.lorvarex.holidaymarket.util.TextFormatter;

/**
 * 好友缓存过程
 */
public class FriendCache {
	private GroupedList<String, UserInfo> cache;
	
	public FriendCache() {
		cache = new GroupedList<String, UserInfo>(new KeyExtractor<String, UserInfo>() {
			@Override
			public String extractKey(UserInfo e) {
				return TextFormatter.toGroupKey(e.getNickName());
			}
		});
	}
	
	public GroupedList<String, UserInfo> getCache() {
		return cache;
	}
}
