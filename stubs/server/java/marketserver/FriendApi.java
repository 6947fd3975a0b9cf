// Stand-in for the app's backend: friends (list, profile, search, requests and answers, delete,
// note names), follows and phone-book matching of the replacement server.
package marketserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Friendship is mutual and starts when the asked user accepts a request. Both messages travel as
 * SysMessage "system_message" with friend_request {avatar, postscript, user_id, nick_name,
 * friend_msg_type}: "1" is a request waiting for an answer (the app opens it to accept or
 * reject), "0" tells the asker the request was accepted.
 */
final class FriendApi {
    static final String MSG_REQUEST = "1";
    static final String MSG_ACCEPTED = "0";

    private FriendApi() {
    }

    static void register(MarketServer server) {
        server.auth("/friend/list", FriendApi::list);
        server.open("/friend/friend_info_get", FriendApi::info);
        server.auth("/friend/search", FriendApi::search);
        server.auth("/friend/add_request", FriendApi::addRequest);
        server.auth("/friend/add_request_dispose", FriendApi::dispose);
        server.auth("/friend/delete", FriendApi::delete);
        server.auth("/friend/comment_name_edit", FriendApi::commentName);
        server.auth("/follow/following", FriendApi::follow);
        server.auth("/follow/list_following", FriendApi::following);
        server.auth("/user/phone_book_matching", FriendApi::phoneBook);
    }

    /** friend_info_list: the user's friends (UserInfo, with the user's note names). */
    static JSONObject list(Call call) throws JSONException {
        return new JSONObject().put("friend_info_list", Views.userInfos(call.store, call.user, users(call, call.user.friendIds)));
    }

    /**
     * target_user_id: the UserProfileResponse keys; friend_info_list are the friends both share,
     * commodities_image the pictures of the (up to 3) newest goods on offer,
     * want_commodity_list the (up to 3) newest want-to-buy posts {description, image_list}.
     */
    static JSONObject info(Call call) throws ApiError, JSONException {
        User u = target(call);
        JSONObject out = new JSONObject();
        out.put("target_user_id", u.id);
        out.put("nick_name", u.nickName);
        out.put("sex", u.sex);
        out.put("avatar", u.avatar);
        out.put("signature", u.signature);
        out.put("comment_name", call.user == null ? "" : call.user.commentNames.getOrDefault(u.id, ""));
        out.put("wallpaper", u.wallpaper);
        out.put("address", u.address);
        out.put("cellno", Views.userInfo(call.store, call.user, u).getString("cellno"));
        out.put("im_voip_account", u.id);
        out.put("relationship", call.store.relation(call.user, u.id));
        out.put("friend_info_list", Views.userInfos(call.store, call.user, call.store.mutualFriends(call.user, u)));
        JSONArray images = new JSONArray();
        for (Commodity c : CommodityApi.select(call.store, c -> c.ownerId.equals(u.id) && c.isGoods() && c.isOnOffer())) {
            if (images.length() < 3 && !c.cover().isEmpty()) {
                images.put(c.cover());
            }
        }
        out.put("commodities_image", images);
        JSONArray wants = new JSONArray();
        for (Commodity c : CommodityApi.select(call.store, c -> c.ownerId.equals(u.id) && !c.isGoods())) {
            if (wants.length() < 3) {
                wants.put(new JSONObject().put("description", c.field("description")).put("image_list", new JSONArray(c.images)));
            }
        }
        out.put("want_commodity_list", wants);
        return out;
    }

    /** target_number (phone number or market id): user_list with that user (none for oneself). */
    static JSONObject search(Call call) throws JSONException {
        User u = call.store.userForNumber(call.param("target_number"));
        List<User> found = new ArrayList<>();
        if (u != null && !u.id.equals(call.user.id)) {
            found.add(u);
        }
        return new JSONObject().put("user_list", Views.userInfos(call.store, call.user, found));
    }

    /** target_user_id, postscript: queues the request for the target (friend_msg_type "1"). */
    static JSONObject addRequest(Call call) throws ApiError, JSONException {
        User target = target(call);
        if (target.id.equals(call.user.id)) {
            throw ApiError.business("不能添加自己为朋友");
        }
        if (call.user.friendIds.contains(target.id)) {
            throw ApiError.business("你们已经是朋友了");
        }
        target.friendRequestsFrom.add(call.user.id);
        friendMessage(call, target, call.param("postscript"), MSG_REQUEST);
        return null;
    }

