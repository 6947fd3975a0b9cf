// Stand-in for the app's backend: the reply envelope of the replacement server.
package marketserver;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {"error_code","error_message","common_header":{...},"response_param":{...}}; common_header is
 * always an object (the app crashes without it).
 */
final class Envelope {
    static final String OK = "00000";

    private Envelope() {
    }

    static String ok(JSONObject responseParam, String message, Store store) throws JSONException {
        return build(OK, message, responseParam, store);
    }

    static String error(ApiError error, Store store) throws JSONException {
        return build(error.code, error.getMessage(), null, store);
    }

    private static String build(String code, String message, JSONObject param, Store store) throws JSONException {
        JSONObject all = new JSONObject();
        all.put("error_code", code);
        all.put("error_message", message == null ? "" : message);
        all.put("common_header", commonHeader(store));
        all.put("response_param", param == null ? new JSONObject() : param);
        return all.toString();
    }

    private static JSONObject commonHeader(Store store) throws JSONException {
        String[] version = store.appVersion();
        JSONObject header = new JSONObject();
        header.put("current_version", version[0]);
        header.put("update_flg", version[1]);
        header.put("link_android", version[2]);
        header.put("server_datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        header.put("alert_code", "0");
        header.put("alert_message", "");
        return header;
    }
}
