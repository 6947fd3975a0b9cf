// Stand-in for the app's backend: one incoming API call of the replacement server.
package marketserver;

import org.json.JSONObject;

/**
 * The request as the app sends it: {"version","uuid","access_token","request_param":{...},
 * "os_type"}. user is the token's owner (always set on endpoints that need a token, maybe null
 * on open ones).
 */
final class Call {
    final String path;
    final JSONObject body;
    final JSONObject params;
    final String token;
    final User user;
    final Store store;
    /** The error_message of a successful reply, which the app shows for some calls. */
    String message = "";

    Call(String path, JSONObject body, JSONObject params, String token, User user, Store store) {
        this.path = path;
        this.body = body;
        this.params = params;
        this.token = token;
        this.user = user;
        this.store = store;
    }

    /** A request_param value as a string, "" when missing. */
    String param(String key) {
        return params.optString(key, "");
    }
}
