/*
 * Copies a profile map from a third-party login into the local user store. The map key names are
 * kept here as constants.
 */
package cn.lorvarex.holidaymarket.util;

import android.content.Context;

import cn.lorvarex.holidaymarket.controller.UserInfoStore;

import java.util.Map;

public class UserInfoSaver
{
    private static final String openIdKey = "openid";

    private static final String headImageKey = "headimgurl";

    private static final String nicknameKey = "nickname";

    private static final String sexKey = "sex";

    private static final String languageKey = "language";

    private static final String unionIdKey = "unionid";

    private static final String cityKey = "city";

    private static final String countryKey = "country";

    private static final String provinceKey = "province";

    /**
     * Copies a third-party profile map into UserInfoStore. A missing or null value of the six keys
     * read is taken as empty; openid, unionid and language are not used.
     */
    public static void saveUserInfo(Map<String, Object> info, Context context) {
        UserInfoStore user = UserInfoStore.getInstance(context);

        String country = text(info, countryKey);
        String sex = text(info, sexKey);
        String city = text(info, cityKey);
        String nickname = text(info, nicknameKey);
        String province = text(info, provinceKey);
        String headimgurl = text(info, headImageKey);

        // The parts are joined with single spaces even when a part is empty. For example, country
        // "A", province "" and city "C" give "A  C" with two spaces.
        user.setAddress(country + " " + province + " " + city);
        user.setNickName(nickname);
        user.setSex(sex);
        user.setAvatarUrl(headimgurl);
    }

    /**
     * toString is called on any value type, so an Integer sex value of 1 is stored as "1".
     */
    private static String text(Map<String, Object> info, String key) {
        Object value = info.get(key);
        return value == null ? "" : value.toString();
    }
}
