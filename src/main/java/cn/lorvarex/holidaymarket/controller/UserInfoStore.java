/*
 * Keeps the signed-in user's profile fields, session token, SIP credentials, wallpaper and three
 * lists of IDs as entries in the UserTable of a Storage obtained from StorageFactory. One lazily
 * created instance is shared, and its first creation also loads the new-match flag into memory.
 * Scalar getters and setters read or write storage on every call. The like, worth and match-seek
 * lists are cached in fields after a read, and each change rewrites the whole list to storage as a
 * set. logout removes the token, user ID, like list and SIP keys.
 */
package cn.lorvarex.holidaymarket.controller;

import android.content.Context;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.lorvarex.holidaymarket.storage.Storage;
import cn.lorvarex.holidaymarket.storage.StorageFactory;
import org.apache.commons.lang.StringUtils;

public class UserInfoStore {

    /**
     * Created by the first getInstance call and reused afterwards, so the Context passed on that
     * first call is the one kept for storage access.
     */
    private static UserInfoStore instance;

    private Context context;

    private Storage store;

    /**
     * If getReleaseStorage throws, the stack trace is printed and store stays null, so every later
     * accessor on this instance would throw NullPointerException.
     */
    private UserInfoStore(Context context) {
        this.context = context;
        try {
            store = StorageFactory.getInstance(this.context).getReleaseStorage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On first creation the persisted new-match flag is loaded here, so getHasNewMatch returns the
     * stored value without the caller having to call readHasNewMatch first.
     */
    public static UserInfoStore getInstance(Context context) {
        if (instance == null) {
            instance = new UserInfoStore(context);
            instance.readHasNewMatch();
        }
        return instance;
    }

// -------------------- 用户个人信息 -------------------------

    private static final String DATE_KEY = "KEY_DATE";
    public String getDate() {
        return store.getString2(Storage.TableType.UserTable, DATE_KEY);
    }
    public void setDate(String value) {
        store.putString(Storage.TableType.UserTable, DATE_KEY, value);
    }

    private static final String PHONE_NUMBER_KEY = "KEY_PHONENUMBER";
    public String getPhoneNumber() {
        return store.getString2(Storage.TableType.UserTable, PHONE_NUMBER_KEY);
    }
    public void setPhoneNumber(String value) {
        store.putString(Storage.TableType.UserTable, PHONE_NUMBER_KEY, value);
    }

    private static final String SELL_COUNT_KEY = "KEY_SELL_COUNT";
    /**
     * Counts are stored and returned as strings, with no numeric parsing or range check here.
     */
    public String getSellCount() {
        return store.getString2(Storage.TableType.UserTable, SELL_COUNT_KEY);
    }
    public void setSellCount(String value) {
        store.putString(Storage.TableType.UserTable, SELL_COUNT_KEY, value);
    }

    private static final String SOLD_COUNT_KEY = "KEY_SOLD_COUNT";
    public String getSoldCount() {
        return store.getString2(Storage.TableType.UserTable, SOLD_COUNT_KEY);
    }
    public void setSoldCount(String value) {
        store.putString(Storage.TableType.UserTable, SOLD_COUNT_KEY, value);
    }

    private static final String COLLECT_COUNT_KEY = "KEY_COLLECT_COUNT";
    public String getCollectCount() {
        return store.getString2(Storage.TableType.UserTable, COLLECT_COUNT_KEY);
    }
    public void setCollectCount(String value) {
        store.putString(Storage.TableType.UserTable, COLLECT_COUNT_KEY, value);
    }

    private static final String WALLPAPER_KEY = "KEY_WALLPAPER";
    public String getWallpaper() {
        return store.getString2(Storage.TableType.UserTable, WALLPAPER_KEY);
    }
    public void setWallpaper(String value) {
        store.putString(Storage.TableType.UserTable, WALLPAPER_KEY,
            value);
    }

    private static final String USER_ID_KEY = "KEY_USER_ID";
    public String getUserId() {
        return store.getString2(Storage.TableType.UserTable, USER_ID_KEY);
    }
    public void setUserId(String value) {
        store.putString(Storage.TableType.UserTable, USER_ID_KEY, value);
    }

    private static final String NICK_NAME_KEY = "KEY_NICK_NAME";
    public String getNickName() {
        return store.getString2(Storage.TableType.UserTable, NICK_NAME_KEY);
    }
    public void setNickName(String value) {
        store.putString(Storage.TableType.UserTable, NICK_NAME_KEY, value);
    }

    private static final String AVATAR_URL_KEY = "KEY_AVATAR_URL";
    public String getAvatarUrl() {
        return store.getString2(Storage.TableType.UserTable, AVATAR_URL_KEY);
    }
    public void setAvatarUrl(String value) {
        store.putString(Storage.TableType.UserTable, AVATAR_URL_KEY, value);
    }

    private static final String SEX_KEY = "KEY_SEX";
    public String getSex(){
        return store.getString2(Storage.TableType.UserTable, SEX_KEY);
    }
    /**
     * Reads nothing from storage and maps only the code passed in: "1" gives 男 (male), "2" gives 女
     * (female), and "0", null or any other value such as "3" gives 保密 (undisclosed).
     */
    public String toSexName(String gender) {
        return "0".equals(gender) ? "保密" : "1".equals(gender) ? "男" : "2".equals(gender) ? "女" : "保密";
    }
    public void setSex(String value) {
        store.putString(Storage.TableType.UserTable, SEX_KEY, value);
    }

    private static final String ADDRESS_KEY = "KEY_ADDRESS";
    public String getAddress(){
        return store.getString2(Storage.TableType.UserTable, ADDRESS_KEY);
    }
    public void setAddress(String value) {
        store.putString(Storage.TableType.UserTable, ADDRESS_KEY, value);
    }

    private static final String DESCRIPTION_KEY = "KEY_DESCRIPTION";
    public String getDescription() {
        return store.getString2(Storage.TableType.UserTable, DESCRIPTION_KEY);
    }
    public void setDescription(String value) {
        store.putString(Storage.TableType.UserTable, DESCRIPTION_KEY, value);
    }

    /**
     * Uses the same key as getPhoneNumber, so both methods return the same stored value.
     */
    public String getPhone() {
        return store.getString2(Storage.TableType.UserTable, PHONE_NUMBER_KEY);
    }

    private static final String ACCESS_TOKEN_KEY = "KEY_ACCESS_TOKEN";
    public void setAccessToken(String value) {
        store.putString(Storage.TableType.UserTable, ACCESS_TOKEN_KEY, value);
    }
    public String getAccessToken() {
        return store.getString2(Storage.TableType.UserTable, ACCESS_TOKEN_KEY);
    }

    private static final String IS_LOGINNED_KEY = "KEY_IS_LOGINNED";
    /**
     * Depends only on the access token, not on the stored logged-in flag; a null, empty or
     * whitespace-only token counts as signed out.
     */
    public boolean isLoggedIn() {
        return !StringUtils.isBlank(getAccessToken());
    }
    /**
     * Profile fields such as nickname, phone and avatar stay in storage, and the worth list,
     * match-seek list and new-match flag are not touched. Removing the token is what makes
     * isLoggedIn return false afterwards.
     */
    public void logout() {
        store.putBoolean(Storage.TableType.UserTable, IS_LOGINNED_KEY, false);
        store.remove(Storage.TableType.UserTable, ACCESS_TOKEN_KEY);
        store.remove(Storage.TableType.UserTable, USER_ID_KEY);
        clearLikeList();
        clearSipInfo();
    }

// -------------------- SIP 帐号信息 -------------------------

    private static final String SIP_CODE_KEY = "KEY_SIPCODE";
    private static final String SIP_PWD_KEY = "KEY_SIPPWD";
    private static final String ACCOUNTS_SID_KEY = "KEY_ACCOUNTSID";
    private static final String AUTH_TOKEN_KEY = "KEY_AUTHTOKEN";

    /**
     * Called only from logout, so the SIP credentials do not outlive the session.
     */
    private void clearSipInfo() {
        store.remove(Storage.TableType.UserTable, SIP_CODE_KEY);
        store.remove(Storage.TableType.UserTable, SIP_PWD_KEY);
        store.remove(Storage.TableType.UserTable, ACCOUNTS_SID_KEY);
        store.remove(Storage.TableType.UserTable, AUTH_TOKEN_KEY);
    }

    public String getSipCode() {
        return store.getString2(Storage.TableType.UserTable, SIP_CODE_KEY);
    }
    public void setSipCode(String value) {
        store.putString(Storage.TableType.UserTable, SIP_CODE_KEY, value);
    }

    public String getSipPwd() {
        return store.getString2(Storage.TableType.UserTable, SIP_PWD_KEY);
    }
    public void setSipPwd(String value) {
        store.putString(Storage.TableType.UserTable, SIP_PWD_KEY, value);
    }

    public String getAccountsSid() {
        return store.getString2(Storage.TableType.UserTable, ACCOUNTS_SID_KEY);
    }
    public void setAccountsSid(String value) {
        store.putString(Storage.TableType.UserTable, ACCOUNTS_SID_KEY, value);
    }


    public String getAuthToken() {
        return store.getString2(Storage.TableType.UserTable, AUTH_TOKEN_KEY);
    }
    public void setAuthToken(String value) {
        store.putString(Storage.TableType.UserTable, AUTH_TOKEN_KEY, value);
    }

// -------------------- 壁纸 -------------------------

    public void saveWallpaper(String wallpaper) {
        // Writes the same key as setWallpaper, and loadWallpaper reads it, so the two pairs of
        // methods are interchangeable.
        store.putString(Storage.TableType.UserTable, WALLPAPER_KEY, wallpaper);
    }

    public String loadWallpaper() {
        return store.getString2(Storage.TableType.UserTable, WALLPAPER_KEY);
    }

// -------------------- 喜欢的东西 {start} -------------------------

    private List<String> likeList;
    /**
     * The likeList field above is null until getLikeList, setLikeList or an add or remove method
     * fills it, and containsLike looks only at this cache.
     */
    private static final String LIKE_LIST_KEY = "KEY_LIKE_LIST";

    /**
     * Each call reads storage again and replaces the cached list, discarding whatever list object
     * was cached before.
     */
    public List<String> getLikeList() {
        likeList = store.getStringSet2(Storage.TableType.UserTable, LIKE_LIST_KEY);
        return likeList;
    }

    /**
     * Does not load from storage, so before any read or write of the like list it returns false
     * even when stored likes exist. containsMatchSeek loads first instead.
     */
    public boolean containsLike(String itemId) {
        return likeList == null ? false : likeList.contains(itemId);
    }

    /**
     * Empties the cached list object in place, so a caller still holding the list returned by
     * getLikeList sees it emptied too; the field is left as an empty list, not null.
     */
    public void clearLikeList() {
        if (likeList != null) {
            likeList.clear();
        }
        store.remove(Storage.TableType.UserTable, LIKE_LIST_KEY);
    }

    /**
     * The caller's list itself becomes the cache, and a HashSet copy is stored, which drops
     * duplicates and order: for example ["7","3","7"] is stored as the set {"3","7"}. A null
     * argument makes the HashSet constructor throw NullPointerException.
     */
    public void setLikeList(List<String> likes) {
        this.likeList = likes;
        Set<String> set = new HashSet<String>(likes);
        store.putStringSet(Storage.TableType.UserTable, LIKE_LIST_KEY, set);
    }

    /**
     * A null argument is ignored. Otherwise the cache is loaded if needed, the new IDs are
     * appended, and the whole list is written back.
     */
    public void addAllLikes(List<String> likeList) {
        if (likeList != null) {
            if (this.likeList == null) {
                this.likeList = getLikeList();
            }
            this.likeList.addAll(likeList);
            setLikeList(this.likeList);
        }
    }

    /**
     * Appends without checking for an existing entry, so the cached list can hold duplicates while
     * storage keeps one copy.
     */
    public void addLike(String likeId) {
        if (this.likeList == null) {
            this.likeList = getLikeList();
        }
        this.likeList.add(likeId);
        setLikeList(this.likeList);
    }

    /**
     * List.remove(Object) removes only the first equal element from the cache before the list is
     * written back.
     */
    public void removeLike(String item_id) {
        if (likeList == null) {
            likeList = getLikeList();
        }
        likeList.remove(item_id);
        setLikeList(likeList);
    }

// -------------------- 喜欢的东西 {end} -------------------------

// -------------------- 有价值的物品 {start} -------------------------
    private List<String> worthList;
    /**
     * The worth list follows the same cache-then-rewrite pattern as the like list, under its own
     * key.
     */
    private static final String WORTH_LIST_KEY = "KEY_WORTH_LIST";

    public List<String> getWorthList() {
        worthList = store.getStringSet2(Storage.TableType.UserTable, WORTH_LIST_KEY);
        return worthList;
    }

    /**
     * Like containsLike, this checks only the cached list and returns false before any read or
     * write has filled it.
     */
    public boolean containsWorth(String itemId) {
        return worthList == null ? false : worthList.contains(itemId);
    }

    public void clearWorthList() {
        if (worthList != null) {
            worthList.clear();
        }
        store.remove(Storage.TableType.UserTable, WORTH_LIST_KEY);
    }

    /**
     * Stores a deduplicated, unordered HashSet copy while keeping the caller's list as the cache.
     */
    public void setWorthList(List<String> worths) {
        this.worthList = worths;
        Set<String> set = new HashSet<String>(worths);
        store.putStringSet(Storage.TableType.UserTable, WORTH_LIST_KEY, set);
    }

    public void addAllWorth(List<String> worthList) {
        if (worthList != null) {
            if (this.worthList == null) {
                this.worthList = getWorthList();
            }
            this.worthList.addAll(worthList);
            setWorthList(this.worthList);
        }
    }

    public void addWorth(String itemId) {
        if (this.worthList == null) {
            this.worthList = getWorthList();
        }
        this.worthList.add(itemId);
        setWorthList(this.worthList);
    }

    public void removeWorth(String itemId) {
        if (worthList == null) {
            worthList = getWorthList();
        }
        worthList.remove(itemId);
        setWorthList(worthList);
    }

// -------------------- 有价值的物品 {end} -------------------------

// -------------------- 匹配的求购信息 {start} -------------------------

    private List<String> matchSeekList;
    /**
     * In-memory copy of the persisted new-match flag, loaded by getInstance and changed by
     * setHasNewMatch.
     */
    private boolean hasNewMatch;

    private static final String MATCH_SEEK_LIST_KEY = "KEY_MATCH_SEEK_LIST";

    private static final String HAS_NEW_MATCH_KEY = "KEY_HAS_NEW_MATCH";

    /**
     * Replaces the list and storage without touching the new-match flag; only addMatchSeeks raises
     * it.
     */
    public void setMatchSeekList(List<String> matchSeeks) {
        this.matchSeekList = matchSeeks;
        Set<String> set = new HashSet<>(matchSeeks);
        store.putStringSet(Storage.TableType.UserTable, MATCH_SEEK_LIST_KEY, set);
    }

    /**
     * The flag is raised only when seekList is non-empty and holds at least one ID not already
     * cached. For example, with {"a"} stored, ["a","b"] sets the flag and stores {"a","b"}, while
     * ["a"] changes nothing. All given IDs are appended, including ones already present, and the
     * set written to storage drops the repeats.
     */
    public void addMatchSeeks(List<String> seekList) {
        if (matchSeekList == null) {
            matchSeekList = getMatchSeekList();
        }
        if (seekList != null && seekList.size() != 0
            && !matchSeekList.containsAll(seekList)) {
            setHasNewMatch(true);
            matchSeekList.addAll(seekList);
            setMatchSeekList(matchSeekList);
        }
    }

    public void removeMatchSeek(String seek) {
        if (matchSeekList == null) {
            matchSeekList = getMatchSeekList();
        }
        matchSeekList.remove(seek);
        setMatchSeekList(matchSeekList);
    }

    public boolean containsMatchSeek(String seek) {
        // The list is loaded lazily from storage when it has not been read yet.
        if (matchSeekList == null) {
            matchSeekList = getMatchSeekList();
        }
        return matchSeekList.contains(seek);
    }

    /**
     * Always rereads storage and replaces the cache, as getLikeList does.
     */
    public List<String> getMatchSeekList() {
        matchSeekList = store.getStringSet2(Storage.TableType.UserTable, MATCH_SEEK_LIST_KEY);
        return matchSeekList;
    }

    /**
     * Updates the field and storage together, so getHasNewMatch and a later readHasNewMatch agree.
     */
    public void setHasNewMatch(boolean hasNewMatch) {
        this.hasNewMatch = hasNewMatch;
        store.putBoolean(Storage.TableType.UserTable, HAS_NEW_MATCH_KEY, hasNewMatch);
    }

    /**
     * Refreshes the cached flag from storage and returns it.
     */
    public boolean readHasNewMatch() {
        hasNewMatch = store.getBoolean2(Storage.TableType.UserTable, HAS_NEW_MATCH_KEY);
        return hasNewMatch;
    }

    /**
     * No storage access: returns the value from the last readHasNewMatch or setHasNewMatch call.
     */
    public boolean getHasNewMatch() {
        return hasNewMatch;
    }
}
// -------------------- 匹配的求购信息 {end} -------------------------
