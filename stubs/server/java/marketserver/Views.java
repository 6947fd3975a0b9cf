// Stand-in for the app's backend: the JSON objects the replacement server's replies are made of
// (the app's model classes' keys), and its paging rule.
package marketserver;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Users and commodities as a given viewer (null when nobody is logged in) sees them: the
 * relationship and note names are the viewer's, phone numbers show only to friends and oneself.
 */
final class Views {
    /** Items per page of every list. */
    static final int PAGE_SIZE = 10;

    private Views() {
    }

    /** One page of a list and the index to send for the next one ("-1": this was the last). */
    record Page<T>(List<T> items, String next) {
    }

    /**
     * The page starting at index (the position in the whole list; blank = the first page, "-1"
     * or anything unreadable = past the end).
     */
    static <T> Page<T> page(List<T> all, String index) {
        return page(all, index, PAGE_SIZE);
    }

    /** The same with a page of at most size items. */
    static <T> Page<T> page(List<T> all, String index, int size) {
        int start;
        if (index == null || index.isBlank()) {
            start = 0;
        } else {
            try {
                start = Integer.parseInt(index.trim());
            } catch (NumberFormatException e) {
                start = -1;
            }
        }
        if (start < 0 || start > all.size()) {
            start = all.size();
        }
        int end = Math.min(all.size(), start + size);
        return new Page<>(all.subList(start, end), end < all.size() ? String.valueOf(end) : "-1");
    }

    /** UserInfo: avatar, nick_name, user_id, comment_name, cellno, signature. */
    static JSONObject userInfo(Store store, User viewer, User u) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("avatar", u.avatar);
        o.put("nick_name", u.nickName);
        o.put("user_id", u.id);
        o.put("comment_name", viewer == null ? "" : viewer.commentNames.getOrDefault(u.id, ""));
        o.put("cellno", phoneFor(store, viewer, u));
        o.put("signature", u.signature);
        return o;
    }

    static JSONArray userInfos(Store store, User viewer, List<User> users) throws JSONException {
        JSONArray a = new JSONArray();
        for (User u : users) {
            a.put(userInfo(store, viewer, u));
        }
        return a;
    }

    /** FriendRelation (target_user_info): the owner of goods, with the friends viewer and owner share. */
    static JSONObject friendRelation(Store store, User viewer, User u) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("avatar", u.avatar);
        o.put("nick_name", u.nickName);
        o.put("target_user_id", u.id);
        o.put("relationship", store.relation(viewer, u.id));
        o.put("cellno", phoneFor(store, viewer, u));
        o.put("signature", u.signature);
        o.put("im_voip_account", u.id);
        o.put("friend_info_list", userInfos(store, viewer, store.mutualFriends(viewer, u)));
        return o;
    }

    /** A Commodity object as the viewer sees it; distance from (latitude, longitude) when given. */
    static JSONObject commodity(Store store, User viewer, Commodity c, Double latitude, Double longitude)
            throws JSONException {
        return c.toJson(store.relation(viewer, c.ownerId), latitude, longitude, Store.time(c.publishedAt));
    }

    static JSONObject commodity(Store store, User viewer, Commodity c) throws JSONException {
        return commodity(store, viewer, c, null, null);
    }

    static JSONArray commodities(Store store, User viewer, List<Commodity> list) throws JSONException {
        JSONArray a = new JSONArray();
        for (Commodity c : list) {
            a.put(commodity(store, viewer, c));
        }
        return a;
    }

    /** UserCommodityInfo: {target_user_info, commodity_info}. */
    static JSONObject userCommodity(Store store, User viewer, Commodity c, Double latitude, Double longitude)
            throws JSONException {
        JSONObject o = new JSONObject();
        o.put("target_user_info", friendRelation(store, viewer, store.user(c.ownerId)));
        o.put("commodity_info", commodity(store, viewer, c, latitude, longitude));
        return o;
    }

    static JSONArray userCommodities(Store store, User viewer, List<Commodity> list) throws JSONException {
        JSONArray a = new JSONArray();
        for (Commodity c : list) {
            a.put(userCommodity(store, viewer, c, null, null));
        }
        return a;
    }

    /** Comment: the commenter's current name and avatar. */
    static JSONObject comment(Store store, Commodity.Comment c) throws JSONException {
        User u = store.user(c.userId());
        JSONObject o = new JSONObject();
        o.put("comment_id", c.id());
        o.put("comment_user_id", c.userId());
        o.put("comment_user_nickname", u == null ? "" : u.nickName);
        o.put("comment_user_avatar", u == null ? "" : u.avatar);
        o.put("comment_content", c.content());
        o.put("comment_publish_time", c.time());
        return o;
    }

    /** The subjects as ShareInfo slides (picture_url, content_url, title, summary, ...). */
    static JSONArray slides(Store store) throws JSONException {
        JSONArray subjects = store.subjects();
        JSONArray a = new JSONArray();
        for (int i = 0; i < subjects.length(); i++) {
            JSONObject s = subjects.getJSONObject(i);
            JSONObject o = new JSONObject();
            o.put("picture_url", s.optString("subject_pic_url"));
            o.put("content_url", s.optString("content_url"));
            o.put("title", s.optString("title"));
            o.put("summary", s.optString("summary"));
            o.put("picture_square_url", s.optString("picture_square_url"));
            o.put("sharable_flg", s.optString("sharable_flg"));
            a.put(o);
        }
        return a;
    }

    private static String phoneFor(Store store, User viewer, User u) {
        String relation = store.relation(viewer, u.id);
        return "0".equals(relation) || "4".equals(relation) ? u.phone : "";
    }
}