    /**
     * target_user_id (the asker), result "1" accept / else reject: answers a waiting request; on
     * accepting both become friends and the asker gets a friend_msg_type "0" message.
     */
    static JSONObject dispose(Call call) throws ApiError, JSONException {
        User asker = target(call);
        if (!call.user.friendRequestsFrom.remove(asker.id)) {
            throw ApiError.business("该好友请求已处理");
        }
        if ("1".equals(call.param("result"))) {
            call.store.befriend(call.user, asker);
            friendMessage(call, asker, "", MSG_ACCEPTED);
        }
        return null;
    }

    /** target_user_id: ends the friendship on both sides. */
    static JSONObject delete(Call call) throws ApiError {
        call.store.unfriend(call.user, friend(call));
        return null;
    }

    /** target_user_id, target_comment_name: the note name the user gives a friend ("" removes it). */
    static JSONObject commentName(Call call) throws ApiError {
        User friend = friend(call);
        String name = call.param("target_comment_name").trim();
        if (name.isEmpty()) {
            call.user.commentNames.remove(friend.id);
        } else {
            call.user.commentNames.put(friend.id, name);
        }
        return null;
    }

    /** target_user_id, follow_or_not ("0" follow, "1" stop following, as FollowRequest sends them). */
    static JSONObject follow(Call call) throws ApiError {
        User target = target(call);
        if ("0".equals(call.param("follow_or_not"))) {
            if (target.id.equals(call.user.id)) {
                throw ApiError.business("不能关注自己");
            }
            call.user.followingIds.add(target.id);
        } else {
            call.user.followingIds.remove(target.id);
        }
        return null;
    }

    /** following_info_list: the followed users (User: avatar, nick_name, user_id, relationship, signature). */
    static JSONObject following(Call call) throws JSONException {
        JSONArray list = new JSONArray();
        for (User u : users(call, call.user.followingIds)) {
            JSONObject o = new JSONObject();
            o.put("avatar", u.avatar);
            o.put("nick_name", u.nickName);
            o.put("user_id", u.id);
            o.put("relationship", Integer.parseInt(call.store.relation(call.user, u.id)));
            o.put("signature", u.signature);
            list.put(o);
        }
        return new JSONObject().put("following_info_list", list);
    }

    /**
     * phone_no_list: matching_result_list [{phone_no (as sent), user_id, avatar}] of the numbers
     * that belong to users (the last 11 digits compared), the user's own left out.
     */
    static JSONObject phoneBook(Call call) throws JSONException {
        JSONArray numbers = call.params.optJSONArray("phone_no_list");
        JSONArray out = new JSONArray();
        for (int i = 0; numbers != null && i < numbers.length(); i++) {
            String sent = numbers.optString(i);
            String digits = sent.replaceAll("\\D", "");
            String phone = digits.substring(Math.max(0, digits.length() - 11));
            String id = call.store.userIdForPhone(phone);
            if (id != null && !id.equals(call.user.id)) {
                out.put(new JSONObject().put("phone_no", sent).put("user_id", id).put("avatar", call.store.user(id).avatar));
            }
        }
        return new JSONObject().put("matching_result_list", out);
    }

    // ---- helpers ----

    private static User target(Call call) throws ApiError {
        User u = call.store.user(call.param("target_user_id"));
        if (u == null) {
            throw ApiError.business("用户不存在");
        }
        return u;
    }

    private static User friend(Call call) throws ApiError {
        User u = target(call);
        if (!call.user.friendIds.contains(u.id)) {
            throw ApiError.business("对方不是你的朋友");
        }
        return u;
    }

    private static List<User> users(Call call, Iterable<String> ids) {
        List<User> out = new ArrayList<>();
        for (String id : ids) {
            User u = call.store.user(id);
            if (u != null) {
                out.add(u);
            }
        }
        return out;
    }

    /** Queues a system_message from the calling user to the given one. */
    private static void friendMessage(Call call, User to, String postscript, String type) throws JSONException {
        JSONObject request = new JSONObject();
        request.put("avatar", call.user.avatar);
        request.put("postscript", postscript);
        request.put("user_id", call.user.id);
        request.put("nick_name", call.user.nickName);
        request.put("friend_msg_type", type);
        JSONObject message = new JSONObject();
        message.put("type", "system_message");
        message.put("friend_request", request);
        message.put("sys_msg_user_id", call.user.id);
        message.put("sys_msg_nick_name", call.user.nickName);
        message.put("sys_msg_avatar", call.user.avatar);
        call.store.queueMessage(to.id, message);
    }
}
