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
     * Copies a third-party profile map into UserInfoStore. Each of the six keys read must be
     * present and non-null, or toString throws a NullPointerException; openid, unionid and
     * language are not used.
     */
    public static void saveUserInfo(Map<String, Object> info, Context context) {
        UserInfoStore user = UserInfoStore.getInstance(context);

        String country = info.get(countryKey).toString();
        String sex = info.get(sexKey).toString();
        String city = info.get(cityKey).toString();
        String nickname = info.get(nicknameKey).toString();
        String province = info.get(provinceKey).toString();
        String headimgurl = info.get(headImageKey).toString();

        // Joined with single spaces, e.g. "China Guangdong Shenzhen"; empty parts leave extra
        // spaces.
        user.setAddress(country + " " + province + " " + city);
        user.setNickName(nickname);
        user.setSex(sex);
        user.setAvatarUrl(headimgurl);
    }
}
