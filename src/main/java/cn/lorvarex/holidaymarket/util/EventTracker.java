/*
 * Sends named analytics events, each with one attribute, through the analytics library. Every
 * method clears one shared static map, puts its own key and value, and passes the map with its
 * event name, so each call replaces what the previous call put. The attribute value comes from the
 * argument, except in trackAddFriend, which reads the public addType field instead.
 */
package cn.lorvarex.holidaymarket.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class EventTracker
{

    /**
     * Each constant is the event id that exactly one track method passes to MobclickAgent.onEvent.
     */
    private static final String commoditySearchEvent = "CommoditySearch"; // 商品搜索

    private static final String socialContactEvent = "SocialContact"; // 社交联系方式

    private static final String addFriendEvent = "AddFriend"; // 添加好友

    private static final String updateMineInfoEvent = "UpdateMineInfo"; // 我的信息修改

    private static final String mineCommodityEvent = "MineCommodity"; // 我的商品

    private static final String commodityEditMenuEvent = "CommodityEditMenu"; // 商品编辑菜单

    private static final String publishCommodityShareEvent = "PublishCommodityShare"; // 商品发布分享

    private static final String revokePublishEvent = "RevokePublish"; // 撤销商品发布

    private static final String officialActivityEvent = "OfficialActivity"; // 官方活动

    private static final String publishCommodityLocationEvent = "PublishCommodityLocation"; // 商品发布位置

    private static final String commodityListEvent = "CommodityList"; // 商品列表

    private static final String sharePublishEvent = "SharePublish"; // 分享发布

    /**
     * One map is reused by every track method. It is cleared and refilled on each call.
     */
    private static HashMap<String, String> params = new HashMap<String, String>();;

    /**
     * Read by trackAddFriend as the attribute value. It must be set before that call, or the empty
     * default or the last value assigned is sent.
     */
    public static String addType = "";

    /**
     * 商品搜索打点信息
     * 
     * @param context
     * @param categoryType
     */
    public static void trackCommoditySearch(Context context, String categoryType) {
        // Clearing first removes the previous call's key. For example, after trackSocialContact
        // the map would still hold ContactType next to CategoryType.
        params.clear();
        // HashMap accepts null, so a null categoryType is passed on as a null value.
        params.put("CategoryType", categoryType);
        MobclickAgent.onEvent(context, commoditySearchEvent, params);
    }

    /**
     * 社交联系方式打点信息
     * 
     * @param context
     * @param contactType
     */
    public static void trackSocialContact(Context context, String contactType) {
        params.clear();
        params.put("ContactType", contactType);
        MobclickAgent.onEvent(context, socialContactEvent, params);
    }

    /*
     * 添加好友添加方式打点信息
     */
    public static void trackAddFriend(Context context) {
        // The value is taken from the static addType field, not from a parameter.
        params.clear();
        params.put("AddType", addType);
        MobclickAgent.onEvent(context, addFriendEvent, params);
    }

    /**
     * 更新个人信息打点信息
     * 
     * @param context
     * @param infoType
     */
    public static void trackUpdateMineInfo(Context context, String infoType) {
        params.clear();
        params.put("InfoType", infoType);
        MobclickAgent.onEvent(context, updateMineInfoEvent, params);
    }

    /**
     * 我的商品打点信息
     * 
     * @param context
     * @param commodityType
     */
    public static void trackMineCommodity(Context context, String commodityType) {
        params.clear();
        params.put("CommodityType", commodityType);
        MobclickAgent.onEvent(context, mineCommodityEvent, params);
    }

    /**
     * 商品编辑菜单打点信息
     * 
     * @param context
     * @param editType
     */
    public static void trackCommodityEditMenu(Context context, String editType) {
        params.clear();
        params.put("EditType", editType);
        MobclickAgent.onEvent(context, commodityEditMenuEvent, params);
    }

    /**
     * 商品分享打点信息
     * 
     * @param context
     * @param shareType
     */
    public static void trackPublishCommodityShare(Context context, String shareType) {
        params.clear();
        params.put("ShareType", shareType);
        MobclickAgent.onEvent(context, publishCommodityShareEvent, params);
    }

    /**
     * 撤销商品发布打点信息
     * 
     * @param context
     * @param saveType
     */
    public static void trackRevokePublish(Context context, String saveType) {
        params.clear();
        params.put("SaveType", saveType);
        MobclickAgent.onEvent(context, revokePublishEvent, params);
    }

    /**
     * 官方活动页打点信息
     * 
     * @param context
     * @param indexType
     */
    public static void trackOfficialActivity(Context context, String indexType) {
        params.clear();
        params.put("IndexType", indexType);
        MobclickAgent.onEvent(context, officialActivityEvent, params);
    }

    /**
     * 商品发布位置打点信息
     * 
     * @param context
     * @param useType
     */
    public static void trackPublishCommodityLocation(Context context, String useType) {
        params.clear();
        params.put("UseType", useType);
        MobclickAgent.onEvent(context, publishCommodityLocationEvent, params);
    }

    /**
     * 商品列表页打点信息
     * 
     * @param context
     * @param imageType
     */
    public static void trackCommodityList(Context context, String imageType) {
        params.clear();
        params.put("ImageType", imageType);
        MobclickAgent.onEvent(context, commodityListEvent, params);
    }

    /**
     * 分享发布打点信息
     * 
     * @param context
     * @param shareType
     */
    public static void trackSharePublish(Context context, String shareType) {
        // Uses the same ShareType key as trackPublishCommodityShare but sends a different event
        // id, so the two are counted apart.
        params.clear();
        params.put("ShareType", shareType);
        MobclickAgent.onEvent(context, sharePublishEvent, params);
    }
}
