// Stand-in for the app's backend: one account kept by the replacement server's Store.
package marketserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user: profile fields, the chat account, the per-user data the sync endpoints read, and the
 * user's side of the friend graph, follows and points.
 */
final class User {
    final String id;
    final String phone;
    String nickName;
    String sex = "0";
    String avatar = "";
    String address = "";
    String signature = "";
    String wallpaper = "";
    int point = 0;
    String clientId = "";

    /** Chat (IM) account: the voip account is the user id itself. */
    final String imSubAccountSid;
    final String imSubAccountToken;
    final String imVoipPwd;

    final Set<String> collectedIds = new LinkedHashSet<>();
    final Set<String> worthIds = new LinkedHashSet<>();
    final List<JSONObject> messages = new ArrayList<>();

    /** Friends (both sides hold each other), the note names this user gave them, followed users. */
    final Set<String> friendIds = new LinkedHashSet<>();
    final Map<String, String> commentNames = new HashMap<>();
    final Set<String> followingIds = new LinkedHashSet<>();
    /** Users whose friend request to this user waits for an answer. */
    final Set<String> friendRequestsFrom = new LinkedHashSet<>();
    /** Point history, newest first: HolidayEvent objects {event, date, point}. */
    final List<JSONObject> pointGets = new ArrayList<>();
    final List<JSONObject> pointConsumes = new ArrayList<>();
    /** The day (yyyy-MM-dd) of the last sign-in, "" before the first. */
    String lastSignDate = "";

    User(String id, String phone, String imSubAccountSid, String imSubAccountToken, String imVoipPwd) {
        this.id = id;
        this.phone = phone;
        this.nickName = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        this.imSubAccountSid = imSubAccountSid;
        this.imSubAccountToken = imSubAccountToken;
        this.imVoipPwd = imVoipPwd;
    }

    /** The user_info object (UserProfile's keys); counts are strings, Store.profile fills the goods counts. */
    JSONObject profile() throws JSONException {
        JSONObject o = new JSONObject();
        o.put("user_id", id);
        o.put("nick_name", nickName);
        o.put("sex", sex);
        o.put("avatar", avatar);
        o.put("address", address);
        o.put("signature", signature);
        o.put("cellno", phone);
        o.put("wallpaper", wallpaper);
        o.put("collect_count", String.valueOf(collectedIds.size()));
        o.put("point", String.valueOf(point));
        return o;
    }
}
