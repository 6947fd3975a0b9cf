// Stand-in for the app's backend: one account kept by the replacement server's Store.
package marketserver;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/** A user: profile fields, the chat account, and the per-user data the sync endpoints read. */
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

    User(String id, String phone, String imSubAccountSid, String imSubAccountToken, String imVoipPwd) {
        this.id = id;
        this.phone = phone;
        this.nickName = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        this.imSubAccountSid = imSubAccountSid;
        this.imSubAccountToken = imSubAccountToken;
        this.imVoipPwd = imVoipPwd;
    }

    /** The user_info object (UserProfile's keys); counts are strings. */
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
        // No commodities are stored yet: the commodity area counts on offer / sold / wanted here.
        o.put("sell_count", "0");
        o.put("sold_count", "0");
        o.put("want_count", "0");
        o.put("collect_count", String.valueOf(collectedIds.size()));
        o.put("point", String.valueOf(point));
        return o;
    }
}
