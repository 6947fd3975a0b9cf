// Stand-in for the app's backend: account endpoints (identification code, login, logout, push
// client id, own profile, feedback) of the replacement server.
package marketserver;

import org.json.JSONException;
import org.json.JSONObject;

final class AccountApi {
    private AccountApi() {
    }

    static void register(MarketServer server) {
        server.open("/user/request_id_code", AccountApi::requestIdCode);
        server.open("/user/login", AccountApi::login);
        server.auth("/user/logout", AccountApi::logout);
        server.auth("/", AccountApi::registerClientId);
        server.auth("/user/self_info_get", AccountApi::selfInfo);
        server.auth("/system/feedback", AccountApi::feedback);
    }

    /** phone_no: sends a 6-digit code into the server's SMS outbox (no gateway). */
    static JSONObject requestIdCode(Call call) throws ApiError {
        String phone = call.param("phone_no");
        if (!phone.matches("\\d{11}")) {
            throw ApiError.business("手机号格式不正确");
        }
        call.store.sendCode(phone);
        return null;
    }

    /** phone_no, identification_code, client_id: the account (made on first login) and a new token. */
    static JSONObject login(Call call) throws ApiError, JSONException {
        String phone = call.param("phone_no");
        if (!phone.matches("\\d{11}")) {
            throw ApiError.business("手机号格式不正确");
        }
        if (!call.store.useCode(phone, call.param("identification_code"))) {
            throw ApiError.business("验证码错误");
        }
        User user = call.store.userForPhone(phone);
        String clientId = call.param("client_id");
        if (!clientId.isEmpty()) {
            user.clientId = clientId;
        }
        JSONObject out = new JSONObject();
        out.put("access_token", call.store.issueToken(user));
        out.put("im_sub_account_sid", user.imSubAccountSid);
        out.put("im_sub_account_token", user.imSubAccountToken);
        out.put("im_voip_account", user.id);
        out.put("im_voip_pwd", user.imVoipPwd);
        out.put("user_info", call.store.profile(user));
        return out;
    }

    static JSONObject logout(Call call) {
        call.store.revokeToken(call.user);
        return null;
    }

    /** client_id: the push client id, posted to the base URL itself. */
    static JSONObject registerClientId(Call call) throws ApiError {
        String clientId = call.param("client_id");
        if (clientId.isEmpty()) {
            throw ApiError.business("推送标识不能为空");
        }
        call.user.clientId = clientId;
        return null;
    }

    static JSONObject selfInfo(Call call) throws JSONException {
        JSONObject out = new JSONObject();
        out.put("user_info", call.store.profile(call.user));
        return out;
    }

    /** type, content, contact_info: kept by the server; content must not be blank. */
    static JSONObject feedback(Call call) throws ApiError {
        String content = call.param("content");
        if (content.trim().isEmpty()) {
            throw ApiError.business("反馈内容不能为空");
        }
        call.store.addFeedback(call.user, call.param("type"), content, call.param("contact_info"));
        return null;
    }
}
