// Stand-in for the app's backend: the user's own things (profile edit, daily sign-in, points and
// their history) and reports, of the replacement server.
package marketserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Points: the daily sign-in earns SIGN_IN_POINTS once a day. The history lists are paged by page
 * number (1 = the newest ten); the *_page keys hold the next page's number or "-1".
 */
final class MineApi {
    static final int SIGN_IN_POINTS = 5;
    static final String POINT_AGREEMENT = "每日签到可获得" + SIGN_IN_POINTS + "个集币，每天一次。";
    static final String POINT_DESCRIPTION = "集币可在商城兑换礼品。";
    /** The pages of the two texts, whose addresses the points reply gives (FileApi serves them). */
    static final String POINT_AGREEMENT_PAGE = "/event/point/agreement.html";
    static final String POINT_DESCRIPTION_PAGE = "/event/point/description.html";

    private MineApi() {
    }

    static void register(MarketServer server) {
        server.auth("/user/info_edit", MineApi::infoEdit);
        server.auth("/user/sign_in", MineApi::signIn);
        server.auth("/user/my_point", MineApi::myPoint);
        server.auth("/user/point_get_detail_load", MineApi::pointGets);
        server.auth("/user/point_consume_detail_load", MineApi::pointConsumes);
        server.auth("/system/report", MineApi::report);
    }

    /** avatar, nick_name, sex ("0" 保密, "1" 男, "2" 女), signature, address: each one sent is changed. */
    static JSONObject infoEdit(Call call) throws ApiError {
        User u = call.user;
        if (call.params.has("nick_name") && call.param("nick_name").isBlank()) {
            throw ApiError.business("昵称不能为空");
        }
        if (call.params.has("sex") && !call.param("sex").matches("[012]")) {
            throw ApiError.business("性别不正确");
        }
        u.avatar = call.params.has("avatar") ? call.param("avatar") : u.avatar;
        u.nickName = call.params.has("nick_name") ? call.param("nick_name").trim() : u.nickName;
        u.sex = call.params.has("sex") ? call.param("sex") : u.sex;
        u.signature = call.params.has("signature") ? call.param("signature") : u.signature;
        u.address = call.params.has("address") ? call.param("address") : u.address;
        return null;
    }

    /** Adds the day's points and a history entry; a second sign-in the same day is refused. */
    static JSONObject signIn(Call call) throws ApiError, JSONException {
        User u = call.user;
        Date now = new Date();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(now);
        if (today.equals(u.lastSignDate)) {
            throw ApiError.business("今天已经签到过了");
        }
        u.lastSignDate = today;
        u.point += SIGN_IN_POINTS;
        JSONObject event = new JSONObject();
        event.put("event", "每日签到");
        event.put("date", today);
        event.put("point", String.valueOf(SIGN_IN_POINTS));
        u.pointGets.add(0, event);
        return null;
    }

    /** point, point_agreement, description, and the first page of both histories. */
    static JSONObject myPoint(Call call) throws JSONException {
        JSONObject out = new JSONObject();
        out.put("point", String.valueOf(call.user.point));
        out.put("point_agreement", "http://www.market.example" + POINT_AGREEMENT_PAGE);
        out.put("description", "http://www.market.example" + POINT_DESCRIPTION_PAGE);
        history(out, "point_get_detail", call.user.pointGets, "1");
        history(out, "point_consume_detail", call.user.pointConsumes, "1");
        return out;
    }

    /** point_get_detail_page: point_get_detail_list, point_get_detail_page (next). */
    static JSONObject pointGets(Call call) throws JSONException {
        return history(new JSONObject(), "point_get_detail", call.user.pointGets, call.param("point_get_detail_page"));
    }

    /** point_consume_detail_page: point_consume_detail_list, point_consume_detail_page (next). */
    static JSONObject pointConsumes(Call call) throws JSONException {
        return history(new JSONObject(), "point_consume_detail", call.user.pointConsumes,
                call.param("point_consume_detail_page"));
    }

    /**
     * type, reason, description, target_user_id, commodity_id, comment_id, msg_id, conversation_id:
     * kept, and answered with a message that says so.
     */
    static JSONObject report(Call call) throws ApiError, JSONException {
        if (call.param("type").isBlank()) {
            throw ApiError.business("举报类型不能为空");
        }
        call.store.addReport(call.user, call.params);
        call.message = "举报已收到，我们会尽快处理";
        return null;
    }

    private static JSONObject history(JSONObject out, String key, List<JSONObject> events, String pageNumber)
            throws JSONException {
        int number;
        try {
            number = Integer.parseInt(pageNumber.trim());
        } catch (NumberFormatException e) {
            number = -1;
        }
        String index = number < 1 ? "-1" : String.valueOf((number - 1) * Views.PAGE_SIZE);
        Views.Page<JSONObject> page = Views.page(events, index);
        out.put(key + "_list", new JSONArray(page.items()));
        out.put(key + "_page", "-1".equals(page.next()) ? "-1" : String.valueOf(number + 1));
        return out;
    }
}
